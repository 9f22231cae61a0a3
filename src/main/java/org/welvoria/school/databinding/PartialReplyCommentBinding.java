/*
 * Base type for the reply-comment binding: it holds the bound Comment, and its static inflate and
 * bind overloads all end in ViewDataBinding.inflateInternal or the bind lookup for
 * R.layout.partial_reply_comment. A subclass fills mReply through setReply and reads it back when
 * it rebinds.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.v2.data.model.db.comment.Comment;

/**
 * Binding for partial_reply_comment: the comment being answered, above the input row.
 */
public abstract class PartialReplyCommentBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setReply and returned unchanged by getReply; it stays null until a
   * reply is set.
   */
  @Bindable
  protected Comment mReply;

  protected PartialReplyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setReply(@Nullable Comment reply);

  @Nullable
  public Comment getReply() {
    return mReply;
  }

  @NonNull
  public static PartialReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which DataBindingUtil returns as null unless
    // one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PartialReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PartialReplyCommentBinding>inflateInternal(inflater, R.layout.partial_reply_comment, root, attachToRoot, component);
  }

  @NonNull
  public static PartialReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PartialReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return ViewDataBinding.<PartialReplyCommentBinding>inflateInternal(inflater, R.layout.partial_reply_comment, null, false, component);
  }

  public static PartialReplyCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartialReplyCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from partial_reply_comment, because the lookup uses
    // that layout id to choose the binding class.
    return (PartialReplyCommentBinding)bind(component, view, R.layout.partial_reply_comment);
  }
}
