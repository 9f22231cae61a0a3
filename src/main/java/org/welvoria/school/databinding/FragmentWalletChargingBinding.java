/*
 * Holds typed references to the views of the wallet charging layout and one bindable string, the
 * cost, and offers static methods that inflate or bind that layout. The overloads that take no
 * component pass the default binding component to the deprecated overloads, and those hand the
 * layout resource to inflateInternal or bind. Every path therefore returns an instance built by
 * the data binding library for this layout. The cost is stored in this class, but writing it is
 * left to setCost in the subclass, and that method is what gets the value into the views.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import org.welvoria.school.R;

public abstract class FragmentWalletChargingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSendPayReq;

  @NonNull
  public final AppCompatEditText etChargeCost;

  @NonNull
  public final MaterialCardView mcv100QuickCash;

  @NonNull
  public final MaterialCardView mcv150QuickCash;

  @NonNull
  public final MaterialCardView mcv50QuickCash;

  @NonNull
  public final TextView tv100QuickCash;

  @NonNull
  public final TextView tv150QuickCash;

  @NonNull
  public final TextView tv50QuickCash;

  @NonNull
  public final LottieAnimationView waitingForPay;

  /**
   * Backing value for getCost. The subclass reads it when a rebind runs and changes it only
   * through setCost, so the view and the field stay in step.
   */
  @Bindable
  protected String mCost;

  /**
   * Each view reference is assigned once here and is final. The base constructor receives the
   * binding component, the root view and the count of observed local fields.
   */
  protected FragmentWalletChargingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSendPayReq, AppCompatEditText etChargeCost, MaterialCardView mcv100QuickCash,
      MaterialCardView mcv150QuickCash, MaterialCardView mcv50QuickCash, TextView tv100QuickCash,
      TextView tv150QuickCash, TextView tv50QuickCash, LottieAnimationView waitingForPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendPayReq = btnSendPayReq;
    this.etChargeCost = etChargeCost;
    this.mcv100QuickCash = mcv100QuickCash;
    this.mcv150QuickCash = mcv150QuickCash;
    this.mcv50QuickCash = mcv50QuickCash;
    this.tv100QuickCash = tv100QuickCash;
    this.tv150QuickCash = tv150QuickCash;
    this.tv50QuickCash = tv50QuickCash;
    this.waitingForPay = waitingForPay;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. A null cost is accepted.
   */
  public abstract void setCost(@Nullable String cost);

  @Nullable
  public String getCost() {
    return mCost;
  }

  @NonNull
  public static FragmentWalletChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant below, with the same layout
    // resource.
    return ViewDataBinding.<FragmentWalletChargingBinding>inflateInternal(inflater, R.layout.fragment_wallet_charging, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalletChargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentWalletChargingBinding>inflateInternal(inflater, R.layout.fragment_wallet_charging, null, false, component);
  }

  @NonNull
  public static FragmentWalletChargingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletChargingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by this layout's resource id and casts it
    // to this type.
    return (FragmentWalletChargingBinding)bind(component, view, R.layout.fragment_wallet_charging);
  }
}
