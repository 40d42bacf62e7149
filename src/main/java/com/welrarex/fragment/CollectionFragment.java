/*
 * Shows the user's collected items under three tabs (video, article and question) by placing one
 * child fragment at a time in collect_fragment_container. initView commits the video fragment and
 * wires the clicks. A click on a tab other than the current one resets the edit label, moves the
 * highlight with changeColor, records the new tab in mCurrentFragment and replaces the container's
 * fragment. Any tab click also shows the static footer view of the hosting HomepageSxln or
 * HomePage activity. onDetach clears the support Fragment's private child manager field by
 * reflection.
 */
package com.welrarex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.activity.HomePage;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.fragment.ArticleCollectFragment;
import com.welrarex.sxln.fragment.QuestionCollectFragment;
import com.welrarex.sxln.fragment.VideoCollectFragment;
import com.welrarex.xxgz.R;

import java.lang.reflect.Field;

public class CollectionFragment extends BaseFragment {

    /**
     * Used only for the first commit in initView; onClick opens its own transaction.
     */
    FragmentTransaction transaction;
    private ImageView mBackBtn;
    private TextView mEditTv;
    private TextView mVideoTv;
    private TextView mArticleTv;
    private TextView mTestTv;
    private View mVideoIndicator;
    private View mArticleIndicator;
    private View mTestIndicator;

    /**
     * Tab numbers shared by onClick and changeColor; they must stay distinct, because changeColor
     * tells the tabs apart by these values.
     */
    private final int VIDEO_FRAGMENT = 0;
    private final int ARTICLE_FRAGMENT=1;
    private final int TEST_FRAGMENT =2;

    /**
     * Starts at the video tab, matching the fragment committed in initView.
     */
    private int mCurrentFragment = VIDEO_FRAGMENT;
    /**
     * One video instance is reused on every switch back to video, while article and question
     * fragments are created anew on each click.
     */
    VideoCollectFragment videoFragment=new VideoCollectFragment();

    @Override
    protected int setResource() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        super.initView();
        // The video fragment is shown at once, before the tab views are bound.
        transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.collect_fragment_container, videoFragment);
        transaction.commit();
        mBackBtn = (ImageView) view.findViewById(R.id.sec_back);
        mBackBtn.setVisibility(View.GONE);
        mEditTv = (TextView) view.findViewById(R.id.collect_edit);
        mVideoTv = (TextView) view.findViewById(R.id.collect_video);
        mArticleTv = (TextView) view.findViewById(R.id.collect_article);
        mTestTv = (TextView) view.findViewById(R.id.collect_test);
        mVideoIndicator = view.findViewById(R.id.collect_video_indicator);
        mArticleIndicator = view.findViewById(R.id.collect_article_indicator);
        mTestIndicator = view.findViewById(R.id.collect_test_indicator);

        mBackBtn.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mArticleTv.setOnClickListener(this);
        mVideoTv.setOnClickListener(this);
        mTestTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new transaction is opened on each click but committed only when the tab changes;
        // otherwise it is left uncommitted.
        FragmentTransaction transaction = this.getChildFragmentManager()
                .beginTransaction();

        // Both fragments are created on every click, but at most one of them is placed in the
        // container.
        ArticleCollectFragment articleFragment = new ArticleCollectFragment();
        QuestionCollectFragment questionCollectFragment=new QuestionCollectFragment();
        switch (v.getId()) {
            case R.id.collect_video:
                // The footer is shown on every tab click, even when the tab does not change, and
                // only when the host is one of these two activity types.
                if(getActivity() instanceof HomepageSxln){
                    HomepageSxln.footview.setVisibility(View.VISIBLE);
                }else if(getActivity() instanceof HomePage){
                    HomePage.footview.setVisibility(View.VISIBLE);
                }
                // Clicking the current tab changes nothing beyond the footer.
                if (mCurrentFragment != VIDEO_FRAGMENT) {
                    mEditTv.setText("编辑");
                    // Called before mCurrentFragment is updated, because changeColor needs the old
                    // tab to reset its colour and indicator.
                    changeColor(mCurrentFragment,VIDEO_FRAGMENT);
                    mCurrentFragment = VIDEO_FRAGMENT;
                    transaction.replace(R.id.collect_fragment_container,
                            videoFragment);
                    transaction.commit();
                }
                break;
            case R.id.collect_article:
                if(getActivity() instanceof HomepageSxln){
                        HomepageSxln.footview.setVisibility(View.VISIBLE);
                    }else if(getActivity() instanceof HomePage){
                       HomePage.footview.setVisibility(View.VISIBLE);
                    }
                if (mCurrentFragment != ARTICLE_FRAGMENT) {
                    mEditTv.setText("编辑");
                    changeColor(mCurrentFragment,ARTICLE_FRAGMENT);
                    mCurrentFragment = ARTICLE_FRAGMENT;
                    transaction.replace(R.id.collect_fragment_container,
                            articleFragment);
                    transaction.commit();
                }
                break;
            case R.id.collect_test:
                if(getActivity() instanceof HomepageSxln){
                        HomepageSxln.footview.setVisibility(View.VISIBLE);
                    }else if(getActivity() instanceof HomePage){
                       HomePage.footview.setVisibility(View.VISIBLE);
                    }
                if (mCurrentFragment != TEST_FRAGMENT) {
                    mEditTv.setText("编辑");
                    changeColor(mCurrentFragment, TEST_FRAGMENT);
                    mCurrentFragment = TEST_FRAGMENT;
                    transaction.replace(R.id.collect_fragment_container,
                            questionCollectFragment);
                    transaction.commit();
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Nulls the support library Fragment's private mChildFragmentManager after detaching,
            // so the field no longer refers to the old child manager. A missing or inaccessible
            // field is rethrown as an unchecked RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns the old tab black and hides its indicator, then turns the new tab red and shows its
     * indicator. Each branch assumes the two tabs differ, which onClick guarantees. For example,
     * going from VIDEO_FRAGMENT to TEST_FRAGMENT runs the else branch of the first block and
     * highlights the question tab. At most one block runs, because the tab constants are distinct.
     */
    private void changeColor(int mCurrentFragment2, int mNextFragment) {
        if(mCurrentFragment2 == VIDEO_FRAGMENT){
            mVideoTv.setTextColor(this.getResources().getColor(R.color.default_black));
            mVideoIndicator.setVisibility(View.GONE);

            if (mNextFragment == ARTICLE_FRAGMENT) {
                mArticleTv.setTextColor(this.getResources().getColor(R.color.focus_red));
                mArticleIndicator.setVisibility(View.VISIBLE);
            }else{
                mTestTv.setTextColor(this.getResources().getColor(R.color.focus_red));
                mTestIndicator.setVisibility(View.VISIBLE);
            }
        }
        if(mCurrentFragment2 == ARTICLE_FRAGMENT){
            mArticleTv.setTextColor(this.getResources().getColor(R.color.default_black));
            mArticleIndicator.setVisibility(View.GONE);

            if (mNextFragment == VIDEO_FRAGMENT) {
                mVideoTv.setTextColor(this.getResources().getColor(R.color.focus_red));
                mVideoIndicator.setVisibility(View.VISIBLE);
            }else{
                mTestTv.setTextColor(this.getResources().getColor(R.color.focus_red));
                mTestIndicator.setVisibility(View.VISIBLE);
            }
        }
        if(mCurrentFragment2 == TEST_FRAGMENT){
            mTestTv.setTextColor(this.getResources().getColor(R.color.default_black));
            mTestIndicator.setVisibility(View.GONE);

            if (mNextFragment == VIDEO_FRAGMENT) {
                mVideoTv.setTextColor(this.getResources().getColor(R.color.focus_red));
                mVideoIndicator.setVisibility(View.VISIBLE);
            }else{
                mArticleTv.setTextColor(this.getResources().getColor(R.color.focus_red));
                mArticleIndicator.setVisibility(View.VISIBLE);
            }
        }
    }
}
