/*
 * Concrete binding for the buy-score dialog. It maps the dialog's views and turns coin count, coin
 * name and price into the texts shown in the views. Each setter sets its own dirty bit under the
 * instance lock, notifies observers and requests a rebind. executeBindings then takes and clears
 * the bits, computes only the strings whose bits are set, and writes them in a second pass. Bit
 * 0x8 marks a full invalidation and lies inside every mask, so it refreshes all views at once.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FrgBtmDlgBuyScoreBindingImpl extends FrgBtmDlgBuyScoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 are found by id. Slots 0 to 3 (the root, the title text, the count field
        // and the cost text) are absent here, and the constructor clears their tags after mapping.
        sViewsWithIds.put(R.id.ll_buy_score_ctn, 4);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btn_decrease_score, 5);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btn_increase_score, 6);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btn_go_to_cart, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FrgBtmDlgBuyScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 covers slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FrgBtmDlgBuyScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvScoreCost.setTag(null);
        this.tvScoreCount.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings fills the title, hint, count
        // and cost, using 0 and null for values not yet set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes each of the masks 0x9, 0xa and 0xc, so every view is refreshed.
                mDirtyFlags = 0x8L;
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
        // The (int) cast unboxes an Integer. A null value throws NullPointerException and any
        // other type throws ClassCastException. Unknown ids return false.
        if (8 == variableId) {
            setCoinCount((int) variable);
        }
        else if (9 == variableId) {
            setCoinName((String) variable);
        }
        else if (35 == variableId) {
            setPrice((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoinCount(int CoinCount) {
        this.mCoinCount = CoinCount;
        synchronized(this) {
            // Bit 0x1 feeds only the count field's text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setCoinName(@Nullable String CoinName) {
        this.mCoinName = CoinName;
        synchronized(this) {
            // Bit 0x2 feeds both the title text and the count field's hint.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setPrice(int Price) {
        this.mPrice = Price;
        synchronized(this) {
            // Bit 0x4 feeds only the cost text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the update keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int coinCount = mCoinCount;
        java.lang.String coinName = mCoinName;
        int price = mPrice;
        java.lang.String tvScoreCountAndroidTextCoinCount = null;
        java.lang.String mboundView1AndroidStringBuyScoreTitleCoinName = null;
        java.lang.String tvScoreCountAndroidHintStringAmountOfScoreCoinName = null;
        java.lang.String javaLangStringPrice = null;
        java.lang.String tvScoreCostAndroidStringPriceAndMoneyUnit = null;

        // Mask 0x9 is the coin-count bit plus full invalidation. After setCoinCount(3), dirtyFlags
        // is 0x1: 0x1 & 0x9 yields "3", while 0x1 & 0xa and 0x1 & 0xc are 0, so the title and cost
        // are left untouched.
        if ((dirtyFlags & 0x9L) != 0) {
                tvScoreCountAndroidTextCoinCount = java.lang.String.valueOf(coinCount);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // The coin name is the format argument to both resource strings, one read through
                // the title view's resources and one through the count field's resources.
                mboundView1AndroidStringBuyScoreTitleCoinName = mboundView1.getResources().getString(R.string.buy_score_title, coinName);
                tvScoreCountAndroidHintStringAmountOfScoreCoinName = tvScoreCount.getResources().getString(R.string.amount_of_score, coinName);
        }
        // Mask 0xc is the price bit plus full invalidation. For a price of 25 the cost text
        // becomes "25" followed directly by the money_unit string, with no separator added here.
        if ((dirtyFlags & 0xcL) != 0) {



                // read java.lang.String.valueOf(price)
                javaLangStringPrice = java.lang.String.valueOf(price);


                // read java.lang.String.valueOf(price) + @android:string/money_unit
                tvScoreCostAndroidStringPriceAndMoneyUnit = javaLangStringPrice + getRoot().getContext().getString(R.string.money_unit);
        }
        // Values are computed first and then assigned in a second pass under the same masks, so a
        // view is written only when its source bit is set.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringBuyScoreTitleCoinName);
            this.tvScoreCount.setHint(tvScoreCountAndroidHintStringAmountOfScoreCoinName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScoreCost, tvScoreCostAndroidStringPriceAndMoneyUnit);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScoreCount, tvScoreCountAndroidTextCoinCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coinCount
        flag 1 (0x2L): coinName
        flag 2 (0x4L): price
        flag 3 (0x8L): null
    flag mapping end*/
}
