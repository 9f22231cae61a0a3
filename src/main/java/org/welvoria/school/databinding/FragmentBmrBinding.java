/*
 * Declares the binding contract for the BMR layout. Sixteen views are exposed as final fields, and
 * six bindable values, four day label strings plus the used and allowed calorie counts, are held
 * in protected fields read back through getters. The setters are abstract, leaving a subclass to
 * push values into the views. The static factories resolve to ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_bmr, and use DataBindingUtil's default component when none is
 * passed.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.welvoria.school.R;

/**
 * Instances come only through the static factories; the protected constructor and abstract setters
 * require a concrete subclass.
 */
public abstract class FragmentBmrBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnBmrAdd;

  @NonNull
  public final ImageButton btnCalendar;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout lytCalories;

  @NonNull
  public final LinearLayout lytDate;

  @NonNull
  public final LinearLayout lytProtein;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircularProgressBar progressBarCalories;

  @NonNull
  public final ProgressBar progressBarProtein;

  @NonNull
  public final TextView text2DaysAgo;

  @NonNull
  public final TextView text3DaysAgo;

  @NonNull
  public final TextView textToday;

  @NonNull
  public final TextView textYesterday;

  @NonNull
  public final TextView tvUsedProtein;

  @NonNull
  public final View viewBmrActionBar;

  /**
   * The day labels are nullable Strings and stay null until their setters run.
   */
  @Bindable
  protected String mToday;

  @Bindable
  protected String mYesterday;

  @Bindable
  protected String mTwoDaysAgo;

  @Bindable
  protected String mThreeDaysAgo;

  @Bindable
  protected int mUsedCalorie;

  @Bindable
  protected int mAllowedCalorie;

  /**
   * The caller locates each view before construction, so the fields never change afterwards;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentBmrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnBmrAdd, ImageButton btnCalendar, ImageView flag, ImageView imgLogo,
      LinearLayout lytCalories, LinearLayout lytDate, LinearLayout lytProtein,
      NestedScrollView nestedScrollView, CircularProgressBar progressBarCalories,
      ProgressBar progressBarProtein, TextView text2DaysAgo, TextView text3DaysAgo,
      TextView textToday, TextView textYesterday, TextView tvUsedProtein, View viewBmrActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBmrAdd = btnBmrAdd;
    this.btnCalendar = btnCalendar;
    this.flag = flag;
    this.imgLogo = imgLogo;
    this.lytCalories = lytCalories;
    this.lytDate = lytDate;
    this.lytProtein = lytProtein;
    this.nestedScrollView = nestedScrollView;
    this.progressBarCalories = progressBarCalories;
    this.progressBarProtein = progressBarProtein;
    this.text2DaysAgo = text2DaysAgo;
    this.text3DaysAgo = text3DaysAgo;
    this.textToday = textToday;
    this.textYesterday = textYesterday;
    this.tvUsedProtein = tvUsedProtein;
    this.viewBmrActionBar = viewBmrActionBar;
  }

  public abstract void setToday(@Nullable String today);

  @Nullable
  public String getToday() {
    return this.mToday;
  }

  @Nullable
  public String getYesterday() {
    return this.mYesterday;
  }

  @Nullable
  public String getTwoDaysAgo() {
    return this.mTwoDaysAgo;
  }

  @Nullable
  public String getThreeDaysAgo() {
    return this.mThreeDaysAgo;
  }

  public int getUsedCalorie() {
    return this.mUsedCalorie;
  }

  public int getAllowedCalorie() {
    return this.mAllowedCalorie;
  }

  /**
   * The remaining setters follow the same nullable pattern as setToday, except the two calorie
   * setters, which take a plain int.
   */
  public abstract void setYesterday(@Nullable String yesterday);

  public abstract void setTwoDaysAgo(@Nullable String twoDaysAgo);

  public abstract void setThreeDaysAgo(@Nullable String threeDaysAgo);

  public abstract void setUsedCalorie(int usedCalorie);

  public abstract void setAllowedCalorie(int allowedCalorie);

  /**
   * With attachToRoot false, root only lends layout parameters, and adding the returned root view
   * is left to the caller.
   */
  @NonNull
  public static FragmentBmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null, and inflateInternal receives it unchanged along with the
    // fragment_bmr layout ID.
    return ViewDataBinding.<FragmentBmrBinding>inflateInternal(inflater, R.layout.fragment_bmr, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated views are detached and get no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentBmrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBmrBinding>inflateInternal(inflater, R.layout.fragment_bmr, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from fragment_bmr rather than inflating
   * anew.
   */
  @NonNull
  public static FragmentBmrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBmrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning a binding for the fragment_bmr layout ID passed in.
    return (FragmentBmrBinding)bind(component, view, R.layout.fragment_bmr);
  }
}
