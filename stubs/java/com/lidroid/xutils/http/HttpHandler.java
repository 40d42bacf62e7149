/* Stand-in for xUtils 2 HttpHandler (not served by any registry): the handle of a request, with its
 * state and callback. A request from HttpUtils runs here on HttpUtils' threads over
 * HttpURLConnection and posts its callbacks to the main thread; a GET's answer is cached in memory
 * until its expiry. A handle made from a callback alone only carries it (the download manager
 * runs its downloads itself). */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    // GET 缓存: url -> {过期时刻, 内容}, 所有 HttpUtils 共用
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<String, Object[]>();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> mCallBack;
    private HttpMethod mMethod;
    private String mUrl;
    private RequestParams mParams;
    private int mTimeout;
    private long mExpiry;
    private volatile State mState = State.WAITING;

    public HttpHandler(RequestCallBack<T> callBack) {
        mCallBack = callBack;
    }

    public HttpHandler(HttpMethod method, String url, RequestParams params, int timeout, long expiry,
                       RequestCallBack<T> callBack) {
        this(callBack);
        mMethod = method;
        mUrl = url;
        mParams = params;
        mTimeout = timeout;
        mExpiry = expiry;
    }

    public State getState() {
        return mState;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return mCallBack;
    }

    /**
     * Goes from STARTED straight to SUCCESS or FAILURE: LOADING and CANCELLED are never set and
     * onLoading and onCancelled never called, whereas xUtils reports progress while sending and
     * reading and offers cancel().
     */
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        mState = State.STARTED;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onStart();
            }
        });
        Object[] hit = mMethod == HttpMethod.GET ? CACHE.get(mUrl) : null;
        if (hit != null && (Long) hit[0] > System.currentTimeMillis()) {
            succeed(200, (T) hit[1]);
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ascii(mUrl)).openConnection();
            conn.setConnectTimeout(mTimeout);
            conn.setReadTimeout(mTimeout);
            conn.setRequestMethod(mMethod.name());
            if (mMethod == HttpMethod.POST) {
                writeBody(conn);
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                String msg = conn.getResponseMessage();
                fail(new HttpException(code, msg), msg);
                return;
            }
            String body = new String(readAll(conn.getInputStream()), "UTF-8");
            if (mMethod == HttpMethod.GET) {
                CACHE.put(mUrl, new Object[]{System.currentTimeMillis() + mExpiry, body});
            }
            succeed(code, (T) body);
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 表单 (UTF-8), 带文件时为 multipart/form-data
    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (mParams != null && !mParams.fileParams.isEmpty()) {
            String boundary = "----HttpUtils" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (String[] p : mParams.bodyParams) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> f : mParams.fileParams.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                Files.copy(f.getValue().toPath(), body);
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } else if (mParams != null) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (String[] p : mParams.bodyParams) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
            body.write(form.toString().getBytes("UTF-8"));
        }
        OutputStream out = conn.getOutputStream();
        body.writeTo(out);
        out.close();
    }

    // 与 xUtils 一样, 网址中的空格、中文等非 ASCII 字符按 UTF-8 编码后发送
    private static String ascii(String url) throws IOException {
        Matcher m = Pattern.compile("[^\\x21-\\x7f]+").matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, URLEncoder.encode(m.group(), "UTF-8").replace("+", "%20"));
        }
        return m.appendTail(sb).toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void succeed(final int code, final T result) {
        mState = State.SUCCESS;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onSuccess(new ResponseInfo<T>(result, code));
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        mState = State.FAILURE;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFailure(error, msg);
            }
        });
    }
}
