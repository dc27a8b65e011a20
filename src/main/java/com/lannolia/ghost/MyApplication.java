/*
 * At startup, creates one app-wide XWalkView with a ProLoadViewClient as its resource client, then
 * starts WiFiPreloadService. Static getters give other code that view and client.
 */
package com.lannolia.ghost;

import android.app.Application;
import android.content.Intent;

import com.lannolia.gamebox.service.WiFiPreloadService;
import com.lannolia.ghost.crosswalk.ProLoadViewClient;

import org.xwalk.core.XWalkView;

public class MyApplication extends Application {

    private static XWalkView xWalkView;
    private static ProLoadViewClient xwc;

    @Override
    public void onCreate() {
        super.onCreate();
        xWalkView = new XWalkView(this);
        xwc = new ProLoadViewClient(xWalkView);
        xWalkView.setResourceClient(xwc);
        // Started last, once the view and client exist and are wired together.
        startService(new Intent(this, WiFiPreloadService.class));
    }

    public static XWalkView getXWV() {
        return xWalkView;
    }

    public static ProLoadViewClient getXWC() {
        return xwc;
    }
}
