// Stand-in for Crosswalk's view bridge, its own settings: they keep the cache mode.
package org.xwalk.core.internal;

public class XWalkViewBridge {

    private int cacheMode;

    public XWalkViewBridge getSettings() { return this; }

    public void setCacheMode(int cacheMode) { this.cacheMode = cacheMode; }

    public int getCacheMode() { return cacheMode; }
}
