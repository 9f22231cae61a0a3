// Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry here serves: only the
// members the app calls, written from its callers. A float-range SeekBar with a value bubble
// above its thumb.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IndicatorSeekBar extends LinearLayout {
    // the inner SeekBar counts hundredths of the float range
    private static final int STEPS_PER_UNIT = 100;

    private final SeekBar seekBar;
    private final TextView indicator;
    private float min;
    private float max;
    private boolean onlyThumbDraggable;
    private int thumbSizePx;
    private OnSeekChangeListener onSeekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null, new Builder(context));
    }

    /** From a layout: the default range 0 to 100. */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        // Layout attributes such as isb_max or isb_progress are not read here, so a bar from XML
        // always takes the Builder defaults; the library takes its settings from those attributes.
        this(context, attrs, new Builder(context));
    }

    private IndicatorSeekBar(Context context, AttributeSet attrs, Builder b) {
        super(context, attrs);
        setOrientation(VERTICAL);
        min = Math.min(b.min, b.max);
        max = Math.max(b.min, b.max);
        onlyThumbDraggable = b.onlyThumbDraggable;
        thumbSizePx = dp(b.thumbSize);

        indicator = new TextView(context);
        indicator.setTextColor(b.indicatorTextColor);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.indicatorTextSize);
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(dp(6), dp(2), dp(6), dp(2));
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(b.indicatorColor);
        bubble.setCornerRadius(dp(4));
        indicator.setBackground(bubble);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setProgressDrawable(track(b));
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(b.thumbColor);
        thumb.setSize(thumbSizePx, thumbSizePx);
        seekBar.setThumb(thumb);
        seekBar.setMax(Math.round((max - min) * STEPS_PER_UNIT));
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setProgress(b.progress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                showIndicator();
                if (onSeekChangeListener != null) onSeekChangeListener.onSeeking(new SeekParams(getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
        seekBar.setOnTouchListener((v, event) -> {
            // with onlyThumbDraggable a touch that does not start on the thumb is swallowed
            if (!onlyThumbDraggable || event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
            return Math.abs(event.getX() - thumbCenterX()) > thumbSizePx;
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    public float getProgressFloat() {
        return min + seekBar.getProgress() / (float) STEPS_PER_UNIT;
    }

    public void setProgress(float progress) {
        float clamped = Math.max(min, Math.min(max, progress));
        seekBar.setProgress(Math.round((clamped - min) * STEPS_PER_UNIT));
        showIndicator();
    }

    public OnSeekChangeListener getOnSeekChangeListener() {
        return onSeekChangeListener;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        onSeekChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        showIndicator();
    }

    private void showIndicator() {
        // setText asks for a new layout, and onLayout comes back here: only a changed value is set
        String text = String.valueOf(getProgress());
        if (!text.contentEquals(indicator.getText())) indicator.setText(text);
        float x = seekBar.getLeft() + thumbCenterX() - indicator.getWidth() / 2f;
        indicator.setTranslationX(Math.max(0, Math.min(getWidth() - indicator.getWidth(), x)));
    }

    private float thumbCenterX() {
        int usable = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float fraction = seekBar.getMax() == 0 ? 0 : seekBar.getProgress() / (float) seekBar.getMax();
        return seekBar.getPaddingLeft() + usable * fraction;
    }

    private Drawable track(Builder b) {
        int backgroundHeight = dp(b.trackBackgroundSize);
        int progressHeight = dp(b.trackProgressSize);
        int height = Math.max(backgroundHeight, progressHeight);
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.trackBackgroundColor);
        background.setCornerRadius(backgroundHeight / 2f);
        background.setSize(0, backgroundHeight);
        GradientDrawable progress = new GradientDrawable();
        progress.setColor(b.trackProgressColor);
        progress.setCornerRadius(progressHeight / 2f);
        progress.setSize(0, progressHeight);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background,
                new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        // the thinner of the two lines is centred on the thicker one
        int backgroundInset = (height - backgroundHeight) / 2;
        int progressInset = (height - progressHeight) / 2;
        layers.setLayerInset(0, 0, backgroundInset, 0, backgroundInset);
        layers.setLayerInset(1, 0, progressInset, 0, progressInset);
        return layers;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }

    public static class Builder {
        private final Context context;
        private float max = 100;
        private float min = 0;
        private float progress = 0;
        private int tickCount = 0;
        private int indicatorColor = Color.DKGRAY;
        private int indicatorTextColor = Color.WHITE;
        private int indicatorTextSize = 14;
        private int thumbColor = Color.DKGRAY;
        private int thumbSize = 14;
        private int trackProgressColor = Color.DKGRAY;
        private int trackProgressSize = 2;
        private int trackBackgroundColor = Color.LTGRAY;
        private int trackBackgroundSize = 2;
        private boolean onlyThumbDraggable;

        Builder(Context context) {
            this.context = context;
        }

        public Builder max(float max) {
            this.max = max;
            return this;
        }

        public Builder min(float min) {
            this.min = min;
            return this;
        }

        public Builder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /** Tick marks; the callers use 0 (a continuous bar), the only kind this stand-in draws. */
        public Builder tickCount(int tickCount) {
            this.tickCount = tickCount;
            return this;
        }

        public Builder indicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder indicatorTextColor(int color) {
            indicatorTextColor = color;
            return this;
        }

        /** In sp. */
        public Builder indicatorTextSize(int size) {
            indicatorTextSize = size;
            return this;
        }

        public Builder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        /** In dp. */
        public Builder thumbSize(int size) {
            thumbSize = size;
            return this;
        }

        public Builder trackProgressColor(int color) {
            trackProgressColor = color;
            return this;
        }

        /** In dp. */
        public Builder trackProgressSize(int size) {
            trackProgressSize = size;
            return this;
        }

        public Builder trackBackgroundColor(int color) {
            trackBackgroundColor = color;
            return this;
        }

        /** In dp. */
        public Builder trackBackgroundSize(int size) {
            trackBackgroundSize = size;
            return this;
        }

        public Builder onlyThumbDraggable(boolean only) {
            onlyThumbDraggable = only;
            return this;
        }

        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(context, null, this);
        }
    }
}
