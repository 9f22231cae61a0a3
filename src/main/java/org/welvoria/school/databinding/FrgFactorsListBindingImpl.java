/*
 * Concrete binding for the invoice list layout. Its only bound value is the adapter, which it
 * installs on the RecyclerView when a rebind runs. The setter and invalidateAll set dirty bits
 * under the instance lock and request a rebind. executeBindings takes and clears the bits under
 * that lock, then applies the adapter if either bit is set.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FrgFactorsListBindingImpl extends FrgFactorsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the bottom sheet in slot 2 is found by id. Slot 0, the root, and slot 1, the list,
        // are absent here, and the constructor clears their tags after mapping.
        sViewsWithIds.put(R.id.bottom_sheet_factor_info, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FrgFactorsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 covers slots 0 through 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FrgFactorsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rcFactorList.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass calls setAdapter even when no adapter
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Returns false for any other id. A value that is not a ShoppingFactorsAdapter throws
        // ClassCastException in the cast.
        if (15 == variableId) {
            setFactorsAdapter((org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFactorsAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsAdapter FactorsAdapter) {
        this.mFactorsAdapter = FactorsAdapter;
        synchronized(this) {
            // Sets bit 0x1, then notifies observers and schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsAdapter factorsAdapter = mFactorsAdapter;

        // Mask 0x3 is the adapter bit plus full invalidation. After setFactorsAdapter(a),
        // dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the list receives a. A null adapter
        // leaves the list with no adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rcFactorList.setAdapter(factorsAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): factorsAdapter
        flag 1 (0x2L): null
    flag mapping end*/
}
