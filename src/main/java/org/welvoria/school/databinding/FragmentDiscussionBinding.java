/*
 * Declares the discussion screen's views, including a top card, and two bindable values: a tile
 * model and the message being replied to. Static factories inflate fragment_discussion or bind to
 * a view already built from it, using DataBindingUtil's default component when none is given. A
 * concrete subclass supplies setTile and setReply, and the getters return the protected fields as
 * last set.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import org.welvoria.school.R;
import org.welvoria.school.model.TileAdapterModel;
import org.welvoria.school.v2.data.model.db.discussion.Message;
import org.welvoria.school.v2.ui.utils.EmptyView;

public abstract class FragmentDiscussionBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnSend;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final LinearLayout lytBottom;

  @NonNull
  public final MaterialCardView lytTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Tile and reply are separate bindable values, each with its own setter and getter.
   */
  @Bindable
  protected TileAdapterModel mTile;

  @Bindable
  protected Message mReply;

  /**
   * The seven views come in the order the subclass passes them from its bindings array, so a
   * change on either side must be mirrored on the other.
   */
  protected FragmentDiscussionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnSend, TextInputEditText editText, EmptyView emptyView,
      View loadingView, LinearLayout lytBottom, MaterialCardView lytTop,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.editText = editText;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.lytBottom = lytBottom;
    this.lytTop = lytTop;
    this.recyclerView = recyclerView;
  }

  public abstract void setTile(@Nullable TileAdapterModel tile);

  @Nullable
  public TileAdapterModel getTile() {
    return mTile;
  }

  public abstract void setReply(@Nullable Message reply);

  @Nullable
  public Message getReply() {
    return mReply;
  }

  @NonNull
  public static FragmentDiscussionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscussionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and with attachToRoot true the inflated view is also added
    // to it.
    return ViewDataBinding.<FragmentDiscussionBinding>inflateInternal(inflater, R.layout.fragment_discussion, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscussionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscussionBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent.
    return ViewDataBinding.<FragmentDiscussionBinding>inflateInternal(inflater, R.layout.fragment_discussion, null, false, component);
  }

  public static FragmentDiscussionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscussionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was built from fragment_discussion.
    return (FragmentDiscussionBinding)bind(component, view, R.layout.fragment_discussion);
  }
}
