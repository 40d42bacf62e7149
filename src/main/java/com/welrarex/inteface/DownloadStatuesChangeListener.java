package com.welrarex.inteface;

/**
 * 下载状态变化回调
 */
public interface DownloadStatuesChangeListener {
}
