/*
 * Gives typed access to the file type dialog's three buttons and to its three nullable enable
 * flags, and creates the binding from dialog_file_type. Callers set the flags through the abstract
 * setters. The implementation turns those values into the buttons' enabled states on the next
 * binding pass. The getters only return the stored values. All inflate and bind overloads pass
 * this layout id to ViewDataBinding, and they use DataBindingUtil's default component when none is
 * given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.welvoria.school.R;

/**
 * Handle for dialog_file_type: photo, video and file buttons, each enabled by its own flag.
 */
public abstract class DialogFileTypeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFile;
    @NonNull
    public final Button btnPhoto;
    @NonNull
    public final Button btnVideo;

    /**
     * Each flag is null until it is set, and its getter returns whatever was last passed in, null
     * included.
     */
    @Bindable
    protected Boolean mPhotoEnable;

    @Bindable
    protected Boolean mVideoEnable;

    @Bindable
    protected Boolean mFileEnable;

    protected DialogFileTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnFile
            , Button btnPhoto
            , Button btnVideo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFile = btnFile;
        this.btnPhoto = btnPhoto;
        this.btnVideo = btnVideo;
    }

    /**
     * The implementation makes the photo button follow this value on the next pass; a null value
     * counts as disabled.
     */
    public abstract void setPhotoEnable(@Nullable Boolean photoEnable);

    @Nullable
    public Boolean getPhotoEnable() {
        return mPhotoEnable;
    }

    public abstract void setVideoEnable(@Nullable Boolean videoEnable);

    @Nullable
    public Boolean getVideoEnable() {
        return mVideoEnable;
    }

    public abstract void setFileEnable(@Nullable Boolean fileEnable);

    @Nullable
    public Boolean getFileEnable() {
        return mFileEnable;
    }

    @NonNull
    public static DialogFileTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFileTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogFileTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_file_type, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFileTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the new view.
        return (DialogFileTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_file_type, null, false, component);
    }

    public static DialogFileTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFileTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from dialog_file_type.
        return (DialogFileTypeBinding) bind(component, view, R.layout.dialog_file_type);
    }
}
