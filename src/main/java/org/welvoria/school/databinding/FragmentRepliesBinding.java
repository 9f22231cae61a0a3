/*
 * Declares the binding for the replies layout: typed handles to five views, one bindable Comment,
 * and static factories that inflate or bind R.layout.fragment_replies. A subclass implements
 * setComment and writes the comment's data into the views. Callers get an instance only through
 * inflate or bind, which return it typed as this class.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.v2.data.model.db.comment.Comment;

public abstract class FragmentRepliesBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
public final ir.mivaTo.lib.view.CircleImageView imageUser;
    @NonNull
public final View lineHorizontal;
    @NonNull
public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
public final android.widget.TextView textComment;
    @NonNull
public final android.widget.TextView textDate;
    /**
     * Holds the value last passed to setComment; getComment returns it as is, and it is null until
     * set.
     */
    @Bindable
    protected Comment mComment;

    /**
     * The subclass passes in views it has already located in the inflated hierarchy. The fields
     * are final, so these handles are fixed for the life of the binding.
     */
    protected FragmentRepliesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ir.mivaTo.lib.view.CircleImageView imageUser
        , View lineHorizontal
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView textComment
        , android.widget.TextView textDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageUser = imageUser;
        this.lineHorizontal = lineHorizontal;
        this.recyclerView = recyclerView;
        this.textComment = textComment;
        this.textDate = textDate;
    }
    /**
     * An implementation stores the comment, marks it dirty and schedules a rebind.
     */
    public abstract void setComment(@Nullable Comment Comment);
    @Nullable
    public Comment getComment() {
        return mComment;
    }

    @NonNull
    public static FragmentRepliesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The shorter overloads supply the default component from DataBindingUtil and then call
        // the overloads that take a component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRepliesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRepliesBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentRepliesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_replies and returns the binding the library creates
        // for that layout, which is why the cast holds.
        return (FragmentRepliesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_replies, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentRepliesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the inflated root is not attached, so the caller must add
        // it to a parent.
        return (FragmentRepliesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_replies, null, false, component);
    }
    @Deprecated
    public static FragmentRepliesBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view that is already inflated; the view must be the root of fragment_replies or
        // the cast fails.
        return (FragmentRepliesBinding) bind(component, view, R.layout.fragment_replies);
    }
}
