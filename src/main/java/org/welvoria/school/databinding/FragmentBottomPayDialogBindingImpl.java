/*
 * Shows the cost inside one text line built from two string resources, and hands the three pay
 * buttons and their container to the base class. setCost sets bit 0x1 and requests a rebind.
 * executeBindings clears the flags and rebuilds the line when either the cost bit or the
 * full-rebind bit 0x2 is set.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.welvoria.school.R;

public class FragmentBottomPayDialogBindingImpl extends FragmentBottomPayDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 come from the layout's binding tags, and slots 2 to 5 are filled by id
        // from this table, six slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_root_container, 2);
        sViewsWithIds.put(R.id.btn_qr_code_pay, 3);
        sViewsWithIds.put(R.id.btn_wallet_pay, 4);
        sViewsWithIds.put(R.id.btn_online_pay, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flags: 0x1 is cost, 0x2 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBottomPayDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBottomPayDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is btn_online_pay, slot 3 is btn_qr_code_pay and slot 4 is btn_wallet_pay,
        // matching the order of the base constructor's button parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls within the 0x3 mask, so a full rebind always rewrites the text
                // line.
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
        // Only id 11, the one setCost reports, is accepted. Any other id returns false.
        if (11 == variableId) {
            setCost((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCost(@Nullable String Cost) {
        this.mCost = Cost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Flags are copied and cleared in one locked step, so a setCost that runs during this
            // pass is kept for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cost = mCost;
        java.lang.String jsonTheCostIsRial = null;
        java.lang.String jsonThe = null;

        // The line is pay_content, then cost, then pay_opt_desc, read from the root's context on
        // each pass. A null cost appears as the four letters null, because Java string
        // concatenation writes it that way.
        if ((dirtyFlags & 0x3L) != 0) {
                // read getString(R.string.pay_content) + cost
                jsonThe = getRoot().getContext().getString(R.string.pay_content) + cost;
            // read (getString(R.string.pay_content) + cost) + getString(R.string.pay_opt_desc)
            jsonTheCostIsRial = jsonThe + (getRoot().getContext().getString(R.string.pay_opt_desc));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, jsonTheCostIsRial);
        }
    }
}
