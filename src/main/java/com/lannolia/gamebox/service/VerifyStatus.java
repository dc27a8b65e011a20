/*
 * Fetches an access token from the token path without parameters and passes its access_token
 * string to the callback; on an error reply the callback is not called.
 */
package com.lannolia.gamebox.service;

import android.content.Context;

import com.lannolia.gamebox.net.JsonDataService;

import java.util.Map;

public class VerifyStatus {

    public interface CallBackSelf {
        void onComplete(String accessToken);
    }

    public static void requestAccessToken(Context context, final CallBackSelf callBack) {
        new JsonDataService(context).get("token", Map.of(),
                jsonObject -> callBack.onComplete(jsonObject.getString("access_token")));
    }
}
