/*
 * Exposes the diet program row's delete and share buttons and its delete progress bar, and holds
 * the FoodProgramResult shown in that row. Callers set the program through setProgram, which the
 * concrete subclass implements by storing it in mProgram and scheduling a text refresh; getProgram
 * returns that same reference. The static inflate and bind overloads all resolve to
 * R.layout.item_diet_program and, unless one is passed, the default binding component.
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
import org.welvoria.school.model.painandgain.remote.FoodProgramResult;

public abstract class ItemDietProgramBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ProgressBar deleteProgress;

  @Bindable
  protected FoodProgramResult mProgram;

  protected ItemDietProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDelete, ImageButton btnShare, ProgressBar deleteProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.deleteProgress = deleteProgress;
  }

  /**
   * An implementation must store the value and request a rebind so the row's texts follow it; null
   * is allowed and empties them.
   */
  public abstract void setProgram(@Nullable FoodProgramResult program);

  @Nullable
  public FoodProgramResult getProgram() {
    return mProgram;
  }

  @NonNull
  public static ItemDietProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so the concrete class resolved for the layout id is
    // used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDietProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDietProgramBinding>inflateInternal(inflater, R.layout.item_diet_program, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDietProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDietProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller adds the row's root view.
    return ViewDataBinding.<ItemDietProgramBinding>inflateInternal(inflater, R.layout.item_diet_program, null, false, component);
  }

  @NonNull
  public static ItemDietProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDietProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from item_diet_program; a view from another layout makes the
    // cast fail.
    return (ItemDietProgramBinding)bind(component, view, R.layout.item_diet_program);
  }
}
