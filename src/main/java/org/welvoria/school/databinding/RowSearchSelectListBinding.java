/*
 * Abstract binding for a search result row that exposes the row layout and its result text view;
 * it has no bound variable. The inflate overloads without a component fall back to the default
 * DataBindingComponent. The forms that take a component inflate R.layout.row_search_select_list
 * through ViewDataBinding.inflateInternal, while bind wraps a view that is already inflated.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public abstract class RowSearchSelectListBinding extends ViewDataBinding {
    /**
     * This is the row's root layout itself, as the implementation passes it in.
     */
    @NonNull
    public final LinearLayout llSearchSelectRow;
    @NonNull
    public final TextView tvSearchSelectRes;

    protected RowSearchSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llSearchSelectRow
            , TextView tvSearchSelectRes
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSearchSelectRow = llSearchSelectRow;
        this.tvSearchSelectRes = tvSearchSelectRes;
    }

    @NonNull
    public static RowSearchSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowSearchSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters, and when attachToRoot is true the row is also added to
        // it.
        return (RowSearchSelectListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_search_select_list, root, attachToRoot, component);
    }

    @NonNull
    public static RowSearchSelectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowSearchSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so the caller attaches the returned root view.
        return (RowSearchSelectListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_search_select_list, null, false, component);
    }

    public static RowSearchSelectListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowSearchSelectListBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the existing view of this layout rather than inflating a new one.
        return (RowSearchSelectListBinding) bind(component, view, R.layout.row_search_select_list);
    }
}
