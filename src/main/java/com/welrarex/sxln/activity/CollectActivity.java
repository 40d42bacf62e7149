/*
 * Hosts three collection lists (video, article, question) in one container and switches among them
 * from a row of tab labels. initView commits the video list first. onClick replaces the
 * container's fragment only when a different tab is tapped, calling changeColor with the old and
 * new tab before recording the new one in mCurrentFragment. changeColor moves the red text colour
 * and the visible indicator from the old tab to the new one, so mCurrentFragment must always name
 * the tab currently shown.
 */
package com.welrarex.sxln.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.sxln.fragment.ArticleCollectFragment;
import com.welrarex.sxln.fragment.QuestionCollectFragment;
import com.welrarex.sxln.fragment.VideoCollectFragment;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

public class CollectActivity extends FragmentActivity implements View.OnClickListener {

    // mCurrentFragment为当前页面号，0为视频收藏，1为文章收藏，2为题目收藏
    // mNextFragment为将选择的页面号，0，1，2同上
    final private int VIDEO_FRAGMENT = 0;
    final private int ARTICLE_FRAGMENT = 1;
    final private int TEST_FRAGMENT = 2;
    /**
     * Starts at VIDEO_FRAGMENT to match the video list committed in initView; onClick and
     * changeColor rely on it naming the fragment now in the container.
     */
    private int mCurrentFragment = VIDEO_FRAGMENT;

    private ImageView mBackBtn;
    private TextView mEditTv;
    private TextView mVideoTv;
    private TextView mArticleTv;
    private TextView mTestTv;
    private View mVideoIndicator;
    private View mArticleIndicator;
    private View mTestIndicator;

    /**
     * Created while the activity is constructed and used only for the initial commit; a
     * transaction can be committed once, so each tab switch in onClick begins its own.
     */
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    /**
     * Kept as a field so returning to the video tab reuses the same instance, while the article
     * and question lists are built anew on every click.
     */
    VideoCollectFragment videoFragment = new VideoCollectFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collect);

        View top_view = findViewById(R.id.view);
        Util.setStatus(this, top_view);

        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);

        initView();
    }

    private void initView() {
        // replace removes whatever fragment the container already holds before adding the video
        // list.
        transaction.replace(R.id.collect_fragment_container, videoFragment);
        transaction.commit();

        mBackBtn = (ImageView) findViewById(R.id.sec_back);
        mEditTv = (TextView) findViewById(R.id.collect_edit);
        mVideoTv = (TextView) findViewById(R.id.collect_video);
        mArticleTv = (TextView) findViewById(R.id.collect_article);
        mTestTv = (TextView) findViewById(R.id.collect_test);
        mVideoIndicator = findViewById(R.id.collect_video_indicator);
        mArticleIndicator = findViewById(R.id.collect_article_indicator);
        mTestIndicator = findViewById(R.id.collect_test_indicator);

        // All five views share this activity's onClick, which dispatches on the view id.
        mBackBtn.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mArticleTv.setOnClickListener(this);
        mVideoTv.setOnClickListener(this);
        mTestTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ArticleCollectFragment articleFragment = new ArticleCollectFragment();
        QuestionCollectFragment questionCollectFragment = new QuestionCollectFragment();
        // Each tab branch acts only when the tapped tab differs from mCurrentFragment, so tapping
        // the current tab changes nothing; on a real switch the edit label is reset to its default
        // text.
        switch (v.getId()) {
            case R.id.sec_back:
                finish();
                break;

            case R.id.collect_video:
                if (mCurrentFragment != VIDEO_FRAGMENT) {

                    mEditTv.setText("编辑");
                    // changeColor takes the old tab from its argument, so it is called before
                    // mCurrentFragment is overwritten.
                    changeColor(mCurrentFragment, VIDEO_FRAGMENT);
                    mCurrentFragment = VIDEO_FRAGMENT;
                    transaction.replace(R.id.collect_fragment_container, videoFragment);
                    transaction.commit();
                }
                break;

            case R.id.collect_article:
                if (mCurrentFragment != ARTICLE_FRAGMENT) {
                    mEditTv.setText("编辑");

                    changeColor(mCurrentFragment, ARTICLE_FRAGMENT);
                    mCurrentFragment = ARTICLE_FRAGMENT;
                    transaction.replace(R.id.collect_fragment_container, articleFragment);
                    transaction.commit();
                }
                break;

            case R.id.collect_test:
                if (mCurrentFragment != TEST_FRAGMENT) {
                    mEditTv.setText("编辑");

                    changeColor(mCurrentFragment, TEST_FRAGMENT);
                    mCurrentFragment = TEST_FRAGMENT;
                    transaction.replace(R.id.collect_fragment_container, questionCollectFragment);
                    transaction.commit();
                }
                break;
        }
    }

    /**
     * The parameters shadow the field of the same name, and the two must differ, which onClick's
     * guards ensure. The old tab's label turns default black and its indicator is hidden, then the
     * new tab is lit in focus red. For example, with old 0 and new 2, the video label goes black,
     * the first if's else branch lights the test label and indicator, and the two later ifs do not
     * match.
     */
    private void changeColor(int mCurrentFragment, int mNextFragment) {
        if (mCurrentFragment == VIDEO_FRAGMENT) {
            mVideoTv.setTextColor(getResources().getColor(R.color.default_black));
            mVideoIndicator.setVisibility(View.GONE);
            if (mNextFragment == ARTICLE_FRAGMENT) {
                mArticleTv.setTextColor(getResources().getColor(R.color.focus_red));
                mArticleIndicator.setVisibility(View.VISIBLE);
            } else {
                mTestTv.setTextColor(getResources().getColor(R.color.focus_red));
                mTestIndicator.setVisibility(View.VISIBLE);
            }
        }

        if (mCurrentFragment == ARTICLE_FRAGMENT) {
            mArticleTv.setTextColor(getResources().getColor(R.color.default_black));
            mArticleIndicator.setVisibility(View.GONE);
            if (mNextFragment == VIDEO_FRAGMENT) {
                mVideoTv.setTextColor(getResources().getColor(R.color.focus_red));
                mVideoIndicator.setVisibility(View.VISIBLE);
            } else {
                mTestTv.setTextColor(getResources().getColor(R.color.focus_red));
                mTestIndicator.setVisibility(View.VISIBLE);
            }
        }

        if (mCurrentFragment == TEST_FRAGMENT) {
            mTestTv.setTextColor(getResources().getColor(R.color.default_black));
            mTestIndicator.setVisibility(View.GONE);
            if (mNextFragment == VIDEO_FRAGMENT) {
                mVideoTv.setTextColor(getResources().getColor(R.color.focus_red));
                mVideoIndicator.setVisibility(View.VISIBLE);
            } else {
                mArticleTv.setTextColor(getResources().getColor(R.color.focus_red));
                mArticleIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering shake feedback on every resume rebinds it to this activity; any exception
        // from it is ignored so resuming continues.
        try {
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }
}
