/*
 * Sends GET requests to a host read from the config preferences and routes each JSON reply to a
 * VolleyListener, including network failures.
 */
package com.lannolia.gamebox.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lannolia.gamebox.common.VolleyUtils;

import java.util.Map;

import org.json.JSONObject;

public class JsonDataService {

    private Context context;

    public JsonDataService(Context context) {
        this.context = context;
    }

    public void getWifiPreload(Map<String, String> params, VolleyListener listener) {
        get("wifi/preload", params, listener);
    }

    //code为0时onComplete，否则onError
    public void get(String path, Map<String, String> params, VolleyListener listener) {
        Uri.Builder uri = Uri.parse(context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("host", "http://localhost:8080/") + path).buildUpon();
        // Each entry is appended encoded, as in ?access_token=abc, and an empty map adds no query.
        params.forEach(uri::appendQueryParameter);
        VolleyUtils.getQueue(context).add(new JsonObjectRequest(uri.toString(), response -> answer(listener, response),
                error -> answer(listener, new JSONObject(Map.of("code", -1, "msg", error.toString())))));
    }

    private void answer(VolleyListener listener, JSONObject jsonObject) {
        try {
            if (jsonObject.optInt("code", -1) == 0) {
                listener.onComplete(jsonObject);
            } else {
                listener.onError(jsonObject);
            }
        } catch (Exception e) {
            // Anything the listener throws ends here instead of reaching Volley.
            e.printStackTrace();
        }
    }
}
