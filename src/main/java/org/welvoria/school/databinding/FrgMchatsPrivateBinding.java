/*
 * Declares the binding for frg_mchats_private, made of one RecyclerView and one bindable adapter.
 * Every static inflate or bind form passes the frg_mchats_private layout id to the library's
 * inflateInternal or bind. Forms without a component argument substitute DataBindingUtil's default
 * component. The getter only returns the stored adapter; the subclass setter writes it, flags it
 * and requests the rebind that moves it onto the list.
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
 * Messenger tab with the private chats; the adapter variable is set on the list.
 */
public abstract class FrgMchatsPrivateBinding extends ViewDataBinding {
  /**
   * The chat list, supplied by the subclass from slot 1 of its mapped views.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcMasterChats;

  /**
   * Must be changed through setMasterAdapter; a direct write does not flag the binding, so the
   * list keeps its old adapter.
   */
  @Bindable
  protected org.welvoria.school.mvvm.ui.fragment.masterchat.MasterChatsAdapter mMasterAdapter;

  protected FrgMchatsPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rcMasterChats) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcMasterChats = rcMasterChats;
  }

  /**
   * Implementations store the value, set the adapter bit and request a rebind.
   */
  public abstract void setMasterAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.masterchat.MasterChatsAdapter masterAdapter);

  @Nullable
  public org.welvoria.school.mvvm.ui.fragment.masterchat.MasterChatsAdapter getMasterAdapter() {
    return mMasterAdapter;
  }

  @NonNull
  public static FrgMchatsPrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgMchatsPrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The frg_mchats_private id fixes which layout is inflated; the returned binding is cast to
    // this class.
    return ViewDataBinding.<FrgMchatsPrivateBinding>inflateInternal(inflater, R.layout.frg_mchats_private, root, attachToRoot, component);
  }

  @NonNull
  public static FrgMchatsPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgMchatsPrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view comes back with no parent, since the parent is null and attachToRoot is false.
    return ViewDataBinding.<FrgMchatsPrivateBinding>inflateInternal(inflater, R.layout.frg_mchats_private, null, false, component);
  }

  @NonNull
  public static FrgMchatsPrivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgMchatsPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of frg_mchats_private; if its binding is another type, the cast
    // throws.
    return (FrgMchatsPrivateBinding)bind(component, view, R.layout.frg_mchats_private);
  }
}
