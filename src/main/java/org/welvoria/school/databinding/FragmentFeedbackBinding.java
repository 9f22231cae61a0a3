/*
 * Declares the view references and two nullable Boolean switches for the fragment_feedback layout,
 * plus static factories that inflate that layout or bind an existing view of it. The view fields
 * are filled once by the constructor and never change. The setters are abstract; the subclass
 * implements them to mark the matching part dirty and request a rebind. Every factory overload
 * without a component argument passes DataBindingUtil's default component to the matching overload
 * that takes one.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.welvoria.school.R;
import org.welvoria.school.v2.ui.utils.EmptyView;

/**
 * Subclasses supply the setters and the pass that applies the two switches to the views.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final LinearLayout lytBottom;

  @NonNull
  public final LinearLayout lytButtons;

  @NonNull
  public final TextInputLayout lytTextInput;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText textInputComment;

  /**
   * Null is allowed; the subclass unboxes it with safeUnbox, so null acts as false.
   */
  @Bindable
  protected Boolean mVoiceEnable;

  /**
   * Controls whether the attach button is shown; null behaves like false.
   */
  @Bindable
  protected Boolean mAttachEnable;

  /**
   * The caller has already cast each view from the mapped bindings array; the arguments must keep
   * this order.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAttach, RecordButton btnRecord, Button btnSave, EmptyView emptyView,
      View loadingView, LinearLayout lytBottom, LinearLayout lytButtons,
      TextInputLayout lytTextInput, RecordView recordView, RecyclerView recyclerView,
      TextInputEditText textInputComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAttach = btnAttach;
    this.btnRecord = btnRecord;
    this.btnSave = btnSave;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.lytBottom = lytBottom;
    this.lytButtons = lytButtons;
    this.lytTextInput = lytTextInput;
    this.recordView = recordView;
    this.recyclerView = recyclerView;
    this.textInputComment = textInputComment;
  }

  /**
   * The subclass stores the value, marks the voice bit dirty and schedules a rebind.
   */
  public abstract void setVoiceEnable(@Nullable Boolean voiceEnable);

  /**
   * Returns the stored value without unboxing, so it may be null.
   */
  @Nullable
  public Boolean getVoiceEnable() {
    return mVoiceEnable;
  }

  public abstract void setAttachEnable(@Nullable Boolean attachEnable);

  @Nullable
  public Boolean getAttachEnable() {
    return mAttachEnable;
  }

  /**
   * The root is passed on to decide which parent the inflated layout attaches to.
   */
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes an explicit binding component along with the layout id to the library's inflation.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  /**
   * For a view already inflated from fragment_feedback.
   */
  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from fragment_feedback.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
