/*
 * Binds the calorie-balance layout by keeping a bit set of pending changes, so that a rebind
 * rewrites only the text views whose input changed. A setter stores its string, raises its bit
 * under the object lock, notifies property observers and schedules a rebind. executeBindings later
 * takes and clears the bits under the same lock and pushes each changed string into its text view.
 * The constructor ends with invalidateAll, whose full-refresh bit makes the first pass write both
 * text views.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FragmentBilanCaloriesBindingImpl extends FragmentBilanCaloriesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLogo, 3);
        sViewsWithIds.put(R.id.lytMain, 4);
        sViewsWithIds.put(R.id.lytReceived, 5);
        sViewsWithIds.put(R.id.lytBurned, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentBilanCaloriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBilanCaloriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange never reacting to a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag the view carried for lookup, once the view has been captured in its
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links this binding to the root view so that later bind calls on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits set earlier are replaced. 0x4 alone is
                // enough because it is part of both masks that executeBindings tests.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id here is the same one the matching setter passes to notifyPropertyChanged. An
        // unknown id returns false, and a value that is not a String throws ClassCastException at
        // the cast.
        if (6 == variableId) {
            setCaloriesReceived((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setCaloriesBurned((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaloriesReceived(@Nullable java.lang.String CaloriesReceived) {
        this.mCaloriesReceived = CaloriesReceived;
        // The bit is raised under the lock that executeBindings uses to read and clear the flags.
        // A set that lands after that read keeps its bit for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCaloriesBurned(@Nullable java.lang.String CaloriesBurned) {
        this.mCaloriesBurned = CaloriesBurned;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, then reads the fields
        // outside it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String caloriesReceived = mCaloriesReceived;
        java.lang.String caloriesBurned = mCaloriesBurned;

        // 0x5 is the received bit 0x1 plus the full-refresh bit 0x4. After only setCaloriesBurned,
        // the flags are 0x2: 0x2 & 0x5 is 0, so mboundView1 is left alone, while 0x2 & 0x6 is 0x2,
        // so mboundView2 gets the new text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, caloriesReceived);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, caloriesBurned);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): caloriesReceived
        flag 1 (0x2L): caloriesBurned
        flag 2 (0x4L): null
    flag mapping end*/
}
