/*
 * Declares the typed binding for the students list layout: four views and four nullable Boolean
 * state flags held as bindable fields. Getters return those fields directly, and the setters are
 * abstract so a subclass can turn each flag into view updates. The static inflate and bind methods
 * create an instance for the fragment_students layout or attach one to an existing view, using the
 * default binding component when none is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.welvoria.school.R;

/**
 * Instances come from inflate or bind rather than from the protected constructor.
 */
public abstract class FragmentStudentsBinding extends ViewDataBinding {
    /**
     * The included views are typed as plain View, so callers can reach only View-level behaviour
     * such as visibility through them.
     */
    @NonNull
    public final View incLoadingView;
    @NonNull
    public final View incNetworkProblem;
    @NonNull
    public final View incNoContentView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * These flags stay null until their setter runs, and the getters then return null rather than
     * false.
     */
    @Bindable
    protected Boolean mLoading;
    @Bindable
    protected Boolean mFetchResult;
    @Bindable
    protected Boolean mNetworkProblem;
    @Bindable
    protected Boolean mNoContent;

    /**
     * Stores each view once; the fields are final, so the views cannot be swapped later.
     */
    protected FragmentStudentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View incLoadingView, View incNetworkProblem, View incNoContentView,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.incLoadingView = incLoadingView;
        this.incNetworkProblem = incNetworkProblem;
        this.incNoContentView = incNoContentView;
        this.recyclerView = recyclerView;
    }

    /**
     * Each setter is left to the subclass, which decides how the stored flag reaches the views.
     */
    public abstract void setLoading(@Nullable Boolean Loading);
    public Boolean getLoading() {
        return mLoading;
    }
    public abstract void setFetchResult(@Nullable Boolean FetchResult);
    public Boolean getFetchResult() {
        return mFetchResult;
    }
    public abstract void setNetworkProblem(@Nullable Boolean NetworkProblem);
    public Boolean getNetworkProblem() {
        return mNetworkProblem;
    }
    public abstract void setNoContent(@Nullable Boolean NoContent);
    public Boolean getNoContent() {
        return mNoContent;
    }

    /**
     * attachToRoot true adds the inflated tree to root; root may be null.
     */
    @NonNull
    public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Variant that takes an explicit binding component instead of the default.
     */
    @Deprecated
    @NonNull
    public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentStudentsBinding>inflateInternal(inflater, R.layout.fragment_students, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the view is returned unattached and gets no layout params
     * from a parent.
     */
    @NonNull
    public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentStudentsBinding>inflateInternal(inflater, R.layout.fragment_students, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_students instead of inflating a new one.
     */
    @NonNull
    public static FragmentStudentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentStudentsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStudentsBinding)bind(component, view, R.layout.fragment_students);
    }
}
