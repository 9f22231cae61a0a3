/*
 * Abstract binding for a shop list row with views for the product picture, title, count, unit
 * price and total, plus add and remove image buttons in their own container. It keeps the bound
 * Product in mProduct; setProduct belongs to the implementation, and getProduct returns what was
 * last stored. The inflate and bind factories return the concrete binding for
 * R.layout.row_shopping_list, using the default DataBindingComponent when none is given.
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

public abstract class RowShoppingListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBtnAddProduct;
    @NonNull
    public final ImageView imgBtnRemoveProduct;
    @NonNull
    public final ImageView imgProductPic;
    @NonNull
    public final LinearLayout llBtnContainer;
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
     * Bindable so changes can be reported through notifyPropertyChanged; it stays null until
     * setProduct is called.
     */
    @Bindable
    protected Product mProduct;

    /**
     * The view arguments arrive in alphabetical order of field name and are stored as given; the
     * implementation decides which mapped slot goes to each.
     */
    protected RowShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgBtnAddProduct
            , ImageView imgBtnRemoveProduct
            , ImageView imgProductPic
            , LinearLayout llBtnContainer
            , LinearLayout llTitleContainer
            , TextView tvProductCount
            , TextView tvProductTitle
            , TextView tvProductUnitPrice
            , TextView tvProductUnitPriceTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBtnAddProduct = imgBtnAddProduct;
        this.imgBtnRemoveProduct = imgBtnRemoveProduct;
        this.imgProductPic = imgProductPic;
        this.llBtnContainer = llBtnContainer;
        this.llTitleContainer = llTitleContainer;
        this.tvProductCount = tvProductCount;
        this.tvProductTitle = tvProductTitle;
        this.tvProductUnitPrice = tvProductUnitPrice;
        this.tvProductUnitPriceTotal = tvProductUnitPriceTotal;
    }

    /**
     * Implementations store the product in mProduct and schedule a rebind so the row views follow
     * it; null is accepted.
     */
    public abstract void setProduct(@Nullable Product Product);

    @Nullable
    public Product getProduct() {
        return mProduct;
    }

    @NonNull
    public static RowShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives layout parameters and, when attachToRoot is true, also receives the inflated
        // row.
        return (RowShoppingListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_shopping_list, root, attachToRoot, component);
    }

    @NonNull
    public static RowShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Not attached to any parent, so the caller adds the returned root view.
        return (RowShoppingListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_shopping_list, null, false, component);
    }

    public static RowShoppingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowShoppingListBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding over a view of row_shopping_list that is already inflated.
        return (RowShoppingListBinding) bind(component, view, R.layout.row_shopping_list);
    }
}
