/* Stand-in for xUtils 2 HttpUtils (not served by any registry): real HTTP over HttpURLConnection on
 * a small pool of threads, callbacks on the main thread, GET answers kept in memory for the cache
 * expiry (60 s unless configured). Requests follow the JVM's proxy settings (http.proxyHost). */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final int mTimeout;
    private long mCacheExpiry = 60 * 1000;

    public HttpUtils() {
        this(15 * 1000);
    }

    /** @param timeout 连接与读取超时(毫秒) */
    public HttpUtils(int timeout) {
        mTimeout = timeout;
    }

    /** 此后本实例发出的 GET 请求, 其结果在 expiry 毫秒内直接读缓存 */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        mCacheExpiry = expiry;
        return this;
    }

    public HttpHandler<String> send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(method, url, null, callBack);
    }

    public HttpHandler<String> send(HttpMethod method, String url, RequestParams params,
                                    RequestCallBack<String> callBack) {
        HttpHandler<String> handler = new HttpHandler<String>(method, url, params, mTimeout, mCacheExpiry, callBack);
        POOL.execute(handler);
        return handler;
    }
}
