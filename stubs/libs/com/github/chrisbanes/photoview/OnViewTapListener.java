// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    /** x and y: where the single tap fell, in view coordinates. */
    void onViewTap(View view, float x, float y);
}
