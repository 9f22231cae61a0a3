/*
 * Connects dialog_rating to its two variables: tileData feeds the title text, and sending drives
 * the progress bar's visibility and the send button's enabled state. The setters mark a dirty bit
 * and ask for a rebind. executeBindings reads and clears the bits under the lock, computes the
 * values for each changed group, and then writes them to the views. The star bar, the comment box
 * and the cancel button have no expressions; they are found once and never touched again.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.welvoria.school.R;

/**
 * Binds dialog_rating: the title shows the tile's title; while sending, the progress bar shows and
 * the send button is disabled.
 */
public class DialogRatingBindingImpl extends DialogRatingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The star bar, the comment box and the cancel button are looked up by id through this
        // map.
        sViewsWithIds.put(R.id.rb_rate_star, 4);
        sViewsWithIds.put(R.id.ed_rate_comment_txt, 5);
        sViewsWithIds.put(R.id.btn_cancel_dialog, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // dirty flags: 0x1 is tileData, 0x2 is sending, 0x4 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: root 0, title 1, progress 2, send button 3, id-only views 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the parent in its parameter order: cancel 6, send 3, comment 5, stars 4.
        super(bindingComponent, root, 0
            , (ir.mivaTo.lib.view.MButton) bindings[6]
            , (ir.mivaTo.lib.view.MButton) bindings[3]
            , (ir.mivaTo.lib.view.MEditText) bindings[5]
            , (com.willy.ratingbar.ScaleRatingBar) bindings[4]
            );
        // Clears the tags of the views that carry expressions once they are mapped.
        this.btnSendRate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks in executeBindings, so the title, the progress bar and
                // the send button are all set.
                mDirtyFlags = 0x4L;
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
        // 58 is the BR id for tileData, 48 for sending.
        if (58 == variableId) {
            setTileData((org.welvoria.school.model.TileAdapterModel) variable);
        }
        else if (48 == variableId) {
            setSending((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids return false, and a value of the wrong type throws ClassCastException.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTileData(@Nullable org.welvoria.school.model.TileAdapterModel TileData) {
        this.mTileData = TileData;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set during a
            // pass survives to the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setSending(@Nullable java.lang.Boolean Sending) {
        this.mSending = Sending;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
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
        org.welvoria.school.model.TileAdapterModel tileData = mTileData;
        java.lang.Boolean sending = mSending;
        // These defaults are never written to the views when their group is clean, because the
        // writes below check the same masks.
        java.lang.String tileDataTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSending = false;
        int sendingViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null tile leaves the title null, and that clears the text.
                if (tileData != null) {
                    // read tileData.title
                    tileDataTitle = tileData.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(sending)
                androidxDatabindingViewDataBindingSafeUnboxSending = androidx.databinding.ViewDataBinding.safeUnbox(sending);
                // read sending ? View.VISIBLE : View.GONE
                sendingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSending) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, tileDataTitle);
        }
        // With sending true, the unboxed value is true, so the bar becomes VISIBLE and the button
        // is disabled. A null or false value gives GONE and an enabled button.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnSendRate.setEnabled(!androidxDatabindingViewDataBindingSafeUnboxSending);
            this.mboundView2.setVisibility(sendingViewVISIBLEViewGONE);
        }
    }
}
