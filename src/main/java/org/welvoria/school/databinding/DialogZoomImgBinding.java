/*
 * Typed view holder for the dialog_zoom_img layout, with four final fields for the rotate button,
 * the PhotoView zoom surface, the image container and the root layout. The protected constructor
 * sets these fields once from values a subclass supplies. The static inflate overloads build the
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so these factories are the only
 * way to get an instance.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class DialogZoomImgBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imvRotate;

  @NonNull
  public final PhotoView imvZoom;

  @NonNull
  public final RelativeLayout rlImgContainer;

  @NonNull
  public final RelativeLayout rlRootZoomImg;

  /**
   * The views arrive already looked up. Each final field is assigned exactly once here, after
   * super has taken the root and the local field count.
   */
  protected DialogZoomImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imvRotate, PhotoView imvZoom, RelativeLayout rlImgContainer,
      RelativeLayout rlRootZoomImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvRotate = imvRotate;
    this.imvZoom = imvZoom;
    this.rlImgContainer = rlImgContainer;
    this.rlRootZoomImg = rlRootZoomImg;
  }

  @NonNull
  public static DialogZoomImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the layout id appears only in the four-argument
    // overload for this attach-capable path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogZoomImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.dialog_zoom_img, root, attachToRoot, component);
  }

  @NonNull
  public static DialogZoomImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogZoomImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a view hierarchy.
    return ViewDataBinding.<DialogZoomImgBinding>inflateInternal(inflater, org.welvoria.school.R.layout.dialog_zoom_img, null, false, component);
  }

  public static DialogZoomImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogZoomImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_zoom_img inflation, because the layout id passed here
    // selects which binding is built for it.
    return (DialogZoomImgBinding)bind(component, view, org.welvoria.school.R.layout.dialog_zoom_img);
  }
}
