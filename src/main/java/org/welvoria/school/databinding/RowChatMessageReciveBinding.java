/*
 * Abstract binding for the row_chat_message_recive layout. It holds eight view references in
 * public final fields, which the subclass fills once through the protected constructor. Static
 * inflate and bind factories create or attach a binding for that layout id. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts, so every path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.row_chat_message_recive.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.mivaTo.lib.view.CircleImageView;

import org.welvoria.school.R;

public abstract class RowChatMessageReciveBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout chatMessageView;

    @NonNull
    public final CircleImageView imvMessageAvatar;

    @NonNull
    public final LinearLayout llReciveMessageReply;

    @NonNull
    public final RelativeLayout messageLayout;

    @NonNull
    public final TextView textMessageBody;

    @NonNull
    public final TextView textMessageTime;

    @NonNull
    public final TextView textReciveMessageReply;

    @NonNull
    public final TextView tvUserName;

    /**
     * Called by the subclass with the views it has already resolved; each field is assigned
     * exactly once here, and _localFieldCount tells the base class how many observable fields it
     * must track.
     */
    protected RowChatMessageReciveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout chatMessageView
        , CircleImageView imvMessageAvatar
        , LinearLayout llReciveMessageReply
        , RelativeLayout messageLayout
        , TextView textMessageBody
        , TextView textMessageTime
        , TextView textReciveMessageReply
        , TextView tvUserName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatMessageView = chatMessageView;
        this.imvMessageAvatar = imvMessageAvatar;
        this.llReciveMessageReply = llReciveMessageReply;
        this.messageLayout = messageLayout;
        this.textMessageBody = textMessageBody;
        this.textMessageTime = textMessageTime;
        this.textReciveMessageReply = textReciveMessageReply;
        this.tvUserName = tvUserName;
    }

    /**
     * attachToRoot is passed through unchanged, so with false the caller must add the returned
     * root view to its parent, as with LayoutInflater.
     */
    public static RowChatMessageReciveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowChatMessageReciveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is unchecked, so the layout id here must be the one this class binds, or
        // callers get a mismatched type.
        return ViewDataBinding.<RowChatMessageReciveBinding>inflateInternal(inflater, R.layout.row_chat_message_recive, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so layout attributes on the root are not
     * applied against any parent until the caller adds the view.
     */
    public static RowChatMessageReciveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowChatMessageReciveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowChatMessageReciveBinding>inflateInternal(inflater, R.layout.row_chat_message_recive, null, false, component);
    }
    /**
     * For a view that is already inflated; it must come from row_chat_message_recive, because bind
     * is called with that layout id.
     */
    public static RowChatMessageReciveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowChatMessageReciveBinding bind(@NonNull View view, @Nullable Object component) {
        // The component may be null; the cast relies on the base bind returning the binding for
        // this layout.
        return (RowChatMessageReciveBinding)bind(component, view, R.layout.row_chat_message_recive);
    }
}
