/*
 * Declares the typed view holder for the item_view_chat_members layout: an avatar, a member name
 * TextView and an online-state View, with no bindable variables. Every inflate and bind overload
 * resolves to ViewDataBinding with R.layout.item_view_chat_members, and the short forms supply
 * DataBindingUtil.getDefaultComponent(). Callers fill the views directly through the public
 * fields, since there is no variable to drive them.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.mivaTo.lib.view.CircleImageView;

import org.welvoria.school.R;

public abstract class ItemViewChatMembersBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView imvMessageAvatar;

  @NonNull
  public final TextView tvChatMemberName;

  /**
   * A plain View, so only generic properties such as visibility or background can be set through
   * it.
   */
  @NonNull
  public final View viewOnlineState;

  /**
   * Receives the already resolved views. _localFieldCount goes to ViewDataBinding along with the
   * component and root.
   */
  protected ItemViewChatMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imvMessageAvatar, TextView tvChatMemberName, View viewOnlineState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvMessageAvatar = imvMessageAvatar;
    this.tvChatMemberName = tvChatMemberName;
    this.viewOnlineState = viewOnlineState;
  }

  @NonNull
  public static ItemViewChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding component comes from DataBindingUtil's default, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ItemViewChatMembersBinding>inflateInternal(inflater, R.layout.item_view_chat_members, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewChatMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<ItemViewChatMembersBinding>inflateInternal(inflater, R.layout.item_view_chat_members, null, false, component);
  }

  @NonNull
  public static ItemViewChatMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewChatMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view that is the root of an item_view_chat_members layout. Any other view
    // makes the cast fail.
    return (ItemViewChatMembersBinding)bind(component, view, R.layout.item_view_chat_members);
  }
}
