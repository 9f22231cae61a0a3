/*
 * Shows a discussion screen's bound state: a reply Message feeds an included reply-preview layout,
 * and a TileAdapterModel's event title feeds a top card and its text. Each setter stores its
 * value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes the flags and
 * applies only the views whose bits are set. The constructor maps the views first, then registers
 * the included binding, then calls invalidateAll so the first pass also writes the fixed
 * reply-layout settings. Every flag access is synchronized on this binding.
 */
package org.welvoria.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.welvoria.school.R;
import org.welvoria.school.model.TileAdapterModel;
import org.welvoria.school.v2.data.model.db.discussion.Message;
import org.welvoria.school.v2.data.model.db.feedback.EventData;

public class FragmentDiscussionBindingImpl extends FragmentDiscussionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 11 slots that the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 3 is the LinearLayout that hosts the include, and the included layout's binding is
        // stored in slot 5.
        sIncludes.setIncludes(3, 
            new String[] {"partial_reply_message"},
            new int[] {5},
            new int[] {R.layout.partial_reply_message});
        // Maps view ids to slots in the bindings array; the other slots (0-3 and 5) are filled
        // from the layout itself and from the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taavonsystem.tvn1124.R.id.loadingView, 4);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.lytBottom, 7);
        sViewsWithIds.put(R.id.editText, 8);
        sViewsWithIds.put(R.id.btnSend, 9);
        sViewsWithIds.put(R.id.emptyView, 10);
    }
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final org.welvoria.school.databinding.PartialReplyMessageBinding mboundView31;
    // bit 0: reply, bit 1: tile, bit 2: constant bindings, bits 3-4: title null / not null
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDiscussionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDiscussionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (org.welvoria.school.v2.ui.utils.EmptyView) bindings[10]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears these views' tags once mapping has found them, so the views keep no binding tag.
        this.lytTop.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (org.welvoria.school.databinding.PartialReplyMessageBinding) bindings[5];
        // Makes the included reply binding a child of this one, so it is driven by this binding's
        // passes.
        setContainedBinding(this.mboundView31);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is set, but it lies inside both masks that executeBindings tests: 0x4
                // & 0x5 and 0x4 & 0x6 are both nonzero, so every block runs.
                mDirtyFlags = 0x4L;
        }
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included reply layout also counts as pending here.
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged; an id matching
        // neither returns false and stores nothing.
        if (41 == variableId) {
            setReply((Message) variable);
        }
        else if (57 == variableId) {
            setTile((TileAdapterModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReply(@Nullable Message Reply) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new value.
        this.mReply = Reply;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setTile(@Nullable TileAdapterModel Tile) {
        this.mTile = Tile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same lifecycle owner.
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset in one locked step, so a setter called during this
            // pass sets bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message reply = mReply;
        String tileNewEventDataTitle = null;
        boolean replyNotNull = false;
        TileAdapterModel tile = mTile;
        EventData tileNewEventData = null;
        boolean lytTopVisible = false;
        boolean tileNewEventDataTitleIsEmpty = false;
        boolean tileNewEventDataTitleNotNull = false;
        boolean tileNewEventDataTitleNotEmpty = false;

        // Mask 0x5 is the reply bit or the full-rebind bit.
        if (((dirtyFlags & 0x5L) != 0) && reply != null) {
            replyNotNull = true;
        }
        // A null tile or null event data leaves the title null, which later hides the top card and
        // clears the text.
        if ((dirtyFlags & 0x6L) != 0) {
            if (tile != null) {
                tileNewEventData = tile.getNewEventData();
            }
            if (tileNewEventData != null) {
                tileNewEventDataTitle = tileNewEventData.getTitle();
            }


            tileNewEventDataTitleNotNull = (tileNewEventDataTitle) != (null);
            // Bits 3 and 4 are set only in the local copy; bit 4 then decides whether the
            // emptiness result is used.
            if ((dirtyFlags & 0x6L) != 0) {
                if (tileNewEventDataTitleNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                if (tileNewEventDataTitle != null) {
                    // read tile.newEventData.title.isEmpty()
                    tileNewEventDataTitleIsEmpty = tileNewEventDataTitle.isEmpty();
                }
        }

        if ((dirtyFlags & 0x10L) != 0) {

                // Worked case: an empty title is non-null, so bit 4 is set; isEmpty is true, so
                // NotEmpty is false and the card stays hidden.
                tileNewEventDataTitleNotEmpty = !tileNewEventDataTitleIsEmpty;
        }
        // the top card is shown only for a non-empty event title
        if (((dirtyFlags & 0x6L) != 0) && tileNewEventDataTitleNotNull) {
            lytTopVisible = tileNewEventDataTitleNotEmpty;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The text is set even when the title is null, which clears mboundView2.
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindIsVisible(this.lytTop, lytTopVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tileNewEventDataTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The included layout gets the reply, and its root is visible only when the reply is
            // non-null.
            this.mboundView31.setReply(reply);
            org.welvoria.school.v2.utils.BindingAdaptersKt.bindIsVisible(this.mboundView31.getRoot(), replyNotNull);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Close permission and ribbon colour are constants, so they are written only on a full
            // rebind (bit 2).
            this.mboundView31.setAllowClose(true);
            this.mboundView31.setRibbonColor("#689F38");
        }
        // Runs the included binding's own pass after its variables have been set above.
        executeBindingsOn(mboundView31);
    }
}
