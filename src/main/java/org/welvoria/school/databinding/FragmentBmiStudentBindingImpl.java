/*
 * Concrete binding for the BMI student layout that turns the seven bindable values into view
 * state. Each setter stores its value, marks one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears those bits, then updates only the views whose inputs
 * changed. Height and weight become text such as "172.5 cm" and "60.0 kg" in two text views, and
 * each of the five category flags picks a color resource for one icon. Bit 0x80 is set by
 * invalidateAll, and by the constructor through it, and forces every view to refresh.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.welvoria.school.R;

public class FragmentBmiStudentBindingImpl extends FragmentBmiStudentBinding {

    /**
     * There are no included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slots 8 to 14 hold views found by ID,
     * while slots 0 to 7 hold the bound views captured in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgLogo, 8);
        sViewsWithIds.put(R.id.rl_height_container, 9);
        sViewsWithIds.put(R.id.labelHeight, 10);
        sViewsWithIds.put(R.id.seekBarHeight, 11);
        sViewsWithIds.put(R.id.rl_weight_container, 12);
        sViewsWithIds.put(R.id.labelWeight, 13);
        sViewsWithIds.put(R.id.seekBarWeight, 14);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;

    public FragmentBmiStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array from root's hierarchy; 15 covers the slots 0 through
        // 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentBmiStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields to the parent because no observable objects are tracked, and casts
        // the ID-mapped slots to the types the base class exposes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[11]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        // Links root to this binding so the binding can be retrieved from the root view later.
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings fills every view even though
        // no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Every block in executeBindings
                // tests 0x80, so any earlier per-value bits would be redundant.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set, whether per-value or full-refresh.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable ids are the generated binding ids for this layout
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // For a known id, a variable of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (29 == variableId) {
            setNormal((java.lang.Boolean) variable);
        }
        else if (66 == variableId) {
            setWeight((java.lang.Float) variable);
        }
        else if (30 == variableId) {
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
        else if (20 == variableId) {
            setHeight((java.lang.Float) variable);
        }
        else {
            // Unknown ids leave every value unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNormal(@Nullable java.lang.Boolean Normal) {
        // Each setter uses its own bit, 0x1 here and weight 0x2 up to height 0x40. It always
        // notifies and requests a rebind, even when the new value equals the old one.
        this.mNormal = Normal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id that setVariable maps to this setter.
        notifyPropertyChanged(29);
        // When several setters are called in a row, their bits accumulate, and one executeBindings
        // pass handles all of them.
        super.requestRebind();
    }
    @Override
    public void setWeight(@Nullable java.lang.Float Weight) {
        this.mWeight = Weight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setObese(@Nullable java.lang.Boolean Obese) {
        this.mObese = Obese;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setExtremelyObese(@Nullable java.lang.Boolean ExtremelyObese) {
        this.mExtremelyObese = ExtremelyObese;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setUnderweight(@Nullable java.lang.Boolean Underweight) {
        this.mUnderweight = Underweight;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setOverweight(@Nullable java.lang.Boolean Overweight) {
        this.mOverweight = Overweight;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setHeight(@Nullable java.lang.Float Height) {
        this.mHeight = Height;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Always false, because the binding registers no observable fields and so has nothing to react
     * to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read once into locals, and each block below uses only these snapshots.
        java.lang.Boolean normal = mNormal;
        java.lang.Float weight = mWeight;
        java.lang.Boolean obese = mObese;
        java.lang.Boolean extremelyObese = mExtremelyObese;
        java.lang.Boolean underweight = mUnderweight;
        java.lang.Boolean overweight = mOverweight;
        java.lang.Float height = mHeight;
        java.lang.String heightToString = null;
        int normalGrey600 = 0;
        java.lang.String weightToStringKg = null;
        java.lang.String heightToStringCm = null;
        boolean normalBoolean = false;
        boolean obeseBoolean = false;
        boolean extremelyObeseBoolean = false;
        boolean underweightBoolean = false;
        int overweightGrey600 = 0;
        boolean overweightBoolean = false;
        int obeseGrey600 = 0;
        int extremelyObeseGrey600 = 0;
        int underweightGrey600 = 0;

        // 0xc0 is the height bit 0x40 plus the full-refresh bit 0x80, so the height text updates
        // when either one is set; weight uses 0x82 the same way.
        if ((dirtyFlags & 0xc0L) != 0) {
            // safeUnbox turns a null height into 0, so an unset height shows "0.0 cm", while
            // 172.5f becomes "172.5 cm".
            heightToString = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(height));
            heightToStringCm = (heightToString) + (" cm");

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, heightToStringCm);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            weightToStringKg = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(weight));
            weightToStringKg = (weightToStringKg) + (" kg");

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, weightToStringKg);
        }
        // Each category icon is tinted with its own color resource when active, grey otherwise
        if ((dirtyFlags & 0x90L) != 0) {
            // A null flag unboxes to false and so shows the grey color, the same as an explicit
            // false. Mask 0x90 is the underweight bit 0x10 plus 0x80.
            underweightBoolean = androidx.databinding.ViewDataBinding.safeUnbox(underweight);
            if((dirtyFlags & 0x90L) != 0) {
                if(underweightBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // The value passed on is a color resource ID, not a resolved color, so bindMyTint
            // receives R.color.blue_500 itself.
            underweightGrey600 = underweightBoolean ? R.color.blue_500 : R.color.grey_600;

            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView3, underweightGrey600);
        }
        // Mask 0x81 joins the normal bit 0x1 to the full-refresh bit; normal true gives green_500
        // on mboundView4.
        if ((dirtyFlags & 0x81L) != 0) {
            normalBoolean = androidx.databinding.ViewDataBinding.safeUnbox(normal);
            if((dirtyFlags & 0x81L) != 0) {
                if(normalBoolean) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            normalGrey600 = normalBoolean ? R.color.green_500 : R.color.grey_600;

            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView4, normalGrey600);
        }
        // Overweight uses mask 0xa0 (bit 0x20 plus 0x80) and yellow_500 on mboundView5.
        if ((dirtyFlags & 0xa0L) != 0) {
            overweightBoolean = androidx.databinding.ViewDataBinding.safeUnbox(overweight);
            if((dirtyFlags & 0xa0L) != 0) {
                if(overweightBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            overweightGrey600 = overweightBoolean ? R.color.yellow_500 : R.color.grey_600;

            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView5, overweightGrey600);
        }
        // Obese uses 0x84 and orange_500 on mboundView6; extremely obese below uses 0x88 and
        // red_500 on mboundView7.
        if ((dirtyFlags & 0x84L) != 0) {
            obeseBoolean = androidx.databinding.ViewDataBinding.safeUnbox(obese);
            if((dirtyFlags & 0x84L) != 0) {
                if(obeseBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            obeseGrey600 = obeseBoolean ? R.color.orange_500 : R.color.grey_600;

            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView6, obeseGrey600);
        }
        // The five flags are tinted independently, so if several are true, several icons show
        // their colors at once.
        if ((dirtyFlags & 0x88L) != 0) {
            extremelyObeseBoolean = androidx.databinding.ViewDataBinding.safeUnbox(extremelyObese);
            if((dirtyFlags & 0x88L) != 0) {
                if(extremelyObeseBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            extremelyObeseGrey600 = extremelyObeseBoolean ? R.color.red_500 : R.color.grey_600;

            org.welvoria.school.v2.utils.BindingAdaptersKt.bindMyTint(this.mboundView7, extremelyObeseGrey600);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
