/*
 * Exposes final references to the receipt cart screen's loading animation, pay button, cart list
 * and three price text views, along with two bindable values: a ReceiptCartAdapter and a Boolean
 * loading flag. Instances come from inflate or bind, which pass fragment_receipt_cart to the
 * data-binding library. The setters are abstract, so the concrete subclass decides what each value
 * changes on screen. The getters return the fields as last assigned, which is null before any
 * setter runs.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartAdapter;

public abstract class FragmentReceiptCartBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final AppCompatButton btnShopGoPay;

  @NonNull
  public final RecyclerView rvReceiptCartList;

  @NonNull
  public final TextView tvReceiptPayablePrice;

  @NonNull
  public final TextView tvReceiptPriceFromScore;

  @NonNull
  public final TextView tvReceiptTotalPrice;

  /**
   * Bindable adapter; stays null until setReceiptCartAdapter is called.
   */
  @Bindable
  protected ReceiptCartAdapter mReceiptCartAdapter;

  /**
   * Bindable loading flag; stays null until setLoading is called.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * Stores the six located views once, so the parameter order must match the order in which the
   * subclass supplies them.
   */
  protected FragmentReceiptCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animLoading, AppCompatButton btnShopGoPay, RecyclerView rvReceiptCartList,
      TextView tvReceiptPayablePrice, TextView tvReceiptPriceFromScore,
      TextView tvReceiptTotalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animLoading = animLoading;
    this.btnShopGoPay = btnShopGoPay;
    this.rvReceiptCartList = rvReceiptCartList;
    this.tvReceiptPayablePrice = tvReceiptPayablePrice;
    this.tvReceiptPriceFromScore = tvReceiptPriceFromScore;
    this.tvReceiptTotalPrice = tvReceiptTotalPrice;
  }

  public abstract void setReceiptCartAdapter(@Nullable ReceiptCartAdapter receiptCartAdapter);

  @Nullable
  public ReceiptCartAdapter getReceiptCartAdapter() {
    return mReceiptCartAdapter;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  /**
   * Delegates with the library's default component; root gives layout parameters and becomes the
   * parent only if attachToRoot is true.
   */
  @NonNull
  public static FragmentReceiptCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptCartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReceiptCartBinding>inflateInternal(inflater, R.layout.fragment_receipt_cart, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller adds getRoot() to its container.
   */
  @NonNull
  public static FragmentReceiptCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReceiptCartBinding>inflateInternal(inflater, R.layout.fragment_receipt_cart, null, false, component);
  }

  /**
   * Wraps a view inflated earlier from fragment_receipt_cart, using the default component.
   */
  @NonNull
  public static FragmentReceiptCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReceiptCartBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReceiptCartBinding)bind(component, view, R.layout.fragment_receipt_cart);
  }
}
