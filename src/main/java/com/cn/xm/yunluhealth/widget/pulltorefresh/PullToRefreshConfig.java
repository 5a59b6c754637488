/*
 * Holds one static flag that the whole process shares, not a value per instance.
 */
package com.cn.xm.yunluhealth.widget.pulltorefresh;

/**
 * Settings of the pull-to-refresh lists. ChatActivity sets {@link #initializing} while its layout
 * inflates; the lists do not read it.
 */
public class PullToRefreshConfig {

    public static boolean initializing;
}
