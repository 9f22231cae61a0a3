/*
 * Gives typed access to the chat members bottom sheet's list view. It creates the binding either
 * by inflating dialog_chat_members or by binding a view that is already inflated. Every factory
 * passes that layout id to ViewDataBinding, and the overloads without a component pass
 * DataBindingUtil's default component. The layout exposes no bindable values, so the list is the
 * only member.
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
 * Bottom sheet listing the members of a messenger chat.
 */
public abstract class DialogChatMembersBinding extends ViewDataBinding {
  /**
   * The member list. Nothing in this binding sets its adapter, so the caller must set it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcChatMembers;

  protected DialogChatMembersBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rcChatMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcChatMembers = rcChatMembers;
  }

  @NonNull
  public static DialogChatMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatMembersBinding>inflateInternal(inflater, R.layout.dialog_chat_members, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the new view to anything.
    return ViewDataBinding.<DialogChatMembersBinding>inflateInternal(inflater, R.layout.dialog_chat_members, null, false, component);
  }

  @NonNull
  public static DialogChatMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from dialog_chat_members.
    return (DialogChatMembersBinding)bind(component, view, R.layout.dialog_chat_members);
  }
}
