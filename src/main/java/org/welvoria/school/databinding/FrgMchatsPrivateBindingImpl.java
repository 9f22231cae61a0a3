/*
 * Implements the frg_mchats_private binding by keeping the RecyclerView's adapter equal to the
 * adapter variable. The constructor takes the root FrameLayout and the list from a two-slot
 * mapBindings array, clears their tags and calls invalidateAll for a first full pass. Changes go
 * through setMasterAdapter, or setVariable with id 24, which set bit 0x1 and request a rebind.
 * executeBindings clears the flags under the lock and calls setAdapter if 0x1 or the all-bit 0x2
 * was set.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FrgMchatsPrivateBindingImpl extends FrgMchatsPrivateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings collects only the tagged root and list.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FrgMchatsPrivateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: the root at index 0 and the list at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FrgMchatsPrivateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rcMasterChats.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits beside the adapter bit 0x1 and also passes the 0x3 check, so a full
                // invalidate reassigns the adapter.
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
        // 24 is the id setMasterAdapter reports; any other id returns false, and a value that is
        // not a MasterChatsAdapter fails the cast.
        if (24 == variableId) {
            setMasterAdapter((org.welvoria.school.mvvm.ui.fragment.masterchat.MasterChatsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMasterAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.masterchat.MasterChatsAdapter masterAdapter) {
        this.mMasterAdapter = masterAdapter;
        synchronized(this) {
            // The bit records that the adapter changed; the list is updated only when
            // executeBindings next runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock ensures a bit set by a concurrent setter waits
            // for the following pass instead of vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setMasterAdapter alone the flags are 0x1, and 0x1 & 0x3 = 0x1. After invalidateAll
        // they are 0x2, and 0x2 & 0x3 = 0x2. Either way the stored adapter, possibly null, is set
        // on the list.
        if ((dirtyFlags & 0x3L) != 0) {
            org.welvoria.school.mvvm.ui.fragment.masterchat.MasterChatsAdapter value = mMasterAdapter;
            this.rcMasterChats.setAdapter(value);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
