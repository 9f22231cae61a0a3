/*
 * Concrete binding for the exercises layout that follows the same scheme as the diets binding. Six
 * view slots are filled once, and a dirty-bit mask records which of the four Boolean flags
 * changed. Each setter stores its value, sets its bit, notifies listeners by id and schedules a
 * rebind. executeBindings snapshots and clears the mask under the lock, then sets VISIBLE or GONE
 * only on views whose bit was raised. fetchResult controls the add button and the list as a pair,
 * and each remaining flag controls one panel.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentProgramExercisesBindingImpl extends FragmentProgramExercisesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three panels are found by id into slots 3 to 5, while slots 0 to 2 are the tagged
        // root layout, list and add button. With no includes table, the panels are held as plain
        // Views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_network_problem, 3);
        sViewsWithIds.put(R.id.inc_loading_view, 4);
        sViewsWithIds.put(R.id.inc_noContent_view, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProgramExercisesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are requested; the array indices must line up with the casts in the private
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProgramExercisesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Tags that marked slots 0 to 2 for lookup are removed once those views are captured.
        this.btnAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Records this binding on the root view so lookups on that view return this instance.
        setRootTag(root);
        // Forces a full first pass so all four visibilities are applied at once, with unset flags
        // reading as GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every tested mask (0x11, 0x12, 0x14 and 0x18), so one bit makes
                // every group recompute. The assignment also discards any single bits already
                // queued, which 0x10 already covers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero mask, whether from a setter or from invalidateAll, means executeBindings
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids mirror those passed to notifyPropertyChanged by the four setters. An unknown
        // id yields false, and a non-Boolean value for a known id fails the cast with
        // ClassCastException.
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
        // Sets bit 0x1, which only the 0x11 mask tests, so just the loading panel is refreshed
        // when the scheduled rebind runs.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNetworkProblem(@Nullable java.lang.Boolean NetworkProblem) {
        // Bit 0x2 is picked up by mask 0x12 for the network-problem panel alone.
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFetchResult(@Nullable java.lang.Boolean FetchResult) {
        // Bit 0x4 is picked up by mask 0x14, which updates the add button and the list together.
        this.mFetchResult = FetchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNoContent(@Nullable java.lang.Boolean NoContent) {
        // Bit 0x8 is picked up by mask 0x18 for the no-content panel alone.
        this.mNoContent = NoContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (the local field count is 0), so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step keeps a concurrent setter's bit for
            // the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshot of the four flags so this pass works from one consistent set of values.
        java.lang.Boolean Loading = mLoading;
        java.lang.Boolean NetworkProblem = mNetworkProblem;
        java.lang.Boolean FetchResult = mFetchResult;
        java.lang.Boolean NoContent = mNoContent;
        int LoadingViewvisibleGone = 0;
        int NetworkProblemIncNetworkProblemgoneVisible = 0;
        int btnAddBooleanvisibleGoneBooleanvisibleRecyclerviewgoneVisibl =
            0;
        int incNoContentViewgoneVisible = 0;
        boolean Loading1 = false;
        boolean NetworkProblem1 = false;
        boolean FetchResult1 = false;
        boolean NoContent1 = false;

        // Example: after only setNoContent the mask is 0x8. 0x8 & 0x11 is zero, so this group is
        // skipped and the loading panel keeps its state; only 0x8 & 0x18 is nonzero. safeUnbox
        // maps null to false.
        if ((dirtyFlags & 0x11L) != 0) {
                // Loading
                Loading1 = safeUnbox(Loading);
            if((dirtyFlags & 0x11L) != 0) {
                if(Loading1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            LoadingViewvisibleGone = ((Loading1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
                // NetworkProblem
                NetworkProblem1 = safeUnbox(NetworkProblem);
            if((dirtyFlags & 0x12L) != 0) {
                if(NetworkProblem1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            NetworkProblemIncNetworkProblemgoneVisible = ((NetworkProblem1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {
                // FetchResult
                FetchResult1 = safeUnbox(FetchResult);
            if((dirtyFlags & 0x14L) != 0) {
                if(FetchResult1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // true makes both the add button and the list VISIBLE; false or null sets both to
            // GONE.
            btnAddBooleanvisibleGoneBooleanvisibleRecyclerviewgoneVisibl = ((FetchResult1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // NoContent
                NoContent1 = safeUnbox(NoContent);
            if((dirtyFlags & 0x18L) != 0) {
                if(NoContent1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            incNoContentViewgoneVisible = ((NoContent1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Visibility is applied under the same mask that computed it, so skipped groups never push
        // their default 0 onto a view.
        if ((dirtyFlags & 0x14L) != 0) {

            this.btnAdd.setVisibility(btnAddBooleanvisibleGoneBooleanvisibleRecyclerviewgoneVisibl);
            this.recyclerView.setVisibility(btnAddBooleanvisibleGoneBooleanvisibleRecyclerviewgoneVisibl);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.incLoadingView.setVisibility(LoadingViewvisibleGone);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.incNetworkProblem.setVisibility(NetworkProblemIncNetworkProblemgoneVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.incNoContentView.setVisibility(incNoContentViewgoneVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
