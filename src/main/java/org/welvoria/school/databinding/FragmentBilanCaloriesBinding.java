/*
 * Holds the views and values of the calorie-balance layout. Four views that carry ids are exposed
 * as final fields, and two strings, calories burned and calories received, are stored for display.
 * Writing those strings into the layout is left to a subclass through the two abstract setters;
 * the getters only read back what was last stored. Every static inflate and bind factory ends in a
 * library call that builds the concrete binding for R.layout.fragment_bilan_calories.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import org.welvoria.school.R;

public abstract class FragmentBilanCaloriesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final MaterialCardView lytBurned;
    @NonNull
    public final LinearLayout lytMain;
    @NonNull
    public final MaterialCardView lytReceived;
    /**
     * Written only by the subclass setter and read back by getCaloriesBurned. It is null until a
     * value is set; mCaloriesReceived below follows the same rule.
     */
    @Bindable
    protected String mCaloriesBurned;
    @Bindable
    protected String mCaloriesReceived;
    /**
     * Takes views the subclass has already located. _localFieldCount goes to the base class, and
     * the subclass passes 0 because it observes no fields.
     */
    protected FragmentBilanCaloriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgLogo, MaterialCardView lytBurned, LinearLayout lytMain,
            MaterialCardView lytReceived) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.lytBurned = lytBurned;
        this.lytMain = lytMain;
        this.lytReceived = lytReceived;
    }

    public abstract void setCaloriesBurned(String caloriesBurned);

    public abstract void setCaloriesReceived(String caloriesReceived);

    @Nullable
    public String getCaloriesBurned() {
        return mCaloriesBurned;
    }

    @Nullable
    public String getCaloriesReceived() {
        return mCaloriesReceived;
    }

    /**
     * Uses the default binding component. With attachToRoot true, the inflated layout is added to
     * root as well as returned.
     */
    @NonNull
    public static FragmentBilanCaloriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload and the one taking no parent are the two places that actually load
     * R.layout.fragment_bilan_calories; the other inflate overloads only pick the component.
     */
    @NonNull
    @Deprecated
    public static FragmentBilanCaloriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBilanCaloriesBinding>inflateInternal(inflater, R.layout.fragment_bilan_calories, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the layout parameters of the XML root are not applied until the
     * caller adds the view to a container.
     */
    @NonNull
    public static FragmentBilanCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBilanCaloriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentBilanCaloriesBinding>inflateInternal(inflater, R.layout.fragment_bilan_calories, null, false, component);
    }
    /**
     * The view must be the root of an inflated fragment_bilan_calories layout for the cast in the
     * overload below to hold.
     */
    @NonNull
    public static FragmentBilanCaloriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBilanCaloriesBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentBilanCaloriesBinding)bind(component, view, R.layout.fragment_bilan_calories);
    }
}
