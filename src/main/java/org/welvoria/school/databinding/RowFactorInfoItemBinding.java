/*
 * Abstract binding for the row_factor_info_item layout. It exposes six views and one bindable
 * Product held in mProduct. Subclasses implement setProduct to store the product and schedule the
 * text updates, and getProduct reads the stored value back. The static factories inflate or bind
 * R.layout.row_factor_info_item, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.data.models.local.shop.Product;

public abstract class RowFactorInfoItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgProductPic;

    @NonNull
    public final LinearLayout llTitleContainer;

    @NonNull
    public final TextView tvProductCount;

    @NonNull
    public final TextView tvProductTitle;

    @NonNull
    public final TextView tvProductUnitPrice;

    @NonNull
    public final TextView tvProductUnitPriceTotal;

    /**
     * Null until setProduct is called; only subclasses write it, and bound expressions read it.
     */
    @Bindable
    protected Product mProduct;

    /**
     * Each view field is assigned once from what the subclass resolves; the product is not passed
     * here and starts null.
     */
    protected RowFactorInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgProductPic
        , LinearLayout llTitleContainer
        , TextView tvProductCount
        , TextView tvProductTitle
        , TextView tvProductUnitPrice
        , TextView tvProductUnitPriceTotal
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProductPic = imgProductPic;
        this.llTitleContainer = llTitleContainer;
        this.tvProductCount = tvProductCount;
        this.tvProductTitle = tvProductTitle;
        this.tvProductUnitPrice = tvProductUnitPrice;
        this.tvProductUnitPriceTotal = tvProductUnitPriceTotal;
    }

    /**
     * Implementations must store the value in mProduct, since getProduct reads that field; null is
     * allowed.
     */
    public abstract void setProduct(@Nullable org.welvoria.school.mvvm.data.models.local.shop.Product product);

    @Nullable
    public Product getProduct() {
        return mProduct;
    }

    /**
     * attachToRoot is forwarded unchanged, so with false the caller adds the returned root to its
     * parent.
     */
    public static RowFactorInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowFactorInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowFactorInfoItemBinding>inflateInternal(inflater, R.layout.row_factor_info_item, root, attachToRoot, component);
    }
    public static RowFactorInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowFactorInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and left unattached.
        return ViewDataBinding.<RowFactorInfoItemBinding>inflateInternal(inflater, R.layout.row_factor_info_item, null, false, component);
    }
    /**
     * The view must be the root of an inflated row_factor_info_item layout, because bind uses that
     * layout id.
     */
    public static RowFactorInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowFactorInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowFactorInfoItemBinding)bind(component, view, R.layout.row_factor_info_item);
    }
}
