/*
 * Gives typed access to the search select dialog's query box, progress bar and result list, and
 * holds the adapter that the result list should show. Setting the adapter through the abstract
 * setter makes the implementation attach it to the list on the next binding pass. The query box
 * and the progress bar are left to the caller. All inflate and bind overloads pass
 * dialog_search_select to ViewDataBinding, and they use DataBindingUtil's default component when
 * none is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import org.welvoria.school.R;
import org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter;

/**
 * Handle for dialog_search_select: the query box, a progress bar and the result list with its adapter.
 */
public abstract class DialogSearchSelectBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearchSelect;
    @NonNull
    public final ProgressBar pbSearchSelect;
    @NonNull
    public final RecyclerView rvSearchSelect;

    /**
     * Null until it is set; a null adapter is passed to the list as it is.
     */
    @Bindable
    protected SearchSelectAdapter mSearchSelectAdapter;

    protected DialogSearchSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etSearchSelect
            , ProgressBar pbSearchSelect
            , RecyclerView rvSearchSelect
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearchSelect = etSearchSelect;
        this.pbSearchSelect = pbSearchSelect;
        this.rvSearchSelect = rvSearchSelect;
    }

    /**
     * The list switches to the new adapter only when the pending bindings run, not during this
     * call.
     */
    public abstract void setSearchSelectAdapter(@Nullable SearchSelectAdapter searchSelectAdapter);

    @Nullable
    public SearchSelectAdapter getSearchSelectAdapter() {
        return mSearchSelectAdapter;
    }

    @NonNull
    public static DialogSearchSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSearchSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSearchSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search_select, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSearchSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSearchSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the new view.
        return (DialogSearchSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search_select, null, false, component);
    }

    public static DialogSearchSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSearchSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from dialog_search_select.
        return (DialogSearchSelectBinding) bind(component, view, R.layout.dialog_search_select);
    }
}
