/*
 * Chains page loads through a list of URLs: each finished load of a listed URL starts the next
 * one, and finishing the last one fires the callback.
 */
package com.lannolia.ghost.crosswalk;

import java.util.List;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class ProLoadViewClient extends XWalkResourceClient {

    public interface PreLoadCallBack {
        void preLoadFinished();
    }

    private PreLoadCallBack preLoadListener;
    private List<String> list = List.of();

    public ProLoadViewClient(XWalkView view) {
        super(view);
    }

    public void setPreLoadListener(PreLoadCallBack preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public void onLoadFinished(XWalkView view, String url) {
        // For example, with list [a,b], finishing a gives next 1 and loads b; finishing b gives
        // next 2 and fires the callback. An unlisted URL gives 0 and is ignored, and indexOf
        // matches a URL's first occurrence.
        int next = list.indexOf(url) + 1;
        if (next > 0 && next < list.size()) {
            view.load(list.get(next), null);
        } else if (next > 0 && preLoadListener != null) {
            preLoadListener.preLoadFinished();
        }
    }
}
