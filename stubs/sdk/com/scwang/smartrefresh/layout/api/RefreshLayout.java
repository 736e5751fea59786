// Stand-in for SmartRefreshLayout 1.x (not the vendor's code), written from the app's calls; it hands on to the served 2.x (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.api;

/** The 1.x name of the refresh layout interface; the 1.x SmartRefreshLayout implements it. */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
