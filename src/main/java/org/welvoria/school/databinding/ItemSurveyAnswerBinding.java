/*
 * Declares the typed view holder for the item_survey_answer layout: seven public views for one
 * answer row plus five bindable values (a SurveyAnswers and four Boolean switches). Every inflate
 * and bind overload ends in ViewDataBinding with R.layout.item_survey_answer, and the short forms
 * add DataBindingUtil.getDefaultComponent(). Each value has a getter that returns its protected
 * field and an abstract setter, so the implementation decides which values cause a redraw.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.data.models.local.survey.SurveyAnswers;

public abstract class ItemSurveyAnswerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAnswerSelect;

  @NonNull
  public final ImageView ivSelectedAns;

  @NonNull
  public final LinearLayout llAnswerStatics;

  @NonNull
  public final ProgressBar pbAnswerLoading;

  @NonNull
  public final ProgressBar pbAnswered;

  @NonNull
  public final TextView tvAnsDescription;

  @NonNull
  public final TextView tvAnsProgress;

  /**
   * Boxed Boolean values: each of the four flags may be null as well as true or false, and all of
   * them start as null.
   */
  @Bindable
  protected Boolean mCheckedImage;

  @Bindable
  protected Boolean mPercentage;

  @Bindable
  protected Boolean mRadioButton;

  /**
   * The answer whose description is bound to tvAnsDescription. It is null until setSurvey is
   * called.
   */
  @Bindable
  protected SurveyAnswers mSurvey;

  @Bindable
  protected Boolean mPbLoading;

  /**
   * The views are already resolved by the subclass, and the first three arguments go to
   * ViewDataBinding.
   */
  protected ItemSurveyAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAnswerSelect, ImageView ivSelectedAns, LinearLayout llAnswerStatics,
      ProgressBar pbAnswerLoading, ProgressBar pbAnswered, TextView tvAnsDescription,
      TextView tvAnsProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAnswerSelect = cbAnswerSelect;
    this.ivSelectedAns = ivSelectedAns;
    this.llAnswerStatics = llAnswerStatics;
    this.pbAnswerLoading = pbAnswerLoading;
    this.pbAnswered = pbAnswered;
    this.tvAnsDescription = tvAnsDescription;
    this.tvAnsProgress = tvAnsProgress;
  }

  /**
   * Abstract like the other setters, so each implementation chooses whether a change sets a dirty
   * bit.
   */
  public abstract void setCheckedImage(@Nullable Boolean CheckedImage);

  @Nullable
  public Boolean getCheckedImage() {
    return mCheckedImage;
  }

  public abstract void setPercentage(@Nullable Boolean Percentage);

  @Nullable
  public Boolean getPercentage() {
    return mPercentage;
  }

  public abstract void setRadioButton(@Nullable Boolean RadioButton);

  @Nullable
  public Boolean getRadioButton() {
    return mRadioButton;
  }

  /**
   * Of the five setters, this is the one whose value feeds a view in the implementation's
   * executeBindings.
   */
  public abstract void setSurvey(@Nullable SurveyAnswers Survey);

  @Nullable
  public SurveyAnswers getSurvey() {
    return mSurvey;
  }

  public abstract void setPbLoading(@Nullable Boolean PbLoading);

  @Nullable
  public Boolean getPbLoading() {
    return mPbLoading;
  }

  @NonNull
  public static ItemSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root. Otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<ItemSurveyAnswerBinding>inflateInternal(inflater, R.layout.item_survey_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the view.
    return ViewDataBinding.<ItemSurveyAnswerBinding>inflateInternal(inflater, R.layout.item_survey_answer, null, false, component);
  }

  @NonNull
  public static ItemSurveyAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSurveyAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an item_survey_answer layout.
    return (ItemSurveyAnswerBinding)bind(component, view, R.layout.item_survey_answer);
  }
}
