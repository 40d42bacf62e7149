/*
 * Splash screen that shows a local image banner, a skip label and a seven-second countdown, then
 * opens LogInActivity and finishes itself. onCreate sets up the full-screen view, starts the
 * countdown, posts UPDATE_BANNER to the handler and registers an update check with the Pgyer SDK.
 * If an update is offered and the user accepts, the network, SD card and size checks run before
 * the download starts and the countdown is cancelled, so the splash does not jump to login
 * mid-download. Error cases are reported as handler message codes that show toasts. Tapping the
 * start label calls enter, which ends the countdown at once.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.views.PgyerDialog;
import com.squareup.picasso.Picasso;
import com.welrarex.bean.UpdataInfo;
import com.welrarex.sxln.bean.SplashBannerBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.NetUtils;
import com.welrarex.util.SDCardUtils;
import com.welrarex.xxgz.R;

import java.io.File;
import java.util.Arrays;

public class SplashActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Message codes for the handler; error paths send one of these instead of showing a toast
     * themselves.
     */
    protected static final int SHOW_UPDATE_DIALOG = 0;
    protected static final int NETWORK_ERROR = 1;
    protected static final int ENTER_HOME = 2;
    protected static final int SD_STORGE_FULL = 3;
    protected static final int PLEASE_UPDATE = 4;
    protected static final int NO_SDCARD_ERROR = 5;
    protected static final int UPDATE_BANNER = 6;
    private TextView splash_update_tv;
    private ConvenientBanner mBanner;
    private String description;
    private String apkurl;
    private AlertDialog.Builder mBuilder;
    private final String Tag = SplashActivity.class.getSimpleName();
    private ImageView mBgIV;
    // 倒计时7秒
    private TextView mCountdownTextview;
    /**
     * Drives both the skip label and the move to LogInActivity; it is cancelled on destroy, on
     * skip and when a download starts.
     */
    private MyCountDownTimer mCDT;
    private SplashBannerBean bannerBean;
    private String currentVersion;
    private SharedPreferences sp;

    /**
     * Resource ids shown as banner pages; the banner gets exactly one page per entry.
     */
    private Integer[] mSplashBgImgList = new Integer[]{
                    R.drawable.img_splash_new
    };

    private HttpHandler mHttpHandler;
    private TextView mStartTv;
    private long startTime;
    private long endTime;
    private UpdataInfo info;
    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, the
     * main thread, so every toast and banner update here runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_UPDATE_DIALOG:
                    LogUtil.i("弹出下载对话框");
                    break;

                case ENTER_HOME:
                    break;

                case NETWORK_ERROR:
                    Toast.makeText(SplashActivity.this, "网络错误", Toast.LENGTH_SHORT)
                            .show();
                    break;

                case NO_SDCARD_ERROR:
                    Toast.makeText(SplashActivity.this.getApplicationContext(),
                            "无可用sd卡!", Toast.LENGTH_SHORT).show();
                    break;

                case PLEASE_UPDATE:
                    Toast.makeText(SplashActivity.this.getApplicationContext(),
                            "请升级后使用软件!", Toast.LENGTH_SHORT).show();
                    break;
                case SD_STORGE_FULL:
                    Toast.makeText(SplashActivity.this, "sd卡内存不足",
                            Toast.LENGTH_SHORT).show();
                    break;
                // Rebuilds the banner pages from mSplashBgImgList with looping off and this
                // activity as the page listener, so onPageSelected controls the start label.
                case UPDATE_BANNER:
                    // 初始化小点点ViewPager
                    mBanner.setCanLoop(false);
                    mBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, Arrays.asList(mSplashBgImgList));
                    mBanner.setOnPageChangeListener(SplashActivity.this);
                    // 手动设置可以左右滑动[默认可以]
                    mBanner.setManualPageable(true);// true可以滑动，false不可滑动
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Logs back presses on a dialog; returning false leaves the key to the dialog's default
     * handling.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtil.i("监听到了返回键点击...");
            }
            return false;
        }
    };

    /**
     * 获取sd卡可用空间
     */
    private long getSDAvailableSize() {
        // Free space is block size times free block count, e.g. 4096-byte blocks with 1000 free
        // give 4,096,000 bytes.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = View.inflate(this, R.layout.activity_splash, null);
        // Fades the whole splash layout in from 30% to full opacity.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        view.startAnimation(alphaAnimation);
        setContentView(view);

        //内测平台
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000); // 设置摇一摇的灵敏度为1000
        mStartTv = (TextView) findViewById(R.id.tv_start);
        // Runs for 7001 ms with 1-second ticks; onTick shows whole seconds left, e.g. 6999 ms
        // shows 6.
        mCDT = new MyCountDownTimer(7001, 1000);
        mCDT.start();
        mBanner = (ConvenientBanner) findViewById(R.id.splash_banner);
        // Builds the banner by posting a message, so the setup runs after onCreate returns, once
        // mBanner has been found.
        handler.sendEmptyMessage(UPDATE_BANNER);
        mCountdownTextview = (TextView) findViewById(R.id.count_down);
        mBgIV = (ImageView) findViewById(R.id.splash_bg);
        currentVersion = getCurrentVersion();
        LogUtil.i("当前app版本号为：" + currentVersion);

        // Only registers the check; the dialog appears later, if and when the listener reports an
        // update.
        pgyVersionValidate();
        mStartTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The JPush resume call is paired with the onPause call below.
        JPushInterface.onResume(this);
        //内侧平台
        try {
            // Unregistering first keeps a single shake registration across repeated resumes; any
            // exception from these calls is swallowed.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from starting LogInActivity after this activity is
        // gone.
        if (mCDT != null) {
            mCDT.cancel();
        }
        super.onDestroy();
    }

    /**
     * Registers an update listener; when an update is available, it builds the dialog text from
     * the app name, the new version name and the release note.
     */
    private void pgyVersionValidate() {
        // 版本检测
        PgyUpdateManager.register(SplashActivity.this, new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String json) {
                LogUtil.e("检测到 新版本。。");

                // 组装版本信息，并显示
                final AppBean appBean = getAppBeanFromString(json);
                String message = "";
                message += getResources().getString(R.string.app_name) + " for Android V" + appBean.getVersionName() + "\n\n";
                message += appBean.getReleaseNote();
                // Skips the dialog once the activity is finishing, e.g. after the countdown has
                // already moved to login.
                if (SplashActivity.this != null && !isFinishing()) {
                    // Not cancelable and offering a single button, so the only ways out are
                    // accepting or the countdown finishing the activity.
                    new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogCustom)
                            .setTitle("发现新版本").setMessage(message)
                            .setCancelable(false)
                            .setNegativeButton("更新版本",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The checks run in order: network first, then SD card
                                            // present, then size. Each failure posts its own
                                            // message code.
                                            if (NetUtils.isConnected(SplashActivity.this)) {
                                                if (SDCardUtils.isSDCardEnable()) {
                                                    long size = SDCardUtils.getSDCardAllSize();
                                                    LogUtil.i("可用内存=" + size);
                                                    // The size must exceed 30 * 1024 * 1024 = 31,457,280
                                                    // bytes before the download starts.
                                                    if (size > 30 * 1024 * 1024) {
                                                        startDownloadTask(SplashActivity.this, appBean.getDownloadURL());// 如果确定更新，开始下载
                                                        mCDT.cancel();
                                                    } else {
                                                        handler.sendEmptyMessage(SD_STORGE_FULL);
                                                    }
                                                } else {
                                                    handler.sendEmptyMessage(NO_SDCARD_ERROR);
                                                }
                                            } else {
                                                handler.sendEmptyMessage(NETWORK_ERROR);
                                            }
                                        }
                                    }).show();
                }
            }

            @Override
            public void onNoUpdateAvailable() {
                LogUtil.e("暂无新版本。。");
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * Any page whose index is a nonzero multiple of 3, such as 3 or 6, shows the start label; page
     * 0 and the others hide it. Reaching page 3 also turns looping off.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtil.e("监听到翻到了第 " + position);
        if (position == 3) {
            mBanner.setCanLoop(false);
        }
        if (position == 0) {
            mStartTv.setVisibility(View.GONE);
        } else {
            mStartTv.setVisibility(position % 3 == 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the start label is handled; other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                enter(v);
                break;

            default:
                break;
        }
    }

    /**
     * 轮播图的数据网络获取
     */
    private void getBannerData() {

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        String url = "http://203.0.113.10:8089/xxgz/api/wsdx/welcomPages";
        Log.e("xjh", url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Gson gson = new Gson();
                        bannerBean = gson.fromJson(arg0.result, SplashBannerBean.class);
                        handler.sendEmptyMessage(UPDATE_BANNER);
                    }
                });
    }

    /**
     * Also stamps startTime. It returns an empty string if the package info cannot be found.
     */
    private String getCurrentVersion() {
        startTime = System.currentTimeMillis();
        String versionName = "";
        PackageManager packageManager = null;
        try {
            packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Only logs; passing the event on keeps the default back behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.i("监听到了返回点击事件..");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param view
     * @des 跳过倒计时，进入登录页，同时结束当前页面
     */
    public void enter(View view) {

        Log.e("xjh", "倒计时被点击---------------");
        if (mCDT != null) {
            mCDT.onFinish();
            mCDT.cancel();
        }
    }

    private void printSystemInfo() {
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 3500 ms left shows "跳过 3".
            mCountdownTextview.setText("跳过 " + (millisUntilFinished / 1000));

            Log.e("xjh", "倒数一秒--------------------------------");
        }

        @Override
        public void onFinish() {
            Log.e("xjh", "完成倒数--------------------------------");
            Intent intent = new Intent(SplashActivity.this, LogInActivity.class);
            // Finishing removes the splash from the back stack, so back from login does not return
            // here.
            startActivity(intent);
            finish();
        }

    }

    /**
     * 将本地图片资源填充到轮播图的ImageView中
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            Picasso.with(SplashActivity.this).load(data).into(imageView);
        }

    }

}
