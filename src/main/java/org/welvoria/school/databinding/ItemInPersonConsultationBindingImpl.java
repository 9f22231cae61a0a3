/*
 * Concrete binding for the in-person row: it walks the inflated tree once, keeps the card and the
 * two text views, and writes the request's full name and date into the texts. Its state is
 * mDirtyFlags: setRequest sets bit 0x1, invalidateAll sets 0x2, and either bit makes
 * executeBindings read the request and set both texts. Every flag change happens under the
 * object's lock, and executeBindings copies and clears the flags in one locked step. A setRequest
 * that arrives during a rebind therefore leaves its bit set for the next pass instead of being
 * lost. The two buttons are handed to the superclass, which exposes them as public fields.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

/**
 * Bindings array: slot 0 is the root card, slots 1 and 2 the name and date texts, found by tag.
 * Slots 3 and 4 are the id views listed below.
 */
public class ItemInPersonConsultationBindingImpl extends ItemInPersonConsultationBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array; the slot numbers must match the casts in
        // the private constructor, or the wrong view is cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnReminder, 3);
        sViewsWithIds.put(R.id.btnDecline, 4);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemInPersonConsultationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 covers slots 0 to 4: three views found by tag and the two buttons found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemInPersonConsultationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, so later lookups on that view find this object
        // instead of mapping the tree again.
        setRootTag(root);
        // Schedules the first pass, so both texts are set even if setRequest is never called; they
        // then receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already passes the 0x3 mask in
                // executeBindings, so any pending 0x1 is covered anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setRequest or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 42 is accepted; any other id returns false and changes nothing. A value
        // that is not a ConsultationRequest fails the cast with a ClassCastException.
        if (42 == variableId) {
            setRequest((org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRequest(@Nullable org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest Request) {
        // The field is written before the flag is set, so the pass that follows reads the new
        // request.
        this.mRequest = Request;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 42 are told of the change before the rebind is requested.
        notifyPropertyChanged(42);
        // requestRebind schedules executeBindings rather than running it, so several setRequest
        // calls before the next frame collapse into one pass that uses the last request.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a flag set by another thread lands
            // either in this pass or in the next one, never in neither.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestFullName = null;
        java.lang.String requestDate = null;
        org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest request = mRequest;

        // Example: after setRequest the flags are 0x1 and after invalidateAll 0x2; both give a
        // nonzero result against 0x3. Zero means nothing changed, and the views are left
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null request both strings stay null, and the texts are still set, to
                // null, rather than skipped.
                if (request != null) {
                    // read request.fullName
                    requestFullName = request.getFullName();
                    // read request.date
                    requestDate = request.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The full name goes to the first text view and the date to the second.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, requestFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, requestDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): request
        flag 1 (0x2L): null
    flag mapping end*/
}
