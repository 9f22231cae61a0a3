/*
 * Concrete binding for the feedback file row: it writes the bound file's name into tvFileName and
 * never changes the delete button. setFile, reached directly or through setVariable with BR.file,
 * stores the file, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2 instead.
 * executeBindings takes and clears the flags under the lock and, if either bit is set, writes the
 * name or null into the text view.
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
 * Shows the bound file's name.
 */
public class ItemFeedbackFileBindingImpl extends ItemFeedbackFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the delete button is found by id, in slot 2; the name text is found by tag in slot
        // 1 and the root sits in slot 0, hence three slots.
        sViewsWithIds.put(R.id.btnDelete, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedbackFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFeedbackFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tags from the root and the name view before setRootTag records this
        // binding on the root.
        this.tvFileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh; together with the file bit 0x1 it is covered by the 0x3
            // mask in executeBindings.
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
        if (BR.file == variableId) {
            // The cast throws ClassCastException for a value that is not a File; null is passed
            // on.
            setFile((java.io.File) variable);
        }
        else {
            // False tells the caller this id is not a variable of this binding.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFile(@Nullable java.io.File file) {
        this.mFile = file;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for BR.file before the refresh is scheduled.
        notifyPropertyChanged(BR.file);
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
            // Clearing under the lock means a setFile made during this refresh sets a new bit and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        // Read once so the shown name comes from a single File even if setFile runs during the
        // refresh.
        java.io.File file = mFile;
        java.lang.String fileName = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (file != null) {
                // getName returns only the last path segment, so a file at a/b/c.txt shows c.txt.
                fileName = file.getName();
            }
            // With no file, the null name empties the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, fileName);
        }
    }

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
