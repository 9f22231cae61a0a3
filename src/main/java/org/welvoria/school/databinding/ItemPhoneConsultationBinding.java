/*
 * Abstract binding for a phone consultation row: it holds the dial and decline buttons from the
 * inflated layout and the request whose texts the concrete subclass shows. Each inflate and bind
 * entry point ends in ViewDataBinding.inflateInternal or bind with the item_phone_consultation
 * layout id, so the result is the concrete binding mapped to that layout. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() to the deprecated ones. setRequest is
 * abstract, so only the subclass marks the row dirty and schedules the rebind.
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
 * Binding for the item_phone_consultation layout. It exposes the dial and decline buttons and holds the
 * consultation request shown in the row.
 */
public abstract class ItemPhoneConsultationBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass looked up by id; callers attach
   * click handling to it.
   */
  @NonNull
  public final ImageButton btnDial;

  @NonNull
  public final ImageButton btnDecline;

  /**
   * Written by the subclass's setRequest and read by getRequest and by the subclass's rebind; null
   * is allowed.
   */
  @Bindable
  protected ConsultationRequest mRequest;

  protected ItemPhoneConsultationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDial, ImageButton btnDecline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDial = btnDial;
    this.btnDecline = btnDecline;
  }

  public abstract void setRequest(@Nullable ConsultationRequest request);

  @Nullable
  public ConsultationRequest getRequest() {
    // Returns whatever setRequest last stored, or null before any call; the views play no part.
    return mRequest;
  }

  @NonNull
  public static ItemPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the component as given; attachToRoot true also adds the inflated row to root.
    return ViewDataBinding.<ItemPhoneConsultationBinding>inflateInternal(inflater, R.layout.item_phone_consultation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhoneConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout_ attributes on the layout's root are ignored during inflation.
    return ViewDataBinding.<ItemPhoneConsultationBinding>inflateInternal(inflater, R.layout.item_phone_consultation, null, false, component);
  }

  @NonNull
  public static ItemPhoneConsultationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhoneConsultationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view rather than inflating one; the layout id here selects the
    // binding type.
    return (ItemPhoneConsultationBinding)bind(component, view, R.layout.item_phone_consultation);
  }
}
