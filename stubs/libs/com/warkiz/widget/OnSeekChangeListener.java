// Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry here serves: only the
// members the app calls, written from its callers.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
