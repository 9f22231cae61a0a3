/*
 * Abstract binding for the item_message_receive layout, with no views or variables of its own; it
 * only supplies inflate and bind entry points that use the default component. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout id, and bind casts the
 * library's result to this type.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the item_message_receive layout, with no variables.
 */
public abstract class ItemMessageReceiveBinding extends ViewDataBinding {
  protected ItemMessageReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.item_message_receive, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root in its container itself.
    return inflate(inflater, null, false);
  }

  public static ItemMessageReceiveBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one; the layout id here chooses
    // the binding type.
    return (ItemMessageReceiveBinding)bind(DataBindingUtil.getDefaultComponent(), view, org.welvoria.school.R.layout.item_message_receive);
  }
}
