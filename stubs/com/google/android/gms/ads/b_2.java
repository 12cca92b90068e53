// Stand-in for the ad service's request (shrunk name b_2).
package com.google.android.gms.ads;

import java.util.Set;

public class b_2 {
    /** The test-device id that stands for the emulator. */
    public static final String a = "EMULATOR";

    final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }
}
