/*
 * Concrete RowChatMessageReciveBinding with no variables and no observable fields. A static table
 * assigns seven view ids to slots 1 to 7 of the bindings array, and mapBindings puts the root
 * RelativeLayout in slot 0. The private constructor casts each slot and hands the views to the
 * base constructor. After that the only state is the dirty flag, which invalidateAll sets and
 * executeBindings clears without touching any view.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taavonsystem.tvn1124.R;

public class RowChatMessageReciveBindingImpl extends RowChatMessageReciveBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indices the private constructor reads; for example
        // tv_user_name is slot 3, and bindings[3] becomes tvUserName.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imv_message_avatar, 1);
        sViewsWithIds.put(R.id.chatMessageView, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.ll_recive_message_reply, 4);
        sViewsWithIds.put(R.id.text_recive_message_reply, 5);
        sViewsWithIds.put(R.id.text_message_body, 6);
        sViewsWithIds.put(R.id.text_message_time, 7);
    }

    public RowChatMessageReciveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 for the root, plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowChatMessageReciveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts follows the base constructor's parameters, not the slot numbers.
        // Swapping two entries would throw ClassCastException or assign a view to the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (ir.mivaTo.lib.view.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's lookup tag before setRootTag stores this binding on the same view.
        this.messageLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so hasPendingBindings stays false from here until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
