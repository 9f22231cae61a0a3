/*
 * Connects the three buttons of dialog_file_type to their enable flags through a bit set of
 * pending changes. Each setter stores its value, sets its own bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock. It then updates only the buttons
 * whose own bit, or the full-rebind bit, is set. Photo, video and file use bits 0x1, 0x2 and 0x4,
 * and invalidateAll sets 0x8.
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
 * Binds the three enable flags to the buttons' enabled state.
 */
public class DialogFileTypeBindingImpl extends DialogFileTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty because no view here is looked up by id alone.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFileTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, photo 1, video 2, file 3. The constructor below hands them to the
        // parent in file, photo, video order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogFileTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and the three buttons once they are mapped.
        this.mboundView0.setTag(null);
        this.btnFile.setTag(null);
        this.btnPhoto.setTag(null);
        this.btnVideo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches every mask in executeBindings, so all three buttons are set.
            mDirtyFlags = 0x8L;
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
        // An id that matches none of the three returns false, and a value that is not a Boolean
        // throws ClassCastException on the cast.
        if (BR.photoEnable == variableId) {
            setPhotoEnable((java.lang.Boolean) variable);
        }
        else if (BR.videoEnable == variableId) {
            setVideoEnable((java.lang.Boolean) variable);
        }
        else if (BR.fileEnable == variableId) {
            setFileEnable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPhotoEnable(@Nullable java.lang.Boolean photoEnable) {
        this.mPhotoEnable = photoEnable;
        synchronized (this) {
            // The lock pairs with the read-and-clear in executeBindings. A bit set while a pass
            // runs is therefore kept for the next pass instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.photoEnable);
        super.requestRebind();
    }

    @Override
    public void setVideoEnable(@Nullable java.lang.Boolean videoEnable) {
        this.mVideoEnable = videoEnable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.videoEnable);
        super.requestRebind();
    }

    @Override
    public void setFileEnable(@Nullable java.lang.Boolean fileEnable) {
        this.mFileEnable = fileEnable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fileEnable);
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
        java.lang.Boolean photoEnable = mPhotoEnable;
        java.lang.Boolean videoEnable = mVideoEnable;
        java.lang.Boolean fileEnable = mFileEnable;
        // A flag that is null counts as false, as safeUnbox does in generated code.
        if ((dirtyFlags & 0x9L) != 0) {
            this.btnPhoto.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(photoEnable));
        }
        // 0xa means video or full rebind. After setVideoEnable(true) alone the bits are 0x2, so
        // only this branch runs, and the other two buttons keep their state.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnVideo.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(videoEnable));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnFile.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(fileEnable));
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
