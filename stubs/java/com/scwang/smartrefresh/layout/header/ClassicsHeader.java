package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshLayout's ClassicsHeader (not served by any registry): the stand-in
 * SmartRefreshLayout shows SwipeRefreshLayout's own spinner, so this header draws nothing.
 */
public class ClassicsHeader extends View implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
