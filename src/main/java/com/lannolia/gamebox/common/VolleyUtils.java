/*
 * Hands out one lazily built Volley request queue that all callers share.
 */
package com.lannolia.gamebox.common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtils {

    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Built on the application context, so the long-lived queue does not hold the caller's
            // Activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
