/*
 * Shows an exercise program's title, exercise date and description in three text views of the row.
 * setProgram, reached directly or through setVariable with id 37, saves the program, raises dirty
 * bit 0x1 and asks for a rebind; invalidateAll raises bit 0x2 instead. executeBindings then swaps
 * the flags for 0 under the lock and, if either bit was set, rewrites all three texts from the
 * saved program. The delete, share and progress views are only found and handed to the parent,
 * never updated here.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

/**
 * Bindings array: slot 0 is the root card, slots 1 to 3 the title, date and description texts
 * found by tag. Slots 4 to 6 are the id views listed below.
 */
public class ItemExerciseProgramBindingImpl extends ItemExerciseProgramBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 6 is the highest slot used, so mapBindings below is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 4);
        sViewsWithIds.put(R.id.btnShare, 5);
        sViewsWithIds.put(R.id.exercise_delete_progress, 6);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemExerciseProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemExerciseProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Each view's lookup tag is cleared after mapping; setRootTag then records this binding on
        // the root so a later bind on that view returns it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full refresh; it is separate from the program bit 0x1, and
                // both are inside the 0x3 mask checked in executeBindings.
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
        // 37 is the program variable id.
        if (37 == variableId) {
            // A value that is not an ExerciseProgramResult throws ClassCastException here; null is
            // passed on and empties the texts.
            setProgram((org.welvoria.school.model.painandgain.remote.ExerciseProgramResult) variable);
        }
        else {
            // False tells the caller this id is not a variable of this binding.
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgram(@Nullable org.welvoria.school.model.painandgain.remote.ExerciseProgramResult Program) {
        // The field is written before the bit, so any rebind that sees 0x1 reads this program.
        this.mProgram = Program;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises the change for property 37 on listeners of this binding before the refresh is
        // queued.
        notifyPropertyChanged(37);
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
            // Swapping the flags for 0 under the lock keeps a setProgram made during this refresh
            // from being lost; it schedules its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String programTitle = null;
        java.lang.String programDate = null;
        java.lang.String programDescription = null;
        // One read into a local keeps title, date and description from the same program if
        // setProgram runs at the same time.
        org.welvoria.school.model.painandgain.remote.ExerciseProgramResult program = mProgram;

        // Example: flags of 0x1 from setProgram or 0x2 from invalidateAll give a nonzero AND with
        // 0x3 and refresh the texts; flags of 0 leave the views as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no program all three strings stay null, and the text views are emptied
                // below.
                if (program != null) {
                    // read program.title
                    programTitle = program.getTitle();
                    // read program.exerciseDate
                    programDate = program.getExerciseDate();
                    // read program.description
                    programDescription = program.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText returns without touching the view when the text is unchanged, so an equal
            // value costs no reset.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, programTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, programDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, programDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): program
        flag 1 (0x2L): null
    flag mapping end*/
}
