// Stand-in for Crosswalk's web view, a renderer: load() keeps the URL and reports it loaded.
package org.xwalk.core;

import android.content.Context;

import org.xwalk.core.internal.XWalkViewBridge;

public class XWalkView {

    private final XWalkViewBridge bridge = new XWalkViewBridge();
    private XWalkResourceClient client;
    private String url;

    public XWalkView(Context context) { }

    XWalkViewBridge getBridge() { return bridge; }

    public void setResourceClient(XWalkResourceClient client) { this.client = client; }

    public void load(String url, String content) {
        this.url = url;
        // Finishes synchronously here, unlike Crosswalk, which loads asynchronously.
        client.onLoadFinished(this, url);
    }

    public String getUrl() { return url; }
}
