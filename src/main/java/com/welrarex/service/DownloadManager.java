/*
 * Keeps two lists of downloads, unfinished and finished, and saves both as one JSON array under
 * the key list whenever a state changes. start() gives an entry a fresh HttpHandler wrapping a
 * ManagerCallBack, marks it WAITING and queues a DownloadTask on a three-thread pool. The task
 * streams the file, appending after a Range request when part of it already exists, and posts each
 * event to the main thread, where ManagerCallBack updates the entry's state, saves, broadcasts and
 * forwards to the client callback. Pausing sets CANCELLED and removing clears the handler; the
 * task checks both before every chunk and stops.
 */
package com.welrarex.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welrarex.bean.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 视频下载管理。未完成和已完成的下载列表以JSON保存在SharedPreferences "download" 中；
 * 每个下载在线程池里用HttpURLConnection进行，暂停后用Range请求头续传，回调都在主线程。
 */
public class DownloadManager {
    // 下载状态改变的广播，MyDownLoad收到后刷新列表
    private static final String ACTION_STATUE_CHANGE = "com.zhongqingzhixue.downloadstatuechange";

    private final Context mContext;
    private final SharedPreferences sp;
    /**
     * Every task event is posted through this main-thread handler, so ManagerCallBack changes the
     * lists only on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 最多同时下载3个，其余排队等待
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Daemon threads all named DownloadManager; a fourth start waits in the pool queue,
            // still WAITING, until a thread frees up.
            Thread t = new Thread(r, "DownloadManager");
            t.setDaemon(true);
            return t;
        }
    });
    // 未完成的下载
    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    // 已完成的下载
    private final List<DownloadInfo> downLoadedInfoList = new ArrayList<DownloadInfo>();

    DownloadManager(Context context) {
        // The application context is kept, so the manager holds no Activity; it also sends every
        // state broadcast.
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences("download", Context.MODE_PRIVATE);
        // A missing key parses as an empty array; the split below goes by each entry's saved
        // state, not by its position in the array.
        List<DownloadInfo> saved = new Gson().fromJson(sp.getString("list", "[]"),
                new TypeToken<List<DownloadInfo>>() {
                }.getType());
        for (DownloadInfo info : saved) {
            // SUCCESS goes to the finished list; FAILURE is kept as is; WAITING, STARTED, LOADING
            // and CANCELLED all become CANCELLED, since no task runs for them after a restart.
            if (info.getState() == HttpHandler.State.SUCCESS) {
                downLoadedInfoList.add(info);
            } else {
                // 上次退出时还在进行的下载改为暂停
                if (info.getState() != HttpHandler.State.FAILURE) {
                    info.setState(HttpHandler.State.CANCELLED);
                }
                downloadInfoList.add(info);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also change what save() writes.
     */
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    public List<DownloadInfo> getDownLoadedInfoList() {
        return downLoadedInfoList;
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    /**
     * The index must lie within the unfinished list, or ArrayList.get throws.
     */
    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    /**
     * Matches through DownloadInfo.equals and gives -1 once onSuccess has moved the entry to the
     * finished list.
     */
    public int getDownloadInfoPosition(DownloadInfo downloadInfo) {
        return downloadInfoList.indexOf(downloadInfo);
    }

    // 还没有下载成功的
    public List<DownloadInfo> getUnDownloadInfoList() {
        // A SUCCESS entry sits in the unfinished list only while the client's onSuccess runs,
        // before ManagerCallBack removes it, so this filter skips it in that window.
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : downloadInfoList) {
            if (info.getState() != HttpHandler.State.SUCCESS) {
                list.add(info);
            }
        }
        return list;
    }

    // 正在下载或排队等待的
    public List<DownloadInfo> getDownloadingInfos() {
        // Returns a new list of the entries in WAITING, STARTED or LOADING.
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : downloadInfoList) {
            if (isActive(info)) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 文件保存到target（MyDownLoad按同一路径播放）；stuId、autoRename不使用
     */
    public void addNewDownload(int stuId, double learningHours, int demandTimes, int courseId,
                               String smallImgUrl, String lessonType, String title, String teacherName,
                               int minutes, String url, String fileName, String target,
                               boolean autoResume, boolean autoRename,
                               RequestCallBack<File> callback) throws DbException {
        DownloadInfo info = new DownloadInfo();
        info.setLearningHours(learningHours);
        info.setDemandTimes(demandTimes);
        info.setCourseId(courseId);
        info.setSmallImgUrl(smallImgUrl);
        info.setLessonType(lessonType);
        info.setTitle(title);
        info.setTeacherName(teacherName);
        info.setMinutes(minutes);
        info.setDownloadUrl(url);
        info.setFileName(fileName);
        File file = new File(target);
        // Parent directories are created first so FileOutputStream can open the target.
        file.getParentFile().mkdirs();
        info.setFileSavePath(target);
        // 不续传时删掉以前留下的部分
        if (!autoResume) {
            // With autoResume true a leftover file is kept and DownloadTask resumes from its
            // length; a 3 MB leftover sends Range bytes=3145728-.
            file.delete();
        }
        // Added before start() so the first state broadcast already includes the entry.
        downloadInfoList.add(info);
        start(info, callback);
    }

    public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
        // 正在进行的下载只换上新的回调
        if (isActive(downloadInfo) && downloadInfo.getHandler() != null) {
            ((ManagerCallBack) downloadInfo.getHandler().getRequestCallBack()).setBaseCallBack(callback);
            return;
        }
        // Otherwise a new handler replaces the old one, and any earlier task for this entry sees
        // the mismatch and stops.
        start(downloadInfo, callback);
    }

    public void stopDownload(int index) throws DbException {
        // 下载线程看到CANCELLED后停止
        getDownloadInfo(index).setState(HttpHandler.State.CANCELLED);
        // The callback comes later: the task posts CANCELLED at its next chunk, or on entry if
        // still queued, which reaches onCancelled.
        stateChanged();
    }

    public void removeDownloadInfo(DownloadInfo downloadInfo) throws DbException {
        // 去掉handler，下载线程随之停止
        downloadInfo.setHandler(null);
        // The partial file stays on disk; with the handler gone, post() drops every later event,
        // so no callback fires for this entry.
        downloadInfoList.remove(downloadInfo);
        stateChanged();
    }

    public void removeDownloadInfoList(List<DownloadInfo> infos) throws DbException {
        for (DownloadInfo info : infos) {
            info.setHandler(null);
        }
        // Handlers are cleared before removal, so each of these tasks stops silently just like a
        // single removal.
        downloadInfoList.removeAll(infos);
        stateChanged();
    }

    // 删除已下载的记录和本地视频文件
    public void removeDownloadInfoFromLoacal(List<DownloadInfo> infos) throws DbException {
        for (DownloadInfo info : infos) {
            // Each file is deleted without checking the result; only the finished list changes,
            // and it is saved without a broadcast.
            new File(info.getFileSavePath()).delete();
        }
        downLoadedInfoList.removeAll(infos);
        save();
    }

    public void backupDownloadInfoList() throws DbException {
        save();
    }

    // 服务停止时暂停全部下载
    void stopAllDownload() {
        // Only active entries flip to CANCELLED, and their tasks stop at the next chunk; the lists
        // are saved without a broadcast.
        for (DownloadInfo info : downloadInfoList) {
            if (isActive(info)) {
                info.setState(HttpHandler.State.CANCELLED);
            }
        }
        save();
    }

    /**
     * CANCELLED, FAILURE and SUCCESS count as inactive, so resumeDownload starts a new task for
     * those.
     */
    private boolean isActive(DownloadInfo info) {
        HttpHandler.State state = info.getState();
        return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
                || state == HttpHandler.State.LOADING;
    }

    private void start(DownloadInfo info, RequestCallBack<File> callback) {
        // The handler and WAITING state are set before the task is queued, so the task's first
        // stopped() check compares against this handler.
        HttpHandler<File> handler = new HttpHandler<File>(new ManagerCallBack(info, callback));
        info.setHandler(handler);
        info.setState(HttpHandler.State.WAITING);
        stateChanged();
        mExecutor.execute(new DownloadTask(info, handler));
    }

    private void save() {
        // Unfinished entries come first, then finished; commit() writes synchronously on the
        // calling thread.
        List<DownloadInfo> all = new ArrayList<DownloadInfo>(downloadInfoList);
        all.addAll(downLoadedInfoList);
        sp.edit().putString("list", new Gson().toJson(all)).commit();
    }

    /**
     * Saves the lists, then broadcasts, so a receiver reloading from storage sees the new state.
     */
    private void stateChanged() {
        save();
        mContext.sendBroadcast(new Intent(ACTION_STATUE_CHANGE));
    }

    /**
     * 更新下载状态并转给界面的回调；列表条目用的userTag也交给界面的回调
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private final DownloadInfo downloadInfo;
        private RequestCallBack<File> baseCallBack;

        /**
         * Private, so outside the outer class only start() creates these.
         */
        private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        /**
         * resumeDownload uses this to point a running download at a new screen's callback; with
         * null, events still update state but go no further.
         */
        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        @Override
        public void onStart() {
            downloadInfo.setState(HttpHandler.State.STARTED);
            stateChanged();
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // State is written and broadcast only on the first progress event; later events, at
            // most about two per second, just forward the numbers.
            if (downloadInfo.getState() != HttpHandler.State.LOADING) {
                downloadInfo.setState(HttpHandler.State.LOADING);
                stateChanged();
            }
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            downloadInfo.setState(HttpHandler.State.SUCCESS);
            // The entry joins the finished list before the client sees success and leaves the
            // unfinished list afterwards, so during the client call it is in both; one broadcast
            // follows at the end.
            downLoadedInfoList.add(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
            downloadInfoList.remove(downloadInfo);
            stateChanged();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // FAILURE is saved, so after a restart the entry stays FAILURE instead of becoming
            // CANCELLED.
            downloadInfo.setState(HttpHandler.State.FAILURE);
            stateChanged();
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

        @Override
        public void onCancelled() {
            // State is left as is: post() lets this event through only when stopDownload or
            // stopAllDownload has already set CANCELLED.
            stateChanged();
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }
    }

    /**
     * 一次下载：已有的部分用Range续传，服务器不支持时从头下载
     */
    private class DownloadTask implements Runnable {
        private final DownloadInfo info;
        private final HttpHandler<File> handler;

        private DownloadTask(DownloadInfo info, HttpHandler<File> handler) {
            this.info = info;
            this.handler = handler;
        }

        // 被暂停、删除或重新开始
        private boolean stopped() {
            // A new start() or a removal changes the handler, so an old task stops even if the
            // entry's state is active again.
            return info.getHandler() != handler || info.getState() == HttpHandler.State.CANCELLED;
        }

        @Override
        public void run() {
            // A task that sat in the queue while paused reports onCancelled without opening a
            // connection.
            if (stopped()) {
                post(HttpHandler.State.CANCELLED, null);
                return;
            }
            post(HttpHandler.State.STARTED, null);
            File file = new File(info.getFileSavePath());
            HttpURLConnection conn = null;
            try {
                long start;
                // 与旧的下载线程的写入错开
                synchronized (info) {
                    // Same lock as the write below, so a task replacing an older one reads the
                    // length between that task's chunks, never in the middle of one.
                    start = file.length();
                }
                conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);
                if (start > 0) {
                    // For example, 1048576 bytes on disk sends bytes=1048576-, asking only for the
                    // rest.
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                // Any code of 300 or above becomes an IOException and so onFailure, with a message
                // such as HTTP 404.
                if (code >= 300) {
                    throw new IOException("HTTP " + code);
                }
                // A 200 reply means the whole file is coming, so start drops to 0 and the file is
                // opened without append, overwriting the part already there.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    start = 0;
                }
                // Total is bytes kept plus bytes in this reply; 1000000 on disk and a 206 with
                // Content-Length 4000000 gives 5000000, with progress starting at 1000000.
                info.setFileLength(start + conn.getContentLength());
                info.setProgress(start);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, start > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long lastPost = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // The stop check and the write share one lock, so no byte reaches the file
                        // after stopped() has returned true.
                        synchronized (info) {
                            if (stopped()) {
                                post(HttpHandler.State.CANCELLED, null);
                                return;
                            }
                            out.write(buffer, 0, len);
                        }
                        // Progress grows after each chunk and is what onLoading later reads on the
                        // main thread.
                        info.setProgress(info.getProgress() + len);
                        // 进度每半秒通知一次
                        if (System.currentTimeMillis() - lastPost > 500) {
                            lastPost = System.currentTimeMillis();
                            post(HttpHandler.State.LOADING, null);
                        }
                    }
                } finally {
                    // Runs on the early cancel return as well, so the file is closed either way.
                    out.close();
                    in.close();
                }
                // Posted only after the streams are closed, so onSuccess sees the complete file.
                post(HttpHandler.State.SUCCESS, null);
            } catch (Exception e) {
                // Any exception, including a 15-second connect or read timeout, becomes FAILURE
                // carrying that exception.
                post(HttpHandler.State.FAILURE, e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // 回调放到主线程；已被替换的下载不再回调，暂停后只回调onCancelled
        private void post(final HttpHandler.State event, final Exception error) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops events from a replaced or removed task, and drops everything but
                    // CANCELLED once paused, so a late LOADING cannot reach onLoading and set the
                    // state back from CANCELLED.
                    if (info.getHandler() != handler || (event != HttpHandler.State.CANCELLED
                            && info.getState() == HttpHandler.State.CANCELLED)) {
                        return;
                    }
                    // This is the ManagerCallBack, which updates state before forwarding to the
                    // client.
                    RequestCallBack<File> callBack = handler.getRequestCallBack();
                    switch (event) {
                        case STARTED:
                            callBack.onStart();
                            break;
                        case LOADING:
                            callBack.onLoading(info.getFileLength(), info.getProgress(), false);
                            break;
                        case SUCCESS:
                            callBack.onSuccess(new ResponseInfo<File>(new File(info.getFileSavePath())));
                            break;
                        case FAILURE:
                            callBack.onFailure(new HttpException(error), error.getMessage());
                            break;
                        // Only CANCELLED reaches this branch.
                        default:
                            callBack.onCancelled();
                            break;
                    }
                }
            });
        }
    }
}
