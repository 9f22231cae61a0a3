// Stand-in for RecordView (com.devlomi.record_view), which no registry here serves: only the
// members the app calls, written from its callers.
package com.devlomi.record_view;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
