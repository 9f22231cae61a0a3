/*
 * Concrete binding for the member search dialog. mapBindings fills a 9-slot array, with the root
 * in slot 0 and eight view ids mapped by a static table to slots 1 through 8. The private
 * constructor passes those slots to the parent's fields. setVariable sends the numeric ids 22, 47
 * and 50 to the three setters, which only store values in the parent's fields. Pending work is
 * tracked in one synchronized dirty-flag word, which invalidateAll sets and executeBindings
 * clears.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogeMemberSearchBindingImpl extends DialogeMemberSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(org.welvoria.school.R.id.ll_search_input_container, 1);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btnSearchClose, 2);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btnClearSearch, 3);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.ed_search_query, 4);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.iv_search, 5);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.pv_pdf_loading, 6);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.rc_search_result_list, 7);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_no_file_content, 8);
    }

    public DialogeMemberSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 9 is the root at index 0 plus the eight id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogeMemberSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example,
        // btnClearSearch reads slot 3 and comes before btnSearchClose, which reads slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the root's own tag before setRootTag ties root to this binding. invalidateAll
        // then queues the first pass.
        this.rlSearchSelectRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit 0x8. Any nonzero value makes hasPendingBindings report
                // true.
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

    // variable ids: 22 loading, 47 searchSelectAdapter, 50 showClose
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For example, setVariable(22, Boolean.TRUE) reaches setLoading and returns true, while
        // setVariable(99, x) changes nothing and returns false. A matched id with a value of the
        // wrong type throws ClassCastException at the cast.
        if (22 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (47 == variableId) {
            setSearchSelectAdapter((org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter) variable);
        }
        else if (50 == variableId) {
            setShowClose((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value for getLoading. mDirtyFlags is not touched, so hasPendingBindings is
     * unaffected.
     */
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
    }
    public void setSearchSelectAdapter(@Nullable org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectAdapter SearchSelectAdapter) {
        this.mSearchSelectAdapter = SearchSelectAdapter;
    }
    public void setShowClose(@Nullable java.lang.Boolean ShowClose) {
        this.mShowClose = ShowClose;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pass without writing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
