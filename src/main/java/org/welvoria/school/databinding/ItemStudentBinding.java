/*
 * Declares the typed view holder for the item_student layout: a public history button and one
 * bindable Student. Every inflate and bind overload resolves to ViewDataBinding with
 * R.layout.item_student, and the short forms supply DataBindingUtil.getDefaultComponent(). The
 * student is read through getStudent and written through the abstract setStudent, which lets the
 * subclass schedule a rebind.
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

import com.google.android.material.button.MaterialButton;

import org.welvoria.school.R;
import org.welvoria.school.model.painandgain.remote.Student;

public abstract class ItemStudentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnViewHistory;

  /**
   * The bound student. It is null until setStudent is called.
   */
  @Bindable
  protected Student mStudent;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its table of watched observables. The
   * button arrives already resolved.
   */
  protected ItemStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnViewHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewHistory = btnViewHistory;
  }

  /**
   * Kept abstract so that the implementation can flag the name text as dirty along with storing
   * the value.
   */
  public abstract void setStudent(@Nullable Student student);

  @Nullable
  public Student getStudent() {
    return mStudent;
  }

  @NonNull
  public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ItemStudentBinding>inflateInternal(inflater, R.layout.item_student, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view has default layout parameters.
    return ViewDataBinding.<ItemStudentBinding>inflateInternal(inflater, R.layout.item_student, null, false, component);
  }

  @NonNull
  public static ItemStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudentBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only when view is the root of an item_student layout. Otherwise the cast fails.
    return (ItemStudentBinding)bind(component, view, R.layout.item_student);
  }
}
