/*
 * Binds one Factors record to a row of three text views, and writes the user's edits in those
 * views back into the record. setFactor stores the record, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock, reads the serial, date and fee,
 * and puts them into the views. The first pass after construction, flagged by invalidateAll, also
 * attaches a text watcher to each view; each watcher's listener copies the edited text back
 * through the matching setter. The record and the dirty flags are shared by the setter, the
 * listeners and the binding pass.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taavonsystem.tvn1124.R;

import org.welvoria.school.mvvm.data.models.local.shop.Factors;

public class RowFactorListBindingImpl extends RowFactorListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views listed here are found by id. Each number is the view's slot in the array built by
        // mapBindings, so slots 4 and 5 hold the state container and the state label.
        sViewsWithIds.put(R.id.ll_factor_transaction_state, 4);
        sViewsWithIds.put(org.welvoria.school.R.id.tv_factor_transaction_state, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener tvFactorDateandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher when tvFactorDate changes: it reads the current text and
        // stores it as the record's date. It does nothing while no record is set, and this class
        // sets no dirty bit for the write.
        @Override
        public void onChange() {
            // Inverse of mFactor.factorDate
            //         is mFactor.setFactorDate((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvFactorDate);
            Factors mFactor = RowFactorListBindingImpl.this.mFactor;
            // mFactor != null
            boolean mFactorJavaLangObjectNull = false;

            mFactorJavaLangObjectNull = (mFactor) != (null);
            if (mFactorJavaLangObjectNull) {
                mFactor.setFactorDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvFactorSerialNumberandroidTextAttrChanged = new InverseBindingListener() {
        // The same write-back for the serial view: its text becomes the record's serial when a
        // record is set.
        @Override
        public void onChange() {
            // Inverse of mFactor.factorSerial
            //         is mFactor.setFactorSerial((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvFactorSerialNumber);
            Factors mFactor = RowFactorListBindingImpl.this.mFactor;
            // mFactor != null
            boolean mFactorJavaLangObjectNull = false;

            mFactorJavaLangObjectNull = (mFactor) != (null);
            if (mFactorJavaLangObjectNull) {
                mFactor.setFactorSerial(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvFactorTotalCostandroidTextAttrChanged = new InverseBindingListener() {
        // The same write-back for the total cost view, whose text is stored as the record's fee.
        @Override
        public void onChange() {
            // Inverse of mFactor.factorFee
            //         is mFactor.setFactorFee((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvFactorTotalCost);
            Factors mFactor = RowFactorListBindingImpl.this.mFactor;
            // mFactor != null
            boolean mFactorJavaLangObjectNull = false;

            mFactorJavaLangObjectNull = (mFactor) != (null);
            if (mFactorJavaLangObjectNull) {
                mFactor.setFactorFee(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 marks a new record and bit 0x2 a full invalidation. Starting at -1 sets every bit
     * until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowFactorListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root layout, slots 1 to 3 are the bound text views, and slots 4
        // and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RowFactorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFactorDate.setTag(null);
        this.tvFactorSerialNumber.setTag(null);
        this.tvFactorTotalCost.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2, so the first executeBindings both fills the texts and installs
        // the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops the 0x1 bit. This does no harm, because 0x2 alone
            // passes the 0x3 mask and the record is read again.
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
        // Id 14 is the id setFactor reports through notifyPropertyChanged; for any other id
        // nothing is stored and false is returned.
        if (14 == variableId) {
            setFactor((Factors) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFactor(@Nullable Factors Factor) {
        this.mFactor = Factor;
        synchronized (this) {
            // The OR keeps a pending 0x2 bit, so a record set before the first pass still gets its
            // watchers installed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            // The flags are taken and cleared under the lock, so a setFactor during this pass
            // raises a new bit and a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String FactorFactorSerial = null;
        java.lang.String FactorFactorDate = null;
        java.lang.String FactorFactorFee = null;
        Factors Factor = mFactor;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no record the three strings stay null, and the views are given null text.
            if (Factor != null) {
                // read Factor.factorSerial
                FactorFactorSerial = Factor.getFactorSerial();
                // read Factor.factorDate
                FactorFactorDate = Factor.getFactorDate();
                // read Factor.factorFee
                FactorFactorFee = Factor.getFactorFee();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvFactorDate, FactorFactorDate);
            TextViewBindingAdapter.setText(this.tvFactorSerialNumber, FactorFactorSerial);
            TextViewBindingAdapter.setText(this.tvFactorTotalCost, FactorFactorFee);
        }
        // Only a full invalidation attaches the watchers, so a later setFactor, which raises only
        // 0x1, does not attach them again.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvFactorDate, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvFactorDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvFactorSerialNumber, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvFactorSerialNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvFactorTotalCost, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvFactorTotalCostandroidTextAttrChanged);
        }
    }
}
