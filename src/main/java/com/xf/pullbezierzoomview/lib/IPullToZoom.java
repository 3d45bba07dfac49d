/*
 * Contract for a pull-to-zoom view built on a root view of type T. It reads styled attributes,
 * exposes the header, zoom and root views, and reports whether header hiding, pull-to-zoom,
 * zooming and parallax are on or active.
 */
package com.xf.pullbezierzoomview.lib;

import android.content.res.TypedArray;
import android.view.View;

/**
 * @describe PullZoomView
 */
public interface IPullToZoom<T extends View> {

    public abstract void handleStyledAttributes(TypedArray styledAttrs);

    public View getHeaderView();

    public boolean isHideHeader();

    public View getZoomView();

    public T getPullRootView();
    
    /**
     * 允许拖动放大实现
     */
    public boolean isPullToZoomEnabled();

    /**
     * 拉伸缩放当中
     */
    public boolean isZooming();

    /**
     * 视差实现
     */
    public boolean isParallax();

}
