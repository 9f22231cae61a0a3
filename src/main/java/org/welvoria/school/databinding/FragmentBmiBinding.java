/*
 * Declares the binding for the BMI layout: eighteen views that carry ids are exposed as final
 * fields, and eight bindable inputs are stored for display. The inputs are height and weight as
 * Integer, a birth-date string, and five Boolean category flags. A subclass turns these inputs
 * into view updates through the abstract setters, and the getters hand back the last stored value,
 * which is null until set. The static inflate and bind factories load R.layout.fragment_bmi or
 * wrap an existing root view of it, using the default component unless one is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public abstract class FragmentBmiBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnBirthdayDate;
    @NonNull
    public final ConstraintLayout clBmiParent;
    /**
     * The subclass never writes to this input field or to etWeight from the bound values; only
     * tvHeight and tvWeight receive text.
     */
    @NonNull
    public final EditText etHeight;
    @NonNull
    public final EditText etWeight;
    @NonNull
    public final FrameLayout flHeightSeekBarContainer;
    @NonNull
    public final FrameLayout flWeightSeekBarContainer;
    @NonNull
    public final LinearLayout imagesLayout;
    @NonNull
    public final LinearLayout imgLogo;
    /**
     * The subclass fills this label only during a full refresh, with the age string followed by "
     * : ".
     */
    @NonNull
    public final TextView labelAge;
    @NonNull
    public final TextView labelHeight;
    @NonNull
    public final TextView labelWeight;
    @NonNull
    public final RelativeLayout rlAgeContainer;
    @NonNull
    public final RelativeLayout rlAgeLabels;
    @NonNull
    public final RelativeLayout rlHeightContainer;
    @NonNull
    public final RelativeLayout rlWeightContainer;
    /**
     * Shows the bound height with a " cm" suffix; tvWeight shows the weight with " kg" in the same
     * way.
     */
    @NonNull
    public final TextView tvHeight;
    @NonNull
    public final TextView tvWeight;
    @NonNull
    public final View viewBmiActionBar;
    @Bindable
    protected String mBirthDate;
    /**
     * A null value here or in any other Boolean category flag is read by the subclass as false.
     */
    @Bindable
    protected Boolean mExtremelyObese;
    /**
     * When this is null, the subclass unboxes it to 0 and shows "0 cm"; a null mWeight likewise
     * shows "0 kg".
     */
    @Bindable
    protected Integer mHeight;
    @Bindable
    protected Boolean mNormal;
    @Bindable
    protected Boolean mObese;
    @Bindable
    protected Boolean mOverweight;
    @Bindable
    protected Boolean mUnderweight;
    @Bindable
    protected Integer mWeight;
    /**
     * The subclass passes views in exactly this parameter order. Several parameters share a type,
     * such as four RelativeLayouts and five TextViews, so a swapped argument still compiles but
     * stores the wrong view in a field.
     */
    protected FragmentBmiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnBirthdayDate, ConstraintLayout clBmiParent, EditText etHeight,
            EditText etWeight, FrameLayout flHeightSeekBarContainer,
            FrameLayout flWeightSeekBarContainer, LinearLayout imagesLayout, LinearLayout imgLogo,
            TextView labelAge, TextView labelHeight, TextView labelWeight,
            RelativeLayout rlAgeContainer, RelativeLayout rlAgeLabels,
            RelativeLayout rlHeightContainer, RelativeLayout rlWeightContainer, TextView tvHeight,
            TextView tvWeight, View viewBmiActionBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBirthdayDate = btnBirthdayDate;
        this.clBmiParent = clBmiParent;
        this.etHeight = etHeight;
        this.etWeight = etWeight;
        this.flHeightSeekBarContainer = flHeightSeekBarContainer;
        this.flWeightSeekBarContainer = flWeightSeekBarContainer;
        this.imagesLayout = imagesLayout;
        this.imgLogo = imgLogo;
        this.labelAge = labelAge;
        this.labelHeight = labelHeight;
        this.labelWeight = labelWeight;
        this.rlAgeContainer = rlAgeContainer;
        this.rlAgeLabels = rlAgeLabels;
        this.rlHeightContainer = rlHeightContainer;
        this.rlWeightContainer = rlWeightContainer;
        this.tvHeight = tvHeight;
        this.tvWeight = tvWeight;
        this.viewBmiActionBar = viewBmiActionBar;
    }

    public abstract void setBirthDate(String birthDate);

    /**
     * The five category setters are independent of each other, so nothing here stops more than one
     * from being true at the same time.
     */
    public abstract void setExtremelyObese(Boolean extremelyObese);

    public abstract void setHeight(Integer height);

    public abstract void setNormal(Boolean normal);

    public abstract void setObese(Boolean obese);

    public abstract void setOverweight(Boolean overweight);

    public abstract void setUnderweight(Boolean underweight);

    public abstract void setWeight(Integer weight);

    @Nullable
    public Integer getHeight() {
        return mHeight;
    }

    @Nullable
    public Integer getWeight() {
        return mWeight;
    }

    @Nullable
    public Boolean getUnderweight() {
        return mUnderweight;
    }

    @Nullable
    public String getBirthDate() {
        return mBirthDate;
    }

    @Nullable
    public Boolean getNormal() {
        return mNormal;
    }

    @Nullable
    public Boolean getOverweight() {
        return mOverweight;
    }

    @Nullable
    public Boolean getObese() {
        return mObese;
    }

    @Nullable
    public Boolean getExtremelyObese() {
        return mExtremelyObese;
    }

    /**
     * With attachToRoot true, the inflated layout is also added to root.
     */
    @NonNull
    public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBmiBinding>inflateInternal(inflater, R.layout.fragment_bmi, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout parameters of the XML root are not applied until the view is
     * added to a container.
     */
    @NonNull
    public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentBmiBinding>inflateInternal(inflater, R.layout.fragment_bmi, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_bmi layout for the cast in the overload
     * below to hold.
     */
    @NonNull
    public static FragmentBmiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBmiBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBmiBinding)bind(component, view, R.layout.fragment_bmi);
    }
}
