/*
 * Shows the answered comment in two TextViews: setReply stores the Comment, marks bit 0x1 and
 * schedules a rebind, and executeBindings later copies its name and comment text into the views.
 * The dirty flags are read and cleared under the object's lock. A setReply that races a rebind
 * therefore re-marks the flag and triggers another pass.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds partial_reply_comment: the answered comment's writer and text.
 */
public class PartialReplyCommentBindingImpl extends PartialReplyCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flags: 0x1 is reply, 0x2 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PartialReplyCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0, the name 1, the text 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PartialReplyCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, which lies inside the 0x3 mask, so the first
        // rebind fills both texts.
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
        // 41 is the BR id for reply.
        if (41 == variableId) {
            // A variable that is not a Comment makes this cast throw ClassCastException; any other
            // id is left alone and returns false.
            setReply((org.welvoria.school.v2.data.model.db.comment.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReply(@Nullable org.welvoria.school.v2.data.model.db.comment.Comment Reply) {
        // The field is written before the flag is set, so any rebind that sees 0x1 also sees the
        // new reply.
        this.mReply = Reply;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers registered on this binding that reply changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(41);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the flags are cleared, so both texts come from the same Comment even if
        // setReply runs meanwhile.
        org.welvoria.school.v2.data.model.db.comment.Comment reply = mReply;
        java.lang.String replyName = null;
        java.lang.String replyComment = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null reply both strings stay null, which empties the name view and the
                // text view.
                if (reply != null) {
                    // read reply.name
                    replyName = reply.getName();
                    // read reply.comment
                    replyComment = reply.getComment();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, replyName);
            TextViewBindingAdapter.setText(this.mboundView2, replyComment);
        }
    }
}
