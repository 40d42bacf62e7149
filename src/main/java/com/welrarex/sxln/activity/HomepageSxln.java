/*
 * Hosts the app's main screen: a sliding side menu of course categories, a header bar, a footer
 * tab bar, and a content frame (R.id.right) whose fragment is swapped as the user navigates.
 * Footer tab callbacks, header clicks and activity results all route through chooseFragment, which
 * hides the history banner and replaces the content fragment; each caller then sets the header
 * views to match. A banner for the last-watched lesson is shown from the "play" preferences and
 * hidden by a one-second handler loop after about 30 ticks. Back opens an exit dialog whose
 * confirm button stops services and broadcasts "activity_finish", which the receiver registered in
 * onCreate answers by finishing this activity.
 */
package com.welrarex.sxln.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.squareup.picasso.Picasso;
import com.welrarex.activity.FenLeiActivity;
import com.welrarex.activity.SearchActivity;
import com.welrarex.adapter.HomelessonAdapter;
import com.welrarex.application.App;
import com.welrarex.fragment.CollectionFragment;
import com.welrarex.fragment.CourseListFragment;
import com.welrarex.fragment.FootFragment;
import com.welrarex.fragment.FragmentMenu;
import com.welrarex.fragment.HomeLesson;
import com.welrarex.fragment.MyDownLoad;
import com.welrarex.fragment.MyFragment;
import com.welrarex.fragment.MyLesson;
import com.welrarex.service.DownloadService;
import com.welrarex.sxln.fragment.HomepageBody;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.MyMessageActivity;

/**
 * 客户端主页，主要显示课程、返回、我的。
 */
public class HomepageSxln extends SlidingFragmentActivity implements View.OnClickListener, HomeLesson.TopListener {

    /**
     * Home content fragment; each return to home builds a new HomepageBody instead of reusing the
     * old one.
     */
    HomepageBody firstFragment;

    /**
     * True while home content is showing; tabs 2 and 4 and the downloads view set it false.
     */
    private boolean state_homepage = true;

    public FootFragment footFragment = new FootFragment();

    protected View list_lesson;

    public TextView bianji;

    /**
     * Static, so it holds the footer frame of the most recently created instance; onClick makes it
     * visible again when leaving the downloads view.
     */
    public static FrameLayout footview; // 底部栏控件

    public FrameLayout layout_right;

    private TextView textView;

    private ImageView left;

    private ImageView myself;

    private ImageView title_iv;

    private LinearLayout mHistoryLL;

    private TextView mHistoryTitle;

    private ImageView mHistoryCancel;

    private Bitmap bitmap1;

    private RelativeLayout mHead;// 标题

    private HomelessonAdapter adapter;

    public LayoutInflater layoutInflater;

    private SlidingMenu sm;

    private FragmentMenu fragmentMean;

    private SharedPreferences sp;

    /**
     * True once some other content has replaced home; the home tab rebuilds HomepageBody only when
     * this is true, so tapping home while already on home leaves the content untouched.
     */
    private boolean isFirstFragment;// 记录上次状态

    /**
     * False means the left header button shows the download icon and opens downloads; true means
     * downloads is showing and the button shows a back arrow. Flipped at the end of every
     * left-button click.
     */
    private boolean isDownload;// 判断button的内容是不是返回

    private Boolean mIsFormPush = false;

    private ActivityFinishReceiver mActivityFinishReceiver;

    private String categoryid;

    private final int UPDATE_STATE = 1000;// 更新UI

    private final int UPDATE_STATE_NOT = 2000;// 没有网络时跟新UI

    /**
     * Tick counter for the history banner; it starts at 0 and is not reset by the loop.
     */
    private int secondTime = 0;

    // 放在主线程Looper里，保证所有在此执行
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each UPDATE_STATE either hides the banner or bumps the counter and re-posts itself
            // one second later. Trace: the first message arrives at 0 with secondTime 0 and raises
            // it to 1; the message at about 30 s finds it at 30 and hides the banner, ending the
            // loop.
            switch (msg.what) {
            // 更新UI
            case UPDATE_STATE: {
                if (secondTime == 30) {
                    mHistoryLL.setVisibility(View.GONE);
                } else {
                    secondTime++;
                    handler.sendEmptyMessageDelayed(UPDATE_STATE, 1000);
                }
            }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onRestart() {
        // Restarts the service held in App.intents whenever the activity comes back from stopped;
        // the exit dialog stops the same intent.
        super.onRestart();
        App mApp = (App) getApplication();
        startService(mApp.intents);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Whatever the request or result code, any result resets the content to a new home
        // fragment and home header and marks the home tab in the footer.
        super.onActivityResult(arg0, arg1, arg2);
        firstFragment = new HomepageBody();
        chooseFragment(firstFragment);
        textView.setVisibility(View.GONE);
        title_iv.setVisibility(View.VISIBLE);
        footFragment.setIsVisible(R.id.shouye);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent navigation flag exists only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.home);
        // register pgy
        PgyCrashManager.register(this);

        PgyFeedbackShakeManager.setShakingThreshold(1000);// 加速度调整
        Util.setStatus(this);
        firstFragment = new HomepageBody();
        // Supplies the sliding menu's layout, whose menu_frame receives fragmentMean below.
        setBehindContentView(R.layout.menu);
        footview = (FrameLayout) findViewById(R.id.foot);
        layout_right = (FrameLayout) findViewById(R.id.right);

        // customize the SlidingMenu
        sm = getSlidingMenu();
        // A swipe from the left edge opens the sliding menu (the course categories).
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        FragmentManager fm1 = getSupportFragmentManager();
        fm1.beginTransaction();
        // The menu fragment fills the sliding menu; its info listener is set right after the
        // footer listener.
        if (fragmentMean == null) {
            fragmentMean = new FragmentMenu();
        }
        FragmentManager fragmentsman = getSupportFragmentManager();
        FragmentTransaction transactions = fragmentsman.beginTransaction();
        // Home content and the menu fragment go in a single transaction; commit is asynchronous,
        // so they attach after onCreate's remaining steps run.
        transactions.replace(R.id.right, firstFragment).replace(R.id.menu_frame, fragmentMean).commit();

        FragmentManager fms = getSupportFragmentManager();
        FragmentTransaction ft = fms.beginTransaction();
        ft.replace(R.id.foot, footFragment, "footFragment").commit();
        // what 0 to 4 are the footer tabs (home, category, my courses, collection, mine); each
        // case sets the header's title, image, left button and edit label to suit the content it
        // loads.
        footFragment.setTabOnclickListener(new FootFragment.TabOnclickListener() {

            @Override
            public void isclick(int what) {
                switch (what) {
                case 0:// 首页

                    mHead.setVisibility(View.VISIBLE);
                    bianji.setVisibility(View.GONE);
                    state_homepage = true;
                    // Rebuilds home only when coming back from another tab; otherwise the current
                    // home content stays.
                    if (isFirstFragment) {
                        firstFragment = new HomepageBody();
                        chooseFragment(firstFragment);
                        isFirstFragment = false;
                    }
                    textView.setVisibility(View.GONE);
                    title_iv.setVisibility(View.VISIBLE);
                    left.setVisibility(View.VISIBLE);
                    myself.setVisibility(View.VISIBLE);
                    Picasso.with(HomepageSxln.this).load(R.drawable.xiazai).into(left);
                    // Resets the left-button toggle so the next click opens downloads rather than
                    // going back.
                    isDownload = false;
                    break;
                case 1:// 分类

                    mHead.setVisibility(View.VISIBLE);
                    left.setVisibility(View.GONE);
                    title_iv.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("课程分类");
                    CourseListFragment courselist = new CourseListFragment();
                    chooseFragment(courselist);
                    bianji.setVisibility(View.GONE);
                    // 去除历史浮动栏
                    if (mHistoryLL != null) {
                        mHistoryLL.setVisibility(View.GONE);
                    }
                    // Marks that home was replaced, so the home tab will rebuild it.
                    isFirstFragment = true;

                    break;
                case 2:// 我的课程

                    mHead.setVisibility(View.VISIBLE);
                    state_homepage = false;
                    left.setVisibility(View.GONE);
                    isFirstFragment = true;
                    MyLesson myLesson = new MyLesson();
                    // Tells MyLesson it was opened from the home screen.
                    myLesson.what_page = "shouye";
                    chooseFragment(myLesson);
                    textView.setText("我的课程");
                    textView.setVisibility(View.VISIBLE);
                    title_iv.setVisibility(View.GONE);
                    myself.setVisibility(View.GONE);
                    bianji.setVisibility(View.GONE);
                    break;
                case 3:// 收藏

                    // Collection and mine hide the whole header; their fragments take the full
                    // content area.
                    mHead.setVisibility(View.GONE);
                    CollectionFragment collectionFragment = new CollectionFragment();
                    chooseFragment(collectionFragment);
                    isFirstFragment = true;
                    break;
                case 4:// 我的

                    mHead.setVisibility(View.GONE);
                    state_homepage = false;
                    left.setVisibility(View.GONE);
                    MyFragment myFragment = new MyFragment();
                    chooseFragment(myFragment);
                    // The title and edit label are set here even though the header is hidden in
                    // this case.
                    textView.setText("我的下载");
                    bianji.setText("编辑");
                    bianji.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    title_iv.setVisibility(View.GONE);
                    myself.setVisibility(View.GONE);
                    isFirstFragment = true;

                    break;
                default:
                    break;
                }
            }
        });

        fragmentMean.setGetInfoListener(new FragmentMenu.GetInfoListener() {

            @Override
            public void getInfo(String categoryId, String categoryName, ListView list) {
                // Shows the chosen category name in the header, then opens FenLeiActivity with the
                // categoryId and name as "type" extras; overridePendingTransition(0, 0) turns off
                // the switch animation.
                textView.setText(categoryName);

                textView.setVisibility(View.VISIBLE);
                title_iv.setVisibility(View.GONE);
                Intent intent = new Intent(HomepageSxln.this, FenLeiActivity.class);
                Bundle bundle_get = new Bundle();
                bundle_get.putString("categoryId", categoryId);
                bundle_get.putString("type", categoryName);
                intent.putExtras(bundle_get);
                startActivity(intent);
                overridePendingTransition(0, 0);

            }

            @Override
            public void getall(String co) {
                textView.setText(co);
                textView.setVisibility(View.GONE);
                title_iv.setVisibility(View.VISIBLE);
                HomepageBody homepage = new HomepageBody();
                FragmentManager manager = getSupportFragmentManager();
                manager.beginTransaction().replace(R.id.right, homepage).commit();
            }
        });
        // init must run before initListener, which uses the views found in init; the listeners set
        // above also read those views, but only once they are called.
        init();
        registerReceiver();// 注册广播
        initListener();

        // 推送(进入推送消息界面)
        mIsFormPush = getIntent().getBooleanExtra("action_is_from_push", false);
        // The extra defaults to false, so only a launch from a push message opens the message
        // screen on top.
        if (mIsFormPush) {
            startActivity(new Intent(this, MyMessageActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Unregisters and registers the shake feedback again on every resume; any exception from
        // the feedback library is swallowed so resume carries on.
        try {
            // register shake
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);

            // 自定义Dialog颜色
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }

    /**
     * 注册广播(关闭activity)
     */
    private void registerReceiver() {
        // Registered in onCreate and unregistered in onDestroy; the null check there covers a
        // destroy that happens before registration.
        mActivityFinishReceiver = new ActivityFinishReceiver();
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        registerReceiver(mActivityFinishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityFinishReceiver != null) {
            unregisterReceiver(mActivityFinishReceiver);
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height"; getIdentifier returns 0 when no such
     * resource exists, and then this returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 初始化方法.
     */
    public void init() {

        // 初始化历史栏
        mHistoryLL = (LinearLayout) findViewById(R.id.history_ll);
        mHistoryTitle = (TextView) findViewById(R.id.history_title_tv);
        mHistoryCancel = (ImageView) findViewById(R.id.history_cancel_iv);

        // 初始化title

        mHead = (RelativeLayout) findViewById(R.id.rl_title_content);
        title_iv = (ImageView) findViewById(R.id.show_lesson_title_iv);
        textView = (TextView) findViewById(R.id.show_lesson_title);
        bianji = (TextView) findViewById(R.id.bianji);// 编辑
        myself = (ImageView) findViewById(R.id.myself_info);
        left = (ImageView) findViewById(R.id.show_lesson_left);

        sp = getSharedPreferences("play", Context.MODE_PRIVATE);
        // The banner appears only when the stored "history" flag is true; its title falls back to
        // an empty string.
        if (sp.getBoolean("history", false)) {

            mHistoryLL.setVisibility(View.VISIBLE);
            mHistoryTitle.setText(sp.getString("history_name", ""));
            // 浮动栏监听30s
            Message msg = Message.obtain();

            // Sent with no delay, so the first tick runs right away and starts the 30-second
            // countdown.
            msg.what = UPDATE_STATE;
            handler.sendMessage(msg);
        }
    }

    /**
     * 初始化监听.
     */
    public void initListener() {

        myself.setOnClickListener(this);
        left.setOnClickListener(this);

        // Tapping the banner opens the stored lesson; the cancel icon only hides the banner.
        mHistoryLL.setOnClickListener(this);
        mHistoryCancel.setOnClickListener(this);
    }

    /**
     * 处理点击事件.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.show_lesson_left:
            // The left button toggles between home and downloads: with isDownload true it restores
            // the home header and content and shows the footer again, otherwise it shows the
            // downloads page with a back arrow.
            if (isDownload) {
                left.setVisibility(View.VISIBLE);
                Picasso.with(this).load(R.drawable.xiazai).into(left);
                mHead.setVisibility(View.VISIBLE);
                bianji.setVisibility(View.GONE);
                state_homepage = true;
                firstFragment = new HomepageBody();
                chooseFragment(firstFragment);
                textView.setVisibility(View.GONE);
                title_iv.setVisibility(View.VISIBLE);
                left.setVisibility(View.VISIBLE);
                myself.setVisibility(View.VISIBLE);
                footview.setVisibility(View.VISIBLE);
            } else {

                mHead.setVisibility(View.VISIBLE);
                state_homepage = false;
                // Marks home as replaced so the home tab rebuilds it later.
                isFirstFragment = true;
                left.setVisibility(View.VISIBLE);
                Picasso.with(this).load(R.drawable.titlebar_back).into(left);
                MyDownLoad downLoad = new MyDownLoad();
                chooseFragment(downLoad);
                textView.setText("我的下载");
                bianji.setText("编辑");
                bianji.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                title_iv.setVisibility(View.GONE);
                myself.setVisibility(View.GONE);
            }
            isDownload = !isDownload;
            break;
        case R.id.myself_info:
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            // Search is a separate activity; setting the flag makes the home tab rebuild its
            // content on return.
            isFirstFragment = true;
            overridePendingTransition(0, 0);
            break;
        case R.id.history_ll:
            openHistoryLesson();
            mHistoryLL.setVisibility(View.GONE);
            break;
        case R.id.history_cancel_iv:
            mHistoryLL.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * 打开上次观看视频
     */
    private void openHistoryLesson() {
        // 此时直接点击历史即可打开历史课程
        Intent intent = new Intent(this, WeeklyOneLessonActivity.class);
        Bundle bundle = new Bundle();
        // With no stored history the extras fall back to id -1 and empty uri and title.
        bundle.putInt("id", sp.getInt("history_id", -1));
        bundle.putString("uri", sp.getString("history_url", ""));
        bundle.putString("title", sp.getString("history_name", ""));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Every content switch goes through here: it hides the history banner, if it has been found,
     * and replaces whatever sits in R.id.right.
     */
    public void chooseFragment(Fragment fragment) {

        // 去除历史浮动栏
        if (mHistoryLL != null) {
            mHistoryLL.setVisibility(View.GONE);
        }
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.right, fragment).commit();
    }

    public void showDialog() {

        // The positive button labelled cancel only dismisses; the negative button labelled confirm
        // runs the exit steps.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定要退出?");
        builder.setTitle("提示");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Exit steps: stop the App service, broadcast "activity_finish" so each activity
                // registered for it finishes, drop the static download manager, stop the download
                // service if it is running, then finish this activity.
                App mApp = (App) getApplication();
                stopService(mApp.intents);
                // 发送广播来关闭activity
                sendBroadcast(new Intent("activity_finish"));
                // 将全局变量设置为null,改变其引用以便消除static指向的内存
                DownloadService.DOWNLOAD_MANAGER = null;
                // 判断下载是否正在进行，若处于进行中先停止服务
                if (DownloadService.isServiceRunning(HomepageSxln.this) && HomepageSxln.this != null
                        && DownloadService.downloadSvr != null) {
                    stopService(DownloadService.downloadSvr);
                }
                finish();

            }
        });

        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back is always consumed, so the dialog alone decides whether to leave; other keys get
        // the default handling.
        case KeyEvent.KEYCODE_BACK:

            showDialog();
            // 由退出对话框决定是否关闭
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the system to end this package's processes: restartPackage below API 8,
     * killBackgroundProcesses from API 8 on.
     */
    private void takeFullExit() {
        ActivityManager activityManger = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < 8) {
            activityManger.restartPackage(getPackageName());
        } else {
            activityManger.killBackgroundProcesses(getPackageName());
        }
    }

    @Override
    public void click(int mode, boolean is_top_lesson) {
        firstFragment = new HomepageBody();
        chooseFragment(firstFragment);
        textView.setVisibility(View.GONE);
        title_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 接收activity finish的广播接收器
     */
    private class ActivityFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs when the exit dialog's broadcast arrives, so this activity finishes even apart
            // from the dialog's own finish() call.
            LogUtil.i("接受到了退出activity的信息");
            HomepageSxln.this.finish();
        }

    }

}
