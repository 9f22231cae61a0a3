/*
 * Holds typed, final handles for the views of the fragment_online_gallery layout and provides
 * static factories that inflate it or attach to a tree already inflated. It has no bindable
 * properties, so callers use it only to reach the views directly: two FrameLayouts, a Lottie
 * animation view, a LinearLayout, a ViewPager and a RecyclerView.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import org.welvoria.school.R;

public abstract class FragmentOnlineGalleryBinding extends ViewDataBinding {

  /**
   * Each handle is assigned once, in the constructor, and can be used as soon as inflate or bind
   * returns.
   */
  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flNoContent;

  @NonNull
  public final LinearLayout llOnlineGalleryViewpager;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RecyclerView rcGalleryImages;

  /**
   * Receives the views in the order the subclass takes them from its bindings array; swapping two
   * arguments of the same type, such as the FrameLayouts, would compile but bind the wrong views.
   */
  protected FragmentOnlineGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animLoading, FrameLayout flLoading,
      FrameLayout flNoContent, LinearLayout llOnlineGalleryViewpager, ViewPager pager,
      RecyclerView rcGalleryImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animLoading = animLoading;
    this.flLoading = flLoading;
    this.flNoContent = flNoContent;
    this.llOnlineGalleryViewpager = llOnlineGalleryViewpager;
    this.pager = pager;
    this.rcGalleryImages = rcGalleryImages;
  }

  @NonNull
  public static FragmentOnlineGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnlineGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed fragment_online_gallery layout; attachToRoot decides whether the tree is
    // added to root.
    return ViewDataBinding.<FragmentOnlineGalleryBinding>inflateInternal(inflater, R.layout.fragment_online_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnlineGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnlineGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnlineGalleryBinding>inflateInternal(inflater, R.layout.fragment_online_gallery, null, false, component);
  }

  /**
   * Reuses a view already inflated from fragment_online_gallery instead of inflating a new tree.
   */
  public static FragmentOnlineGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnlineGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOnlineGalleryBinding)bind(component, view, R.layout.fragment_online_gallery);
  }
}
