/*
 * Abstract binding for the item_mchat_entry_view layout: it declares no views or variables and
 * only offers inflate and bind entry points that use the default component. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with this layout id, and bind casts the library's result
 * to this type.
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
 * Binding for the item_mchat_entry_view layout, with no variables.
 */
public abstract class ItemMchatEntryViewBinding extends ViewDataBinding {
  protected ItemMchatEntryViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMchatEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.item_mchat_entry_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMchatEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  public static ItemMchatEntryViewBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; the layout id passed here selects the binding type.
    return (ItemMchatEntryViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, org.welvoria.school.R.layout.item_mchat_entry_view);
  }
}
