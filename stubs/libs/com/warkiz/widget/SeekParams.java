// Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry here serves: only the
// members the app calls, written from its callers.
package com.warkiz.widget;

/** The state passed to onSeeking: the progress, rounded to a whole number. */
public class SeekParams {
    /**
     * The only field here; the library's SeekParams also carries fields such as progressFloat and
     * fromUser.
     */
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
