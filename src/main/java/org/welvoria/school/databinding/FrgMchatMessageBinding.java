/*
 * Declares the chat-message screen's binding type. It holds a final field for each view of the
 * frg_mchat_message layout, plus bindable state: loading flags, send-button and new-message
 * visibility, a new-message count and the message adapter. Each piece of state has an abstract
 * setter and a getter that just returns the protected field, so a subclass decides how a change
 * reaches the views. Static inflate and bind helpers produce an instance, and the overloads
 * without a component argument fall back to DataBindingUtil's default component.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageAdp;

public abstract class FrgMchatMessageBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned. It keeps pointing at
   * the view from the inflation that created this binding.
   */
  @NonNull
  public final ImageButton btnAttachComment;

  @NonNull
  public final ImageButton btnSendMessage;

  @NonNull
  public final ImageButton btnSendVoice;

  @NonNull
  public final ImageButton btnShowOnlineMembers;

  @NonNull
  public final ImageButton btnVoiceMessage;

  @NonNull
  public final ImageView btnVoicePreviewPause;

  @NonNull
  public final ImageView btnVoicePreviewPlay;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final MotionLayout cvSendBoxCnt;

  @NonNull
  public final EditText etChatMessage;

  @NonNull
  public final FrameLayout flNewMessageCont;

  @NonNull
  public final ImageView ivArrowGoDown;

  @NonNull
  public final ImageView ivCloseVoiceView;

  @NonNull
  public final ImageView ivVoiceOk;

  @NonNull
  public final LinearLayout llChatMembers;

  @NonNull
  public final LinearLayout llLoadingMessages;

  @NonNull
  public final LinearLayout llNewMessage;

  @NonNull
  public final LinearLayout llOnlineCount;

  @NonNull
  public final LinearLayout llRcContainer;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final LinearLayout llVoicePreview;

  @NonNull
  public final LinearLayout llVoiceRecordInfo;

  @NonNull
  public final LinearLayout lytButtons;

  @NonNull
  public final RelativeLayout mChatMainContaniner;

  @NonNull
  public final RecyclerView rcChatMessageList;

  @NonNull
  public final TextView tvMembersCount;

  @NonNull
  public final TextView tvNewMessageCount;

  @NonNull
  public final View viewOnlineBlockFirst;

  @NonNull
  public final View viewOnlineBlockSec;

  @NonNull
  public final View viewOnlineState;

  @NonNull
  public final AppCompatSeekBar voicePreviewSeekBar;

  @NonNull
  public final LinearLayout voiceView;

  /**
   * The Boolean fields are boxed, so null, the value before any setter runs, stays distinct from
   * false for whatever reads them.
   */
  @Bindable
  protected Boolean mEndLoading;

  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mShowSendBtn;

  @Bindable
  protected Boolean mShowNewTvMessage;

  @Bindable
  protected Boolean mShowNewMessageCnt;

  /**
   * Held as a String, so the caller formats the count before passing it in.
   */
  @Bindable
  protected String mNewMessageCount;

  @Bindable
  protected MChatMessageAdp mMChatMessageAdapter;

  /**
   * Arguments are matched by position only. Many neighbouring parameters share a type, such as the
   * run of LinearLayouts, so a subclass that swaps two of them still compiles but stores the wrong
   * view in a field.
   */
  protected FrgMchatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAttachComment, ImageButton btnSendMessage, ImageButton btnSendVoice,
      ImageButton btnShowOnlineMembers, ImageButton btnVoiceMessage,
      ImageView btnVoicePreviewPause, ImageView btnVoicePreviewPlay, Chronometer chronometer,
      MotionLayout cvSendBoxCnt, EditText etChatMessage, FrameLayout flNewMessageCont,
      ImageView ivArrowGoDown, ImageView ivCloseVoiceView, ImageView ivVoiceOk,
      LinearLayout llChatMembers, LinearLayout llLoadingMessages, LinearLayout llNewMessage,
      LinearLayout llOnlineCount, LinearLayout llRcContainer, LinearLayout llSeekBar,
      LinearLayout llVoicePreview, LinearLayout llVoiceRecordInfo, LinearLayout lytButtons,
      RelativeLayout mChatMainContaniner, RecyclerView rcChatMessageList, TextView tvMembersCount,
      TextView tvNewMessageCount, View viewOnlineBlockFirst, View viewOnlineBlockSec,
      View viewOnlineState, AppCompatSeekBar voicePreviewSeekBar, LinearLayout voiceView) {
    // _localFieldCount goes straight to the superclass, and each view argument is then stored in
    // the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAttachComment = btnAttachComment;
    this.btnSendMessage = btnSendMessage;
    this.btnSendVoice = btnSendVoice;
    this.btnShowOnlineMembers = btnShowOnlineMembers;
    this.btnVoiceMessage = btnVoiceMessage;
    this.btnVoicePreviewPause = btnVoicePreviewPause;
    this.btnVoicePreviewPlay = btnVoicePreviewPlay;
    this.chronometer = chronometer;
    this.cvSendBoxCnt = cvSendBoxCnt;
    this.etChatMessage = etChatMessage;
    this.flNewMessageCont = flNewMessageCont;
    this.ivArrowGoDown = ivArrowGoDown;
    this.ivCloseVoiceView = ivCloseVoiceView;
    this.ivVoiceOk = ivVoiceOk;
    this.llChatMembers = llChatMembers;
    this.llLoadingMessages = llLoadingMessages;
    this.llNewMessage = llNewMessage;
    this.llOnlineCount = llOnlineCount;
    this.llRcContainer = llRcContainer;
    this.llSeekBar = llSeekBar;
    this.llVoicePreview = llVoicePreview;
    this.llVoiceRecordInfo = llVoiceRecordInfo;
    this.lytButtons = lytButtons;
    this.mChatMainContaniner = mChatMainContaniner;
    this.rcChatMessageList = rcChatMessageList;
    this.tvMembersCount = tvMembersCount;
    this.tvNewMessageCount = tvNewMessageCount;
    this.viewOnlineBlockFirst = viewOnlineBlockFirst;
    this.viewOnlineBlockSec = viewOnlineBlockSec;
    this.viewOnlineState = viewOnlineState;
    this.voicePreviewSeekBar = voicePreviewSeekBar;
    this.voiceView = voiceView;
  }

  /**
   * Only the setters are abstract. The getters read the fields directly, so each returns whatever
   * a subclass setter stored, or null before any call.
   */
  public abstract void setEndLoading(@Nullable Boolean endLoading);

  @Nullable
  public Boolean getEndLoading() {
    return mEndLoading;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setShowSendBtn(@Nullable Boolean showSendBtn);

  @Nullable
  public Boolean getShowSendBtn() {
    return mShowSendBtn;
  }

  public abstract void setShowNewTvMessage(@Nullable Boolean showNewTvMessage);

  @Nullable
  public Boolean getShowNewTvMessage() {
    return mShowNewTvMessage;
  }

  public abstract void setShowNewMessageCnt(@Nullable Boolean showNewMessageCnt);

  @Nullable
  public Boolean getShowNewMessageCnt() {
    return mShowNewMessageCnt;
  }

  public abstract void setNewMessageCount(@Nullable String newMessageCount);

  @Nullable
  public String getNewMessageCount() {
    return mNewMessageCount;
  }

  /**
   * Adapter for the message list. Its getter returns null until this setter has run.
   */
  public abstract void setMChatMessageAdapter(@Nullable MChatMessageAdp mChatMessageAdapter);

  @Nullable
  public MChatMessageAdp getMChatMessageAdapter() {
    return mMChatMessageAdapter;
  }

  /**
   * The inflate helpers differ only in whether a parent and a component are given, and all of them
   * end in inflateInternal with the same layout id.
   */
  @NonNull
  public static FrgMchatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrgMchatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the new root is also added to parent.
    return ViewDataBinding.<FrgMchatMessageBinding>inflateInternal(inflater, R.layout.frg_mchat_message, parent, attachToParent, component);
  }

  @NonNull
  public static FrgMchatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrgMchatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is returned detached and its XML layout parameters are not
    // resolved against any parent.
    return ViewDataBinding.<FrgMchatMessageBinding>inflateInternal(inflater, R.layout.frg_mchat_message, null, false, component);
  }

  public static FrgMchatMessageBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgMchatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup for frg_mchat_message returns this binding type.
    return (FrgMchatMessageBinding)bind(component, view, R.layout.frg_mchat_message);
  }
}
