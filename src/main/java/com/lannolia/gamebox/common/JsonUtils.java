/*
 * Builds a WiFiPreload from a JSON answer by reading the games, images and links arrays under its
 * data object as lists of strings.
 */
package com.lannolia.gamebox.common;

import com.lannolia.gamebox.entity.WiFiPreload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static WiFiPreload parse2WiFiPreload(JSONObject answer) throws JSONException {
        JSONObject data = answer.getJSONObject("data");
        // A key that is missing or not an array gives null here, and getList turns that into an
        // empty list.
        return new WiFiPreload(getList(data.optJSONArray("games")), getList(data.optJSONArray("images")),
                getList(data.optJSONArray("links")));
    }

    private static List<String> getList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
