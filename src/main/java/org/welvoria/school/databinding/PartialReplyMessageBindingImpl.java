/*
 * Backs partial_reply_message with a binding whose only looked-up view is the root. The three
 * setters store their values in private fields. invalidateAll and executeBindings move the dirty
 * flag between 0x1 and 0 under the object's lock.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of partial_reply_message: the views are looked up once; with no variables a rebind only clears the
 * dirty flag.
 */
public class PartialReplyMessageBindingImpl extends PartialReplyMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PartialReplyMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 1 holds just the root; no view ids are mapped, since sViewsWithIds is
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PartialReplyMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so hasPendingBindings stays true until a rebind runs.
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

    private org.welvoria.school.v2.data.model.db.discussion.Message mReply;
    private boolean mAllowClose;
    private String mRibbonColor;

    @Override
    public void setReply(@Nullable org.welvoria.school.v2.data.model.db.discussion.Message reply) {
        mReply = reply;
    }

    @Override
    public void setAllowClose(boolean allowClose) {
        mAllowClose = allowClose;
    }

    @Override
    public void setRibbonColor(@Nullable String ribbonColor) {
        mRibbonColor = ribbonColor;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given a local field count of 0, so no observable is registered and
        // there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No local copy of the flags is taken, because nothing is bound from them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
