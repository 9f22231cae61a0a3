/*
 * Connects the form-maker layout's views to a single adapter variable. A static table gives each
 * view with an id its slot in the array that mapBindings fills, and the constructor casts those
 * slots into the superclass's view fields. setFormMakerAdapter stores the adapter and sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings clears the
 * flags and hands the adapter to the RecyclerView. Every read and write of the dirty flags happens
 * while synchronized on this object.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welvoria.school.R;

public class FrgFormmakerBindingImpl extends FrgFormmakerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inc_data_not_exist, 2);
        sViewsWithIds.put(R.id.inc_load_data_failure, 3);
        sViewsWithIds.put(R.id.inc_form_data_loading, 4);
        sViewsWithIds.put(R.id.rl_shadow_layer, 5);
        sViewsWithIds.put(R.id.btnSendForm, 6);
        sViewsWithIds.put(R.id.tvSendBtnText, 7);
        sViewsWithIds.put(R.id.sendFormLoading, 8);
        sViewsWithIds.put(R.id.btnAttachFile, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FrgFormmakerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the slot array, one past the highest slot, 9, used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FrgFormmakerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order. Slot 1, the RecyclerView, is not
        // in the id table; it is found through its tag, which is cleared just below.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvShoppingList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but executeBindings tests the mask 0x3, so a full invalidation
                // on its own still reapplies the adapter.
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
        // 19 is the variable id for the adapter, the same id that notifyPropertyChanged announces.
        // Any other id returns false and nothing is stored.
        if (19 == variableId) {
            setFormMakerAdapter((org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormMakerAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormMakerAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormMakerAdapter FormMakerAdapter) {
        this.mFormMakerAdapter = FormMakerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
            // The flags are copied and cleared under the lock. A setter that runs after this point
            // sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormMakerAdapter formMakerAdapter = mFormMakerAdapter;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the adapter
        // is applied, as null if it was never set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.rvShoppingList.setAdapter(formMakerAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): formMakerAdapter
        flag 1 (0x2L): null
    flag mapping end*/
}
