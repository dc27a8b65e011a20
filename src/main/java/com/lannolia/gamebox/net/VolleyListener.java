/*
 * Callbacks that JsonDataService.answer picks by the reply's code. Only onComplete is abstract, so
 * a lambda can implement the interface, and error replies are then just logged.
 */
package com.lannolia.gamebox.net;

import com.lannolia.gamebox.exception.AuthException;
import com.lannolia.ghost.util.Logger;

import org.json.JSONObject;

public interface VolleyListener {

    void onComplete(JSONObject jsonObject) throws Exception;

    default void onError(JSONObject jsonObject) throws AuthException {
        Logger.showI("onError " + jsonObject);
    }
}
