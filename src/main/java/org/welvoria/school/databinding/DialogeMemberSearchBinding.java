/*
 * Abstract binding for the dialoge_member_search layout. It holds nine final view fields: the
 * search input and its container, the clear and close buttons, the search icon, a progress bar,
 * the result RecyclerView, the root and an empty-state text. It also declares three @Bindable
 * variables, loading, searchSelectAdapter and showClose; subclasses implement their setters, while
 * the getters here only return the stored fields. Instances come from the static inflate and bind
 * factories, and overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter;

public abstract class DialogeMemberSearchBinding extends ViewDataBinding {
  /**
   * This is a boxed Boolean, so it stays null until setLoading runs, and null is a state separate
   * from false.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * Adapter held as a binding variable. It is null until setSearchSelectAdapter stores one, and
   * getSearchSelectAdapter returns it unchanged.
   */
  @Bindable
  protected SearchSelectAdapter mSearchSelectAdapter;

  /**
   * Like mLoading, it may be null, and getShowClose hands back whatever was last stored.
   */
  @Bindable
  protected Boolean mShowClose;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final ImageView btnSearchClose;

  @NonNull
  public final TextInputEditText edSearchQuery;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearchInputContainer;

  @NonNull
  public final ProgressBar pvPdfLoading;

  @NonNull
  public final RecyclerView rcSearchResultList;

  @NonNull
  public final RelativeLayout rlSearchSelectRoot;

  @NonNull
  public final TextView tvNoFileContent;

  /**
   * The views are assigned to public final fields after super registers the root. Three parameters
   * share the ImageView type, so a subclass that swaps their order compiles but stores views under
   * the wrong names.
   */
  protected DialogeMemberSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClearSearch, ImageView btnSearchClose, TextInputEditText edSearchQuery,
      ImageView ivSearch, LinearLayout llSearchInputContainer, ProgressBar pvPdfLoading,
      RecyclerView rcSearchResultList, RelativeLayout rlSearchSelectRoot,
      TextView tvNoFileContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearSearch = btnClearSearch;
    this.btnSearchClose = btnSearchClose;
    this.edSearchQuery = edSearchQuery;
    this.ivSearch = ivSearch;
    this.llSearchInputContainer = llSearchInputContainer;
    this.pvPdfLoading = pvPdfLoading;
    this.rcSearchResultList = rcSearchResultList;
    this.rlSearchSelectRoot = rlSearchSelectRoot;
    this.tvNoFileContent = tvNoFileContent;
  }

  /**
   * The subclass decides what setting the adapter does. The getter below only reads
   * mSearchSelectAdapter.
   */
  public abstract void setSearchSelectAdapter(@Nullable SearchSelectAdapter searchSelectAdapter);

  @Nullable
  public SearchSelectAdapter getSearchSelectAdapter() {
    return mSearchSelectAdapter;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setShowClose(@Nullable Boolean showClose);

  @Nullable
  public Boolean getShowClose() {
    return mShowClose;
  }

  @NonNull
  public static DialogeMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogeMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params. With attachToRoot true, the inflated root is also added
    // to that parent.
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.dialoge_member_search, root, attachToRoot, component);
  }

  @NonNull
  public static DialogeMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogeMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller receives a detached root.
    return ViewDataBinding.<DialogeMemberSearchBinding>inflateInternal(inflater, org.welvoria.school.R.layout.dialoge_member_search, null, false, component);
  }

  public static DialogeMemberSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogeMemberSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id choosing this binding type for the given view.
    return (DialogeMemberSearchBinding)bind(component, view, org.welvoria.school.R.layout.dialoge_member_search);
  }
}
