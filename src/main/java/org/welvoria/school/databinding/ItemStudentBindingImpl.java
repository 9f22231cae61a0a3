/*
 * Concrete binding for item_student. It pulls the root card, tvName and btnViewHistory out of the
 * layout, then shows the bound student's full name in tvName. setStudent and invalidateAll set
 * bits in mDirtyFlags and call requestRebind. executeBindings consumes those bits under the lock
 * and applies getFullName through TextViewBindingAdapter.setText. Because the constructor calls
 * invalidateAll, the name view is written on the first pass even before any student is set.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class ItemStudentBindingImpl extends ItemStudentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the button is found by ID, in slot 2. Slots 0 and 1 are filled by mapBindings from
        // the root card and the tagged tvName.
        sViewsWithIds.put(R.id.btnViewHistory, 2);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCard;
    @NonNull
    private final android.widget.TextView tvName;

    public ItemStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable is tracked and onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.rootCard.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        // Drops the tag that mapBindings used to locate tvName.
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the catch-all bit 0x2, which the 0x3 mask in executeBindings includes,
                // so a full redraw follows.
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
        // Any ID other than this one returns false and stores nothing.
        if (54 == variableId) {
            setStudent((org.welvoria.school.model.painandgain.remote.Student) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudent(@Nullable org.welvoria.school.model.painandgain.remote.Student Student) {
        this.mStudent = Student;
        synchronized(this) {
            // Bit 0x1 marks the student as changed. It is ORed under the lock so a concurrent
            // executeBindings cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the property with this same ID before the rebind is scheduled.
        notifyPropertyChanged(54);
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
            // The bits are read and zeroed together, so changes made during this pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.welvoria.school.model.painandgain.remote.Student student = mStudent;
        java.lang.String studentFullName = null;

        // For example, after setStudent the flags are 0x1, and 0x1 & 0x3 = 1, so the name is
        // reread. A null student leaves studentFullName null, and the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (student != null) {
                    // read student.fullName
                    studentFullName = student.getFullName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, studentFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): student
        flag 1 (0x2L): null
    flag mapping end*/
}
