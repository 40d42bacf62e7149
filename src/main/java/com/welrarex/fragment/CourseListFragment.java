/*
 * Runs a three-tab course screen. Each tab click recolours the labels, arrows and indicator bars
 * so only the clicked tab stands out, then swaps a child fragment into framelayout through
 * chooseFragment. The first tab toggles between a category menu and the lesson list, and flag
 * remembers whether the menu is showing. The menu's callback writes the chosen category onto the
 * shared HomeLesson instance before showing it again. initOther attaches that callback to the
 * fragmentMenu instance that initView creates.
 */
package com.welrarex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welrarex.net.NetWork;
import com.welrarex.util.CourseListPopupwindow;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment {

    @Bind(R.id.text_fenlei)
    TextView textFenlei;
    @Bind(R.id.image_fenlei)
    ImageView imageFenlei;
    @Bind(R.id.view_fenlei)
    View viewFenlei;
    @Bind(R.id.layout_fenlei)
    RelativeLayout layoutFenlei;
    @Bind(R.id.text_total)
    TextView textTotal;
    @Bind(R.id.image_total)
    ImageView imageTotal;
    @Bind(R.id.view_total)
    View viewTotal;
    @Bind(R.id.layout_total)
    RelativeLayout layoutTotal;
    @Bind (R.id.text_shaixuan)
    TextView textShaixuan;
    @Bind(R.id.image_shaixuan)
    ImageView imageShaixuan;
    @Bind(R.id.view_shaixuan)
    View viewShaixuan;
    @Bind(R.id.layout_shaixuan)
    RelativeLayout layoutShaixuan;
    @Bind(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * True while the category menu is shown; the other two tabs and a category pick all reset it
     * to false.
     */
    private boolean flag;
    /**
     * These four child fragments are created once in initView and passed to every chooseFragment
     * call, so fields set on them persist between tab switches.
     */
    FragmentMenu fragmentMenu;
    CourseTotalFragment courseTotalFragment ;
    CourseFilterFragment courseFilterFragment ;
    HomeLesson homeLesson ;

    @Override
    protected int setResource() {
        return R.layout.fragment_courselist;
    }

    @Override
    protected void initView() {
        super.initView();
        List<String> profession = new ArrayList<>();
        fragmentMenu = new FragmentMenu();
         courseTotalFragment = new CourseTotalFragment();
        courseFilterFragment = new CourseFilterFragment();
        homeLesson = new HomeLesson();
        // is_right is set here before the first display, and again before every later display of
        // homeLesson.
        homeLesson.is_right = true;
        chooseFragment( homeLesson);

    }

    @Override
    protected void initOther() {
        super.initOther();
        initFragmentMenu();
    }

    /**
     * All three tabs arrive here through the binder's listeners, and the branch is chosen by the
     * clicked view's id.
     */
    @OnClick({R.id.layout_fenlei, R.id.layout_total, R.id.layout_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fenlei:
                textFenlei.setTextColor(getResources().getColor(R.color.color_CC1F30));
                textTotal.setTextColor(getResources().getColor(R.color.color_333333));
                textShaixuan.setTextColor(getResources().getColor(R.color.color_333333));
                imageFenlei.setBackgroundResource(R.drawable.sanjiao_red_up);
                imageTotal.setBackgroundResource(R.drawable.sanjiao_black_down);
                imageShaixuan.setBackgroundResource(R.drawable.sanjiao_black_down);
                viewFenlei.setVisibility(View.VISIBLE);
                viewTotal.setVisibility(View.GONE);
                viewShaixuan.setVisibility(View.GONE);
                // Example: flag starts false, so the first click keeps the tab red, shows
                // fragmentMenu and sets flag true. A second click greys the tab, shows homeLesson
                // and sets flag back to false. The colours set above are overwritten here in the
                // closing case.
                if (flag) {
                    textFenlei.setTextColor(getResources().getColor(R.color.color_333333));
                    imageFenlei.setBackgroundResource(R.drawable.sanjiao_black_down);
                    homeLesson.is_right = true;
                    chooseFragment(homeLesson);
                } else {
                    textFenlei.setTextColor(getResources().getColor(R.color.color_CC1F30));
                    imageFenlei.setBackgroundResource(R.drawable.sanjiao_red_up);
                    chooseFragment(fragmentMenu);
                }
                // Same as flag = !flag.
                flag = !flag ? true : false;
                break;
            case R.id.layout_total:
                textFenlei.setTextColor(getResources().getColor(R.color.color_333333));
                textTotal.setTextColor(getResources().getColor(R.color.color_CC1F30));
                textShaixuan.setTextColor(getResources().getColor(R.color.color_333333));
                imageFenlei.setBackgroundResource(R.drawable.sanjiao_black_down);
                imageTotal.setBackgroundResource(R.drawable.sanjiao_red_up);
                imageShaixuan.setBackgroundResource(R.drawable.sanjiao_black_down);
                viewFenlei.setVisibility(View.GONE);
                viewTotal.setVisibility(View.VISIBLE);
                viewShaixuan.setVisibility(View.GONE);
                // Clearing flag means the next first-tab click opens the menu rather than closing
                // it.
                flag=false;
                // Besides switching the content, this tab shows a popup anchored to its own
                // layout.
                CourseListPopupwindow.initSecondPopWindow(getActivity(),layoutTotal);
                chooseFragment(courseTotalFragment);
                break;
            case R.id.layout_shaixuan:
                textFenlei.setTextColor(getResources().getColor(R.color.color_333333));
                textTotal.setTextColor(getResources().getColor(R.color.color_333333));
                textShaixuan.setTextColor(getResources().getColor(R.color.color_CC1F30));
                imageFenlei.setBackgroundResource(R.drawable.sanjiao_black_down);
                imageTotal.setBackgroundResource(R.drawable.sanjiao_black_down);
                imageShaixuan.setBackgroundResource(R.drawable.sanjiao_red_up);
                viewFenlei.setVisibility(View.GONE);
                viewTotal.setVisibility(View.GONE);
                viewShaixuan.setVisibility(View.VISIBLE);
                flag=false;
                chooseFragment(courseFilterFragment);
               // A new NetWork is created on every click and given this tab's layout.
               NetWork net = new NetWork();
               net.requestInternet(getActivity(),layoutShaixuan);
                break;

        }
    }
    private void initFragmentMenu() {
        // Each pick in the menu stores categoryId and name on homeLesson, greys the first tab,
        // clears flag and shows homeLesson in place of the menu.
        fragmentMenu.setGetInfoListener(new FragmentMenu.GetInfoListener() {
            @Override
            public void getInfo(String categoryId, String name,ListView listview) {
                homeLesson.type = name;
                homeLesson.is_right=true;
                homeLesson.categoryid= categoryId;
                textFenlei.setTextColor(getResources().getColor(R.color.color_333333));
                imageFenlei.setBackgroundResource(R.drawable.sanjiao_black_down);
                flag=false;
                chooseFragment(homeLesson);
            }

            // The all-categories callback does nothing here.
            @Override
            public void getall(String is_all) {

            }
        });

    }
    /*
    替换Fragment
     */
    public void chooseFragment(Fragment fragment) {
        // The child fragment manager makes the swapped fragments children of this one. replace
        // removes whatever is in framelayout, and commit schedules the change rather than running
        // it at once.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();//启动事务
        transaction.replace(R.id.framelayout, fragment).commit(); //提交事务
    }

}
