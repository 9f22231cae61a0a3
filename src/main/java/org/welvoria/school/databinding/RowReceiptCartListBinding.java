/*
 * Abstract binding for a receipt line that shows a product's name, count, unit price and total,
 * holding the bound Product in mProduct. setProduct is left to the implementation, which must
 * store the value and schedule a rebind; getProduct returns the last value stored. The inflate and
 * bind factories work as in the other row bindings, with R.layout.row_receipt_cart_list as the
 * layout, and fall back to the default DataBindingComponent when none is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.data.models.local.shop.Product;

public abstract class RowReceiptCartListBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvReceiptProductCount;
    @NonNull
    public final TextView tvReceiptProductName;
    @NonNull
    public final TextView tvReceiptTotalPrice;
    @NonNull
    public final TextView tvReceiptUnitPrice;
    /**
     * Marked bindable so the product can be reported through notifyPropertyChanged; it stays null
     * until setProduct is called.
     */
    @Bindable
    protected Product mProduct;

    protected RowReceiptCartListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvReceiptProductCount
            , TextView tvReceiptProductName
            , TextView tvReceiptTotalPrice
            , TextView tvReceiptUnitPrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvReceiptProductCount = tvReceiptProductCount;
        this.tvReceiptProductName = tvReceiptProductName;
        this.tvReceiptTotalPrice = tvReceiptTotalPrice;
        this.tvReceiptUnitPrice = tvReceiptUnitPrice;
    }

    /**
     * Implementations keep the product in mProduct and schedule the views to update; null is
     * allowed.
     */
    public abstract void setProduct(@Nullable Product Product);

    @Nullable
    public Product getProduct() {
        return mProduct;
    }

    @NonNull
    public static RowReceiptCartListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form below does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceiptCartListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowReceiptCartListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_receipt_cart_list, root, attachToRoot, component);
    }

    @NonNull
    public static RowReceiptCartListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceiptCartListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must place the returned root view.
        return (RowReceiptCartListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_receipt_cart_list, null, false, component);
    }

    public static RowReceiptCartListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowReceiptCartListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view of row_receipt_cart_list that is already inflated instead of inflating a
        // new one.
        return (RowReceiptCartListBinding) bind(component, view, R.layout.row_receipt_cart_list);
    }
}
