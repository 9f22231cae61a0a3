/*
 * Concrete RowFactorInfoItemBinding that turns the bound Product into three texts: name, count and
 * a price line built from string resources. setProduct stores the product, sets dirty bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags under the lock, then rewrites all three TextViews whenever either bit is set. The three
 * remaining mapped views are exposed but never written here.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welvoria.school.R;

public class RowFactorInfoItemBindingImpl extends RowFactorInfoItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the three views without expressions are found by id, in slots 4 to 6; slots 1 to 3
        // are the TextViews with bound text, which mapBindings finds by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_container, 4);
        sViewsWithIds.put(R.id.tv_product_unit_price_total, 5);
        sViewsWithIds.put(R.id.img_product_pic, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowFactorInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the three tagged TextViews at 1 to 3, and the three ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowFactorInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The root is kept in its own field because the base class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tags on the three bound TextViews, leaving their tags free once
        // mapping is done.
        this.tvProductCount.setTag(null);
        this.tvProductTitle.setTag(null);
        this.tvProductUnitPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 rather than the product bit; it still falls inside the 0x3 mask in
                // executeBindings, so a full invalidate rewrites every text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the binding id of the "product" variable
        if (36 == variableId) {
            setProduct((org.welvoria.school.mvvm.data.models.local.shop.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable org.welvoria.school.mvvm.data.models.local.shop.Product Product) {
        // The field is written before the flag is set, so a bind pass that sees the flag also sees
        // the new product.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the product changed; requestRebind then
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a setProduct that arrives during this
        // pass sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.welvoria.school.mvvm.data.models.local.shop.Product product = mProduct;
        java.lang.String productUnitPrice = null;
        java.lang.String productPrice = null;
        java.lang.String productTitle = null;
        java.lang.String productProductCount = null;

        // For example, after setProduct the flags are 0x1 and 0x1 & 0x3 is 0x1, so texts are
        // rebuilt; after invalidateAll they are 0x2, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null product, title and count stay null, and the TextViews are given null
                // text.
                if (product != null) {
                    // read product.productName
                    productTitle = product.getProductName();
                    // read product.productPrice
                    productPrice = product.getProductPrice();
                    // read product.productCount
                    productProductCount = java.lang.String.valueOf(product.getProductCount());
                }
                // unit price label followed by the price
                productUnitPrice = getRoot().getContext().getString(R.string.unit_price) + productPrice;
                // then the money unit
                productUnitPrice = productUnitPrice + getRoot().getContext().getString(R.string.money_unit);
        }
        // Tests the same mask as the block above, so whenever values were computed they are also
        // written to the views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductCount, productProductCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductTitle, productTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductUnitPrice, productUnitPrice);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to report.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
