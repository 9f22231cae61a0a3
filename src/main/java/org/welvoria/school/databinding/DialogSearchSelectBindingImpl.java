/*
 * Connects the result list of dialog_search_select to the adapter variable. The setter records the
 * adapter, sets dirty bit 0x1 and asks for a rebind. executeBindings takes and clears the bits
 * under the lock. It hands the adapter to the RecyclerView when that bit, or the full-rebind bit
 * 0x2, is set. The query box and the progress bar are only looked up by id.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.BR;
import org.welvoria.school.R;

/**
 * Puts the search select adapter on the result list.
 */
public class DialogSearchSelectBindingImpl extends DialogSearchSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slots are root 0, list 1, query box 2 and progress bar 3. The list carries an
        // expression, so it is not in this map.
        sViewsWithIds.put(R.id.et_search_select, 2);
        sViewsWithIds.put(R.id.pb_search_select, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSearchSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogSearchSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the root and the list once they are mapped.
        this.rvSearchSelect.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces the adapter to be set on the first pass, even while it is still null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, and a value of another type throws ClassCastException.
        if (BR.searchSelectAdapter == variableId) {
            setSearchSelectAdapter((org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchSelectAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter searchSelectAdapter) {
        this.mSearchSelectAdapter = searchSelectAdapter;
        synchronized (this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set during a
            // pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchSelectAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter searchSelectAdapter = mSearchSelectAdapter;
        // 0x3 covers both an adapter change and a full rebind. Setting the same adapter again
        // still calls setAdapter.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rvSearchSelect.setAdapter(searchSelectAdapter);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
