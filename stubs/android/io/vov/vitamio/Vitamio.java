// Stand-in for Vitamio's Vitamio class (library set-up check).
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /**
     * The stand-in plays through Android's own media player, which needs no set-up: always true.
     */
    public static boolean isInitialized(Context ctx) {
        return true;
    }
}
