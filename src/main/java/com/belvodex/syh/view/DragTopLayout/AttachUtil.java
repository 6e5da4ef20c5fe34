/*
 * Reports whether a list, scroll or web view is at its top, and treats a null view as at the top;
 * each check is one expression with no shared state.
 */
package com.belvodex.syh.view.DragTopLayout;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 判断各类可滚动view是否已滚动到顶部的工具类。
 */
public class AttachUtil {

    /**
     * 判断一个listview是否已经滚动到顶或者为空。
     */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        // An empty list counts as at the top; otherwise only the top edge of the first attached
        // child is compared with zero.
        return listView == null
                || listView.getChildCount() <= 0
                || listView.getChildAt(0).getTop()>=0;
    }

    /**
     * 判断一个ScrollView是否已经滚动到大顶或者为空。
     */
    public static boolean isScrollViewAttach(ScrollView scrollView){
        return scrollView == null
                || scrollView.getScrollY() <= 0;
    }

    /**
     * 判断一个WebView是否已经滚动到顶部或者为空。
     */
    public static boolean isWebViewAttach(WebView webView) {
        return webView == null || webView.getScrollY() <= 0;
    }

}
