/*
 * Exposes the six views of the chat entry row (image, info column, user name, last message, unread
 * badge frame and its count text) as public final fields, and builds that binding either by
 * inflating the row or by attaching to a view already inflated from it. Every overload funnels
 * into ViewDataBinding.inflateInternal or bind with R.layout.item_chat_entry_view, so the concrete
 * subclass chosen for that layout id does the view lookup. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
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
 * One row of the messenger chat list.
 */
public abstract class ItemChatEntryViewBinding extends ViewDataBinding {
  /**
   * These fields are assigned once in the constructor from the views the subclass located, so they
   * never change for the life of the binding.
   */
  @NonNull
  public final android.widget.ImageView ivChatImage;

  @NonNull
  public final android.widget.LinearLayout llChatInfo;

  @NonNull
  public final android.widget.TextView tvChatUserName;

  @NonNull
  public final android.widget.TextView tvLastChatMessage;

  @NonNull
  public final android.widget.FrameLayout flUnreadCnt;

  @NonNull
  public final android.widget.TextView unreadMsgCount;

  /**
   * _localFieldCount is handed to the base class, which sizes its table of observed fields with
   * it; the concrete subclass passes 0 because it observes nothing.
   */
  protected ItemChatEntryViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivChatImage, android.widget.LinearLayout llChatInfo, android.widget.TextView tvChatUserName, android.widget.TextView tvLastChatMessage, android.widget.FrameLayout flUnreadCnt, android.widget.TextView unreadMsgCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChatImage = ivChatImage;
    this.llChatInfo = llChatInfo;
    this.tvChatUserName = tvChatUserName;
    this.tvLastChatMessage = tvLastChatMessage;
    this.flUnreadCnt = flUnreadCnt;
    this.unreadMsgCount = unreadMsgCount;
  }

  @NonNull
  public static ItemChatEntryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatEntryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatEntryViewBinding>inflateInternal(inflater, R.layout.item_chat_entry_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatEntryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemChatEntryViewBinding>inflateInternal(inflater, R.layout.item_chat_entry_view, null, false, component);
  }

  @NonNull
  public static ItemChatEntryViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatEntryViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from item_chat_entry_view, because the base bind
    // picks the binding class by that layout id.
    return (ItemChatEntryViewBinding)bind(component, view, R.layout.item_chat_entry_view);
  }
}
