// Stand-in for the ad service's banner view: no network; a loaded request shows a plain
// placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private b_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /** Loads an ad for this request. */
    public void a(b_2 request) {
        this.request = request;
        setText("Ad");
    }

    /** Pauses; a placeholder has nothing running. */
    public void b() {
    }

    /** Resumes; a placeholder has nothing running. */
    public void c() {
    }

    /** Destroys the ad. */
    public void a() {
        request = null;
        setText(null);
    }
}
