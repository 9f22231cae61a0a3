/*
 * Abstract binding for an online consultation row: it holds the message and decline buttons from
 * the inflated layout and the request whose texts the concrete subclass shows. All inflate and
 * bind entry points reach ViewDataBinding.inflateInternal or bind with the
 * item_online_consultation layout id, so the returned object is the concrete binding mapped to
 * that layout. The overloads without a component hand DataBindingUtil.getDefaultComponent() to the
 * deprecated ones. setRequest stays abstract, so the subclass alone marks the row dirty and
 * schedules the rebind.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest;

/**
 * Binding for the item_online_consultation layout. It exposes the message and decline buttons and holds the
 * consultation request shown in the row.
 */
public abstract class ItemOnlineConsultationBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass found by id; callers hang their
   * click handling on it.
   */
  @NonNull
  public final ImageButton btnMessage;

  @NonNull
  public final ImageButton btnDecline;

  /**
   * Set by the subclass's setRequest and read by getRequest and by the subclass's rebind; may be
   * null.
   */
  @Bindable
  protected ConsultationRequest mRequest;

  protected ItemOnlineConsultationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnMessage, ImageButton btnDecline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMessage = btnMessage;
    this.btnDecline = btnDecline;
  }

  public abstract void setRequest(@Nullable ConsultationRequest request);

  @Nullable
  public ConsultationRequest getRequest() {
    // Gives back the last value passed to setRequest, or null if it was never called; the views
    // are not consulted.
    return mRequest;
  }

  @NonNull
  public static ItemOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged; with attachToRoot true the row is also added to root.
    return ViewDataBinding.<ItemOnlineConsultationBinding>inflateInternal(inflater, R.layout.item_online_consultation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnlineConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout_ attributes on the layout's root are ignored when inflating.
    return ViewDataBinding.<ItemOnlineConsultationBinding>inflateInternal(inflater, R.layout.item_online_consultation, null, false, component);
  }

  @NonNull
  public static ItemOnlineConsultationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnlineConsultationBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses an existing view instead of inflating; the layout id passed here picks the binding
    // type.
    return (ItemOnlineConsultationBinding)bind(component, view, R.layout.item_online_consultation);
  }
}
