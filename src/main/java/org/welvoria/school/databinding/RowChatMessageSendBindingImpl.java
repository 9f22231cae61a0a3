/*
 * Concrete RowChatMessageSendBinding with no variables and no observable fields. A static table
 * maps six view ids to slots 1 to 6, and slot 0 holds the root RelativeLayout found by
 * mapBindings. The private constructor casts the slots into the base fields, tags the root with
 * this binding and queues one rebind. That pass only clears the dirty flag.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taavonsystem.tvn1124.R;

public class RowChatMessageSendBindingImpl extends RowChatMessageSendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indices here must agree with the private constructor; pb_pending_send is slot 6, which
        // the constructor casts to ProgressBar as pbPendingSend.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatMessageView, 1);
        sViewsWithIds.put(R.id.ll_recive_message_reply, 2);
        sViewsWithIds.put(R.id.text_recive_message_reply, 3);
        sViewsWithIds.put(R.id.text_message_body, 4);
        sViewsWithIds.put(R.id.text_message_time, 5);
        sViewsWithIds.put(R.id.pb_pending_send, 6);
    }

    public RowChatMessageSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowChatMessageSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order; for example bindings[0], the
        // root, goes in the messageLayout position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root's lookup tag is cleared first, because setRootTag then reuses the root to hold
        // this binding.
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
            // With nothing to bind, this only resets the flag so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
