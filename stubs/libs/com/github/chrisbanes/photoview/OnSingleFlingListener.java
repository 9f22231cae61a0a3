// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    /** A one-finger fling while the image is not zoomed in; true if it was handled. */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
