/*
 * Abstract binding for the mchat_entry_fragment layout: it holds the tab bar and the pager, which
 * the concrete subclass passes to the constructor, and offers inflate and bind entry points. It
 * declares no bindable variables, so the views are all it carries. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with this layout id.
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

import org.welvoria.school.R;

/**
 * Messenger entry: the tab bar and the pager of the chat tabs.
 */
public abstract class MchatEntryFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so callers can hold on to it for the
   * life of the binding.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabView;

  /**
   * Also assigned once in the constructor; it lives in the same inflated tree as tabView.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected MchatEntryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tabView, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MchatEntryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MchatEntryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given; the library picks the concrete binding for this layout
    // id.
    return ViewDataBinding.<MchatEntryFragmentBinding>inflateInternal(inflater, R.layout.mchat_entry_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MchatEntryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MchatEntryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so layout_ attributes on the layout's root
    // are ignored and the caller must place the root.
    return ViewDataBinding.<MchatEntryFragmentBinding>inflateInternal(inflater, R.layout.mchat_entry_fragment, null, false, component);
  }

  @NonNull
  public static MchatEntryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MchatEntryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the layout id passed here, not a new inflation,
    // decides the binding type.
    return (MchatEntryFragmentBinding)bind(component, view, R.layout.mchat_entry_fragment);
  }
}
