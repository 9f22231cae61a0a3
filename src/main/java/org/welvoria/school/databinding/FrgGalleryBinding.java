/*
 * Declares the gallery layout's binding type, which exposes its ViewPager and RecyclerView as
 * final fields. Static helpers either inflate the frg_gallery layout or bind an existing view of
 * it. The overloads without a component argument delegate to the ones that take one, passing
 * DataBindingUtil's default component.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.welvoria.school.R;

public abstract class FrgGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RecyclerView rcGalleryImages;

  /**
   * The subclass passes in the two views it located, and _localFieldCount goes to the superclass
   * unchanged.
   */
  protected FrgGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager, RecyclerView rcGalleryImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.rcGalleryImages = rcGalleryImages;
  }

  @NonNull
  public static FrgGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrgGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent. With false, parent is used
    // only to build the root's layout parameters.
    return ViewDataBinding.<FrgGalleryBinding>inflateInternal(inflater, R.layout.frg_gallery, parent, attachToParent, component);
  }

  @NonNull
  public static FrgGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrgGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached from any view tree.
    return ViewDataBinding.<FrgGalleryBinding>inflateInternal(inflater, R.layout.frg_gallery, null, false, component);
  }

  public static FrgGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which layout this view is expected to come from.
    return (FrgGalleryBinding)bind(component, view, R.layout.frg_gallery);
  }
}
