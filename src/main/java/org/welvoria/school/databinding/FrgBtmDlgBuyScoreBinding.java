/*
 * Exposes the views of the buy-score dialog layout and three bindable values: coin count, coin
 * name and price. Static methods inflate or bind that layout. The getters return the stored fields
 * directly, while the setters are abstract so the subclass can mark each value dirty and refresh
 * only the views that depend on it. The inflate and bind overloads without a component fall back
 * to the default binding component.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import org.welvoria.school.R;

public abstract class FrgBtmDlgBuyScoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDecreaseScore;

  @NonNull
  public final AppCompatButton btnGoToCart;

  @NonNull
  public final ImageButton btnIncreaseScore;

  @NonNull
  public final LinearLayout llBuyScoreCtn;

  @NonNull
  public final TextView tvScoreCost;

  @NonNull
  public final TextInputEditText tvScoreCount;

  /**
   * Bindable ints default to 0 until they are set, so before any setter runs a rebind shows 0 for
   * the count and the price.
   */
  @Bindable
  protected int mCoinCount;

  /**
   * Used as the argument when the subclass formats the title and the hint strings.
   */
  @Bindable
  protected String mCoinName;

  @Bindable
  protected int mPrice;

  /**
   * Each view is assigned once and is final. The subclass passes these views in after mapping them
   * from the inflated layout.
   */
  protected FrgBtmDlgBuyScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDecreaseScore, AppCompatButton btnGoToCart, ImageButton btnIncreaseScore,
      LinearLayout llBuyScoreCtn, TextView tvScoreCost, TextInputEditText tvScoreCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDecreaseScore = btnDecreaseScore;
    this.btnGoToCart = btnGoToCart;
    this.btnIncreaseScore = btnIncreaseScore;
    this.llBuyScoreCtn = llBuyScoreCtn;
    this.tvScoreCost = tvScoreCost;
    this.tvScoreCount = tvScoreCount;
  }

  /**
   * Implementations set the coin-count dirty bit and schedule a rebind. The value is not checked
   * for range or sign.
   */
  public abstract void setCoinCount(int coinCount);

  public int getCoinCount() {
    return mCoinCount;
  }

  /**
   * A null name is accepted and passed on as the format argument.
   */
  public abstract void setCoinName(@Nullable String coinName);

  @Nullable
  public String getCoinName() {
    return mCoinName;
  }

  /**
   * The price is stored as given. The subclass shows it followed by a currency string resource.
   */
  public abstract void setPrice(int price);

  public int getPrice() {
    return mPrice;
  }

  @NonNull
  public static FrgBtmDlgBuyScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgBtmDlgBuyScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant below, with the same layout
    // resource.
    return ViewDataBinding.<FrgBtmDlgBuyScoreBinding>inflateInternal(inflater, R.layout.frg_btm_dlg_buy_score, root, attachToRoot, component);
  }

  @NonNull
  public static FrgBtmDlgBuyScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgBtmDlgBuyScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the root view to a
    // container itself.
    return ViewDataBinding.<FrgBtmDlgBuyScoreBinding>inflateInternal(inflater, R.layout.frg_btm_dlg_buy_score, null, false, component);
  }

  @NonNull
  public static FrgBtmDlgBuyScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgBtmDlgBuyScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for this layout's resource id to this type.
    return (FrgBtmDlgBuyScoreBinding)bind(component, view, R.layout.frg_btm_dlg_buy_score);
  }
}
