/*
 * Concrete binding for the zoom-image dialog. A static table maps three view ids to slots in the
 * array that mapBindings fills, and the private constructor casts those slots into the parent's
 * final fields. No variables or observable fields exist, so setVariable, onFieldChange and
 * executeBindings change no views. The only state is the dirty-flag word, which is guarded by
 * synchronized(this).
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogZoomImgBindingImpl extends DialogZoomImgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(org.welvoria.school.R.id.imv_zoom, 1);
        sViewsWithIds.put(org.welvoria.school.R.id.rl_img_container, 2);
        sViewsWithIds.put(org.welvoria.school.R.id.imv_rotate, 3);
    }

    public DialogZoomImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills that 4-slot array. The public constructor must chain
        // through this call because the parent's view fields are final and can only be set in
        // super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogZoomImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clearing the root's tag and then calling setRootTag marks root as belonging to this
        // binding. invalidateAll then queues the first bind pass.
        this.rlRootZoomImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used. Once it is set, hasPendingBindings reports true until
                // executeBindings zeroes the word.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id, since nothing is compared.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole pass, and afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
