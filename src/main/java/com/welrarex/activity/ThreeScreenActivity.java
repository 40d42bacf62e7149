/*
 * Shows a full-screen WebView that loads the address passed in the "uri" extra, plus a back image
 * that requests portrait and closes the screen. The nested chrome client handles fullscreen web
 * video by hiding the WebView and adding the video view to the WebView's FrameLayout parent. It
 * switches to landscape while the video view shows and back to portrait when it is hidden. The
 * fields xCustomView and xCustomViewCallback carry that state from onShowCustomView to
 * onHideCustomView. The crash and shake-feedback managers are set up in onCreate and registered
 * again on every onResume.
 */
package com.welrarex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

@SuppressLint("NewApi")
public class ThreeScreenActivity extends Activity {

    private WebView mWebView;
    private ImageView imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds content;
        // calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //防止键盘遮挡屏幕，屏幕上移。
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
        setContentView(R.layout.three_screen);

        //shake 对设备要求
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);

        getWindow().setFlags(1024,1024);

        // The three_screen layout must contain both wv_visual_course and fanhui, or the calls
        // below fail with a NullPointerException.
        mWebView = (WebView) findViewById(R.id.wv_visual_course);
        mWebView.setWebChromeClient(new myWebChromeClien());

        imageview = (ImageView) findViewById(R.id.fanhui);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests portrait first, which undoes the landscape request made by
                // onShowCustomView, and then finishes.
                ThreeScreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
            }
        });

        // This flag is set on the window, so it applies to the WebView the window holds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(true);
        //让webview支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        // With this setting, page media starts only after the user touches it.
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The caller must start this activity with extras that contain "uri". getExtras() is read
        // twice: once for the log and once for loading.
        LogUtil.i("课件的url为："+getIntent().getExtras().getString("uri"));
        mWebView.loadUrl(getIntent().getExtras().getString("uri"));

        settings.setPluginState(PluginState.ON);

        // Returning false lets the WebView load every link clicked inside the page itself rather
        // than passing it to another app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            //页面内的链接继续在当前webview中打开
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Unregistering before registering keeps a single registration across repeated
            // resumes; any exception from these calls is swallowed so that resume carries on.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);

            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        }catch(Exception e){}

    }

    @Override
    protected void onPause() {
        mWebView.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroyDrawingCache();
        // After destroy() the WebView must not be used again; the superclass call comes last.
        mWebView.destroy();
        super.onDestroy();
    }


    //全屏播放配置
    private View xCustomView;

    /**
     * xCustomView is non-null only while a fullscreen video view is attached. Both fields are set
     * together in onShowCustomView, and xCustomView is cleared in onHideCustomView.
     */
    private CustomViewCallback xCustomViewCallback;
    public class myWebChromeClien extends WebChromeClient {

        private View xprogressvideo;

        @Override
        //播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
             // The landscape request and the hiding of the WebView run before the duplicate check,
             // so they happen on every call.
             ThreeScreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

             mWebView.setVisibility(View.INVISIBLE);

            // 如果一个视图已经存在，那么立刻终止
            if (xCustomView != null)
            {
                // A second fullscreen request made while one is already showing is refused at once
                // by reporting the new view as hidden.
                callback.onCustomViewHidden();
                return;
            }
            ((FrameLayout) mWebView.getParent()).addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;

        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView()
        {
            // A hide without a matching show returns here. Without this check, removeView and the
            // callback would be reached with no fullscreen view attached.
            if (xCustomView == null)// 不是全屏播放状态
                return;

             ThreeScreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ((FrameLayout) mWebView.getParent()).removeView(xCustomView);
            xCustomView = null;
            // The WebView is told that its view is hidden only after the view has been removed
            // from the parent.
            xCustomViewCallback.onCustomViewHidden();

            mWebView.setVisibility(View.VISIBLE);
        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView()
        {
            // Inflated once, on first request, and the same view is returned for later video
            // loads.
            if (xprogressvideo == null)
            {
                LayoutInflater inflater = LayoutInflater.from(ThreeScreenActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }
    };

}
