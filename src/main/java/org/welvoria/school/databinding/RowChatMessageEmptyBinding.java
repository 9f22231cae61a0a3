/*
 * Base binding for row_chat_message_empty, with no fields of its own. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.row_chat_message_empty. bind resolves an
 * existing view through the same layout id. Both use DataBindingUtil's default component unless a
 * component is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

/**
 * Spacer row of the messenger list; no views or variables.
 */
public abstract class RowChatMessageEmptyBinding extends ViewDataBinding {
  /**
   * Only passes its arguments on to ViewDataBinding; there is nothing else to store.
   */
  protected RowChatMessageEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowChatMessageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies
    // layout params.
    return ViewDataBinding.<RowChatMessageEmptyBinding>inflateInternal(inflater, R.layout.row_chat_message_empty, root, attachToRoot, component);
  }

  @NonNull
  public static RowChatMessageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowChatMessageEmptyBinding>inflateInternal(inflater, R.layout.row_chat_message_empty, null, false, component);
  }

  @NonNull
  public static RowChatMessageEmptyBinding bind(@NonNull View view) {
    // Delegates with the default component, so an app-wide component set through DataBindingUtil
    // applies here too.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowChatMessageEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowChatMessageEmptyBinding)bind(component, view, R.layout.row_chat_message_empty);
  }
}
