/*
 * Base type for the reply-message binding. It declares setters for the replied Message, a close
 * flag and a ribbon colour. Its inflate and bind helpers always use DataBindingUtil's default
 * component with R.layout.partial_reply_message.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.v2.data.model.db.discussion.Message;

/**
 * Binding for the partial_reply_message layout; its variables are kept, not shown.
 */
public abstract class PartialReplyMessageBinding extends ViewDataBinding {
  protected PartialReplyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setReply(@Nullable Message reply);

  public abstract void setAllowClose(boolean allowClose);

  public abstract void setRibbonColor(@Nullable String ribbonColor);

  @NonNull
  public static PartialReplyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument of inflateInternal is inferred from the return type, so the result comes
    // back as this binding without an explicit cast.
    return ViewDataBinding.inflateInternal(inflater, org.welvoria.school.R.layout.partial_reply_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartialReplyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static PartialReplyMessageBinding bind(@NonNull View view) {
    return (PartialReplyMessageBinding)bind(DataBindingUtil.getDefaultComponent(), view, org.welvoria.school.R.layout.partial_reply_message);
  }
}
