/*
 * Binds six values to a Bmr layout: four day labels and one line showing used calories out of
 * allowed calories. Each setter stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and rewrites only the
 * text views whose mask shares a set bit. Views known only by id reach the base class through the
 * slot array that mapBindings builds.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.welvoria.school.R;

public class FragmentBmrBindingImpl extends FragmentBmrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 5 are found through the
        // layout's binding tags, and slots 6 to 17 come from this table, which makes the 18 slots
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bmr_action_bar, 6);
        sViewsWithIds.put(R.id.imgLogo, 7);
        sViewsWithIds.put(R.id.nestedScrollView, 8);
        sViewsWithIds.put(R.id.lytDate, 9);
        sViewsWithIds.put(R.id.btnCalendar, 10);
        sViewsWithIds.put(R.id.lytCalories, 11);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.progressBarCalories, 12);
        sViewsWithIds.put(R.id.lytProtein, 13);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.tv_used_protein, 14);
        sViewsWithIds.put(R.id.flag, 15);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.progressBarProtein, 16);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btn_bmr_add, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    // dirty flags: one bit per variable, 0x40 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBmrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBmrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the base constructor. For example, slot 17,
        // the btn_bmr_add view, becomes its first view argument, so changing a slot number here
        // without changing this list would cast the wrong view.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[6]
            );
        // setTag(null) removes the binding tag that mapBindings used to find the root and the five
        // text views that carry expressions.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.text2DaysAgo.setTag(null);
        this.text3DaysAgo.setTag(null);
        this.textToday.setTag(null);
        this.textYesterday.setTag(null);
        // Stores this binding on the root view, so a later bind call on that view returns this
        // instance.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the pass it schedules writes to
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Bit 0x40 is part of every mask in
                // executeBindings, so it alone forces all five text views to be rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so this reports true until the first executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare. For ids 63 and 2 the cast unboxes
        // the value, so it must be a non-null Integer.
        boolean variableSet = true;
        if (61 == variableId) {
            setTwoDaysAgo((String) variable);
        }
        else if (67 == variableId) {
            setYesterday((String) variable);
        }
        else if (59 == variableId) {
            setToday((String) variable);
        }
        else if (56 == variableId) {
            setThreeDaysAgo((String) variable);
        }
        else if (63 == variableId) {
            setUsedCalorie((int) variable);
        }
        else if (2 == variableId) {
            setAllowedCalorie((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTwoDaysAgo(@Nullable String TwoDaysAgo) {
        // Every setter uses the same order: store the field, set its bit under the lock, notify
        // with its id, then request a rebind. The bits are 0x1 twoDaysAgo, 0x2 yesterday, 0x4
        // today, 0x8 threeDaysAgo, 0x10 usedCalorie and 0x20 allowedCalorie.
        this.mTwoDaysAgo = TwoDaysAgo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setYesterday(@Nullable String Yesterday) {
        this.mYesterday = Yesterday;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setToday(@Nullable String Today) {
        this.mToday = Today;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    public void setThreeDaysAgo(@Nullable String ThreeDaysAgo) {
        this.mThreeDaysAgo = ThreeDaysAgo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setUsedCalorie(int UsedCalorie) {
        this.mUsedCalorie = UsedCalorie;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setAllowedCalorie(int AllowedCalorie) {
        this.mAllowedCalorie = AllowedCalorie;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags happen in one locked step, so a setter that runs during
        // this pass leaves a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String twoDaysAgo = mTwoDaysAgo;
        java.lang.String yesterday = mYesterday;
        java.lang.String today = mToday;
        java.lang.String threeDaysAgo = mThreeDaysAgo;
        int usedCalorie = mUsedCalorie;
        int allowedCalorie = mAllowedCalorie;
        java.lang.String usedCaloriesandoutofandalowedCalorieJavaLangStringR4 = null;
        java.lang.String usedCaloriesandoutofandalowedCalorieJavaLangStringR6 = null;

        // Mask 0x70 covers usedCalorie, allowedCalorie and a full rebind. With 1200 used and 2000
        // allowed, the text is "1200\n out of \n2000".
        if ((dirtyFlags & 0x70L) != 0) {
                    // read usedCalorie + "\n out of \n"
                    usedCaloriesandoutofandalowedCalorieJavaLangStringR4 = usedCalorie + "\n out of \n";
                // read (usedCalorie + "\n out of \n") + allowedCalorie
                usedCaloriesandoutofandalowedCalorieJavaLangStringR6 = usedCaloriesandoutofandalowedCalorieJavaLangStringR4 + allowedCalorie;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, usedCaloriesandoutofandalowedCalorieJavaLangStringR6);
        }
        // Each day label checks its own bit plus 0x40. After only setToday, dirtyFlags is 0x4, and
        // since 0x4 & 0x44 is nonzero, only textToday is rewritten.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.text2DaysAgo, twoDaysAgo);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.text3DaysAgo, threeDaysAgo);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.textToday, today);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.textYesterday, yesterday);
        }
    }
}
