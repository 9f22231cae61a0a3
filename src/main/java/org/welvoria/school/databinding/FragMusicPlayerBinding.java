/*
 * Abstract binding for the frag_music_player layout, with twenty final view references for the
 * player. They cover the title row, the close button, like, unlike, comment, share and view-count
 * controls with their counters, play and pause buttons, a loading indicator, the seek bar and the
 * current-time and duration texts. One @Bindable variable, liked, is held in mLiked and read by
 * getLiked, while the setter is left to the subclass. The static inflate and bind factories are
 * the entry points. Those without a component argument delegate with
 * DataBindingUtil.getDefaultComponent(), so every path ends at inflateInternal or bind with the
 * frag_music_player id.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.mivaTo.lib.view.MTextView;

public abstract class FragMusicPlayerBinding extends ViewDataBinding {
  /**
   * Boxed so that it is null before setLiked runs, which is different from an explicit false.
   */
  @Bindable
  protected Boolean mLiked;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final AppCompatImageView imvAudioCommentSound;

  @NonNull
  public final ImageView imvAudioPauseMusic;

  @NonNull
  public final ImageView imvAudioPlayMusic;

  /**
   * Typed as TextView, so text calls such as setText apply to this field.
   */
  @NonNull
  public final TextView imvAudioSocialLikeCount;

  @NonNull
  public final AppCompatImageView imvAudioSocialLikeSound;

  @NonNull
  public final AppCompatImageView imvAudioSocialShare;

  @NonNull
  public final AppCompatImageView imvAudioSocialUnlikeSound;

  @NonNull
  public final AppCompatImageView imvAudioViewCount;

  @NonNull
  public final ImageView imvCloseAudioPlayer;

  @NonNull
  public final LinearLayout llAudioPlayerSocialIcons;

  @NonNull
  public final LinearLayout llAudioSocialMusic;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final ProgressBar pvAudioPlayer;

  @NonNull
  public final RelativeLayout rlAudioName;

  /**
   * These three fields use the MTextView type, so the matching views in the layout must be that
   * class for the subclass casts to succeed.
   */
  @NonNull
  public final MTextView tvAudioCurrentTime;

  @NonNull
  public final MTextView tvAudioDuration;

  @NonNull
  public final MTextView tvAudioName;

  @NonNull
  public final TextView tvAudioSocialCommentCount;

  @NonNull
  public final TextView tvAudioViewCount;

  /**
   * Takes the twenty views in the same order as the fields. A subclass that reorders arguments of
   * the same type compiles but stores views under the wrong names; for example, imvAudioPauseMusic
   * and imvAudioPlayMusic are both ImageView.
   */
  protected FragMusicPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar audioSeekBar, AppCompatImageView imvAudioCommentSound,
      ImageView imvAudioPauseMusic, ImageView imvAudioPlayMusic,
      TextView imvAudioSocialLikeCount, AppCompatImageView imvAudioSocialLikeSound,
      AppCompatImageView imvAudioSocialShare, AppCompatImageView imvAudioSocialUnlikeSound,
      AppCompatImageView imvAudioViewCount, ImageView imvCloseAudioPlayer,
      LinearLayout llAudioPlayerSocialIcons, LinearLayout llAudioSocialMusic,
      LinearLayout llSeekBar, ProgressBar pvAudioPlayer, RelativeLayout rlAudioName,
      MTextView tvAudioCurrentTime, MTextView tvAudioDuration, MTextView tvAudioName,
      TextView tvAudioSocialCommentCount, TextView tvAudioViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioSeekBar = audioSeekBar;
    this.imvAudioCommentSound = imvAudioCommentSound;
    this.imvAudioPauseMusic = imvAudioPauseMusic;
    this.imvAudioPlayMusic = imvAudioPlayMusic;
    this.imvAudioSocialLikeCount = imvAudioSocialLikeCount;
    this.imvAudioSocialLikeSound = imvAudioSocialLikeSound;
    this.imvAudioSocialShare = imvAudioSocialShare;
    this.imvAudioSocialUnlikeSound = imvAudioSocialUnlikeSound;
    this.imvAudioViewCount = imvAudioViewCount;
    this.imvCloseAudioPlayer = imvCloseAudioPlayer;
    this.llAudioPlayerSocialIcons = llAudioPlayerSocialIcons;
    this.llAudioSocialMusic = llAudioSocialMusic;
    this.llSeekBar = llSeekBar;
    this.pvAudioPlayer = pvAudioPlayer;
    this.rlAudioName = rlAudioName;
    this.tvAudioCurrentTime = tvAudioCurrentTime;
    this.tvAudioDuration = tvAudioDuration;
    this.tvAudioName = tvAudioName;
    this.tvAudioSocialCommentCount = tvAudioSocialCommentCount;
    this.tvAudioViewCount = tvAudioViewCount;
  }

  /**
   * The subclass decides what storing the value does, and getLiked only returns mLiked.
   */
  public abstract void setLiked(@Nullable Boolean liked);

  @Nullable
  public Boolean getLiked() {
    return mLiked;
  }

  @NonNull
  public static FragMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and leaves the layout id to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.frag_music_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<FragMusicPlayerBinding>inflateInternal(inflater, org.welvoria.school.R.layout.frag_music_player, null, false, component);
  }

  public static FragMusicPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragMusicPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the bind call which binding type to build for the view.
    return (FragMusicPlayerBinding)bind(component, view, org.welvoria.school.R.layout.frag_music_player);
  }
}
