/*
 * Shows the MyDownLoad fragment under a Head header, titled as the download screen, with the
 * fragment's download_state view made visible. Clicking the header's right-hand text flips the
 * adapter between edit mode and non-edit mode. The bottom bar is switched on every such click,
 * whatever the mode.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyDownLoad;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

public class MyDownLoadActivity extends BaseActivity {
    private MyDownLoad myDownLoad;
    private Head mHead;

    @Override
    protected void interfaceControlRoom() {
        myDownLoad=new MyDownLoad();
        mHead=new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return myDownLoad;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("我的下载");
        // This runs on every onStart, so the state view is shown again each time the activity
        // returns to the foreground.
        myDownLoad.download_state.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_lesson_right_text:
                // The label text serves as the mode flag. There is no download-count check here,
                // so the toggle always runs.
                if (mHead.right_text.getText().equals("编辑")) {
                    mHead.right_text.setText("取消");
                    myDownLoad.downloadListAdapter.setIsEdit(true);
                } else {
                    mHead.right_text.setText("编辑");
                    myDownLoad.downloadListAdapter.setSelectNoEdit();
                }

                // Util.switchView is called the same way in both branches, so the bar's state
                // relies on the label and the bar staying in step.
                Util.switchView(myDownLoad.mbottom_LL);
                myDownLoad.downloadListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
