/*
 * Gives callers the exercise program row's delete and share buttons and its delete progress bar,
 * and holds the ExerciseProgramResult that row displays. The concrete subclass implements
 * setProgram by storing the value in mProgram and scheduling a refresh of the row's texts;
 * getProgram returns the stored reference. All inflate and bind overloads resolve to
 * R.layout.item_exercise_program, using the default binding component unless one is supplied.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.model.painandgain.remote.ExerciseProgramResult;

public abstract class ItemExerciseProgramBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ProgressBar exerciseDeleteProgress;

  @Bindable
  protected ExerciseProgramResult mProgram;

  protected ItemExerciseProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDelete, ImageButton btnShare, ProgressBar exerciseDeleteProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.exerciseDeleteProgress = exerciseDeleteProgress;
  }

  /**
   * An implementation must keep the value and request a rebind so the texts track it; null is
   * accepted and clears them.
   */
  public abstract void setProgram(@Nullable ExerciseProgramResult program);

  @Nullable
  public ExerciseProgramResult getProgram() {
    return mProgram;
  }

  @NonNull
  public static ItemExerciseProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so the concrete class resolved for the layout id builds the
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExerciseProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExerciseProgramBinding>inflateInternal(inflater, R.layout.item_exercise_program, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExerciseProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExerciseProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is left for the caller to add.
    return ViewDataBinding.<ItemExerciseProgramBinding>inflateInternal(inflater, R.layout.item_exercise_program, null, false, component);
  }

  @NonNull
  public static ItemExerciseProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExerciseProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from item_exercise_program makes this cast succeed; another layout's
    // view fails here.
    return (ItemExerciseProgramBinding)bind(component, view, R.layout.item_exercise_program);
  }
}
