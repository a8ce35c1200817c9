package com.jalnoren.aiolos.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.jalnoren.aiolos.volley.RequestQueue;

import java.io.File;

/**
 * 一个为网络请求创建队列的工具类.
 */
public class Volley {

    /**
     * 默认磁盘缓存目录.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * 创建一个工作线程池并且在之上调用{@link RequestQueue#start()}方法.
     *
     * @param context    一个{@link Context},用来获取缓存目录
     * @param stack      一个{@link HttpStack}抽象实体表示一个HTTP请求的进行形式.
     *                   默认的,当该值为null时会创建一个基于设备的默认的栈.
     * @param maxDiskCacheBytes 当前请求队列中磁盘缓存的最大值.
     *                          如果小于0则使用默认大小.
     * @return 一个启动的{@link RequestQueue}实例
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack, int maxDiskCacheBytes) {
        // The disk cache lives in a "volley" subdirectory of the app cache directory.
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        // This fallback user agent is kept only if the package lookup fails. Otherwise it becomes
        // packageName/versionCode, e.g. "pkg.name/42".
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            // API 9 and above use HurlStack. Only the older HttpClientStack branch uses the user
            // agent built above.
            if (Build.VERSION.SDK_INT >= 9) {
                stack = new HurlStack();
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue;
        // Any negative value selects the default cache size, while 0 is passed on as an explicit
        // size.
        if (maxDiskCacheBytes <= -1)
        {
            // No maximum size specified
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        }
        else
        {
            // Disk cache size specified
            queue = new RequestQueue(new DiskBasedCache(cacheDir, maxDiskCacheBytes), network);
        }

        // The queue is started before it is returned, so callers can add requests immediately.
        queue.start();

        return queue;
    }

    /**
     * 创建一个默认的具有指定磁盘缓存大小的请求队列.
     *
     * @param context          一个{@link Context}.
     * @param maxDiskCacheBytes 磁盘缓存的最大值,小于0则使用默认大小.
     * @return 一个启动的{@link RequestQueue}实例.
     */
    public static RequestQueue newRequestQueueWithCacheSize(Context context, int maxDiskCacheBytes) {
        return newRequestQueue(context, null, maxDiskCacheBytes);
    }

    /**
     * 创建一个默认的具有默认最大缓存大小的请求队列.
     *
     * @param context          一个{@link Context}.
     * @param stack            一个{@link HttpStack}抽象实体表示一个HTTP请求的进行形式.
     *                         当该值为null时会创建一个默认的
     * @return 一个启动的{@link RequestQueue}实例.
     */
    public static RequestQueue newRequestQueueWithStack(Context context, HttpStack stack) {
        // -1 selects the default disk cache size.
        return newRequestQueue(context, stack, -1);
    }

    /**
     * 创建一个默认的具有默认最大缓存大小的请求队列.
     *
     * @param context          一个{@link Context}.
     * @return 一个启动的{@link RequestQueue}实例.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueueWithStack(context, null);
    }

}
