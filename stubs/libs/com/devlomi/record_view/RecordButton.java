// Stand-in for RecordView (com.devlomi.record_view), which no registry here serves: only the
// members the app calls, written from its callers. Held down it records through its RecordView
// (sliding the finger away cancels); when not listening for a record it is a plain button.
package com.devlomi.record_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class RecordButton extends AppCompatImageView {
    private static final float CANCEL_DISTANCE_DP = 120;

    private RecordView recordView;
    private boolean listenForRecord = true;
    private OnRecordClickListener onRecordClickListener;
    private float downX;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) setImageResource(android.R.drawable.ic_btn_speak_now);
        setOnClickListener(v -> {
            if (onRecordClickListener != null) onRecordClickListener.onClick(v);
        });
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public boolean isListenForRecord() {
        return listenForRecord;
    }

    /** false: a touch is only a click (for the record click listener), nothing is recorded. */
    public void setListenForRecord(boolean listenForRecord) {
        this.listenForRecord = listenForRecord;
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        onRecordClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!listenForRecord || recordView == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                recordView.start();
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(downX - event.getRawX());
                if (recordView.isRecording() && distance > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, CANCEL_DISTANCE_DP, getResources().getDisplayMetrics())) {
                    recordView.cancel();
                }
                return true;
            case MotionEvent.ACTION_UP:
                recordView.finish();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recordView.cancel();
                return true;
            default:
                return true;
        }
    }
}
