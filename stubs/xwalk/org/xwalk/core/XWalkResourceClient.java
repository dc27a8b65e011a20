// Stand-in for Crosswalk's resource client.
package org.xwalk.core;

public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) { }

    public void onLoadFinished(XWalkView view, String url) { }
}
