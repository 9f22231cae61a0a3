/*
 * Gives typed access to the time picker dialog's TimePicker and its confirm and cancel buttons. It
 * creates the binding by inflating dialog_time_picker or by wrapping a view that is already
 * inflated. Nothing here holds a bindable value. Reading the chosen time and reacting to the
 * buttons are therefore left to the caller. Every factory passes this layout id to
 * ViewDataBinding, and it uses DataBindingUtil's default component when none is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.welvoria.school.R;

/**
 * Handle for dialog_time_picker: the time picker and its cancel and confirm buttons; no variables.
 */
public abstract class DialogTimePickerBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirmDialog;
    @NonNull
    public final Button btnDialogCancel;
    /**
     * The chosen hour and minute are read from this view; the binding does not track them.
     */
    @NonNull
    public final TimePicker timePicker;

    protected DialogTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnConfirmDialog
            , Button btnDialogCancel
            , TimePicker timePicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmDialog = btnConfirmDialog;
        this.btnDialogCancel = btnDialogCancel;
        this.timePicker = timePicker;
    }

    @NonNull
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogTimePickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_time_picker, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the new view.
        return (DialogTimePickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_time_picker, null, false, component);
    }

    public static DialogTimePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTimePickerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from dialog_time_picker.
        return (DialogTimePickerBinding) bind(component, view, R.layout.dialog_time_picker);
    }
}
