/*
 * Turns four nullable Boolean screen states into visibility for four views: loading for
 * incLoadingView, networkProblem for incNetworkProblem, noContent for incNoContentView and
 * fetchResult for the RecyclerView. Each setter sets one low bit in mDirtyFlags and requests a
 * rebind. executeBindings copies and clears the flags, and for each set bit unboxes the value
 * (null counts as false) and maps it to VISIBLE or GONE. The four states are applied
 * independently, so any combination of the views can be visible at once.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentInPersonConsultationBindingImpl extends FragmentInPersonConsultationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the three inc views are mapped as plain Views by id.
        sIncludes = null;
        // Slots 2 to 4 come from these ids. Slot 0 (the root) and slot 1 (the RecyclerView) come
        // from the layout's tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_network_problem, 2);
        sViewsWithIds.put(R.id.inc_loading_view, 3);
        sViewsWithIds.put(R.id.inc_noContent_view, 4);
    }
    private final android.widget.RelativeLayout mboundView0;
    // bits 0-3: loading, networkProblem, fetchResult, noContent; bit 4: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentInPersonConsultationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentInPersonConsultationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes here are not in parameter order: loading is slot 3, network problem slot 2,
        // no content slot 4 and the list slot 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the RecyclerView carried tags, so only they are cleared.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 lies in each of the masks 0x11, 0x12, 0x14 and 0x18, so a full
                // invalidation refreshes all four views.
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
        // Each id matches the one its setter passes to notifyPropertyChanged; any other id returns
        // false.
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
    public void setNoContent(@Nullable Boolean NoContent) {
        this.mNoContent = NoContent;
        synchronized(this) {
            // Bit 3 limits the next pass to the no-content view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // Bit 0 limits the next pass to the loading view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setFetchResult(@Nullable Boolean FetchResult) {
        this.mFetchResult = FetchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNetworkProblem(@Nullable Boolean NetworkProblem) {
        this.mNetworkProblem = NetworkProblem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset together under the lock, so changes made during this
            // pass wait for the next one.
            mDirtyFlags = 0;
        }
        Boolean loading = mLoading;
        Boolean networkProblem = mNetworkProblem;
        Boolean fetchResult = mFetchResult;
        Boolean noContent = mNoContent;
        int loadingViewVISIBLEViewGONE = 0;
        boolean loading_ = false;
        boolean networkProblem_ = false;
        int networkProblemViewVISIBLEViewGONE = 0;
        boolean fetchResult_ = false;
        boolean noContent_ = false;
        int fetchResultViewVISIBLEViewGONE = 0;
        int noContentViewVISIBLEViewGONE = 0;

        // Mask 0x11 is the loading bit or the full-rebind bit.
        if ((dirtyFlags & 0x11L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
                loading_ = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            // The higher bits record each outcome only in the local copy; mDirtyFlags is not
            // affected.
            if ((dirtyFlags & 0x11L) != 0) {
                if (loading_) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((loading_) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x12 is the network-problem bit or the full-rebind bit; a null value gives GONE.
        if ((dirtyFlags & 0x12L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(networkProblem)
                networkProblem_ = androidx.databinding.ViewDataBinding.safeUnbox(networkProblem);
            if ((dirtyFlags & 0x12L) != 0) {
                if (networkProblem_) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(networkProblem) ? View.VISIBLE : View.GONE
                networkProblemViewVISIBLEViewGONE = ((networkProblem_) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x14 is the fetch-result bit or the full-rebind bit.
        if ((dirtyFlags & 0x14L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(fetchResult)
                fetchResult_ = androidx.databinding.ViewDataBinding.safeUnbox(fetchResult);
            if ((dirtyFlags & 0x14L) != 0) {
                if (fetchResult_) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(fetchResult) ? View.VISIBLE : View.GONE
                fetchResultViewVISIBLEViewGONE = ((fetchResult_) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x18 is the no-content bit or the full-rebind bit.
        if ((dirtyFlags & 0x18L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(noContent)
                noContent_ = androidx.databinding.ViewDataBinding.safeUnbox(noContent);
            if ((dirtyFlags & 0x18L) != 0) {
                if (noContent_) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(noContent) ? View.VISIBLE : View.GONE
                noContentViewVISIBLEViewGONE = ((noContent_) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Worked case: setLoading(true) alone sets 0x1, so only this block runs and the loading
        // view becomes VISIBLE; the other three keep their visibility.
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

            // The list is shown only while fetchResult is true; null or false gives GONE.
            this.recyclerView.setVisibility(fetchResultViewVISIBLEViewGONE);
        }
    }
}
