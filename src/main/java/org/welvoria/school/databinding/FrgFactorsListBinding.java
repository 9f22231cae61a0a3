/*
 * Holds references to the invoice list layout's bottom sheet view and RecyclerView, together with
 * a bindable ShoppingFactorsAdapter. It also provides static methods that inflate that layout or
 * bind an existing view. The adapter is stored here; the subclass setter is what installs it on
 * the list.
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
import androidx.recyclerview.widget.RecyclerView;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsAdapter;

public abstract class FrgFactorsListBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSheetFactorInfo;

  @NonNull
  public final RecyclerView rcFactorList;

  /**
   * Backing value for getFactorsAdapter. It is changed only through setFactorsAdapter.
   */
  @Bindable
  protected ShoppingFactorsAdapter mFactorsAdapter;

  /**
   * Both view references are final and set once. bottomSheetFactorInfo is typed as a plain View.
   */
  protected FrgFactorsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSheetFactorInfo, RecyclerView rcFactorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetFactorInfo = bottomSheetFactorInfo;
    this.rcFactorList = rcFactorList;
  }

  /**
   * Implementations mark the adapter dirty and schedule a rebind. A null adapter is accepted.
   */
  public abstract void setFactorsAdapter(@Nullable ShoppingFactorsAdapter FactorsAdapter);

  @Nullable
  public ShoppingFactorsAdapter getFactorsAdapter() {
    return mFactorsAdapter;
  }

  @NonNull
  public static FrgFactorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFactorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant below, with the same layout
    // resource.
    return ViewDataBinding.<FrgFactorsListBinding>inflateInternal(inflater, R.layout.frg_factors_list, root, attachToRoot, component);
  }

  @NonNull
  public static FrgFactorsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFactorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the root view to a
    // container itself.
    return ViewDataBinding.<FrgFactorsListBinding>inflateInternal(inflater, R.layout.frg_factors_list, null, false, component);
  }

  @NonNull
  public static FrgFactorsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgFactorsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for this layout's resource id to this type.
    return (FrgFactorsListBinding)bind(component, view, R.layout.frg_factors_list);
  }
}
