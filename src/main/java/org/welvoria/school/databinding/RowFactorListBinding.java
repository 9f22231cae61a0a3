/*
 * Abstract binding for the row_factor_list layout. It exposes five views and one bindable Factors
 * object held in mFactor. A subclass implements setFactor to store the value and refresh the
 * views, and getFactor reads that field back. The static factories inflate or bind
 * R.layout.row_factor_list, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.data.models.local.shop.Factors;

public abstract class RowFactorListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llFactorTransactionState;

    @NonNull
    public final TextView tvFactorDate;

    @NonNull
    public final TextView tvFactorSerialNumber;

    @NonNull
    public final TextView tvFactorTotalCost;

    @NonNull
    public final TextView tvFactorTransactionState;

    /**
     * Null until setFactor runs; only subclasses write it, and getFactor returns it.
     */
    @Bindable
    protected Factors mFactor;

    /**
     * Assigns each view field once from views the subclass has resolved; mFactor is not set here.
     */
    protected RowFactorListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llFactorTransactionState
        , TextView tvFactorDate
        , TextView tvFactorSerialNumber
        , TextView tvFactorTotalCost
        , TextView tvFactorTransactionState
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFactorTransactionState = llFactorTransactionState;
        this.tvFactorDate = tvFactorDate;
        this.tvFactorSerialNumber = tvFactorSerialNumber;
        this.tvFactorTotalCost = tvFactorTotalCost;
        this.tvFactorTransactionState = tvFactorTransactionState;
    }

    /**
     * Implementations must store the value in mFactor so that getFactor sees it; null is allowed.
     */
    public abstract void setFactor(@Nullable org.welvoria.school.mvvm.data.models.local.shop.Factors factor);

    @Nullable
    public Factors getFactor() {
        return mFactor;
    }

    /**
     * attachToRoot is passed through; with false the returned root is detached and the caller must
     * add it.
     */
    public static RowFactorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowFactorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowFactorListBinding>inflateInternal(inflater, R.layout.row_factor_list, root, attachToRoot, component);
    }
    public static RowFactorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowFactorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attaching: the caller decides where the row goes.
        return ViewDataBinding.<RowFactorListBinding>inflateInternal(inflater, R.layout.row_factor_list, null, false, component);
    }
    /**
     * The view given must be the root of an inflated row_factor_list layout, since bind is keyed
     * on that layout id.
     */
    public static RowFactorListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowFactorListBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowFactorListBinding)bind(component, view, R.layout.row_factor_list);
    }
}
