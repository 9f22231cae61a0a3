/*
 * Gives final references to the exercises screen's add button, list and loading, network-problem
 * and no-content panels, plus four nullable Boolean state flags. inflate and bind hand
 * fragment_program_exercises to the data-binding library, which returns the concrete subclass that
 * implements the setters. A flag changes the screen only through its setter. Each getter simply
 * returns the stored field, which is null until that setter has run.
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

public abstract class FragmentProgramExercisesBinding extends ViewDataBinding {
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
   * Bindable state flags; the subclass treats null the same as false, so an unset flag hides its
   * view.
   */
  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mNoContent;

  @Bindable
  protected Boolean mFetchResult;

  @Bindable
  protected Boolean mNetworkProblem;

  /**
   * _localFieldCount is passed straight to the library; the five view fields are assigned once
   * here and never change.
   */
  protected FragmentProgramExercisesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton btnAdd, View incLoadingView,
      View incNetworkProblem, View incNoContentView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.incLoadingView = incLoadingView;
    this.incNetworkProblem = incNetworkProblem;
    this.incNoContentView = incNoContentView;
    this.recyclerView = recyclerView;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  /**
   * Abstract so the subclass can record the change and schedule a rebind along with storing the
   * value.
   */
  public abstract void setNoContent(@Nullable Boolean noContent);

  @Nullable
  public Boolean getNoContent() {
    return mNoContent;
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
   * Delegates with the default component; attachToRoot decides whether the new root is added to
   * root, which otherwise only supplies layout parameters.
   */
  @NonNull
  public static FragmentProgramExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProgramExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProgramExercisesBinding>inflateInternal(inflater, R.layout.fragment_program_exercises, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, leaving it to the caller to place getRoot() in a container.
   */
  @NonNull
  public static FragmentProgramExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProgramExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProgramExercisesBinding>inflateInternal(inflater, R.layout.fragment_program_exercises, null, false, component);
  }

  @NonNull
  public static FragmentProgramExercisesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view of this layout with an explicit component, casting the library's result
   * to this type.
   */
  @Deprecated
  public static FragmentProgramExercisesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentProgramExercisesBinding)bind(component, view, R.layout.fragment_program_exercises);
  }
}
