/*
 * Abstract binding for the item_message_send layout that declares no views or variables; it offers
 * only inflate and bind entry points using the default component. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind casts what the library returns to
 * this type.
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
 * Binding for the item_message_send layout, with no variables.
 */
public abstract class ItemMessageSendBinding extends ViewDataBinding {
  protected ItemMessageSendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.item_message_send, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static ItemMessageSendBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated; the layout id given here decides the binding type.
    return (ItemMessageSendBinding)bind(DataBindingUtil.getDefaultComponent(), view, org.welvoria.school.R.layout.item_message_send);
  }
}
