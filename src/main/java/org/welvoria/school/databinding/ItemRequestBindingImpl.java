/*
 * Concrete binding for item_request. It collects the layout's views into an array, shows the bound
 * request's full name in tvName, and tracks pending work in the bit mask mDirtyFlags. setRequest
 * and invalidateAll set bits and ask for a rebind. executeBindings later takes and clears the mask
 * under the object's lock, then reads getFullName and writes it through
 * TextViewBindingAdapter.setText. The constructor ends with invalidateAll, so the first pass
 * writes tvName even if no request was ever set.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class ItemRequestBindingImpl extends ItemRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slots 0 and 1 (the root card and tvName)
        // have no entry here and are filled by mapBindings from the root and tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDecline, 2);
        sViewsWithIds.put(R.id.btnAccept, 3);
        sViewsWithIds.put(R.id.loading_btnDecline, 4);
        sViewsWithIds.put(R.id.loading_btnAccept, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCard;
    @NonNull
    private final android.widget.TextView tvName;

    public ItemRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed because index 5 is the highest one used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the tag that mapBindings used to find this view once the reference is held.
        this.rootCard.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, and drops any earlier bits. This is harmless because
                // 0x2 lies inside the 0x3 mask that executeBindings tests, so everything is
                // redrawn anyway.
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
        // Only this ID is accepted. Any other ID makes the method return false and leaves the
        // binding unchanged.
        if (42 == variableId) {
            setRequest((org.welvoria.school.model.painandgain.remote.StudentRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRequest(@Nullable org.welvoria.school.model.painandgain.remote.StudentRequest Request) {
        this.mRequest = Request;
        synchronized(this) {
            // Bit 0x1 records that the request changed. The lock keeps this OR from racing with
            // the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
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
            // Copies and zeroes the mask in one locked step, so a setRequest arriving during this
            // pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestFullName = null;
        org.welvoria.school.model.painandgain.remote.StudentRequest request = mRequest;

        // For example, after construction the flags are 0x2, and 0x2 & 0x3 = 2, which is nonzero.
        // tvName is therefore set even when request is null, and in that case the text passed is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (request != null) {
                    // read request.fullName
                    requestFullName = request.getFullName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, requestFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): request
        flag 1 (0x2L): null
    flag mapping end*/
}
