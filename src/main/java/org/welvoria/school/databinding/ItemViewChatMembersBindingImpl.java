/*
 * Concrete binding for item_view_chat_members. It only resolves views: the root layout plus three
 * views found by ID. No text or value is ever written to them. The dirty mask has just the
 * catch-all bit 0x1, set by invalidateAll in the constructor, and executeBindings simply clears
 * it. Callers set the avatar, name and online state through the public fields of the parent type.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class ItemViewChatMembersBindingImpl extends ItemViewChatMembersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All three views are looked up by ID in slots 1 to 3. Slot 0 is the root. The entries mix
        // two R classes named explicitly.
        sViewsWithIds.put(R.id.tv_chat_member_name, 1);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_message_avatar, 2);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.view_online_state, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemViewChatMembersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are needed because index 3 is the highest one used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemViewChatMembersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the avatar comes from slot 2 and the name from
        // slot 1.
        super(bindingComponent, root, 0
            , (ir.mivaTo.lib.view.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. It just makes hasPendingBindings true until the next
                // pass.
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
        // No variable is held, so the ID and value are ignored and the result is true for every
        // input.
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
            // There is nothing to bind. Clearing the mask is the whole pass, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
