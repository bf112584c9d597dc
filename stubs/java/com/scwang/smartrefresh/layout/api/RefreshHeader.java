package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader (not served by any registry): marks a view that
 * can be set as the pull-down header.
 */
public interface RefreshHeader {
}
