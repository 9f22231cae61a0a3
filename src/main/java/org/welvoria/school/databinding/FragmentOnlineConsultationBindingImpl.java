/*
 * Concrete binding for the online consultation screen that turns four Boolean values into view
 * visibility. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock, then updates only the
 * views whose own bit, or the full-refresh bit 0x10, is set. True makes the matching view VISIBLE,
 * and false or null makes it GONE. loading, networkProblem and noContent drive the three included
 * views, and fetchResult drives the RecyclerView.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentOnlineConsultationBindingImpl extends FragmentOnlineConsultationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the three included views to their slots in the bindings array; slot 0
        // (the root) and slot 1 (the RecyclerView) have no entry here and are located by
        // mapBindings in another way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_network_problem, 2);
        sViewsWithIds.put(R.id.inc_loading_view, 3);
        sViewsWithIds.put(R.id.inc_noContent_view, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentOnlineConsultationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a five-slot array, one slot for each bound
        // view, the root included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOnlineConsultationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: slot 3 is the loading view, 2 the network-problem view and 4 the
        // no-content view, as in the id table; the local field count is 0 because no observable
        // objects are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tags that mapBindings used to find these two views.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so the static bind lookups can return it.
        setRootTag(root);
        // The mDirtyFlags initializer has already run by this point, so invalidateAll replaces its
        // all-ones value with 0x10 and the first pass refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18),
                // so this single bit refreshes all four views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, is one that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes numeric property ids to the typed setters; an unknown id returns false and
        // changes nothing, and a value that is not a Boolean fails the cast with
        // ClassCastException.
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
        // The value is stored before bit 0x1 is set and before the rebind is requested, so any
        // pass that sees the bit also reads the new value.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear about id 22, the same id that setVariable routes
        // here.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNetworkProblem(@Nullable Boolean NetworkProblem) {
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            // Bit 0x2 selects only the network-problem view; the other views keep their
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFetchResult(@Nullable Boolean FetchResult) {
        this.mFetchResult = FetchResult;
        synchronized(this) {
            // Bit 0x4 drives the RecyclerView, not an included layout.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNoContent(@Nullable Boolean NoContent) {
        this.mNoContent = NoContent;
        synchronized(this) {
            // Bit 0x8 drives only the no-content view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to and false is
        // returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; a setter that runs after this point sets
        // its bit again and gets its own pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read outside the lock, so a value set between the snapshot and these
        // reads may be applied now and again on the next pass.
        java.lang.Boolean loading = mLoading;
        java.lang.Boolean networkProblem = mNetworkProblem;
        java.lang.Boolean fetchResult = mFetchResult;
        java.lang.Boolean noContent = mNoContent;

        // 0 equals View.VISIBLE, but these defaults are used only when the matching mask is clear,
        // and then the view is not touched.
        int loadingViewVISIBLEViewGONE = 0;
        int networkProblemViewVISIBLEViewGONE = 0;
        int fetchResultViewVISIBLEViewGONE = 0;
        int noContentViewVISIBLEViewGONE = 0;

        // Example: after only setLoading(Boolean.TRUE) the snapshot is 0x1; 0x1 & 0x11 is nonzero,
        // so loading resolves to VISIBLE, while 0x1 & 0x12, 0x14 and 0x18 are all zero, so the
        // other three views stay as they were.
        if ((dirtyFlags & 0x11L) != 0) {
                // a null value counts as false
                boolean safeUnboxLoading = ViewDataBinding.safeUnbox(loading);
                if ((dirtyFlags & 0x11L) != 0) {
                    // Records the chosen branch in the local copy, using the bits from the flag
                    // mapping; the setVisibility checks below test only bits 0x1 to 0x10, so these
                    // bits do not change which views are updated.
                    dirtyFlags |= safeUnboxLoading ? 0x100L : 0x80L;
                }
                // read loading? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((safeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same pattern for networkProblem: its own bit 0x2 or the full-refresh bit 0x10.
        if ((dirtyFlags & 0x12L) != 0) {
                boolean safeUnboxNetworkProblem = ViewDataBinding.safeUnbox(networkProblem);
                if ((dirtyFlags & 0x12L) != 0) {
                    dirtyFlags |= safeUnboxNetworkProblem ? 0x400L : 0x200L;
                }
                // read networkProblem? View.VISIBLE : View.GONE
                networkProblemViewVISIBLEViewGONE = ((safeUnboxNetworkProblem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // fetchResult true shows the list; false or null hides it with GONE, which also takes it
        // out of layout.
        if ((dirtyFlags & 0x14L) != 0) {
                boolean safeUnboxFetchResult = ViewDataBinding.safeUnbox(fetchResult);
                if ((dirtyFlags & 0x14L) != 0) {
                    dirtyFlags |= safeUnboxFetchResult ? 0x40L : 0x20L;
                }
                // read fetchResult? View.VISIBLE : View.GONE
                fetchResultViewVISIBLEViewGONE = ((safeUnboxFetchResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // noContent is resolved on bit 0x8 or 0x10, like the others.
        if ((dirtyFlags & 0x18L) != 0) {
                boolean safeUnboxNoContent = ViewDataBinding.safeUnbox(noContent);
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= safeUnboxNoContent ? 0x1000L : 0x800L;
                }
                // read noContent? View.VISIBLE : View.GONE
                noContentViewVISIBLEViewGONE = ((safeUnboxNoContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are updated only after all four values are resolved, each under the same mask that
        // resolved it.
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
