// Stand-in for RecordView (com.devlomi.record_view), which no registry here serves: only the
// members the app calls, written from its callers. Shows the running time and a "slide to
// cancel" hint while its RecordButton is held, and tells the listener how the hold ended.
package com.devlomi.record_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class RecordView extends LinearLayout {
    private static final long MIN_RECORD_MILLIS = 1000;

    private final TextView timer;
    private final TextView hint;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRecordListener onRecordListener;
    private long startedAt;
    private boolean recording;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.uptimeMillis() - startedAt) / 1000;
            timer.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timer = new TextView(context);
        hint = new TextView(context);
        hint.setText("< برای لغو بکشید");
        hint.setPadding(24, 0, 24, 0);
        addView(timer);
        addView(hint);
        showRecording(false);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    boolean isRecording() {
        return recording;
    }

    void start() {
        recording = true;
        startedAt = SystemClock.uptimeMillis();
        showRecording(true);
        handler.removeCallbacks(tick);
        tick.run();
        // No sound is played and nothing is animated here, unlike the record_view library, which
        // plays a start sound unless it is turned off.
        if (onRecordListener != null) onRecordListener.onStart();
    }

    /** The button was released: shorter than a second counts as too short. */
    void finish() {
        if (!stop()) return;
        long time = SystemClock.uptimeMillis() - startedAt;
        if (onRecordListener == null) return;
        if (time < MIN_RECORD_MILLIS) onRecordListener.onLessThanSecond();
        else onRecordListener.onFinish(time);
    }

    /** The finger slid away far enough. */
    void cancel() {
        if (stop() && onRecordListener != null) onRecordListener.onCancel();
    }

    private boolean stop() {
        if (!recording) return false;
        recording = false;
        handler.removeCallbacks(tick);
        showRecording(false);
        return true;
    }

    private void showRecording(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        timer.setVisibility(visibility);
        hint.setVisibility(visibility);
        timer.setText("0:00");
    }
}
