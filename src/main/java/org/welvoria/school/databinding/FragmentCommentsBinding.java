/*
 * Declares the comment screen's views and a bindable reply comment, along with static factories
 * that inflate fragment_comments or bind to a view already built from it. Factories without a
 * component use DataBindingUtil's default. The concrete binding implements setReply, and getReply
 * returns the value as last set.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import org.welvoria.school.R;
import org.welvoria.school.v2.data.model.db.comment.Comment;
import org.welvoria.school.v2.ui.utils.EmptyView;

public abstract class FragmentCommentsBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnSend;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final LinearLayout lytBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected Comment mReply;

  /**
   * The view arguments arrive in the order the subclass casts them from its bindings array, so
   * both lists must change together.
   */
  protected FragmentCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnSend, TextInputEditText editText, EmptyView emptyView,
      View loadingView, LinearLayout lytBottom, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.editText = editText;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.lytBottom = lytBottom;
    this.recyclerView = recyclerView;
  }

  public abstract void setReply(@Nullable Comment reply);

  @Nullable
  public Comment getReply() {
    return mReply;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, or whether root only lends
    // layout parameters.
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentsBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent.
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, null, false, component);
  }

  public static FragmentCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_comments.
    return (FragmentCommentsBinding)bind(component, view, R.layout.fragment_comments);
  }
}
