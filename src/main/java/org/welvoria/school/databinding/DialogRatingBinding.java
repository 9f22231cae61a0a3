/*
 * Gives typed access to the rating dialog's star bar, comment box, send button and cancel button.
 * It also holds two bindable values: the tile being rated, and whether a send is in progress. The
 * abstract setters store those values and schedule a rebind in the implementation, which shows the
 * tile's title and toggles the progress bar and the send button. Nothing here reads the star
 * rating or the comment, so callers take them from the views. All factories inflate or bind
 * dialog_rating, and they use DataBindingUtil's default component when none is given.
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

import com.willy.ratingbar.ScaleRatingBar;

import ir.mivaTo.lib.view.MButton;
import ir.mivaTo.lib.view.MEditText;

import org.welvoria.school.R;
import org.welvoria.school.model.TileAdapterModel;

/**
 * Binding for dialog_rating: the star bar, the comment, the two buttons, and the bindable tile and
 * sending state.
 */
public abstract class DialogRatingBinding extends ViewDataBinding {
  @NonNull
  public final MButton btnCancelDialog;

  @NonNull
  public final MButton btnSendRate;

  @NonNull
  public final MEditText edRateCommentTxt;

  @NonNull
  public final ScaleRatingBar rbRateStar;

  /**
   * May be null, in which case the title text is cleared.
   */
  @Bindable
  protected TileAdapterModel mTileData;

  /**
   * A null value counts as not sending when the layout is bound.
   */
  @Bindable
  protected Boolean mSending;

  protected DialogRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MButton btnCancelDialog, MButton btnSendRate, MEditText edRateCommentTxt,
      ScaleRatingBar rbRateStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelDialog = btnCancelDialog;
    this.btnSendRate = btnSendRate;
    this.edRateCommentTxt = edRateCommentTxt;
    this.rbRateStar = rbRateStar;
  }

  public abstract void setTileData(@Nullable TileAdapterModel tileData);

  @Nullable
  public TileAdapterModel getTileData() {
    return mTileData;
  }

  /**
   * Passing true shows the progress bar and disables the send button on the next binding pass.
   */
  public abstract void setSending(@Nullable Boolean sending);

  @Nullable
  public Boolean getSending() {
    return mSending;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRatingBinding>inflateInternal(inflater, R.layout.dialog_rating, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the new view.
    return ViewDataBinding.<DialogRatingBinding>inflateInternal(inflater, R.layout.dialog_rating, null, false, component);
  }

  public static DialogRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from dialog_rating.
    return (DialogRatingBinding)bind(component, view, R.layout.dialog_rating);
  }
}
