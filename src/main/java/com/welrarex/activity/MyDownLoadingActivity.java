/*
 * Shows a MyCollect fragment under a Head header titled 正在下载. It turns on the adapter's
 * download-state images in onStart. The header's right-hand text toggles the fragment's
 * ListAdapter2 between edit and non-edit mode, and each click also switches the fragment's bottom
 * bar.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyCollect;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

public class MyDownLoadingActivity extends BaseActivity {
    private MyCollect mCollect;
    private Head mHead;

    @Override
    protected void interfaceControlRoom() {
        mCollect=new MyCollect();
        mHead=new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mCollect;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("正在下载");
        // This sets a public flag on the fragment's adapter directly, so the adapter must already
        // exist by onStart.
        mCollect.ListAdapter2.isShowDownLoadStateImage =true;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_lesson_right_text:
                // The label is the only mode state: 编辑 switches to edit mode and 取消 switches back.
                if (mHead.right_text.getText().equals("编辑")) {
                    mHead.right_text.setText("取消");
                    mCollect.ListAdapter2.setIsEdit(true);
                } else {
                    mHead.right_text.setText("编辑");
                    mCollect.ListAdapter2.setSelectNoEdit();
                }
                // The bar is switched on every click with no visibility check, so it stays in step
                // with the label only if both start in matching states.
                Util.switchView(mCollect.mbottom_LL);
                mCollect.ListAdapter2.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
