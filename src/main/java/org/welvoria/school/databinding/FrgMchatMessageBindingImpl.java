/*
 * Binds the chat message screen, in which four views react to variables and 28 more are only
 * looked up by id. Each setter stores its value in a field, sets its own bit in mDirtyFlags,
 * announces the change under its variable id and asks for a rebind. When executeBindings runs, it
 * takes and clears the flags under the lock. It then updates only the views whose variable bit, or
 * the all-bit 0x80, is set. setVariable maps numeric ids to the same setters, so both paths share
 * the same flags.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FrgMchatMessageBindingImpl extends FrgMchatMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids here fill slots 5 through 32. Slots 1 to 4 (the new-message frame, loading block,
        // message list and count text) are filled without an id entry. Slot 0 is the root
        // FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_attach_comment, 5);
        sViewsWithIds.put(R.id.btn_send_message, 6);
        sViewsWithIds.put(R.id.btn_send_voice, 7);
        sViewsWithIds.put(R.id.btn_show_online_members, 8);
        sViewsWithIds.put(R.id.btn_voice_message, 9);
        sViewsWithIds.put(R.id.btn_voice_preview_pause, 10);
        sViewsWithIds.put(R.id.btn_voice_preview_play, 11);
        sViewsWithIds.put(R.id.chronometer, 12);
        sViewsWithIds.put(R.id.cvSendBoxCnt, 13);
        sViewsWithIds.put(R.id.et_chat_message, 14);
        sViewsWithIds.put(R.id.iv_arrow_go_down, 15);
        sViewsWithIds.put(R.id.iv_close_voice_view, 16);
        sViewsWithIds.put(R.id.iv_voice_ok, 17);
        sViewsWithIds.put(R.id.ll_chat_members, 18);
        sViewsWithIds.put(R.id.ll_new_message, 19);
        sViewsWithIds.put(R.id.ll_online_count, 20);
        sViewsWithIds.put(R.id.ll_rc_container, 21);
        sViewsWithIds.put(R.id.ll_seek_bar, 22);
        sViewsWithIds.put(R.id.ll_voice_preview, 23);
        sViewsWithIds.put(R.id.ll_voice_record_info, 24);
        sViewsWithIds.put(R.id.lyt_buttons, 25);
        sViewsWithIds.put(R.id.mChat_main_contaniner, 26);
        sViewsWithIds.put(R.id.tv_members_count, 27);
        sViewsWithIds.put(R.id.view_online_block_first, 28);
        sViewsWithIds.put(R.id.view_online_block_sec, 29);
        sViewsWithIds.put(R.id.view_online_state, 30);
        sViewsWithIds.put(R.id.voice_preview_seek_bar, 31);
        sViewsWithIds.put(R.id.voice_view, 32);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FrgMchatMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: the root, the four bound views and the 28 id-mapped views (5 + 28 = 33).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FrgMchatMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor's parameters, and each cast fixes
        // the view type expected in that slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Chronometer) bindings[12]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These four views are the ones executeBindings writes to; their tags are cleared once
        // mapping has read them.
        this.flNewMessageCont.setTag(null);
        this.llLoadingMessages.setTag(null);
        this.rcChatMessageList.setTag(null);
        this.tvNewMessageCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies outside the seven variable bits 0x1 to 0x40, and every check in
                // executeBindings includes it, so one pass after this rewrites all bound views.
                mDirtyFlags = 0x80L;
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
        // Each id here is the one the matching setter passes to notifyPropertyChanged. An unknown
        // id returns false to say this layout has no such variable. A value of the wrong type
        // throws ClassCastException at the cast.
        if (12 == variableId) {
            setEndLoading((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (53 == variableId) {
            setShowSendBtn((java.lang.Boolean) variable);
        }
        else if (52 == variableId) {
            setShowNewTvMessage((java.lang.Boolean) variable);
        }
        else if (51 == variableId) {
            setShowNewMessageCnt((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setNewMessageCount((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setMChatMessageAdapter((org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageAdp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEndLoading(@Nullable java.lang.Boolean endLoading) {
        this.mEndLoading = endLoading;
        synchronized(this) {
            // Bit map: 0x1 endLoading, 0x2 loading, 0x4 showSendBtn, 0x8 showNewTvMessage, 0x10
            // showNewMessageCnt, 0x20 newMessageCount, 0x40 the adapter. The view only changes
            // later, when executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            // The loading bit 0x2 pairs with the all-bit as the mask 0x82 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setShowSendBtn(@Nullable java.lang.Boolean showSendBtn) {
        this.mShowSendBtn = showSendBtn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setShowNewTvMessage(@Nullable java.lang.Boolean showNewTvMessage) {
        this.mShowNewTvMessage = showNewTvMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setShowNewMessageCnt(@Nullable java.lang.Boolean showNewMessageCnt) {
        this.mShowNewMessageCnt = showNewMessageCnt;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setNewMessageCount(@Nullable java.lang.String newMessageCount) {
        this.mNewMessageCount = newMessageCount;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setMChatMessageAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageAdp mChatMessageAdapter) {
        this.mMChatMessageAdapter = mChatMessageAdapter;
        synchronized(this) {
            // The adapter bit 0x40 pairs with the all-bit as the mask 0xc0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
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
            // Copy and clear happen together under the lock, so a setter called during the pass
            // adds its bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setLoading(true), the flags are 0x2. Then 0x2 & 0x82 = 0x2, so the
        // loading block is updated, while 0x90, 0xa0 and 0xc0 each give 0 and leave their views
        // untouched.
        if ((dirtyFlags & 0x82L) != 0) {
            java.lang.Boolean value = mLoading;
            // safeUnbox turns null into false, so a loading value that was never set hides the
            // block with GONE instead of throwing.
            this.llLoadingMessages.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            java.lang.Boolean value = mShowNewMessageCnt;
            // The same rule applies here: null or false hides the new-message frame, and only true
            // shows it.
            this.flNewMessageCont.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            java.lang.String value = mNewMessageCount;
            // The count string goes straight to setText, with no formatting or null check here.
            this.tvNewMessageCount.setText(value);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageAdp value = mMChatMessageAdapter;
            // The list gets whatever adapter is stored, including null, in which case RecyclerView
            // is left with no adapter.
            this.rcChatMessageList.setAdapter(value);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
