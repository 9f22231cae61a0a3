/*
 * Declares the four view references and four nullable Boolean state switches (loading, network
 * problem, fetch result, no content) for the fragment_in_person_consultation layout, with static
 * factories that inflate or bind it. Each switch drives the visibility of one view in the
 * subclass. The setters are abstract and the subclass implements them. The factories without a
 * component argument use DataBindingUtil's default component.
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

/**
 * The three inc views are plain View references for the loading, network-problem and no-content
 * areas; the subclass toggles only their visibility.
 */
public abstract class FragmentInPersonConsultationBinding extends ViewDataBinding {
  @NonNull
  public final View incLoadingView;

  @NonNull
  public final View incNetworkProblem;

  @NonNull
  public final View incNoContentView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null is allowed and is treated as false, so the no-content view is hidden.
   */
  @Bindable
  protected Boolean mNoContent;

  /**
   * Shows the loading view when true.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * Shows the RecyclerView when true.
   */
  @Bindable
  protected Boolean mFetchResult;

  @Bindable
  protected Boolean mNetworkProblem;

  /**
   * The argument order must match the slot indexes the subclass casts from its bindings array.
   */
  protected FragmentInPersonConsultationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View incLoadingView, View incNetworkProblem, View incNoContentView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incLoadingView = incLoadingView;
    this.incNetworkProblem = incNetworkProblem;
    this.incNoContentView = incNoContentView;
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass stores the value, sets this switch's dirty bit and requests a rebind.
   */
  public abstract void setNoContent(@Nullable Boolean noContent);

  @Nullable
  public Boolean getNoContent() {
    return mNoContent;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setFetchResult(@Nullable Boolean fetchResult);

  @Nullable
  public Boolean getFetchResult() {
    return mFetchResult;
  }

  public abstract void setNetworkProblem(@Nullable Boolean networkProblem);

  @Nullable
  public Boolean getNetworkProblem() {
    return mNetworkProblem;
  }

  @NonNull
  public static FragmentInPersonConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInPersonConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the overload below, always with this layout id.
    return ViewDataBinding.<FragmentInPersonConsultationBinding>inflateInternal(inflater, R.layout.fragment_in_person_consultation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInPersonConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInPersonConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInPersonConsultationBinding>inflateInternal(inflater, R.layout.fragment_in_person_consultation, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the default component is used.
   */
  public static FragmentInPersonConsultationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInPersonConsultationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from fragment_in_person_consultation.
    return (FragmentInPersonConsultationBinding)bind(component, view, R.layout.fragment_in_person_consultation);
  }
}
