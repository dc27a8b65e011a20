/*
 * Writes info-level log messages under the fixed tag ghost.
 */
package com.lannolia.ghost.util;

import android.util.Log;

public class Logger {

    public static void showI(String msg) {
        Log.i("ghost", msg);
    }
}
