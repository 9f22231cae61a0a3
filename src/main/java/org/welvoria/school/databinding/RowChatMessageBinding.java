/*
 * Base binding for the row_chat_message layout, exposing one FrameLayout container and no
 * variables. The static inflate and bind overloads forward to the variants that take a component.
 * Those pass R.layout.row_chat_message to ViewDataBinding, which uses that layout id to pick the
 * subclass.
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
 * A messenger message row; the chat element draws the message into flChatMessage.
 */
public abstract class RowChatMessageBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor from the subclass's view lookup; the subclass fills
   * it from a fixed id slot, which is why it can be declared non-null.
   */
  @NonNull
  public final android.widget.FrameLayout flChatMessage;

  /**
   * The local field count is passed on unchanged; the subclass gives 0, as it observes nothing.
   */
  protected RowChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flChatMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flChatMessage = flChatMessage;
  }

  @NonNull
  public static RowChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowChatMessageBinding>inflateInternal(inflater, R.layout.row_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static RowChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns the binding for an unattached root, so the caller must add the view to a parent
    // itself.
    return ViewDataBinding.<RowChatMessageBinding>inflateInternal(inflater, R.layout.row_chat_message, null, false, component);
  }

  @NonNull
  public static RowChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowChatMessageBinding)bind(component, view, R.layout.row_chat_message);
  }
}
