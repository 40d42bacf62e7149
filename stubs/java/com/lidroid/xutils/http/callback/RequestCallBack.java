/* Stand-in for xUtils 2 RequestCallBack (not served by any registry): the callbacks of a request,
 * all called on the main thread; userTag is free for the caller. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    protected Object userTag;

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    /** 进度: total 为总长度, current 为已完成长度 */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
