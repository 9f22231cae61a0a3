/*
 * Declares the typed view holder for the item_request layout: four public view references (accept
 * and decline buttons, each paired with a progress bar) plus one bindable StudentRequest. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_request, so the instance returned is picked from that layout ID. The shorter
 * overloads only add DataBindingUtil.getDefaultComponent(). Reads of the request go through
 * getRequest, while writes go through the abstract setRequest so that a subclass can flag the
 * bound text for refresh.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.model.painandgain.remote.StudentRequest;

public abstract class ItemRequestBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAccept;

  @NonNull
  public final ImageButton btnDecline;

  @NonNull
  public final ProgressBar loadingBtnAccept;

  @NonNull
  public final ProgressBar loadingBtnDecline;

  /**
   * Holds the bound request. It stays null until setRequest is called, and getRequest returns it
   * without any checks.
   */
  @Bindable
  protected StudentRequest mRequest;

  /**
   * Takes views that the subclass has already looked up. The first three arguments go straight to
   * ViewDataBinding, where _localFieldCount sizes the table of watched observables.
   */
  protected ItemRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAccept, ImageButton btnDecline, ProgressBar loadingBtnAccept,
      ProgressBar loadingBtnDecline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.loadingBtnAccept = loadingBtnAccept;
    this.loadingBtnDecline = loadingBtnDecline;
  }

  /**
   * Left abstract because storing the value is not enough: the implementation must also mark the
   * text as dirty and schedule a rebind.
   */
  public abstract void setRequest(@Nullable StudentRequest request);

  @Nullable
  public StudentRequest getRequest() {
    return mRequest;
  }

  @NonNull
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemRequestBinding>inflateInternal(inflater, R.layout.item_request, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view has no parent and default layout
    // parameters.
    return ViewDataBinding.<ItemRequestBinding>inflateInternal(inflater, R.layout.item_request, null, false, component);
  }

  @NonNull
  public static ItemRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if view is the root of an item_request layout.
    return (ItemRequestBinding)bind(component, view, R.layout.item_request);
  }
}
