/*
 * Controls the visibility of four parts of the requests screen from four separate Boolean flags.
 * Each setter stores its flag, sets its own bit (loading 0x1, networkProblem 0x2, fetchResult 0x4,
 * noContent 0x8), notifies observers and requests a rebind. executeBindings copies and clears the
 * bits under the lock, then sets each view whose flag or the full-rebind bit 0x10 changed to
 * VISIBLE or GONE. The flags do not affect one another, so the caller chooses which combination
 * appears. A null flag counts as false and hides its view.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentRequestsBindingImpl extends FragmentRequestsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three state views are found by id in slots 2 to 4; the list is in slot 1 and the
        // root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_network_problem, 2);
        sViewsWithIds.put(R.id.inc_loading_view, 3);
        sViewsWithIds.put(R.id.inc_noContent_view, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentRequestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-entry array, one entry per slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRequestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass: slot 3 is the loading view, 2 the
        // network-problem view, 4 the no-content view and 1 the list.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask (0x11, 0x12, 0x14, 0x18), so a full rebind refreshes
                // all four views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 22, 26, 16 and 28 go to loading, networkProblem, fetchResult and noContent. Any
        // other id returns false.
        if (22 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setNetworkProblem((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setFetchResult((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setNoContent((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Each setter ORs in only its own bit, so a pass refreshes just the views whose flags
            // were set since the last pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNetworkProblem(@Nullable java.lang.Boolean NetworkProblem) {
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFetchResult(@Nullable java.lang.Boolean FetchResult) {
        this.mFetchResult = FetchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNoContent(@Nullable java.lang.Boolean NoContent) {
        this.mNoContent = NoContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so only the four setters or invalidateAll lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step keeps any setter call made during the pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        java.lang.Boolean networkProblem = mNetworkProblem;
        java.lang.Boolean fetchResult = mFetchResult;
        java.lang.Boolean noContent = mNoContent;
        // read safeUnbox(loading)
        boolean loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue = false;
        // read safeUnbox(loading) ? View.VISIBLE : View.GONE
        int loadingJavaLangBooleanViewVISIBLEViewGONE = 0;
        // Example: after setLoading(true) alone the flags are 0x1. Since 0x1 & 0x11 is nonzero,
        // the loading view is computed; 0x1 & 0x12 is zero, so the network view is left as it is.
        if ((dirtyFlags & 0x11L) != 0) {



                    // safeUnbox turns null into false, so an unset flag gives GONE.
                    loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(loading);
                if((dirtyFlags & 0x11L) != 0) {
                    if(loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue) {
                            // These higher bits only record which branch each ternary takes, and
                            // only in the local copy.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read safeUnbox(loading) ? View.VISIBLE : View.GONE
                    loadingJavaLangBooleanViewVISIBLEViewGONE = ((loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // read safeUnbox(networkProblem)
        boolean networkProblemJavaLangBooleanFalseNetworkProblemJavaLangBooleanTrue = false;
        // read safeUnbox(networkProblem) ? View.VISIBLE : View.GONE
        int networkProblemJavaLangBooleanViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x12L) != 0) {



                networkProblemJavaLangBooleanFalseNetworkProblemJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(networkProblem);
            if((dirtyFlags & 0x12L) != 0) {
                if(networkProblemJavaLangBooleanFalseNetworkProblemJavaLangBooleanTrue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read safeUnbox(networkProblem) ? View.VISIBLE : View.GONE
                networkProblemJavaLangBooleanViewVISIBLEViewGONE = ((networkProblemJavaLangBooleanFalseNetworkProblemJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // read safeUnbox(fetchResult)
        boolean fetchResultJavaLangBooleanFalseFetchResultJavaLangBooleanTrue = false;
        // read safeUnbox(fetchResult) ? View.VISIBLE : View.GONE
        int fetchResultJavaLangBooleanViewVISIBLEViewGONE = 0;
        // fetchResult controls the list, not a state view.
        if ((dirtyFlags & 0x14L) != 0) {



                fetchResultJavaLangBooleanFalseFetchResultJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(fetchResult);
            if((dirtyFlags & 0x14L) != 0) {
                if(fetchResultJavaLangBooleanFalseFetchResultJavaLangBooleanTrue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read safeUnbox(fetchResult) ? View.VISIBLE : View.GONE
                fetchResultJavaLangBooleanViewVISIBLEViewGONE = ((fetchResultJavaLangBooleanFalseFetchResultJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // read safeUnbox(noContent)
        boolean noContentJavaLangBooleanFalseNoContentJavaLangBooleanTrue = false;
        // read safeUnbox(noContent) ? View.VISIBLE : View.GONE
        int noContentJavaLangBooleanViewVISIBLEViewGONE = 0;
        // noContent uses bit 0x8, so its mask is 0x18.
        if ((dirtyFlags & 0x18L) != 0) {



                noContentJavaLangBooleanFalseNoContentJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(noContent);
            if((dirtyFlags & 0x18L) != 0) {
                if(noContentJavaLangBooleanFalseNoContentJavaLangBooleanTrue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read safeUnbox(noContent) ? View.VISIBLE : View.GONE
                noContentJavaLangBooleanViewVISIBLEViewGONE = ((noContentJavaLangBooleanFalseNoContentJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // setVisibility runs only for groups with a set bit; every other view keeps the visibility
        // it had before.
        if ((dirtyFlags & 0x11L) != 0) {

            this.incLoadingView.setVisibility(loadingJavaLangBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.incNetworkProblem.setVisibility(networkProblemJavaLangBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.incNoContentView.setVisibility(noContentJavaLangBooleanViewVISIBLEViewGONE);
        }
        // The list stays GONE until fetchResult is set to true, because null and false both hide
        // it.
        if ((dirtyFlags & 0x14L) != 0) {

            this.recyclerView.setVisibility(fetchResultJavaLangBooleanViewVISIBLEViewGONE);
        }
    }
    // 0x1: loading, 0x2: networkProblem, 0x4: fetchResult, 0x8: noContent, 0x10: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
