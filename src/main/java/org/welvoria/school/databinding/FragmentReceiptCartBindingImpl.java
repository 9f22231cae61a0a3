/*
 * Connects the receipt-cart layout to two inputs, a loading flag and a cart adapter, and applies
 * them to the views on a later pass. Each setter stores its value, sets a bit in mDirtyFlags under
 * the lock and requests a rebind. executeBindings then copies and clears those bits and updates
 * only the views whose input changed. While loading, the animation shows and the pay button is
 * hidden and disabled; otherwise it is the other way round.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentReceiptCartBindingImpl extends FragmentReceiptCartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that no expression touches are found by id and given fixed slots 4 to 6; slots 0
        // to 3 hold the root, list, button and animation, which expressions do touch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_receipt_total_price, 4);
        sViewsWithIds.put(R.id.tv_receipt_price_from_score, 5);
        sViewsWithIds.put(R.id.tv_receipt_payable_price, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentReceiptCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy into a 7-entry array, one entry per slot, which
        // the private constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentReceiptCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange is never needed. The casts
        // must follow the superclass parameter order: slot 3 is the animation, 2 the button, 1 the
        // list, and 6, 5, 4 the three price texts.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags drops the marker strings the layout used to locate these views.
        this.animLoading.setTag(null);
        this.btnShopGoPay.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvReceiptCartList.setTag(null);
        // setRootTag ties this binding to root so it can later be looked up from the view.
        setRootTag(root);
        // With nothing set yet, the first pass unboxes a null loading flag as false: the button is
        // shown and enabled and the animation is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone is enough: both masks 0x5 and
                // 0x6 include it, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings for later instead of running it now, so several
        // setter calls share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 22 is routed to setLoading and id 40 to setReceiptCartAdapter; a value of the wrong
        // type makes the cast throw ClassCastException.
        if (22 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (40 == variableId) {
            setReceiptCartAdapter((org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartAdapter) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a change made between the two is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the change now, before the views are updated.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setReceiptCartAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartAdapter ReceiptCartAdapter) {
        this.mReceiptCartAdapter = ReceiptCartAdapter;
        synchronized(this) {
            // Bit 0x2 triggers only the adapter step, which is masked by 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step means a setter that runs during the pass
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one consistent set of
        // values.
        java.lang.Boolean loading = mLoading;
        org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartAdapter receiptCartAdapter = mReceiptCartAdapter;
        // read safeUnbox(loading)
        boolean loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue = false;
        // read safeUnbox(loading) ? View.VISIBLE : View.GONE
        int loadingJavaLangBooleanViewVISIBLEViewGONE = 0;
        // read safeUnbox(loading) ? View.INVISIBLE : View.VISIBLE
        int loadingJavaLangBooleanViewINVISIBLEViewVISIBLE = 0;
        // read !safeUnbox(loading)
        boolean JavaLangBooleanFalseJavaLangBooleanFalse = false;
        if ((dirtyFlags & 0x5L) != 0) {

                    // safeUnbox turns null into false, so an unset flag acts as not loading.
                    loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(loading);
                if((dirtyFlags & 0x5L) != 0) {
                    if(loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue) {
                            // These higher bits only record which branch the ternaries take, and
                            // only in the local copy.
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read safeUnbox(loading) ? View.VISIBLE : View.GONE
                    loadingJavaLangBooleanViewVISIBLEViewGONE = ((loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(loading) ? View.INVISIBLE : View.VISIBLE
                    loadingJavaLangBooleanViewINVISIBLEViewVISIBLE = ((loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read !safeUnbox(loading)
                    JavaLangBooleanFalseJavaLangBooleanFalse = !loadingJavaLangBooleanFalseLoadingJavaLangBooleanTrue;
        }
        // Example: loading true gives the animation VISIBLE and the button INVISIBLE, not
        // clickable and not enabled. Loading false gives the animation GONE and the button VISIBLE
        // and enabled.
        if ((dirtyFlags & 0x5L) != 0) {
            this.animLoading.setVisibility(loadingJavaLangBooleanViewVISIBLEViewGONE);
            this.btnShopGoPay.setClickable(JavaLangBooleanFalseJavaLangBooleanFalse);
            this.btnShopGoPay.setEnabled(JavaLangBooleanFalseJavaLangBooleanFalse);
            // INVISIBLE rather than GONE keeps the button's space in the layout while it is
            // hidden.
            this.btnShopGoPay.setVisibility(loadingJavaLangBooleanViewINVISIBLEViewVISIBLE);
        }
        // Mask 0x6 means an adapter change or a full rebind. A null adapter is passed on to
        // setAdapter as null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rvReceiptCartList.setAdapter(receiptCartAdapter);
        }
    }
    // 0x1: loading, 0x2: receiptCartAdapter, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
