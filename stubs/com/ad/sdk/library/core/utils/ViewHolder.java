package com.ad.sdk.library.core.utils;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad SDK core's view holder, which is not served here: it holds one view (or
 * null) weakly, so an ad session never keeps a closed screen alive.
 */
public class ViewHolder<T> {

    private WeakReference<T> view;

    public ViewHolder(T view) {
        set(view);
    }

    public T get() {
        return view.get();
    }

    public void set(T view) {
        this.view = new WeakReference<T>(view);
    }
}
