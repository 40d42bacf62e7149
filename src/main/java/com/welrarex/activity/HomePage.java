/*
 * Hosts a sliding-menu screen with three parts: a content container (R.id.right) whose fragment
 * chooseFragment swaps, a FootFragment whose tab callbacks pick the content fragment and header
 * state, and a left menu whose callbacks open a category screen or show HomepageBody. HomeLesson
 * reports back through the TopListener click method, which rebuilds it with new parameters and
 * lets the menu be swiped open. The activity finishes itself on the "activity_finish" broadcast,
 * which LogInActivity and the exit dialog send.
 */
package com.welrarex.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.adapter.HomelessonAdapter;
import com.welrarex.application.App;
import com.welrarex.fragment.CollectionFragment;
import com.welrarex.fragment.CourseListFragment;
import com.welrarex.fragment.FootFragment;
import com.welrarex.fragment.FragmentMenu;
import com.welrarex.fragment.HomeLesson;
import com.welrarex.fragment.MyFragment;
import com.welrarex.fragment.MyLesson;
import com.welrarex.service.DownloadService;
import com.welrarex.sxln.fragment.HomepageBody;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.MyMessageActivity;

public class HomePage extends SlidingFragmentActivity implements View.OnClickListener, HomeLesson.TopListener {


    private RelativeLayout mHead;

    private ImageView left;

    private TextView textView; // 首页头文字
    private ImageView title_iv; // 首页图片
    private ImageView myself; // 中间头像
    private FragmentMenu fragmentMean; // 下拉菜单
    public LayoutInflater layoutInflater;
    private SlidingMenu sm;
    HomeLesson firstFragment;
    public FootFragment footFragment = new FootFragment();
    /**
     * Static, so each onCreate overwrites it with the foot container of the most recently created
     * HomePage.
     */
    public static FrameLayout footview;
    public FrameLayout layout_right;
    public TextView bianji;
    private Bitmap bitmap1;
    private HomelessonAdapter adapter;
    protected View list_lesson;
    /**
     * Kept so onDestroy can unregister the same receiver instance that registerReceiver added.
     */
    private ActivityFinishReceiver mActivityFinishReceiver;
    /**
     * Filled from the "action_is_from_push" extra in onCreate; when true, MyMessageActivity is
     * opened over this screen.
     */
    private Boolean mIsFormPush = false;

    private String categoryid;


    /**
     * Each time the activity returns from the stopped state, the service described by App.intents
     * is started again; the exit dialog stops that same intent.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        App application = (App) this.getApplication();
        //得到Application对象
        this.startService(application.intents);
    }


    /**
     * Request and result codes are ignored: any returning result swaps in a fresh HomeLesson,
     * resets the title and highlights the R.id.shouye tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        firstFragment = new HomeLesson();
        chooseFragment(firstFragment);
        textView.setText("首页");
        footFragment.setIsVisible(R.id.shouye);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The translucent navigation flag exists only from API 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {// 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.home);

        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);

        Util.setStatus(this);

        firstFragment = new HomeLesson();
        firstFragment.setTopListener(this);

        // The behind view of the sliding menu holds the menu layout, while the content set above
        // stays on top.
        setBehindContentView(R.layout.menu);
        footview = (FrameLayout) findViewById(R.id.foot);

        layout_right = (FrameLayout) findViewById(R.id.right);
        sm = getSlidingMenu();
        sm.setMode(SlidingMenu.LEFT);
        sm.setBehindOffsetRes(R.dimen.dimen_220_dip);
        // TOUCHMODE_NONE stops the menu from being dragged open over the content; click() switches
        // this to FULLSCREEN.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        sm.setShadowWidthRes(R.dimen.dimen_15_dip);
        sm.setShadowDrawable(R.drawable.shadow);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();

        if (fragmentMean == null) {
            fragmentMean = new FragmentMenu();
        }
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2
                .beginTransaction();
        // The first content is firstFragment, the instance whose TopListener was set above; commit
        // only schedules the swap, so the fragment attaches after onCreate returns.
        fragmentTransaction2.replace(R.id.right, firstFragment).commit();

        FragmentManager fragmentManager3 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction3 = fragmentManager3
                .beginTransaction();
        // The tag "footFragment" lets the footer be looked up again from the FragmentManager by
        // name.
        fragmentTransaction3.replace(R.id.foot, footFragment, "footFragment")
                .commit();

        // Tab indices 0 to 4 come from FootFragment; each case builds a new fragment rather than
        // reusing the old one, and any other index changes nothing.
        footFragment.setTabOnclickListener(new FootFragment.TabOnclickListener() {

            @Override
            public void isclick(int what) {

                switch (what) {
                    // The rebuilt HomeLesson gets this activity as TopListener again, so click()
                    // keeps receiving its callbacks after a tab switch.
                    case 0:

                        mHead.setVisibility(View.VISIBLE);
                        bianji.setVisibility(View.GONE);

                        left.setVisibility(View.VISIBLE);
                        firstFragment = new HomeLesson();
                        firstFragment.setTopListener(HomePage.this);
                        chooseFragment(firstFragment);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getResources().getString(
                                R.string.jingpin));
                        title_iv.setVisibility(View.GONE);
                        myself.setVisibility(View.GONE);
                        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                        break;
                    // This case leaves the menu touch mode and the avatar view as the previous tab
                    // set them.
                    case 1:
                        mHead.setVisibility(View.VISIBLE);
                        left.setVisibility(View.GONE);
                        title_iv.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("课程分类");

                        CourseListFragment courselistfragment = new CourseListFragment();
                        chooseFragment(courselistfragment);
                        bianji.setVisibility(View.GONE);
                        break;
                    case 2:
                        mHead.setVisibility(View.VISIBLE);
                        left.setVisibility(View.GONE);
                        bianji.setVisibility(View.GONE);
                        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                        MyLesson mylesson = new MyLesson();
                        mylesson.what_page = "shouye";
                        chooseFragment(mylesson);
                        textView.setText("我的课程");
                        textView.setVisibility(View.VISIBLE);
                        title_iv.setVisibility(View.GONE);
                        myself.setVisibility(View.GONE);
                        break;
                    // The whole header is hidden here, and title and menu touch mode are left
                    // unchanged.
                    case 3:
                        bianji.setVisibility(View.GONE);
                        mHead.setVisibility(View.GONE);
                        CollectionFragment fragment = new CollectionFragment();
                        chooseFragment(fragment);
                        break;
                    // The header is hidden while its title and edit label are still set, with
                    // bianji reading "编辑".
                    case 4:
                        mHead.setVisibility(View.GONE);

                        left.setVisibility(View.GONE);
                        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                        MyFragment my = new MyFragment();
                        chooseFragment(my);

                        textView.setText("我的下载");
                        bianji.setText("编辑");
                        bianji.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                        title_iv.setVisibility(View.GONE);
                        myself.setVisibility(View.GONE);

                        break;

                    default:
                        break;
                }
            }
        });

        // getInfo opens FenLeiActivity, passing the category id as "categoryId" and the display
        // name as "type"; getall instead shows the image title and swaps HomepageBody into the
        // content container.
        fragmentMean.setGetInfoListener(new FragmentMenu.GetInfoListener() {

            @Override
            public void getInfo(String categoryId, String name, ListView listview) {
                textView.setText(name);
                textView.setVisibility(View.VISIBLE);
                title_iv.setVisibility(View.GONE);

                Intent intent = new Intent(HomePage.this, FenLeiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", categoryId);
                bundle.putString("type", name);
                intent.putExtras(bundle);
                startActivity(intent);
                // Passing 0 and 0 turns off the enter and exit animations for the activity just
                // started, so it must follow startActivity.
                overridePendingTransition(0, 0);
            }

            @Override
            public void getall(String name) {

                textView.setText(name);
                textView.setVisibility(View.GONE);
                title_iv.setVisibility(View.VISIBLE);

                HomepageBody homepageBody = new HomepageBody();
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                fragmentManager1.beginTransaction()
                        .replace(R.id.right, homepageBody).commit();

            }
        });

        // Order matters: init binds the header views, and initListener then attaches clicks to the
        // avatar and back views that init found.
        init();
        registerReceiver();
        initListener();

        // When the extra is absent, the value defaults to false and no message screen is opened.
        mIsFormPush = getIntent().getBooleanExtra("action_is_from_push", false);

        if (mIsFormPush) {
            startActivity(new Intent(this, MyMessageActivity.class));
        }
    }


    /**
     * Unregistering before registering keeps a single shake registration tied to this activity
     * across repeated resumes; any exception from the feedback setup is swallowed and resume
     * carries on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(HomePage.this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {
        }
    }

    private void registerReceiver() {
        mActivityFinishReceiver = new ActivityFinishReceiver();
        // Only broadcasts whose action is "activity_finish" reach the receiver.
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        this.registerReceiver(mActivityFinishReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before registerReceiver ran in onCreate.
        if (mActivityFinishReceiver != null) {
            this.unregisterReceiver(mActivityFinishReceiver);
        }
    }

    /**
     * 接受到finish activity的广播信息时，finish当前activity
     */
    private class ActivityFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("接受到了退出activity的信息");
            HomePage.this.finish();

        }
    }

    /**
     * getIdentifier returns 0 when the platform dimen is not found, so the result then stays 0;
     * otherwise it is that dimen's pixel size for the current screen density.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * findViewById only finds these views after setContentView, so init must not run before it.
     */
    public void init() {

        title_iv = (ImageView) findViewById(R.id.show_lesson_title_iv);
        mHead = (RelativeLayout) findViewById(R.id.rl_title_content);
        textView = (TextView) findViewById(R.id.show_lesson_title); // 首页头文字
        bianji = (TextView) findViewById(R.id.bianji);
        myself = (ImageView) findViewById(R.id.myself_info); // 中间头像

        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.jingpin));
        title_iv.setVisibility(View.GONE);
        myself.setVisibility(View.GONE);

        left = (ImageView) findViewById(R.id.show_lesson_left);
        left.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_back));

    }

    public void initListener() {
        myself.setOnClickListener(this);

        left.setOnClickListener(this);
    }

    /**
     * The intent is only built for the avatar case; the back arrow simply finishes this activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.show_lesson_left:
                finish();
                break;


            case R.id.myself_info:// 用户主界面

                Log.i("", "运行了");
                intent = new Intent(HomePage.this, User_center.class);

                startActivity(intent);

                break;

        }
    }

    /**
     * The replace is not added to the back stack, so the previous content fragment is removed and
     * Back does not return to it; commit only schedules the change.
     */
    public void chooseFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.right, fragment)
                .commit();

    }

    /**
     * The positive button only dismisses the dialog, while the negative button runs the exit
     * sequence.
     */
    public void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setMessage("确定要退出?");

        builder.setTitle("提示");

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Exit order: stop the App service, broadcast "activity_finish" so every
                // registered receiver (this one included) finishes, clear the static download
                // manager, stop the download service if it is still running, then finish.
                App application = (App) HomePage.this.getApplication();
                //得到Application对象
                HomePage.this.stopService(application.intents);
                //服务关掉
                sendBroadcast(new Intent("activity_finish"));
                DownloadService.DOWNLOAD_MANAGER = null;
                if (DownloadService.isServiceRunning(HomePage.this)) {
                    //服务打开中的话，关掉服务
                    HomePage.this.stopService(DownloadService.downloadSvr);
                }

                HomePage.this.finish();
            }

        });
        builder.create().show();

    }

    /**
     * Plain delegation, so the default key handling, Back included, is kept.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Below API 8 the package is restarted through restartPackage; from API 8 on,
     * killBackgroundProcesses is called for this package.
     */
    private void takeFullExit() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            am.restartPackage(getPackageName());
        } else {
            am.killBackgroundProcesses(getPackageName());
        }
    }

    public SlidingMenu getSm() {
        return sm;
    }

    public void setSm(SlidingMenu sm) {
        this.sm = sm;
    }

    /**
     * HomeLesson's TopListener callback: whatType and isJump are set before the commit, so the new
     * fragment already holds them when it attaches; unlike the tabs, this allows full-screen
     * swiping of the menu.
     */
    @Override
    public void click(int whatType, boolean isJump) {
        firstFragment = new HomeLesson();
        firstFragment.setTopListener(this);
        firstFragment.is_jump = isJump;
        firstFragment.what_type = whatType;
        chooseFragment(firstFragment);
        textView.setVisibility(View.VISIBLE);
        title_iv.setVisibility(View.GONE);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }


}
