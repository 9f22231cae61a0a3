/*
 * Binds one shopping-list row to a Product. setProduct marks bit 0x1 and schedules a rebind;
 * executeBindings then reads the name, count and price text and writes four TextViews. Of the nine
 * views passed to the base class, five are found by id and the four text views by their binding
 * tags. The flags are read and cleared under the object's lock, so a product set during a rebind
 * triggers another pass.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taavonsystem.tvn1124.R;

import org.welvoria.school.mvvm.data.models.local.shop.Product;

/**
 * Fills title, unit price, count and total price from the bound Product; prices are stored in
 * Rial and shown divided by 10 with the money unit.
 */
public class RowShoppingListBindingImpl extends RowShoppingListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-matched views take slots 5 to 9, the four text views found by tag take slots 1 to 4
        // and the root takes slot 0, so mapBindings needs an array of 10.
        sViewsWithIds.put(R.id.img_product_pic, 5);
        sViewsWithIds.put(R.id.ll_title_container, 6);
        sViewsWithIds.put(R.id.ll_btn_container, 7);
        sViewsWithIds.put(R.id.img_btn_remove_product, 8);
        sViewsWithIds.put(R.id.img_btn_add_product, 9);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RowShoppingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RowShoppingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProductCount.setTag(null);
        this.tvProductTitle.setTag(null);
        this.tvProductUnitPrice.setTag(null);
        this.tvProductUnitPriceTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; it lies inside the 0x3 mask, so the first pass fills all
            // four texts even with no product.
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
        // 36 is the variable id that setProduct also reports to observers; any other id is ignored
        // and returns false.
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
        java.lang.String ProductProductPricetext = null;
        int ProductProductPrice = 0;
        // Example: price text "25005" and count 3 give a unit price of 25005 / 10 = 2500, because
        // integer division drops the 5. The total is 25005 * 3 / 10 = 75015 / 10 = 7501. Each
        // value is followed by money_unit.
        java.lang.String divProductProductPrice10MoneyUnit = null;
        // The multiplication comes before the division and is done in int, so price times count
        // must stay at or below 2147483647 for the total to be right.
        java.lang.String divProductTotalPrice10MoneyUnit = null;
        // A single read of mProduct keeps every text on the same product if setProduct runs during
        // the pass.
        Product Product = mProduct;

        // productPrice must be a whole decimal number within int range; otherwise Integer.parseInt
        // throws NumberFormatException and the pass stops before any view is set.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null product the count and price stay 0, so the row shows a count of 0 and
            // both prices as 0 followed by money_unit.
            if (Product != null) {
                // read Product.productName
                ProductProductName = Product.getProductName();
                // read Product.productCount
                ProductProductCount = Product.getProductCount();
                // read Product.productPrice
                ProductProductPricetext = Product.getProductPrice();
                // read Integer.parseInt(Product.productPrice)
                ProductProductPrice = java.lang.Integer.parseInt(ProductProductPricetext);
            }
            // read String.valueOf(Product.productCount)
            stringValueOfProductProductCount = java.lang.String.valueOf(ProductProductCount);
            // read (Product.productPrice / 10) + @string/money_unit
            divProductProductPrice10MoneyUnit = (ProductProductPrice / 10) + getRoot().getContext().getString(org.welvoria.school.R.string.money_unit);
            // read (Product.productPrice * Product.productCount / 10) + @string/money_unit
            divProductTotalPrice10MoneyUnit = (ProductProductPrice * ProductProductCount / 10) + getRoot().getContext().getString(org.welvoria.school.R.string.money_unit);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter leaves a view alone when its text already equals the new
            // value, so rebinding an unchanged product costs little.
            TextViewBindingAdapter.setText(this.tvProductCount, stringValueOfProductProductCount);
            TextViewBindingAdapter.setText(this.tvProductTitle, ProductProductName);
            TextViewBindingAdapter.setText(this.tvProductUnitPrice, divProductProductPrice10MoneyUnit);
            TextViewBindingAdapter.setText(this.tvProductUnitPriceTotal, divProductTotalPrice10MoneyUnit);
        }
    }
}
