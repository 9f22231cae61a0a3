/*
 * Drives the students screen from four Boolean flags, each switching one view between VISIBLE and
 * GONE: loading controls the loading view, networkProblem the network view, fetchResult the list
 * and noContent the empty view. The setters set bits 0x1, 0x2, 0x4 and 0x8, and executeBindings
 * consumes them. Bit 0x10 is the full-refresh bit and appears in every mask. Each view depends
 * only on its own flag, so several can be visible at the same time.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentStudentsBindingImpl extends FragmentStudentsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 hold the network, loading and empty views, which are found by id; the
     * constructor casts them as plain View.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.inc_network_problem, 2);
        sViewsWithIds.put(R.id.inc_loading_view, 3);
        sViewsWithIds.put(R.id.inc_noContent_view, 4);
    }
    /**
     * The root RelativeLayout in slot 0, kept privately because the parent class exposes no field
     * for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Fills a 5-slot array with mapBindings before delegating to the private constructor.
     */
    public FragmentStudentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentStudentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order (loading, network, empty, list), which is
        // why the slots are passed as 3, 2, 4, 1.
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

    /**
     * Replaces the flags with 0x10, which every mask in executeBindings includes, so the next pass
     * refreshes all four views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes an id to its setter; each id equals the one that setter passes to
     * notifyPropertyChanged. An unknown id returns false, a non-Boolean value throws
     * ClassCastException, and null is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Bit 0x1 affects only the loading view.
     */
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x2 affects only the network problem view.
     */
    public void setNetworkProblem(@Nullable java.lang.Boolean NetworkProblem) {
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x4 affects only the list's visibility.
     */
    public void setFetchResult(@Nullable java.lang.Boolean FetchResult) {
        this.mFetchResult = FetchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x8 affects only the empty view.
     */
    public void setNoContent(@Nullable java.lang.Boolean NoContent) {
        this.mNoContent = NoContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * With a local field count of 0 there are no observed fields to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock so bits set during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        java.lang.Boolean networkProblem = mNetworkProblem;
        java.lang.Boolean fetchResult = mFetchResult;
        java.lang.Boolean noContent = mNoContent;

        int androidxDatabindingViewDataBindingSafeUnboxFetchResultRecyclerViewAndroidViewVISIBLERecyclerViewAndroidViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxFetchResult = false;
        int androidxDatabindingViewDataBindingSafeUnboxNoContentIncNoContentViewAndroidViewVISIBLEIncNoContentViewAndroidViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxNoContent = false;
        int androidxDatabindingViewDataBindingSafeUnboxNetworkProblemIncNetworkProblemAndroidViewVISIBLEIncNetworkProblemAndroidViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxNetworkProblem = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingIncLoadingViewAndroidViewVISIBLEIncLoadingViewAndroidViewGONE = 0;

        // safeUnbox maps null to false, so an unset loading flag leaves the loading view GONE.
        if ((dirtyFlags & 0x11L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
            androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
        if((dirtyFlags & 0x11L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxLoading) {
                        dirtyFlags |= 0x100L;
            }
            else {
                        dirtyFlags |= 0x80L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxLoadingIncLoadingViewAndroidViewVISIBLEIncLoadingViewAndroidViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same rule for networkProblem: null or false gives GONE.
        if ((dirtyFlags & 0x12L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(networkProblem)
            androidxDatabindingViewDataBindingSafeUnboxNetworkProblem = androidx.databinding.ViewDataBinding.safeUnbox(networkProblem);
        if((dirtyFlags & 0x12L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxNetworkProblem) {
                        dirtyFlags |= 0x400L;
            }
            else {
                        dirtyFlags |= 0x200L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(networkProblem) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxNetworkProblemIncNetworkProblemAndroidViewVISIBLEIncNetworkProblemAndroidViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxNetworkProblem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Null or false fetchResult hides the list with GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(fetchResult)
            androidxDatabindingViewDataBindingSafeUnboxFetchResult = androidx.databinding.ViewDataBinding.safeUnbox(fetchResult);
        if((dirtyFlags & 0x14L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxFetchResult) {
                        dirtyFlags |= 0x40L;
            }
            else {
                        dirtyFlags |= 0x20L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(fetchResult) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxFetchResultRecyclerViewAndroidViewVISIBLERecyclerViewAndroidViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxFetchResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Null or false noContent hides the empty view.
        if ((dirtyFlags & 0x18L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(noContent)
            androidxDatabindingViewDataBindingSafeUnboxNoContent = androidx.databinding.ViewDataBinding.safeUnbox(noContent);
        if((dirtyFlags & 0x18L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxNoContent) {
                        dirtyFlags |= 0x1000L;
            }
            else {
                        dirtyFlags |= 0x800L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(noContent) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxNoContentIncNoContentViewAndroidViewVISIBLEIncNoContentViewAndroidViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxNoContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A view is updated only when its own bit or the refresh bit is set; for example,
        // setNoContent(true) alone sets 0x8, so only the empty view changes, to VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {

            this.incLoadingView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingIncLoadingViewAndroidViewVISIBLEIncLoadingViewAndroidViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.incNetworkProblem.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNetworkProblemIncNetworkProblemAndroidViewVISIBLEIncNetworkProblemAndroidViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.incNoContentView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNoContentIncNoContentViewAndroidViewVISIBLEIncNoContentViewAndroidViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.recyclerView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxFetchResultRecyclerViewAndroidViewVISIBLERecyclerViewAndroidViewGONE);
        }
    }
    /**
     * All bits start set, and the constructor's invalidateAll narrows this to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
