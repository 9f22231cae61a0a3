/*
 * Abstract binding for the row_chat_message_send layout. It exposes seven views, including a
 * ProgressBar, in public final fields set once by the protected constructor. Static inflate and
 * bind factories create or attach a binding for that layout id. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and delegate, so creation always goes through
 * ViewDataBinding.inflateInternal or bind with R.layout.row_chat_message_send.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public abstract class RowChatMessageSendBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout chatMessageView;

    @NonNull
    public final LinearLayout llReciveMessageReply;

    @NonNull
    public final RelativeLayout messageLayout;

    @NonNull
    public final ProgressBar pbPendingSend;

    @NonNull
    public final TextView textMessageBody;

    @NonNull
    public final TextView textMessageTime;

    @NonNull
    public final TextView textReciveMessageReply;

    /**
     * The subclass passes views already found in the inflated layout; the parameter order here
     * decides which view lands in which field.
     */
    protected RowChatMessageSendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout chatMessageView
        , LinearLayout llReciveMessageReply
        , RelativeLayout messageLayout
        , ProgressBar pbPendingSend
        , TextView textMessageBody
        , TextView textMessageTime
        , TextView textReciveMessageReply
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatMessageView = chatMessageView;
        this.llReciveMessageReply = llReciveMessageReply;
        this.messageLayout = messageLayout;
        this.pbPendingSend = pbPendingSend;
        this.textMessageBody = textMessageBody;
        this.textMessageTime = textMessageTime;
        this.textReciveMessageReply = textReciveMessageReply;
    }

    /**
     * attachToRoot is forwarded as given; with false the root is returned detached, and root only
     * supplies layout parameters.
     */
    public static RowChatMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowChatMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowChatMessageSendBinding>inflateInternal(inflater, R.layout.row_chat_message_send, root, attachToRoot, component);
    }
    /**
     * Uses a null parent and no attaching, so the caller must place the returned root view itself.
     */
    public static RowChatMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowChatMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same call as the first four-argument overload but with a null parent and attachToRoot
        // false.
        return ViewDataBinding.<RowChatMessageSendBinding>inflateInternal(inflater, R.layout.row_chat_message_send, null, false, component);
    }
    /**
     * The view passed in must be the root of an inflated row_chat_message_send layout, since bind
     * is keyed on that id.
     */
    public static RowChatMessageSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowChatMessageSendBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the base bind returning a binding for this layout.
        return (RowChatMessageSendBinding)bind(component, view, R.layout.row_chat_message_send);
    }
}
