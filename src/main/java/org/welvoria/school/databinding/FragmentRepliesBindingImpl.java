/*
 * Fills the replies layout from one Comment: its picture, name, text and date. setComment stores
 * the comment, sets bit 0x1 and requests a rebind. executeBindings later copies and clears the
 * bits and writes all four views together. A null comment leaves all four values null, and those
 * nulls are passed on to the adapters.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.v2.data.model.db.comment.Comment;

public class FragmentRepliesBindingImpl extends FragmentRepliesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The divider and the list have no expressions, so they get fixed slots 5 and 6. Slots 1
        // to 4 hold the bound image and texts, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lineHorizontal, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 2 is the name text. It has no public field because only this binding writes to it.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentRepliesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRepliesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass: slot 1 is the image, 5 the divider, 6 the
        // list, 4 the comment text and 3 the date.
        super(bindingComponent, root, 0
            , (ir.mivaTo.lib.view.CircleImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.imageUser.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textComment.setTag(null);
        this.textDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and is part of mask 0x3, so the first pass writes all
                // four views even before a comment is set.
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
        // Only id 10 is recognised; a value that is not a Comment makes the cast throw.
        if (10 == variableId) {
            setComment((org.welvoria.school.v2.data.model.db.comment.Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(@Nullable Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so the change survives a
            // rebind already in progress.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so if a Comment's own properties change, the views stay as they
        // are until setComment is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared in one locked step, so a later setComment call
            // starts a new pass instead of being dropped.
            mDirtyFlags = 0;
        }
        org.welvoria.school.v2.data.model.db.comment.Comment comment = mComment;
        java.lang.String commentPicture = null;
        java.lang.String commentName = null;
        java.lang.String commentDate = null;
        java.lang.String commentComment = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null comment the getters are skipped and the four strings stay null.
                if (comment != null) {
                    // read comment.picture
                    commentPicture = comment.getPicture();
                    // read comment.name
                    commentName = comment.getName();
                    // read comment.date
                    commentDate = comment.getDate();
                    // read comment.comment
                    commentComment = comment.getComment();
                }
        }
        // Mask 0x3 means a new comment or a full rebind. All four views are rewritten together
        // because the change is tracked per Comment, not per property.
        if ((dirtyFlags & 0x3L) != 0) {

            // bindProfileImage is a project adapter in BindingAdaptersKt. It receives the picture
            // string, which is null when there is no comment.
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindProfileImage(this.imageUser, commentPicture);
            // Slot 2 shows the name; the comment text and the date follow through the same library
            // setText adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textComment, commentComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, commentDate);
        }
    }
    // 0x1: comment, 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
