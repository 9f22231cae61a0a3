// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar), which no registry here
// serves: only the members the app calls (rating, with the View's enabled/clickable), written
// from its callers. A five-star bar in whole stars.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A platform RatingBar here, unlike the library's ScaleRatingBar, which is a LinearLayout.
 */
public class ScaleRatingBar extends AppCompatRatingBar {
    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            setNumStars(5);
            setStepSize(1f);
        }
    }
}
