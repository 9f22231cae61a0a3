/*
 * Concrete binding for the diets layout that maps the inflated view tree into six slots and keeps
 * a bit mask of which flags changed. On rebind it turns each changed Boolean into a VISIBLE or
 * GONE setting. Each setter stores its value, sets one dirty bit, notifies listeners and schedules
 * a rebind. executeBindings then takes and clears the mask under the object lock and touches only
 * the views whose bits were set. The fetch-result flag drives the add button and the list
 * together, while each of the other three flags drives one panel.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentProgramDietsBindingImpl extends FragmentProgramDietsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 come from the three panel ids, and slots 0 to 2 come from the views
        // carrying binding tags. sIncludes is null, so the panels arrive as plain Views with no
        // nested binding.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_network_problem, 3);
        sViewsWithIds.put(R.id.inc_loading_view, 4);
        sViewsWithIds.put(R.id.inc_noContent_view, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProgramDietsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a six-element array whose indices match the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProgramDietsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The tags used to locate slots 0 to 2 are cleared now that those views are held in
        // fields.
        this.btnAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so a later lookup on that view finds the same
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies all four visibilities; flags
        // never set then come out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is inside every mask executeBindings tests (0x11, 0x12, 0x14, 0x18), so
                // this single bit forces all four groups to run. Plain assignment also replaces
                // any single-flag bits already pending, which is harmless because 0x10 covers
                // them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x10 from invalidateAll, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 22, 26, 16 and 28 are the same ids each setter passes to notifyPropertyChanged. Any
        // other id returns false, telling the caller this layout has no such variable. A matching
        // id with a non-Boolean value throws ClassCastException at the cast.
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
        // Bit 0x1 selects only the loading panel's group in executeBindings; the view is not
        // changed here, only when the scheduled rebind runs.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNetworkProblem(@Nullable java.lang.Boolean NetworkProblem) {
        // Bit 0x2 is tested through mask 0x12, so only the network-problem panel is refreshed.
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFetchResult(@Nullable java.lang.Boolean FetchResult) {
        // Bit 0x4 feeds mask 0x14, which refreshes both the add button and the list.
        this.mFetchResult = FetchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNoContent(@Nullable java.lang.Boolean NoContent) {
        // Bit 0x8 feeds mask 0x18, refreshing only the no-content panel.
        this.mNoContent = NoContent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the local field count passed up is 0), so there is
        // no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setter that runs during this pass sets a
            // fresh bit and gets its own later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so every view in this pass uses the same snapshot.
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

        // Example: after setLoading alone the mask is 0x1, so 0x1 & 0x11 is nonzero and this group
        // runs, while 0x12, 0x14 and 0x18 give zero. safeUnbox turns a null Boolean into false, so
        // null hides the panel.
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
            // fetchResult true makes the add button and the list VISIBLE; false or null hides
            // both.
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
        // Each view is set only under the same mask that computed its value, so an unchanged view
        // keeps its current visibility and a local left at 0 is never applied.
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
