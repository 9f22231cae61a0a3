/*
 * Concrete binding for the wallet charging layout. It finds the views by id, keeps a bit set of
 * dirty flags, and writes the cost string into the charge amount field when a rebind runs. setCost
 * and invalidateAll set bits under the instance lock and request a rebind. executeBindings later
 * copies and clears those bits under the same lock and updates only the views whose bits are set.
 * Only the edit field takes a bound value; the other views are just exposed through the base
 * class.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentWalletChargingBindingImpl extends FragmentWalletChargingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 and 1, the root and
        // the edit field, are not listed here, and the constructor clears those views' tags after
        // mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mcv_50_quick_cash, 2);
        sViewsWithIds.put(R.id.tv_50_quick_cash, 3);
        sViewsWithIds.put(R.id.mcv_100_quick_cash, 4);
        sViewsWithIds.put(R.id.tv_100_quick_cash, 5);
        sViewsWithIds.put(R.id.mcv_150_quick_cash, 6);
        sViewsWithIds.put(R.id.tv_150_quick_cash, 7);
        sViewsWithIds.put(R.id.btn_send_pay_req, 8);
        sViewsWithIds.put(R.id.waiting_for_pay, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWalletChargingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 covers slots 0 through 9, which the private constructor casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentWalletChargingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            );
        this.etChargeCost.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidate bit set, so the first executeBindings writes the current
        // cost into the field, even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces any pending cost bit. 0x2 alone still
                // passes the 0x3 mask in executeBindings, so nothing is skipped.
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
        // Returns false for any other id, so the caller can tell the variable is not part of this
        // layout. A non-String value throws ClassCastException in the cast.
        if (11 == variableId) {
            setCost((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCost(@Nullable String Cost) {
        this.mCost = Cost;
        synchronized(this) {
            // Sets bit 0x1. notifyPropertyChanged informs registered observers, and requestRebind
            // schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, which matches the zero local field count passed to the
        // base constructor. Field changes therefore never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the view update leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cost = mCost;

        // The 0x3 mask covers the cost bit and the full-invalidate bit. After setCost("50"),
        // dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the field shows "50".
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etChargeCost, cost);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cost
        flag 1 (0x2L): null
    flag mapping end*/
}
