// Stand-in for RecordView (com.devlomi.record_view), which no registry here serves: only the
// members the app calls, written from its callers.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    /** recordTime: how long the button was held, in milliseconds. */
    void onFinish(long recordTime);

    void onLessThanSecond();
}
