/*
 * Abstract binding for a row layout that holds one frame; it exposes that frame and the inflate
 * and bind entry points that return the concrete binding. The inflate overloads without a
 * component pass the default DataBindingComponent to the forms that take one. Those forms inflate
 * R.layout.row_form_element_list through ViewDataBinding.inflateInternal, while bind wraps a view
 * that is already inflated.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public abstract class RowFormElementListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flFormElement;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the implementation passes 0, since it
     * observes no fields.
     */
    protected RowFormElementListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flFormElement
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flFormElement = flFormElement;
    }

    @NonNull
    public static RowFormElementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowFormElementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters and, when attachToRoot is true, also becomes the parent
        // of the inflated row.
        return (RowFormElementListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_form_element_list, root, attachToRoot, component);
    }

    @NonNull
    public static RowFormElementListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowFormElementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view itself.
        return (RowFormElementListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_form_element_list, null, false, component);
    }

    public static RowFormElementListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowFormElementListBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding from a view of row_form_element_list that is already inflated, rather
        // than inflating a new one.
        return (RowFormElementListBinding) bind(component, view, R.layout.row_form_element_list);
    }
}
