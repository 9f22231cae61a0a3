/*
 * Declares the binding contract for the BMI student layout. Seven views from the layout are
 * exposed as final fields, and seven bindable values (height, weight and five category flags) are
 * held in protected fields that the getters read back. The setters are abstract, so a concrete
 * subclass decides how each value reaches the views. Every static inflate and bind factory
 * resolves to ViewDataBinding.inflateInternal or bind with R.layout.fragment_bmi_student, and
 * substitutes DataBindingUtil's default component when the caller gives none.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.warkiz.widget.IndicatorSeekBar;

import org.welvoria.school.R;

/**
 * Instances come only through the static factories, because the constructor is protected and the
 * setters are abstract.
 */
public abstract class FragmentBmiStudentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView labelHeight;

  @NonNull
  public final TextView labelWeight;

  @NonNull
  public final RelativeLayout rlHeightContainer;

  @NonNull
  public final RelativeLayout rlWeightContainer;

  @NonNull
  public final IndicatorSeekBar seekBarHeight;

  @NonNull
  public final IndicatorSeekBar seekBarWeight;

  /**
   * The Boolean and Float values are boxed so they can be null until they are set, and in that
   * state the getters return null rather than a default.
   */
  @Bindable
  protected Boolean mNormal;

  @Bindable
  protected Float mWeight;

  @Bindable
  protected Boolean mObese;

  @Bindable
  protected Boolean mExtremelyObese;

  @Bindable
  protected Boolean mUnderweight;

  @Bindable
  protected Boolean mOverweight;

  @Bindable
  protected Float mHeight;

  /**
   * The caller locates the views before construction, so these fields stay fixed for the binding's
   * lifetime; _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentBmiStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, TextView labelHeight, TextView labelWeight,
      RelativeLayout rlHeightContainer, RelativeLayout rlWeightContainer,
      IndicatorSeekBar seekBarHeight, IndicatorSeekBar seekBarWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.labelHeight = labelHeight;
    this.labelWeight = labelWeight;
    this.rlHeightContainer = rlHeightContainer;
    this.rlWeightContainer = rlWeightContainer;
    this.seekBarHeight = seekBarHeight;
    this.seekBarWeight = seekBarWeight;
  }

  public abstract void setNormal(@Nullable Boolean normal);

  @Nullable
  public Float getHeight() {
    return this.mHeight;
  }

  @Nullable
  public Float getWeight() {
    return this.mWeight;
  }

  @Nullable
  public Boolean getUnderweight() {
    return this.mUnderweight;
  }

  @Nullable
  public Boolean getNormal() {
    return this.mNormal;
  }

  @Nullable
  public Boolean getOverweight() {
    return this.mOverweight;
  }

  @Nullable
  public Boolean getObese() {
    return this.mObese;
  }

  @Nullable
  public Boolean getExtremelyObese() {
    return this.mExtremelyObese;
  }

  public abstract void setWeight(@Nullable Float weight);

  public abstract void setObese(@Nullable Boolean obese);

  public abstract void setExtremelyObese(@Nullable Boolean extremelyObese);

  public abstract void setUnderweight(@Nullable Boolean underweight);

  public abstract void setOverweight(@Nullable Boolean overweight);

  public abstract void setHeight(@Nullable Float height);

  /**
   * Uses the default binding component. With attachToRoot true the inflated hierarchy is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentBmiStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBmiStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBmiStudentBinding>inflateInternal(inflater, R.layout.fragment_bmi_student, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so adding the returned root view to a hierarchy
   * is left to the caller.
   */
  @NonNull
  public static FragmentBmiStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBmiStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBmiStudentBinding>inflateInternal(inflater, R.layout.fragment_bmi_student, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_bmi_student instead of inflating a new
   * one.
   */
  @NonNull
  public static FragmentBmiStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBmiStudentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBmiStudentBinding)bind(component, view, R.layout.fragment_bmi_student);
  }
}
