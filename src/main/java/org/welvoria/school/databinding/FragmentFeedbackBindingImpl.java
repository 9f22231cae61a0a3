/*
 * Binds two nullable Boolean switches of the feedback screen to view visibility: voiceEnable shows
 * or hides both the record button and the record view, and attachEnable shows or hides the attach
 * button. Each setter sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * copies and clears the flags under a lock, unboxes only the changed values, and updates only the
 * views those values drive. No included layouts or observable fields are involved.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taavonsystem.tvn1124.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout contains no included layouts.
        sIncludes = null;
        // Slots 4 to 11 are found by id. Slots 0 to 3 (the root, attach button, record view and
        // record button) are found through the layout's tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingView, 4);
        sViewsWithIds.put(org.welvoria.school.R.id.lytTextInput, 5);
        sViewsWithIds.put(R.id.textInputComment, 6);
        sViewsWithIds.put(org.welvoria.school.R.id.recyclerView, 7);
        sViewsWithIds.put(org.welvoria.school.R.id.lytBottom, 8);
        sViewsWithIds.put(org.welvoria.school.R.id.lytButtons, 9);
        sViewsWithIds.put(R.id.btnSave, 10);
        sViewsWithIds.put(org.welvoria.school.R.id.emptyView, 11);
    }
    private final android.widget.RelativeLayout mboundView0;
    // bit 0: voiceEnable, bit 1: attachEnable, bit 2: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots, matching the highest index (11) used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indexes must line up with the order of the abstract constructor's parameters;
        // a wrong index throws a ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.devlomi.record_view.RecordButton) bindings[3]
            , (android.widget.Button) bindings[10]
            , (org.welvoria.school.v2.ui.utils.EmptyView) bindings[11]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.devlomi.record_view.RecordView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            );
        // Only the views with bound visibility were tagged, so only their tags are cleared here.
        this.btnAttach.setTag(null);
        this.btnRecord.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is covered by both masks, 0x5 and 0x6, so a full invalidation refreshes
                // all three views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one that setter passes to notifyPropertyChanged; an unknown id
        // returns false.
        if (65 == variableId) {
            setVoiceEnable((Boolean) variable);
        }
        else if (3 == variableId) {
            setAttachEnable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVoiceEnable(@Nullable Boolean VoiceEnable) {
        this.mVoiceEnable = VoiceEnable;
        synchronized(this) {
            // Bit 0 makes only the record button and record view update on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setAttachEnable(@Nullable Boolean AttachEnable) {
        this.mAttachEnable = AttachEnable;
        synchronized(this) {
            // Bit 1 makes only the attach button update on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setter call made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean voiceEnable = mVoiceEnable;
        boolean attachEnable_ = false;
        boolean voiceEnable_ = false;
        Boolean attachEnable = mAttachEnable;

        // safeUnbox turns null into false, so a null voiceEnable hides the voice controls.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(voiceEnable)
                voiceEnable_ = androidx.databinding.ViewDataBinding.safeUnbox(voiceEnable);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(attachEnable)
                attachEnable_ = androidx.databinding.ViewDataBinding.safeUnbox(attachEnable);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Worked case: setAttachEnable(true) sets bit 1, so 0x2 & 0x6 is nonzero and the
            // attach button becomes visible, while the record views are left as they were.
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindIsVisible(this.btnAttach, attachEnable_);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both voice views follow the same value, so they are always shown or hidden together.
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindIsVisible(this.btnRecord, voiceEnable_);
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindIsVisible(this.recordView, voiceEnable_);
        }
    }
}
