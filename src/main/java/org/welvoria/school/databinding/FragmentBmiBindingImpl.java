/*
 * Binds the BMI screen by keeping nine dirty bits: one for each of the eight inputs plus 0x100,
 * which asks for a full refresh. A setter stores its value, raises its bit under the object lock,
 * notifies observers and schedules a rebind. executeBindings takes a snapshot of the bits and
 * clears them. It then computes only the derived values whose bit is set: a colour resource per
 * category image, "cm" and "kg" texts for height and weight, and the birth-date text. Finally it
 * writes each view behind the same mask, so a change touches only its own views.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FragmentBmiBindingImpl extends FragmentBmiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_bmi_action_bar, 10);
        sViewsWithIds.put(R.id.imgLogo, 11);
        sViewsWithIds.put(R.id.rl_height_container, 12);
        sViewsWithIds.put(R.id.labelHeight, 13);
        sViewsWithIds.put(R.id.et_height, 14);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.fl_height_seekBar_container, 15);
        sViewsWithIds.put(R.id.rl_weight_container, 16);
        sViewsWithIds.put(R.id.labelWeight, 17);
        sViewsWithIds.put(R.id.et_weight, 18);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.fl_weight_seekBar_container, 19);
        sViewsWithIds.put(R.id.rl_age_container, 20);
        sViewsWithIds.put(R.id.rl_age_labels, 21);
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.btn_birthday_date, 22);
        sViewsWithIds.put(R.id.images_layout, 23);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;

    public FragmentBmiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size, covering slots 0 through 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentBmiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed by the map above and by the layout. For example, slot 22 is the
        // birthday button and slot 0, the root, becomes clBmiParent.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[10]
            );
        // Clears the lookup tag on every view that carries an expression, once it has been
        // captured.
        this.clBmiParent.setTag(null);
        this.labelAge.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvHeight.setTag(null);
        this.tvWeight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 is part of every mask in executeBindings, so it
                // alone redraws every bound view.
                mDirtyFlags = 0x100L;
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

    /**
     * Each id here is the same one the matching setter passes to notifyPropertyChanged. An unknown
     * id returns false, and a value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setObese((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setExtremelyObese((java.lang.Boolean) variable);
        }
        else if (62 == variableId) {
            setUnderweight((java.lang.Boolean) variable);
        }
        else if (31 == variableId) {
            setOverweight((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setBirthDate((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setHeight((java.lang.Integer) variable);
        }
        else if (29 == variableId) {
            setNormal((java.lang.Boolean) variable);
        }
        else if (66 == variableId) {
            setWeight((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObese(@Nullable java.lang.Boolean Obese) {
        this.mObese = Obese;
        // The lock pairs with the read-and-clear in executeBindings, so a bit raised after that
        // snapshot survives until the next pass. The other setters use bits 0x2 through 0x80 in
        // the same way.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setExtremelyObese(@Nullable java.lang.Boolean ExtremelyObese) {
        this.mExtremelyObese = ExtremelyObese;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setUnderweight(@Nullable java.lang.Boolean Underweight) {
        this.mUnderweight = Underweight;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setOverweight(@Nullable java.lang.Boolean Overweight) {
        this.mOverweight = Overweight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setBirthDate(@Nullable java.lang.String BirthDate) {
        this.mBirthDate = BirthDate;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setHeight(@Nullable java.lang.Integer Height) {
        this.mHeight = Height;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setNormal(@Nullable java.lang.Boolean Normal) {
        this.mNormal = Normal;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setWeight(@Nullable java.lang.Integer Weight) {
        this.mWeight = Weight;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flag snapshot and clears it under the lock, then copies every field into a
        // local variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean obese = mObese;
        java.lang.Boolean extremelyObese = mExtremelyObese;
        java.lang.Boolean underweight = mUnderweight;
        java.lang.Boolean overweight = mOverweight;
        java.lang.String birthDate = mBirthDate;
        java.lang.Integer height = mHeight;
        java.lang.Boolean normal = mNormal;
        java.lang.Integer weight = mWeight;
        // Defaults stand in for the values that are not dirty. Each view write below is guarded by
        // the same mask as the value it uses, so no default is ever written to a view.
        int normalTint = 0;
        boolean safeUnboxObese = false;
        boolean safeUnboxUnderweight = false;
        boolean safeUnboxNormal = false;
        java.lang.String birthDateText = null;
        boolean safeUnboxExtremelyObese = false;
        java.lang.String heightText = null;
        java.lang.String weightText = null;
        int overweightTint = 0;
        int extremelyObeseTint = 0;
        boolean safeUnboxOverweight = false;
        int obeseTint = 0;
        int underweightTint = 0;

        // Example: setObese(true) leaves the flags at 0x1, and 0x1 & 0x101 is not zero. The value
        // unboxes to true, so the tint becomes orange and mboundView8 is tinted below. A null
        // obese is skipped, stays false and gives grey.
        if ((dirtyFlags & 0x101L) != 0) {
            if(obese != null) {
                safeUnboxObese = androidx.databinding.ViewDataBinding.safeUnbox(obese);
            }
            if((dirtyFlags & 0x101L) != 0) {
                // Marks the chosen branch only in the local copy, 0x400 for orange and 0x200 for
                // grey; mDirtyFlags is not touched.
                if(safeUnboxObese) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


            // tint resource: orange when obese, grey otherwise
            obeseTint = ((safeUnboxObese) ? (R.color.orange_500) : (R.color.grey_600));
        }
        // Extremely obese drives mboundView9, with branch bits 0x1000 for red and 0x800 for grey.
        if ((dirtyFlags & 0x102L) != 0) {
            if(extremelyObese != null) {
                safeUnboxExtremelyObese = androidx.databinding.ViewDataBinding.safeUnbox(extremelyObese);
            }
            if((dirtyFlags & 0x102L) != 0) {
                if(safeUnboxExtremelyObese) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // tint resource: red when extremely obese, grey otherwise
            extremelyObeseTint = ((safeUnboxExtremelyObese) ? (R.color.red_500) : (R.color.grey_600));
        }
        // Underweight drives mboundView5, with branch bits 0x40000 for blue and 0x20000 for grey.
        if ((dirtyFlags & 0x104L) != 0) {
            if(underweight != null) {
                safeUnboxUnderweight = androidx.databinding.ViewDataBinding.safeUnbox(underweight);
            }
            if((dirtyFlags & 0x104L) != 0) {
                if(safeUnboxUnderweight) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


            // tint resource: blue when underweight, grey otherwise
            underweightTint = ((safeUnboxUnderweight) ? (R.color.blue_500) : (R.color.grey_600));
        }
        // Overweight drives mboundView7, with branch bits 0x10000 for yellow and 0x8000 for grey.
        if ((dirtyFlags & 0x108L) != 0) {
            if(overweight != null) {
                safeUnboxOverweight = androidx.databinding.ViewDataBinding.safeUnbox(overweight);
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(safeUnboxOverweight) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


            // tint resource: yellow when overweight, grey otherwise
            overweightTint = ((safeUnboxOverweight) ? (R.color.yellow_500) : (R.color.grey_600));
        }
        // Normal drives mboundView6, with branch bits 0x4000 for green and 0x2000 for grey.
        if ((dirtyFlags & 0x140L) != 0) {
            if(normal != null) {
                safeUnboxNormal = androidx.databinding.ViewDataBinding.safeUnbox(normal);
            }
            if((dirtyFlags & 0x140L) != 0) {
                if(safeUnboxNormal) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


            // tint resource: green when normal, grey otherwise
            normalTint = ((safeUnboxNormal) ? (R.color.green_500) : (R.color.grey_600));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // Runs when the birth-date bit 0x10 or the full-refresh bit is set; the text goes to
            // mboundView4.
            birthDateText = java.lang.String.valueOf(birthDate);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // safeUnbox turns a null height into 0. For example, 172 becomes "172 cm" and null
            // becomes "0 cm".
            heightText = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(height)) + (" cm");
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Uses weight bit 0x80; for example, 65 becomes "65 kg".
            weightText = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(weight)) + (" kg");
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only on a full refresh. The string is resolved through the root view's context
            // at that moment, so a later resource change needs invalidateAll to show up.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAge, getRoot().getContext().getString(R.string.age) + " : ");
        }
        if ((dirtyFlags & 0x110L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, birthDateText);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Passes a colour resource id, not a resolved colour value, to bindMyTint. Each of the
            // five images is tinted on its own.
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView5, underweightTint);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView6, normalTint);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView7, overweightTint);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView8, obeseTint);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView9, extremelyObeseTint);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // Height and weight texts are written under the same masks that built them, so
            // heightText is never null when it is used here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeight, heightText);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeight, weightText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obese
        flag 1 (0x2L): extremelyObese
        flag 2 (0x4L): underweight
        flag 3 (0x8L): overweight
        flag 4 (0x10L): birthDate
        flag 5 (0x20L): height
        flag 6 (0x40L): normal
        flag 7 (0x80L): weight
        flag 8 (0x100L): null
    flag mapping end*/
}
