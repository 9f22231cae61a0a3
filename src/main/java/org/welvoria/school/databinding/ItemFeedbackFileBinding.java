/*
 * Gives callers the delete button and file name text of the feedback attachment row and holds the
 * java.io.File that row displays. The concrete subclass implements setFile by storing the file and
 * scheduling its name to be written into tvFileName; getFile hands back the stored reference. The
 * inflate and bind overloads all resolve to R.layout.item_feedback_file, using the default binding
 * component unless one is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.io.File;
import org.welvoria.school.R;

/**
 * Handle for item_feedback_file: the attached file's name and its delete button.
 */
public abstract class ItemFeedbackFileBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final TextView tvFileName;

    @Bindable
    protected File mFile;

    protected ItemFeedbackFileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton btnDelete
            , TextView tvFileName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.tvFileName = tvFileName;
    }

    /**
     * Null is allowed, in which case the row's name text is cleared.
     */
    public abstract void setFile(@Nullable File file);

    @Nullable
    public File getFile() {
        return mFile;
    }

    @NonNull
    public static ItemFeedbackFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedbackFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit cast narrows the generic result of inflateInternal to this type.
        return (ItemFeedbackFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_file, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeedbackFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedbackFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller places the returned root view.
        return (ItemFeedbackFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_file, null, false, component);
    }

    public static ItemFeedbackFileBinding bind(@NonNull View view) {
        // Unlike the inflate overloads this entry point is not marked @NonNull; the cast in the
        // delegate holds only for a view inflated from item_feedback_file.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFeedbackFileBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFeedbackFileBinding) bind(component, view, R.layout.item_feedback_file);
    }
}
