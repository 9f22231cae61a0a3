/*
 * Declares the pay dialog's three buttons, their container and a bindable cost, along with static
 * factories that inflate fragment_bottom_pay_dialog or attach to a view already built from it.
 * Each factory without a component argument passes DataBindingUtil's default component. The layout
 * id picks the concrete binding the library builds.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.welvoria.school.R;

public abstract class FragmentBottomPayDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOnlinePay;

  @NonNull
  public final MaterialButton btnQrCodePay;

  @NonNull
  public final MaterialButton btnWalletPay;

  @NonNull
  public final LinearLayout llRootContainer;

  /**
   * getCost returns this field as last set. A subclass's setCost writes it.
   */
  @Bindable
  protected String mCost;

  /**
   * Called by the concrete binding with views taken from its bindings array. The order of these
   * parameters must match what that subclass passes.
   */
  protected FragmentBottomPayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOnlinePay, MaterialButton btnQrCodePay, MaterialButton btnWalletPay,
      LinearLayout llRootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOnlinePay = btnOnlinePay;
    this.btnQrCodePay = btnQrCodePay;
    this.btnWalletPay = btnWalletPay;
    this.llRootContainer = llRootContainer;
  }

  public abstract void setCost(@Nullable String cost);

  @Nullable
  public String getCost() {
    return mCost;
  }

  @NonNull
  public static FragmentBottomPayDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomPayDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentBottomPayDialogBinding>inflateInternal(inflater, R.layout.fragment_bottom_pay_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBottomPayDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomPayDialogBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root view is inflated detached.
    return ViewDataBinding.<FragmentBottomPayDialogBinding>inflateInternal(inflater, R.layout.fragment_bottom_pay_dialog, null, false, component);
  }

  public static FragmentBottomPayDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomPayDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_bottom_pay_dialog.
    return (FragmentBottomPayDialogBinding)bind(component, view, R.layout.fragment_bottom_pay_dialog);
  }
}
