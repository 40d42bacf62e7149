/*
 * Same header and body setup as the download list screen, but the body is a MyDownLoadDetail
 * fragment. onStart labels the header and registers this activity as the listener for the
 * right-hand text. onClick toggles edit mode by showing or hiding the fragment's bottom bar and
 * switching its adapter between edit and non-edit. It does this only when the download manager
 * reports a non-zero count from getDownloadInfoListCount. The fragment's GetBoolean callback can
 * set the label back to 编辑.
 */
package com.welrarex.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyDownLoadDetail;
import com.welrarex.service.DownloadManager;
import com.welrarex.service.DownloadService;
import com.welrarex.xxgz.R;

public class MyDownDetailActivity extends BaseActivity implements View.OnClickListener {
    public Head mHead;
    private MyDownLoadDetail mDownLoadDetail;

    @Override
    protected void interfaceControlRoom() {
        // Both fragments are created here before the create methods hand them out. If this hook
        // has not run, those methods return null.
        mDownLoadDetail = new MyDownLoadDetail();
        mHead = new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mDownLoadDetail;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("我的下载");
        mHead.right_text.setOnClickListener(this);
        // A true value from the fragment sets the label back to 编辑, which keeps the header in step
        // when the fragment leaves edit mode.
        mDownLoadDetail.setGetBoolean(new MyDownLoadDetail.GetBoolean() {
            @Override
            public void getboolean(Boolean bl) {
                if (bl) {
                    mHead.right_text.setText("编辑");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_lesson_right_text:
                Context mAppContext = getApplicationContext();
                DownloadManager downloadManager = DownloadService.getDownloadManager(mAppContext);
                // The gate here is getDownloadInfoListCount, not the finished-download list, so a
                // zero count leaves the label and bottom bar untouched.
                if (downloadManager.getDownloadInfoListCount() != 0) {
                    // The current label decides the direction: 编辑 turns edit mode on and shows the
                    // bottom bar, while 取消 turns it off and hides the bar.
                    if (mHead.right_text.getText().equals("编辑")) {
                        mDownLoadDetail.mbottom_LL.setVisibility(View.VISIBLE);
                        Log.i("", "=============================>" + mDownLoadDetail.mbottom_LL.getVisibility());
                        mHead.right_text.setText("取消");
                        mDownLoadDetail.downloadListAdapter.setIsEdit(true);
                    } else {
                        mHead.right_text.setText("编辑");
                        mDownLoadDetail.mbottom_LL.setVisibility(View.GONE);
                        mDownLoadDetail.downloadListAdapter.setSelectNoEdit();
                    }
                    mDownLoadDetail.downloadListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    public Head getmHead() {
        return mHead;
    }

    public void setmHead(Head mHead) {
        this.mHead = mHead;
    }
}
