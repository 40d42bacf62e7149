/*
 * Hosts the download list screen, with a Head fragment as its header and a MyDownLoad fragment as
 * its body, both built in interfaceControlRoom and returned by createHeadView and createBodyView.
 * onStart fills in the header and makes its right-hand text an edit toggle. onClick switches edit
 * mode on or off by showing or hiding the fragment's bottom bar and changing its adapter, but only
 * when the download manager holds finished downloads. The fragment can set the toggle label back
 * through the GetBoolean callback.
 */
package com.welrarex.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyDownLoad;
import com.welrarex.service.DownloadManager;
import com.welrarex.service.DownloadService;
import com.welrarex.xxgz.R;

public class MyDownActivity extends BaseActivity implements View.OnClickListener{
    private MyDownLoad mDownLoad;
    public Head mHead;

    @Override
    protected void interfaceControlRoom() {
        // Both fragments must be built here first, because the create methods below return these
        // fields as they are and would return null otherwise.
        mDownLoad=new MyDownLoad();
        mHead=new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mDownLoad;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("我的下载");
        mHead.right_text.setOnClickListener(this);
        // When the fragment reports true, the label goes back to 编辑 so the header matches the
        // fragment leaving edit mode. A false value leaves the label unchanged.
        mDownLoad.setGetBoolean(new MyDownLoad.GetBoolean() {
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
                // With an empty finished-download list the click does nothing, so the label and
                // the bottom bar keep their current state.
                if (downloadManager.getDownLoadedInfoList().size()!=0) {
                    // The label text is itself the mode flag: 编辑 means normal mode, and any other
                    // text means edit mode is on.
                    if (mHead.right_text.getText().equals("编辑")) {
                        mDownLoad.mbottom_LL.setVisibility(View.VISIBLE);
                        Log.i("","=============================>"+mDownLoad.mbottom_LL.getVisibility());
                        mHead.right_text.setText("取消");
                        mDownLoad.downloadListAdapter.setIsEdit(true);
                    } else {
                        mHead.right_text.setText("编辑");
                        mDownLoad.mbottom_LL.setVisibility(View.GONE);
                        mDownLoad.downloadListAdapter.setSelectNoEdit();
                    }
                    // Both branches change the adapter's edit state, so the list is redrawn after
                    // either one.
                    mDownLoad.downloadListAdapter.notifyDataSetChanged();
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
