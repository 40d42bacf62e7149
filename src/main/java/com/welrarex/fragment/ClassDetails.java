/*
 * Pages through four child fragments in a ViewPager under a row of four tabs, each tab a clickable
 * layout holding a title and an indicator. Clicking a tab moves the pager to the matching index.
 * The page-change listener added in initOther then greys every title, hides every indicator, and
 * highlights only the selected one. The fragment list is created on the first initView and reused
 * when the view is recreated, while the pager adapter is rebuilt each time.
 */
package com.welrarex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.adapter.MyFragmentPagerAdapter;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.DisabledSlideViewPager;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class ClassDetails extends BaseFragment {

    private RelativeLayout mRelativeLayout1,mRelativeLayout2,mRelativeLayout3,mRelativeLayout4;
    //TextView下面的指示器
    private TextView indicator1,indicator2,indicator3,indicator4;
    //标题TextView
    private TextView mTextview1,mTextview2,mTextview3,mTextview4;
    /**
     * Set to the selected index each time the page changes.
     */
    private int current_page = 0;
    // 主界面ViewPage
    public DisabledSlideViewPager mMainViewPager;
    // 用于存放Fragment容器
    private List<Fragment> mList;

    @Override
    protected int setResource() {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initView() {
        super.initView();
        // 绑定控件
        mMainViewPager = (DisabledSlideViewPager) view.findViewById(R.id.main_activity_viewpager);

        mRelativeLayout1 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout1);
        mRelativeLayout2 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout2);
        mRelativeLayout3 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout3);
        mRelativeLayout4 = (RelativeLayout) view.findViewById(R.id.my_class_RelativeLayout4);

        //TextView下面的指示器
        indicator1 = (TextView) view.findViewById(R.id.my_class_indicator_textView1);
        indicator2 = (TextView) view.findViewById(R.id.my_class_indicator_textView2);
        indicator3 = (TextView) view.findViewById(R.id.my_class_indicator_textView3);
        indicator4 = (TextView) view.findViewById(R.id.my_class_indicator_textView4);
        //标题TextView
        mTextview1 = (TextView) view.findViewById(R.id.textView1);
        mTextview2 = (TextView) view.findViewById(R.id.textView2);
        mTextview3 = (TextView) view.findViewById(R.id.textView3);
        mTextview4 = (TextView) view.findViewById(R.id.textView4);

        mRelativeLayout1.setOnClickListener(this);
        mRelativeLayout2.setOnClickListener(this);
        mRelativeLayout3.setOnClickListener(this);
        mRelativeLayout4.setOnClickListener(this);

        // The child fragments are created only when the list is still null, so a recreated view
        // reuses the same four instances.
        if (mList == null) {
            mList = initData();
        }
        // The adapter uses this fragment's child manager, not the activity's fragment manager.
        MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(getChildFragmentManager(), mList);
        mMainViewPager.setAdapter(adpter);
        // Only the first title is turned red here: onPageSelected runs only when the page changes,
        // and indicator visibility is left as the layout defines it.
        mTextview1.setTextColor(getResources().getColor(R.color.title_red));
    }

    /**
     * The order of these additions fixes the page indices: 0 lessons, 1 exam, 2 simple list, 3
     * class communication. The switches in onPageSelected and onClick depend on this order. The
     * local list hides the field of the same name, and the caller stores the result.
     */
    protected ArrayList<Fragment> initData() {
        ArrayList<Fragment> mList = new ArrayList<>();
        MyCLassLesson classLessonFragment = new MyCLassLesson();
        Exam mExam = new Exam();
        SimpleList mSimpleList2 = new SimpleList();
        ClassCommuciation classCommuciation = new ClassCommuciation();
        mList.add(classLessonFragment);
        mList.add(mExam);
        mList.add(mSimpleList2);
        mList.add(classCommuciation);
        return mList;
    }

    @Override
    protected void initOther() {
        super.initOther();

        mMainViewPager.setPagingEnabled(true);
        // setOnPageChangeListener keeps a single listener, so any listener set earlier is
        // replaced.
        mMainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()

        {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                current_page = position;
                // Every tab is cleared before the selected one is highlighted, so the previous tab
                // needs no separate tracking.
                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.GONE);
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.GONE);
                //标题恢复灰色
                mTextview1.setTextColor(getResources().getColor(R.color.title_textcolor_gray));
                mTextview2.setTextColor(getResources().getColor(R.color.title_textcolor_gray));
                mTextview3.setTextColor(getResources().getColor(R.color.title_textcolor_gray));
                mTextview4.setTextColor(getResources().getColor(R.color.title_textcolor_gray));

                LogUtil.logD("" + position);
                // Only indices 0 to 3 are highlighted, which covers the four pages initData
                // creates.
                switch (position) {
                    case 0:
                        indicator1.setVisibility(View.VISIBLE);
                        mTextview1.setTextColor(getResources().getColor(R.color.title_red));
                        break;

                    case 1:
                        indicator2.setVisibility(View.VISIBLE);
                        mTextview2.setTextColor(getResources().getColor(R.color.title_red));
                        break;

                    case 2:
                        indicator3.setVisibility(View.VISIBLE);
                        mTextview3.setTextColor(getResources().getColor(R.color.title_red));
                        break;

                    case 3:
                        indicator4.setVisibility(View.VISIBLE);
                        mTextview4.setTextColor(getResources().getColor(R.color.title_red));
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to the page at the same position in initData's list. The cases are matched
        // by view id, so their order in the switch has no effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_class_RelativeLayout3:
                mMainViewPager.setCurrentItem(2);
                break;
            case R.id.my_class_RelativeLayout4:
                mMainViewPager.setCurrentItem(3);
                break;
            case R.id.my_class_RelativeLayout1:
                mMainViewPager.setCurrentItem(0);
                break;
            case R.id.my_class_RelativeLayout2:
                mMainViewPager.setCurrentItem(1);
                break;
        }
    }
}
