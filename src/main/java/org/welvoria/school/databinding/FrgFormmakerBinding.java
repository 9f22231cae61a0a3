/*
 * Holds typed references to the views of the form screen and a bindable FormMakerAdapter. The
 * views are the send and attach buttons, the list, a shadow layer, a sending animation, the button
 * label, and three views used for the no-data, loading and load-failure states. Static methods
 * inflate that layout or bind an existing view, and the overloads without a component fall back to
 * the default binding component. Storing the adapter happens here, while applying it is left to
 * the subclass through the abstract setter.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormMakerAdapter;

public abstract class FrgFormmakerBinding extends ViewDataBinding {
  /**
   * Both buttons are FrameLayouts, so any click handling and child content is attached by the code
   * that uses this binding.
   */
  @NonNull
  public final FrameLayout btnAttachFile;

  @NonNull
  public final FrameLayout btnSendForm;

  /**
   * These three state views are typed as plain View, so this class gives no typed access to their
   * children.
   */
  @NonNull
  public final View incDataNotExist;

  @NonNull
  public final View incFormDataLoading;

  @NonNull
  public final View incLoadDataFailure;

  @NonNull
  public final RelativeLayout rlShadowLayer;

  @NonNull
  public final RecyclerView rvShoppingList;

  @NonNull
  public final LottieAnimationView sendFormLoading;

  @NonNull
  public final TextView tvSendBtnText;

  /**
   * Backing value for getFormMakerAdapter. It is changed only through setFormMakerAdapter.
   */
  @Bindable
  protected FormMakerAdapter mFormMakerAdapter;

  /**
   * All nine view references are final and assigned once from the arguments.
   */
  protected FrgFormmakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnAttachFile, FrameLayout btnSendForm, View incDataNotExist,
      View incFormDataLoading, View incLoadDataFailure, RelativeLayout rlShadowLayer,
      RecyclerView rvShoppingList, LottieAnimationView sendFormLoading, TextView tvSendBtnText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAttachFile = btnAttachFile;
    this.btnSendForm = btnSendForm;
    this.incDataNotExist = incDataNotExist;
    this.incFormDataLoading = incFormDataLoading;
    this.incLoadDataFailure = incLoadDataFailure;
    this.rlShadowLayer = rlShadowLayer;
    this.rvShoppingList = rvShoppingList;
    this.sendFormLoading = sendFormLoading;
    this.tvSendBtnText = tvSendBtnText;
  }

  /**
   * Implementations store the adapter and schedule a rebind. A null adapter is accepted.
   */
  public abstract void setFormMakerAdapter(@Nullable FormMakerAdapter FormMakerAdapter);

  @Nullable
  public FormMakerAdapter getFormMakerAdapter() {
    return mFormMakerAdapter;
  }

  @NonNull
  public static FrgFormmakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFormmakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant below, with the same layout
    // resource.
    return ViewDataBinding.<FrgFormmakerBinding>inflateInternal(inflater, R.layout.frg_formmaker, root, attachToRoot, component);
  }

  @NonNull
  public static FrgFormmakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFormmakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the root view to a
    // container itself.
    return ViewDataBinding.<FrgFormmakerBinding>inflateInternal(inflater, R.layout.frg_formmaker, null, false, component);
  }

  @NonNull
  public static FrgFormmakerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgFormmakerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for this layout's resource id to this type.
    return (FrgFormmakerBinding)bind(component, view, R.layout.frg_formmaker);
  }
}
