/*
 * Fills a receipt line from a Product: its name, its count as text, and its unit price divided by
 * ten with the money_unit string appended. setProduct stores the product, raises a dirty bit and
 * requests a rebind. executeBindings reads and clears the flags under the lock and, when either
 * bit is set, computes the three strings and writes them into the views. The total price view is
 * found by id and gets no text here.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taavonsystem.tvn1124.R;

import org.welvoria.school.mvvm.data.models.local.shop.Product;

public class RowReceiptCartListBindingImpl extends RowReceiptCartListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Found by id and placed in slot 4; the other text views fill slots 1 to 3.
        sViewsWithIds.put(R.id.tv_receipt_total_price, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new product and 0x2 a full invalidation; executeBindings acts on either
     * through the 0x3 mask.
     */
    private long mDirtyFlags = -1L;

    public RowReceiptCartListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RowReceiptCartListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReceiptProductCount.setTag(null);
        this.tvReceiptProductName.setTag(null);
        this.tvReceiptUnitPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 36 is the id setProduct reports through notifyPropertyChanged; for any other id
        // nothing is stored and false is returned.
        if (36 == variableId) {
            setProduct((Product) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(@Nullable Product Product) {
        this.mProduct = Product;
        synchronized (this) {
            // The OR keeps a pending full invalidation raised by the constructor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ProductProductName = null;
        java.lang.String stringValueOfProductProductCount = null;
        int ProductProductCount = 0;
        java.lang.String divProductProductPrice10MoneyUnit = null;
        java.lang.Integer ProductProductPrice = null;
        java.lang.String ProductProductPricetext = null;
        Product Product = mProduct;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null product the name and price text stay null and the count stays 0. The
            // views then get no name, "0" as the count, and "0" followed by the money unit as the
            // price.
            if (Product != null) {
                // read Product.productName
                ProductProductName = Product.getProductName();
                // read Product.productCount
                ProductProductCount = Product.getProductCount();
                // read Product.productPrice
                ProductProductPricetext = Product.getProductPrice();
            }
            // read Integer.valueOf(Product.productPrice)
            ProductProductPrice = (ProductProductPricetext != null) ? java.lang.Integer.valueOf(ProductProductPricetext) : null;
            // read String.valueOf(Product.productCount)
            stringValueOfProductProductCount = java.lang.String.valueOf(ProductProductCount);
            // read (Product.productPrice / 10) + @string/money_unit
            divProductProductPrice10MoneyUnit = ((((ProductProductPrice) != null) ? ProductProductPrice.intValue() : 0) / (10)) + getRoot().getContext().getString(org.welvoria.school.R.string.money_unit);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvReceiptProductCount, stringValueOfProductProductCount);
            TextViewBindingAdapter.setText(this.tvReceiptProductName, ProductProductName);
            TextViewBindingAdapter.setText(this.tvReceiptUnitPrice, divProductProductPrice10MoneyUnit);
        }
    }
}
