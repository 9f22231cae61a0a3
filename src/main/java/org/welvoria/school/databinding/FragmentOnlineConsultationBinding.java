/*
 * Declares typed view handles and four nullable Boolean state properties for the
 * fragment_online_consultation layout, along with static factories that inflate that layout or
 * attach to one already inflated. Callers get an instance from inflate or bind, then drive the
 * screen through the four setters. The subclass implements those setters: it stores each value,
 * marks it dirty and later turns it into a view's visibility. Each getter returns the last stored
 * value, which is null until its setter runs.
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

public abstract class FragmentOnlineConsultationBinding extends ViewDataBinding {

  /**
   * Each view handle is final and is assigned once, in the constructor, from the subclass's
   * binding slots.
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
   * These fields back the four properties; the subclass setters write them, and when visibility is
   * worked out a null value counts as false.
   */
  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mFetchResult;

  @Bindable
  protected Boolean mNetworkProblem;

  @Bindable
  protected Boolean mNoContent;

  protected FragmentOnlineConsultationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View incLoadingView, View incNetworkProblem, View incNoContentView,
      RecyclerView recyclerView) {
    // The base constructor runs first; only then are the view handles stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.incLoadingView = incLoadingView;
    this.incNetworkProblem = incNetworkProblem;
    this.incNoContentView = incNoContentView;
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass stores the value and schedules a rebind, so the getter reflects the change at
   * once, but the views update only on the next binding pass.
   */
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

  public abstract void setNoContent(@Nullable Boolean noContent);

  @Nullable
  public Boolean getNoContent() {
    return mNoContent;
  }

  @NonNull
  public static FragmentOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed fragment_online_consultation layout; whether the tree is added to root
    // depends on attachToRoot.
    return ViewDataBinding.<FragmentOnlineConsultationBinding>inflateInternal(inflater, R.layout.fragment_online_consultation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnlineConsultationBinding>inflateInternal(inflater, R.layout.fragment_online_consultation, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_online_consultation instead of inflating a new
   * tree.
   */
  public static FragmentOnlineConsultationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnlineConsultationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOnlineConsultationBinding)bind(component, view, R.layout.fragment_online_consultation);
  }
}
