/*
 * Concrete binding for item_survey_answer. It resolves the row's views from the layout and writes
 * the bound answer's description into tvAnsDescription. mDirtyFlags keeps one bit per bindable
 * value plus a catch-all bit 0x20, but only setSurvey and invalidateAll set bits and request a
 * rebind. executeBindings reads and clears the mask under the lock and updates the text when bit
 * 0x8 or bit 0x20 is set. The other four setters store their Boolean value and do nothing else,
 * and executeBindings never reads those values.
 */
package org.welvoria.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class ItemSurveyAnswerBindingImpl extends ItemSurveyAnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views are found by ID in slots 2 to 7. Slot 0 is the root layout and slot 1 is the
        // tagged tvAnsDescription.
        sViewsWithIds.put(R.id.cb_answer_select, 2);
        sViewsWithIds.put(R.id.pb_answer_loading, 3);
        sViewsWithIds.put(R.id.tv_ans_progress, 4);
        // This entry uses the other R class named explicitly. The remaining entries use the
        // imported one.
        sViewsWithIds.put(org.welvoria.school.R.id.ll_answerStatics, 5);
        sViewsWithIds.put(R.id.pb_answered, 6);
        sViewsWithIds.put(R.id.iv_selected_ans, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemSurveyAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed because index 7 is the highest one used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSurveyAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in declaration order, so the slot indices are not sequential. For
        // example, ivSelectedAns comes from slot 7, and tvAnsDescription comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tvAnsDescription is already assigned by the superclass constructor. Only its binding tag
        // is cleared here.
        this.tvAnsDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x20, which falls inside the 0x28 mask, so the first pass after
                // construction writes the description.
                mDirtyFlags = 0x20L;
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
        // Each of the five IDs routes to its own setter, and an unknown ID returns false. A value
        // of the wrong type throws ClassCastException.
        if (7 == variableId) {
            setCheckedImage((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setPercentage((java.lang.Boolean) variable);
        }
        else if (39 == variableId) {
            setRadioButton((java.lang.Boolean) variable);
        }
        else if (55 == variableId) {
            setSurvey((org.welvoria.school.mvvm.data.models.local.survey.SurveyAnswers) variable);
        }
        else if (32 == variableId) {
            setPbLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckedImage(@Nullable java.lang.Boolean CheckedImage) {
        // Stores the value only. No dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected.
        this.mCheckedImage = CheckedImage;
    }
    public void setPercentage(@Nullable java.lang.Boolean Percentage) {
        this.mPercentage = Percentage;
    }
    public void setRadioButton(@Nullable java.lang.Boolean RadioButton) {
        this.mRadioButton = RadioButton;
    }
    public void setSurvey(@Nullable org.welvoria.school.mvvm.data.models.local.survey.SurveyAnswers Survey) {
        this.mSurvey = Survey;
        synchronized(this) {
            // Bit 0x8 marks the survey as changed. It is ORed under the lock so that a pass that
            // is already running cannot clear it unseen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setPbLoading(@Nullable java.lang.Boolean PbLoading) {
        this.mPbLoading = PbLoading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the mask and zeroes it in one locked step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String surveyAnswerDescription = null;
        org.welvoria.school.mvvm.data.models.local.survey.SurveyAnswers survey = mSurvey;

        // 0x28 is 0x20 | 0x8. For example, after setSurvey the flags are 0x8, and 0x8 & 0x28 = 8,
        // so the description is reread. A call to setPercentage alone leaves the flags at 0, and
        // this block is skipped.
        if ((dirtyFlags & 0x28L) != 0) {



                // With a null survey the description stays null and the text view is set to null.
                if (survey != null) {
                    // read survey.answerDescription
                    surveyAnswerDescription = survey.getAnswerDescription();
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnsDescription, surveyAnswerDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkedImage
        flag 1 (0x2L): percentage
        flag 2 (0x4L): radioButton
        flag 3 (0x8L): survey
        flag 4 (0x10L): pbLoading
        flag 5 (0x20L): null
    flag mapping end*/
}
