/*
 * Concrete binding for the music player screen. A static table maps twenty view ids to slots 1 to
 * 20, and mapBindings fills a 21-slot array with the MaterialCardView root at slot 0. The private
 * constructor casts each slot into the parent's fields and keeps the root in mboundView0.
 * setVariable accepts only id 21, for liked, whose setter stores the value. executeBindings only
 * clears the synchronized dirty word, so the views stay as they were inflated.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragMusicPlayerBindingImpl extends FragMusicPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(org.welvoria.school.R.id.rl_audio_name, 1);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_close_audio_player, 2);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.ll_audio_player_social_icons, 3);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_audio_name, 4);
        sViewsWithIds.put(org.welvoria.school.R.id.ll_audio_social_music, 5);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_social_unlike_sound, 6);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_social_like_sound, 7);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_social_like_count, 8);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_comment_sound, 9);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_audio_social_comment_count, 10);
        sViewsWithIds.put(org.welvoria.school.R.id.imv_audio_view_count, 11);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_audio_view_count, 12);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_social_share, 13);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_play_music, 14);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.imv_audio_pause_music, 15);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.pv_audio_player, 16);
        sViewsWithIds.put(org.welvoria.school.R.id.ll_seek_bar, 17);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.audio_seek_bar, 18);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_audio_current_time, 19);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_audio_duration, 20);
    }
    /**
     * Holds the root card separately because the parent declares no field for it.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public FragMusicPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 21 is the root slot 0 plus twenty id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragMusicPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, the first, audioSeekBar,
        // reads slot 18, and the second, imvAudioCommentSound, reads slot 9.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (ir.mivaTo.lib.view.MTextView) bindings[19]
            , (ir.mivaTo.lib.view.MTextView) bindings[20]
            , (ir.mivaTo.lib.view.MTextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // The cast requires the layout root to be a MaterialCardView, and any other root type
        // throws ClassCastException here.
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag ties root to this binding after its own tag is cleared, and invalidateAll
        // then queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set, and hasPendingBindings stays true until executeBindings
                // zeroes the word.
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

    // variable id 21 is "liked"
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For example, setVariable(21, Boolean.FALSE) stores false and returns true. Any other id
        // returns false and leaves mLiked as it was.
        if (21 == variableId) {
            setLiked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLiked(@Nullable java.lang.Boolean Liked) {
        // Only stores the value. mDirtyFlags is unchanged, so no new pass is queued.
        this.mLiked = Liked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing ever reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the word ends the pass, and hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
