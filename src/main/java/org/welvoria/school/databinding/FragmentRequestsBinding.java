/*
 * Declares the binding for the requests layout: handles to three state views and a list, plus four
 * nullable Boolean flags for loading, network problem, fetch result and no content. Each flag has
 * an abstract setter that a subclass implements and a getter that returns the stored field. Static
 * inflate and bind factories create the binding for R.layout.fragment_requests, with or without an
 * explicit component.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public abstract class FragmentRequestsBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The three state views are typed as plain View, so callers can use only View methods such as
     * setVisibility on them.
     */
    @NonNull
public final View incLoadingView;
    @NonNull
public final View incNetworkProblem;
    @NonNull
public final View incNoContentView;
    @NonNull
public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The flags are Boolean rather than boolean, so null is possible; each getter returns null
     * until its setter runs.
     */
    @Bindable
    protected Boolean mLoading;
    @Bindable
    protected Boolean mNetworkProblem;
    @Bindable
    protected Boolean mFetchResult;
    @Bindable
    protected Boolean mNoContent;

    /**
     * The subclass passes views it has already located; once assigned, the final fields cannot be
     * replaced.
     */
    protected FragmentRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View incLoadingView
        , View incNetworkProblem
        , View incNoContentView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.incLoadingView = incLoadingView;
        this.incNetworkProblem = incNetworkProblem;
        this.incNoContentView = incNoContentView;
        this.recyclerView = recyclerView;
    }
    /**
     * An implementation stores the flag, marks it dirty and schedules a rebind. The getter reports
     * the new value at once, even before the views update.
     */
    public abstract void setLoading(@Nullable Boolean Loading);
    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }
    public abstract void setNetworkProblem(@Nullable Boolean NetworkProblem);
    @Nullable
    public Boolean getNetworkProblem() {
        return mNetworkProblem;
    }
    public abstract void setFetchResult(@Nullable Boolean FetchResult);
    @Nullable
    public Boolean getFetchResult() {
        return mFetchResult;
    }
    public abstract void setNoContent(@Nullable Boolean NoContent);
    @Nullable
    public Boolean getNoContent() {
        return mNoContent;
    }

    @NonNull
    public static FragmentRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The shorter overloads use the default component from DataBindingUtil and call the
        // overloads that take a component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRequestsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_requests and returns the binding the library creates
        // for it.
        return (FragmentRequestsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_requests, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the root unattached, so the caller must add it to a
        // parent.
        return (FragmentRequestsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_requests, null, false, component);
    }
    @Deprecated
    public static FragmentRequestsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of fragment_requests.
        return (FragmentRequestsBinding) bind(component, view, R.layout.fragment_requests);
    }
}
