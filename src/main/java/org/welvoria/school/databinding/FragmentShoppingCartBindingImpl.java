/*
 * Binds a shopping cart screen's views to a loading flag, a list adapter, two score amounts, a
 * coin name and a pay-enable flag. A setter that affects views stores its value, ORs its own bit
 * into mDirtyFlags under the object lock, notifies listeners and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. Bit 0x80 means "refresh everything" and is part of every mask tested, so the
 * invalidateAll call in the constructor makes the first pass update every view. setVariable routes
 * numeric ids to the same setters.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentShoppingCartBindingImpl extends FragmentShoppingCartBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slots 6 and 7 must match the
     * RelativeLayout and LinearLayout casts in the private constructor and stay below the size 8
     * passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_score_to_pay_container, 6);
        sViewsWithIds.put(org.welvoria.school.R.id.ll_score_to_pay_ctn, 7);
    }
    /**
     * Text view in slot 2 that the parent class does not expose; it shows the formatted score
     * string built in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Collects the layout's views into an 8-slot array with mapBindings, then hands that array to
     * the private constructor.
     */
    public FragmentShoppingCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentShoppingCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the parent constructor's parameters, not slot order; slot
        // 0 is the root coordinator layout and slot 1 the list.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tag on each captured view so the tags hold no binding data after lookup.
        this.animLoading.setTag(null);
        this.btnShopGoProfile.setTag(null);
        this.chScoreToPay.setTag(null);
        this.clRootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvShoppingList.setTag(null);
        // Links this binding to the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Schedules a first full pass so every view gets a value even before any setter runs, with
        // null Booleans treated as false.
        invalidateAll();
    }

    /**
     * Replaces the flags with the refresh bit instead of ORing it in; pending single bits are
     * lost, but nothing is missed because 0x80 is in every mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown id so the caller can tell it was ignored. A value of the wrong
     * type throws ClassCastException, and a null for ids 46 or 60 throws NullPointerException when
     * it is unboxed to int.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (49 == variableId) {
            setShoppingAdapter((org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartAdapter) variable);
        }
        else if (46 == variableId) {
            setScoreToPay((java.lang.Integer) variable);
        }
        else if (44 == variableId) {
            setScorePayEnable((java.lang.Boolean) variable);
        }
        else if (45 == variableId) {
            setScoreName((java.lang.String) variable);
        }
        else if (60 == variableId) {
            setTotalScoreToMoney((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setCoinName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 drives both the loading animation and the go-profile button.
     */
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x2 affects only the list's adapter.
     */
    public void setShoppingAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartAdapter ShoppingAdapter) {
        this.mShoppingAdapter = ShoppingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is one of three inputs to the score text.
     */
    public void setScoreToPay(int ScoreToPay) {
        this.mScoreToPay = ScoreToPay;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x8 gates the checkbox's enabled and clickable state.
     */
    public void setScorePayEnable(@Nullable java.lang.Boolean ScorePayEnable) {
        this.mScorePayEnable = ScorePayEnable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setScoreName(@Nullable java.lang.String ScoreName) {
        this.mScoreName = ScoreName;
    }
    /**
     * Bit 0x20 feeds the score text through the division by ten.
     */
    public void setTotalScoreToMoney(int TotalScoreToMoney) {
        this.mTotalScoreToMoney = TotalScoreToMoney;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is the third input to the score text.
     */
    public void setCoinName(@Nullable java.lang.String CoinName) {
        this.mCoinName = CoinName;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The constructor passes a local field count of 0, so there are no observed fields and no
     * change ever needs a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works from local copies so every view in this pass sees the same values.
        java.lang.Boolean loading = mLoading;
        org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartAdapter shoppingAdapter = mShoppingAdapter;
        int scoreToPay = mScoreToPay;
        java.lang.Boolean scorePayEnable = mScorePayEnable;
        java.lang.String mboundView2AndroidStringScoreToPay = null;
        int totalScoreToMoney = mTotalScoreToMoney;
        java.lang.String coinName = mCoinName;

        boolean androidxDatabindingViewDataBindingSafeUnboxScorePayEnable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxNotLoading = false;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingAnimLoadingAndroidViewVISIBLEAnimLoadingAndroidViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingBtnShopGoProfileAndroidViewINVISIBLEBtnShopGoProfileAndroidViewVISIBLE = 0;

        // Mask 0x81 means the loading bit or a full refresh. safeUnbox maps null to false, so a
        // null loading value hides the animation and shows an enabled button.
        if ((dirtyFlags & 0x81L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
            androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
        if((dirtyFlags & 0x81L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxLoading) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
            }
            else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.VISIBLE : View.GONE
        androidxDatabindingViewDataBindingSafeUnboxLoadingAnimLoadingAndroidViewVISIBLEAnimLoadingAndroidViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.INVISIBLE : View.VISIBLE
        androidxDatabindingViewDataBindingSafeUnboxLoadingBtnShopGoProfileAndroidViewINVISIBLEBtnShopGoProfileAndroidViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        // read androidx.databinding.ViewDataBinding.safeUnbox(!loading)
        androidxDatabindingViewDataBindingSafeUnboxNotLoading = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
        // Mask 0x88 means the pay-enable bit or a refresh; a null value unboxes to false and
        // disables the checkbox.
        if ((dirtyFlags & 0x88L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(scorePayEnable)
            androidxDatabindingViewDataBindingSafeUnboxScorePayEnable = androidx.databinding.ViewDataBinding.safeUnbox(scorePayEnable);
        }
        // Mask 0xe4 combines scoreToPay, totalScoreToMoney, coinName and refresh, so a change to
        // any one of them rebuilds the whole string. The division truncates toward zero: 57 gives
        // 5, 9 gives 0 and -57 gives -5. The quotient, scoreToPay and coinName fill the string's
        // three arguments in that order.
        if ((dirtyFlags & 0xe4L) != 0) {

            // read (totalScoreToMoney / 10)
            int totalScoreToMoneyDiv10 = (totalScoreToMoney / 10);

            // read @string/score_to_pay
            mboundView2AndroidStringScoreToPay = ((mboundView2.getResources().getString(org.welvoria.school.R.string.score_to_pay, java.lang.Integer.valueOf(totalScoreToMoneyDiv10), java.lang.Integer.valueOf(scoreToPay), coinName)));
        }
        // With loading true, the animation is VISIBLE and the button is INVISIBLE and unclickable;
        // INVISIBLE keeps the button's space in the layout. With loading false, the animation is
        // GONE and the button is visible and enabled.
        if ((dirtyFlags & 0x81L) != 0) {

            this.animLoading.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingAnimLoadingAndroidViewVISIBLEAnimLoadingAndroidViewGONE);
            this.btnShopGoProfile.setClickable(androidxDatabindingViewDataBindingSafeUnboxNotLoading);
            this.btnShopGoProfile.setEnabled(androidxDatabindingViewDataBindingSafeUnboxNotLoading);
            this.btnShopGoProfile.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingBtnShopGoProfileAndroidViewINVISIBLEBtnShopGoProfileAndroidViewVISIBLE);
        }
        // Enabled and clickable always take the same value here.
        if ((dirtyFlags & 0x88L) != 0) {

            this.chScoreToPay.setClickable(androidxDatabindingViewDataBindingSafeUnboxScorePayEnable);
            this.chScoreToPay.setEnabled(androidxDatabindingViewDataBindingSafeUnboxScorePayEnable);
        }
        if ((dirtyFlags & 0xe4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringScoreToPay);
        }
        // Mask 0x82 means the adapter bit or a refresh; a null adapter leaves the list with no
        // adapter.
        if ((dirtyFlags & 0x82L) != 0) {

            this.rvShoppingList.setAdapter(shoppingAdapter);
        }
    }
    /**
     * The initializer sets every bit, and the constructor's invalidateAll then replaces this with
     * 0x80 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
