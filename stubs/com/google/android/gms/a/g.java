// Stand-in for the analytics screen-view hit builder (shrunk name g).
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class g {

    /** Builds a screen-view hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("hit", "screenview");
        return hit;
    }
}
