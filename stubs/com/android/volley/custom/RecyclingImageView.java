// Stand-in for the RecyclingImageView of a customised Volley build; Volley 1.2.1 has no such
// class.
package com.android.volley.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that is reused for other images: clearImage() drops the one it showed before it is bound again. */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearImage() {
        setImageDrawable(null);
    }
}
