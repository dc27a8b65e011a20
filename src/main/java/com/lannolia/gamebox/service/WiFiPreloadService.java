/*
 * Runs a started-only service that preloads game, activity and image content while on Wi-Fi. It
 * waits for an access token, fetches a preload list, and sorts its entries: page URLs are
 * collected into urls, and image URLs become Volley image requests. It then gives the URL list to
 * the app-wide view client and loads the first URL into the shared XWalkView, with caching set to
 * prefer stored copies. The service stops in one of three ways: when the client calls
 * preLoadFinished, at once when nothing is loaded, or on a server error. A "preload" flag in the
 * "config" preferences is shared between runs.
 */
package com.lannolia.gamebox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.lannolia.gamebox.common.JsonUtils;
import com.lannolia.gamebox.common.NetWorkHelp;
import com.lannolia.gamebox.common.VolleyUtils;
import com.lannolia.gamebox.entity.WiFiPreload;
import com.lannolia.gamebox.exception.AuthException;
import com.lannolia.gamebox.net.JsonDataService;
import com.lannolia.gamebox.net.VolleyListener;
import com.lannolia.ghost.MyApplication;
import com.lannolia.ghost.crosswalk.ProLoadViewClient;
import com.lannolia.ghost.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkViewBridge;

/**
 * Wifi预加载服务
 *
 */
public class WiFiPreloadService extends Service {

    /**
     * Shared view from MyApplication; when it is null, no page is loaded and the service stops
     * after the list is fetched.
     */
    private XWalkView xWalkView = null;
    /**
     * Holds only the latest request, because each preloadImage call overwrites it; the queue keeps
     * every added request.
     */
    private ImageRequest imageRequest = null;
    private RequestQueue requestQueue = null;
    /**
     * Page URLs collected in the order games, then links, and only while Wi-Fi is connected.
     */
    List<String> urls = new ArrayList<String>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //取得全局共享的xwalkview
        xWalkView = MyApplication.getXWV();
        if (xWalkView != null) {
            setCacheMode(xWalkView);
        }
        // The finish callback is registered before start runs, so it is in place before any page
        // can load.
        ProLoadViewClient xwc = MyApplication.getXWC();
        if (xwc != null) {
            //设置加载结束接口
            xwc.setPreLoadListener(new ProLoadViewClient.PreLoadCallBack() {
                @Override
                public void preLoadFinished() {
                    // Writing false makes later runs stop without loading, because the check in
                    // start reads the flag with a default of true.
                    getSharedPreferences("config", Context.MODE_PRIVATE)
                            .edit().putBoolean("preload", false).commit();
                    Toast.makeText(WiFiPreloadService.this, "加载完成", Toast.LENGTH_SHORT).show();
                    stopSelf();
                }
            });
        }
        //初始化Volley
        requestQueue = VolleyUtils.getQueue(this);
        start();
        Logger.showI("开始服务");
    }

    @Override
    public void onDestroy() {
        // Removes the callback so the shared client no longer stops or notifies this destroyed
        // instance.
        MyApplication.getXWC().setPreLoadListener(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    //反射开启缓存
    public void setCacheMode(XWalkView xWalk) {
        try {
            // getBridge is looked up by reflection because it is not public. Any failure only
            // prints a stack trace and leaves the cache mode unchanged.
            Method getBridgeMethod = XWalkView.class.getDeclaredMethod("getBridge");
            getBridgeMethod.setAccessible(true);
            XWalkViewBridge xWalkViewBridge = (XWalkViewBridge) getBridgeMethod.invoke(xWalk);
            // Cached responses are used when present, even if stale; the network is used only on a
            // cache miss.
            xWalkViewBridge.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启服务
     */
    private void start() {
        // Everything else waits for the token; if this callback never runs, the service keeps
        // running.
        VerifyStatus.requestAccessToken(this,new VerifyStatus.CallBackSelf() {
            @Override
            public void onComplete(final String accessToken) {
                Map<String,String> params = new HashMap<String,String>();
                params.put("access_token",accessToken);
                Logger.showI("access_token"+accessToken);
                try {
                    new JsonDataService(WiFiPreloadService.this).getWifiPreload(params, new VolleyListener() {
                        @Override
                        public void onComplete(JSONObject jsonObject)
                                throws Exception {
                            // Games are added before links, so the first URL loaded is the first
                            // game whenever one passed the Wi-Fi check.
                            WiFiPreload preload = JsonUtils.parse2WiFiPreload(jsonObject);
                            //游戏
                            for (final String url : preload.getGames()) {
                                preloadWebPage(url);
                            }
                            //图片
                            for (final String url : preload.getImages()) {
                                preloadImage(url);
                            }
                            //活动
                            for (final String url : preload.getLinks()) {
                                preloadWebPage(url);
                            }
                            //预加载到 loadpage
                            MyApplication.getXWC().setList(urls);
                            //模拟加载网页
                            if (xWalkView != null && !urls.isEmpty() && getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("preload", true)) {
                                setCacheMode(xWalkView);
                                // Only the first URL is loaded here; completion is reported later
                                // through preLoadFinished.
                                xWalkView.load(urls.get(0), null);
                            } else {
                                stopSelf();
                            }
                        }

                        @Override
                        public void onError(JSONObject jsonObject) throws AuthException {
                            // The service stops on a server error. When preloading succeeds, the
                            // service stops through preLoadFinished, or at once if no page loads.
                            stopSelf();
                        }
                    });
                } catch (Exception e) {
                    // Failures while setting up the request are only printed, so the service is
                    // left running.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 预下载网页数据
     *
     * @param url 网页路径
     */
    private void preloadWebPage(String url) {
        // 判断Wifi是否可用
        if (NetWorkHelp.isWifiConnected(this)) {
            Logger.showI("preloadWebPageurl==============" + url);
            // Wi-Fi is checked for each URL separately, so URLs added before a disconnect stay in
            // the list.
            urls.add(url);
        }
    }

    /**
     * 预加载网页的网络图片
     *
     * @param url 图片路径
     */
    private void preloadImage(String url) {
        //判断Wifi是否可用
        if (NetWorkHelp.isWifiConnected(this)) {
            Logger.showI("preloadImageurl==============" + url);
            // A maximum width and height of 0 make Volley decode at full size, and ARGB_4444 uses
            // two bytes per pixel. Both the bitmap and any error are ignored, so the only effect
            // is the fetch itself.
            imageRequest = new ImageRequest(url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            //暂时不做处理
                        }
                    }, 0, 0, Bitmap.Config.ARGB_4444,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            //加入请求队列
            requestQueue.add(imageRequest);
        }

    }
}
