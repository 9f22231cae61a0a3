/*
 * Binds the comment screen together with an included reply-preview layout that sits inside the
 * LinearLayout at slot 1. setReply sets bit 0x1 and requests a rebind. executeBindings computes
 * whether a reply is set, passes the reply into the included binding, and then runs that binding's
 * pending work in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner each also
 * forward to the included binding, which keeps the two in step.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCommentsBindingImpl extends FragmentCommentsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots. The included partial_reply_comment layout goes into slot 3, under
        // the view at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
            , new String[] {"partial_reply_comment"}
            , new int[] {3}
            , new int[] {org.welvoria.school.R.layout.partial_reply_comment});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 4 to 8 are found by id, while slots 0 and 1 are found through the layout's
        // binding tags.
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.loadingView, 2);
        sViewsWithIds.put(org.welvoria.school.R.id.recyclerView, 4);
        sViewsWithIds.put(org.welvoria.school.R.id.lytBottom, 5);
        sViewsWithIds.put(org.welvoria.school.R.id.editText, 6);
        sViewsWithIds.put(org.welvoria.school.R.id.btnSend, 7);
        sViewsWithIds.put(org.welvoria.school.R.id.emptyView, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final org.welvoria.school.databinding.PartialReplyCommentBinding mboundView11;
    // dirty flags: 0x1 is reply, 0x2 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCommentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (org.welvoria.school.v2.ui.utils.EmptyView) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // mapBindings has already built the included binding, so slot 3 holds a binding rather
        // than a view. setContainedBinding ties it to this parent.
        this.mboundView11 = (org.welvoria.school.databinding.PartialReplyCommentBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Must follow the assignment of mboundView11, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so a full rebind here also refreshes the
        // preview's own views.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports true when only the included binding has work queued.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 41, the one setReply reports, is accepted.
        if (41 == variableId) {
            setReply((org.welvoria.school.v2.data.model.db.comment.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReply(@Nullable org.welvoria.school.v2.data.model.db.comment.Comment Reply) {
        this.mReply = Reply;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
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
        org.welvoria.school.v2.data.model.db.comment.Comment reply = mReply;
        boolean utilsBindIsVisibleJavaLangBooleanR0 = false;

        // Mask 0x3 covers the reply bit and a full rebind. A null reply gives false and any other
        // reply gives true, and that value goes to bindIsVisible on the preview's root.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read @{reply != null}
                    utilsBindIsVisibleJavaLangBooleanR0 = (reply) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindIsVisible(this.mboundView11.getRoot(), utilsBindIsVisibleJavaLangBooleanR0);
            // Passes the reply, even when it is null, to the included binding, which handles its
            // own update.
            this.mboundView11.setReply(reply);
        }
        // Sits outside the mask check, so the included binding's pending changes are applied on
        // every pass of this one.
        executeBindingsOn(mboundView11);
    }
}
