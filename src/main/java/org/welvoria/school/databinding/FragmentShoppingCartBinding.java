/*
 * Declares the binding for the shopping cart layout. It holds seven view handles, among them the
 * loading animation, a profile button, a score checkbox, two containers and the list. It also
 * holds seven bindable inputs: an adapter, two int score values, two names and two Boolean flags.
 * Each input has an abstract setter that a subclass implements and a getter that returns the
 * stored field. Static factories inflate or bind R.layout.fragment_shopping_cart.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartAdapter;

public abstract class FragmentShoppingCartBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
public final com.airbnb.lottie.LottieAnimationView animLoading;
    @NonNull
public final androidx.appcompat.widget.AppCompatButton btnShopGoProfile;
    @NonNull
public final androidx.appcompat.widget.AppCompatCheckBox chScoreToPay;
    @NonNull
public final androidx.coordinatorlayout.widget.CoordinatorLayout clRootLayout;
    @NonNull
public final android.widget.LinearLayout llScoreToPayCtn;
    @NonNull
public final android.widget.RelativeLayout rlScoreToPayContainer;
    @NonNull
public final androidx.recyclerview.widget.RecyclerView rvShoppingList;
    @Bindable
    protected ShoppingCartAdapter mShoppingAdapter;
    /**
     * The int fields start at 0 and cannot be null, unlike the String and Boolean inputs.
     */
    @Bindable
    protected int mTotalScoreToMoney;
    @Bindable
    protected int mScoreToPay;
    @Bindable
    protected String mScoreName;
    /**
     * The Boolean flags are nullable, so their getters return null until the setters run.
     */
    @Bindable
    protected Boolean mScorePayEnable;
    @Bindable
    protected Boolean mLoading;
    @Bindable
    protected String mCoinName;

    /**
     * The subclass passes views it has already located; the final fields keep them fixed for the
     * life of the binding.
     */
    protected FragmentShoppingCartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView animLoading
        , androidx.appcompat.widget.AppCompatButton btnShopGoProfile
        , androidx.appcompat.widget.AppCompatCheckBox chScoreToPay
        , androidx.coordinatorlayout.widget.CoordinatorLayout clRootLayout
        , android.widget.LinearLayout llScoreToPayCtn
        , android.widget.RelativeLayout rlScoreToPayContainer
        , androidx.recyclerview.widget.RecyclerView rvShoppingList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animLoading = animLoading;
        this.btnShopGoProfile = btnShopGoProfile;
        this.chScoreToPay = chScoreToPay;
        this.clRootLayout = clRootLayout;
        this.llScoreToPayCtn = llScoreToPayCtn;
        this.rlScoreToPayContainer = rlScoreToPayContainer;
        this.rvShoppingList = rvShoppingList;
    }
    /**
     * Each setter is left for the subclass to implement; its getter only reads back the stored
     * field.
     */
    public abstract void setShoppingAdapter(@Nullable ShoppingCartAdapter ShoppingAdapter);
    @Nullable
    public ShoppingCartAdapter getShoppingAdapter() {
        return mShoppingAdapter;
    }
    /**
     * The two score setters take primitive ints, so these inputs are never null.
     */
    public abstract void setTotalScoreToMoney(int TotalScoreToMoney);
    public int getTotalScoreToMoney() {
        return mTotalScoreToMoney;
    }
    public abstract void setScoreToPay(int ScoreToPay);
    public int getScoreToPay() {
        return mScoreToPay;
    }
    public abstract void setScoreName(@Nullable String ScoreName);
    @Nullable
    public String getScoreName() {
        return mScoreName;
    }
    public abstract void setScorePayEnable(@Nullable Boolean ScorePayEnable);
    @Nullable
    public Boolean getScorePayEnable() {
        return mScorePayEnable;
    }
    public abstract void setLoading(@Nullable Boolean Loading);
    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }
    public abstract void setCoinName(@Nullable String CoinName);
    @Nullable
    public String getCoinName() {
        return mCoinName;
    }

    @NonNull
    public static FragmentShoppingCartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The shorter overloads supply the default component from DataBindingUtil and call the
        // overloads that take a component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentShoppingCartBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentShoppingCartBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentShoppingCartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_shopping_cart and returns the binding the library
        // creates for it, which is why the cast holds.
        return (FragmentShoppingCartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shopping_cart, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentShoppingCartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the inflated root unattached, so the caller must add it to
        // a parent.
        return (FragmentShoppingCartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shopping_cart, null, false, component);
    }
    @Deprecated
    public static FragmentShoppingCartBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view that is already inflated; it must be the root of fragment_shopping_cart or
        // the cast fails.
        return (FragmentShoppingCartBinding) bind(component, view, R.layout.fragment_shopping_cart);
    }
}
