/*
 * Holds final references to the diets screen's add button, list and three state panels, together
 * with four nullable Boolean flags for loading, no content, fetch result and network problem.
 * Callers get an instance from inflate or bind, and both pass fragment_program_diets to the
 * data-binding library, which builds the concrete subclass. What is visible changes only through
 * the abstract setters. Each getter just returns the value a setter last stored, so it gives null
 * before any call.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.welvoria.school.R;

public abstract class FragmentProgramDietsBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final View incLoadingView;

  @NonNull
  public final View incNetworkProblem;

  @NonNull
  public final View incNoContentView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until its setter runs; the subclass reads a null flag as false when it updates
   * visibility, so an unset flag hides its view.
   */
  @Bindable
  protected Boolean mNoContent;

  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mFetchResult;

  @Bindable
  protected Boolean mNetworkProblem;

  /**
   * Receives views the subclass has already located; because the fields are final, the same view
   * objects serve the binding for its whole life.
   */
  protected FragmentProgramDietsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnAdd, View incLoadingView, View incNetworkProblem,
      View incNoContentView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.incLoadingView = incLoadingView;
    this.incNetworkProblem = incNetworkProblem;
    this.incNoContentView = incNoContentView;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract so the subclass can flag the change for a rebind as well as store the value.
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

  /**
   * Uses the library's default component; root supplies layout parameters and becomes the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentProgramDietsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProgramDietsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProgramDietsBinding>inflateInternal(inflater, R.layout.fragment_program_diets, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentProgramDietsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProgramDietsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProgramDietsBinding>inflateInternal(inflater, R.layout.fragment_program_diets, null, false, component);
  }

  /**
   * For a view already inflated from fragment_program_diets; the cast relies on the library
   * returning a binding of this type for that layout.
   */
  @NonNull
  public static FragmentProgramDietsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProgramDietsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProgramDietsBinding)bind(component, view, R.layout.fragment_program_diets);
  }
}
