/*
 * Declares typed view handles and four nullable Boolean state properties for the
 * fragment_phone_consultation layout, with static factories that inflate the layout or wrap a view
 * already inflated. Callers set the four values through the abstract setters. The subclass keeps
 * each value, flags it dirty and on the next binding pass shows or hides a view. The getters
 * return the stored value and give null before any setter has run.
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

public abstract class FragmentPhoneConsultationBinding extends ViewDataBinding {

  /**
   * The four view handles are final and are filled by the subclass constructor from its bindings
   * array.
   */
  @NonNull
  public final View incLoadingView;

  @NonNull
  public final View incNetworkProblem;

  @NonNull
  public final View incNoContentView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Backing fields for the bindable properties; the field order here differs from the consultation
   * binding, but each field is matched by name, so behaviour is the same.
   */
  @Bindable
  protected Boolean mNoContent;

  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mFetchResult;

  @Bindable
  protected Boolean mNetworkProblem;

  protected FragmentPhoneConsultationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View incLoadingView, View incNetworkProblem, View incNoContentView,
      RecyclerView recyclerView) {
    // The base constructor must complete before the view handles are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.incLoadingView = incLoadingView;
    this.incNetworkProblem = incNetworkProblem;
    this.incNoContentView = incNoContentView;
    this.recyclerView = recyclerView;
  }

  /**
   * Implemented by the subclass: stores the value, sets its dirty bit and requests a rebind, so
   * the view changes on the next pass, not during this call.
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
  public static FragmentPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed fragment_phone_consultation layout; attachToRoot decides whether the tree
    // joins root.
    return ViewDataBinding.<FragmentPhoneConsultationBinding>inflateInternal(inflater, R.layout.fragment_phone_consultation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the caller adds the root view to its
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneConsultationBinding>inflateInternal(inflater, R.layout.fragment_phone_consultation, null, false, component);
  }

  /**
   * Wraps an existing view tree from fragment_phone_consultation rather than inflating a new one.
   */
  public static FragmentPhoneConsultationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneConsultationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPhoneConsultationBinding)bind(component, view, R.layout.fragment_phone_consultation);
  }
}
