/*
 * Concrete binding for the phone consultation screen that maps four Boolean values onto view
 * visibility. A setter stores its value, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings swaps the flags out under the lock and resolves each value whose bit, or the
 * shared bit 0x10, is present; true gives VISIBLE and false or null gives GONE. The three included
 * views follow loading, networkProblem and noContent, and the RecyclerView follows fetchResult.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentPhoneConsultationBindingImpl extends FragmentPhoneConsultationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three included views are looked up by id, into slots 2, 3 and 4; the root and
        // the RecyclerView fill slots 0 and 1 without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_network_problem, 2);
        sViewsWithIds.put(R.id.inc_loading_view, 3);
        sViewsWithIds.put(R.id.inc_noContent_view, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPhoneConsultationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are filled: the root, the RecyclerView and the three included views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneConsultationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table: slot 3 goes to incLoadingView, 2 to incNetworkProblem,
        // 4 to incNoContentView and 1 to recyclerView; 0 local fields because nothing observable
        // is watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tags that were needed only to locate these views.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Attaches this binding to the root so the static bind methods can find it again.
        setRootTag(root);
        // Called last, after every handle is set; this overwrites the all-ones initial flag value
        // with 0x10 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask executeBindings tests, so setting only this bit
                // updates all four views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 22 goes to setLoading, 26 to setNetworkProblem, 16 to setFetchResult and 28 to
        // setNoContent; any other id returns false, and a non-Boolean value throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (22 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (26 == variableId) {
            setNetworkProblem((Boolean) variable);
        }
        else if (16 == variableId) {
            setFetchResult((Boolean) variable);
        }
        else if (28 == variableId) {
            setNoContent((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // The value is written first, then bit 0x1 under the lock, then the notify and the rebind
        // request, so the pass that consumes the bit reads this value.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners using the same id that setVariable maps to this setter.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNetworkProblem(@Nullable Boolean NetworkProblem) {
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            // Only the network-problem view is recomputed for bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFetchResult(@Nullable Boolean FetchResult) {
        this.mFetchResult = FetchResult;
        synchronized(this) {
            // Bit 0x4 reaches the RecyclerView's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNoContent(@Nullable Boolean NoContent) {
        this.mNoContent = NoContent;
        synchronized(this) {
            // Bit 0x8 reaches only the no-content view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, this never has a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock means a setter running
            // concurrently leaves its bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        java.lang.Boolean networkProblem = mNetworkProblem;
        java.lang.Boolean fetchResult = mFetchResult;
        java.lang.Boolean noContent = mNoContent;

        // The 0 defaults (View.VISIBLE) are never applied, because each is used only under the
        // same mask that assigns it.
        int loadingViewVISIBLEViewGONE = 0;
        int networkProblemViewVISIBLEViewGONE = 0;
        int fetchResultViewVISIBLEViewGONE = 0;
        int noContentViewVISIBLEViewGONE = 0;

        // Example: setNoContent(Boolean.FALSE) alone leaves 0x8; 0x8 & 0x11 is zero, so loading is
        // skipped, and only the 0x18 branch runs, giving GONE for the no-content view.
        if ((dirtyFlags & 0x11L) != 0) {
                // a null value counts as false
                boolean safeUnboxLoading = ViewDataBinding.safeUnbox(loading);
                if ((dirtyFlags & 0x11L) != 0) {
                    // Marks the chosen branch in the local snapshot only; the visibility checks
                    // below use masks within 0x1F, so these higher bits do not affect which views
                    // are set.
                    dirtyFlags |= safeUnboxLoading ? 0x100L : 0x80L;
                }
                // read loading? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((safeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // networkProblem is resolved on bit 0x2 or 0x10.
        if ((dirtyFlags & 0x12L) != 0) {
                boolean safeUnboxNetworkProblem = ViewDataBinding.safeUnbox(networkProblem);
                if ((dirtyFlags & 0x12L) != 0) {
                    dirtyFlags |= safeUnboxNetworkProblem ? 0x400L : 0x200L;
                }
                // read networkProblem? View.VISIBLE : View.GONE
                networkProblemViewVISIBLEViewGONE = ((safeUnboxNetworkProblem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // fetchResult decides the list's visibility; GONE also removes the list from layout.
        if ((dirtyFlags & 0x14L) != 0) {
                boolean safeUnboxFetchResult = ViewDataBinding.safeUnbox(fetchResult);
                if ((dirtyFlags & 0x14L) != 0) {
                    dirtyFlags |= safeUnboxFetchResult ? 0x40L : 0x20L;
                }
                // read fetchResult? View.VISIBLE : View.GONE
                fetchResultViewVISIBLEViewGONE = ((safeUnboxFetchResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // noContent is resolved on bit 0x8 or 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
                boolean safeUnboxNoContent = ViewDataBinding.safeUnbox(noContent);
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= safeUnboxNoContent ? 0x1000L : 0x800L;
                }
                // read noContent? View.VISIBLE : View.GONE
                noContentViewVISIBLEViewGONE = ((safeUnboxNoContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view is written only under the mask that resolved its value, so views whose flags
        // are clear keep their current visibility.
        if ((dirtyFlags & 0x11L) != 0) {
            this.incLoadingView.setVisibility(loadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.incNetworkProblem.setVisibility(networkProblemViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.incNoContentView.setVisibility(noContentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.recyclerView.setVisibility(fetchResultViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): networkProblem
        flag 2 (0x4L): fetchResult
        flag 3 (0x8L): noContent
        flag 4 (0x10L): null
        flag 5 (0x20L): fetchResult ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): fetchResult ? View.VISIBLE : View.GONE (true)
        flag 7 (0x80L): loading ? View.VISIBLE : View.GONE (false)
        flag 8 (0x100L): loading ? View.VISIBLE : View.GONE (true)
        flag 9 (0x200L): networkProblem ? View.VISIBLE : View.GONE (false)
        flag 10 (0x400L): networkProblem ? View.VISIBLE : View.GONE (true)
        flag 11 (0x800L): noContent ? View.VISIBLE : View.GONE (false)
        flag 12 (0x1000L): noContent ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
