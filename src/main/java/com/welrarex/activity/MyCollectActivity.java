/*
 * Shows a MyCollect list under a Head fragment with no foot fragment. The header's right text
 * toggles an edit mode. Entering it shows the fragment's bottom bar with reset select-all and
 * delete buttons and puts the list adapter into editing. Leaving it hides the bar and clears the
 * adapter's edit state. The fragment can reset the label to "编辑" through its GetBooleanc callback.
 */
package com.welrarex.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyCollect;
import com.welrarex.xxgz.R;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    public Head mHead;
    private MyCollect mCollect;

    @Override
    protected void interfaceControlRoom() {
        mCollect = new MyCollect();
        mHead = new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    /**
     * Returns null instead of a foot fragment.
     */
    @Override
    public Fragment createFootView() {
        return null;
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
        mHead.mTitle.setText("我的收藏");
        String mobie = Build.MANUFACTURER;
        if (mobie.equals("Xiaomi")) {
        }
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        if (mobie.equals("HUAWEI") && wm.getDefaultDisplay().getWidth() == 1080) {
        }

        mHead.right_text.setOnClickListener(this);

        // Only a true flag resets the label to "编辑"; false is ignored, and the bottom bar's
        // visibility is not touched here.
        mCollect.setGetBooleanc(new MyCollect.GetBooleanc() {
            @Override
            public void getboolean(Boolean flag) {
                if (flag) {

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

                // The label text serves as the mode flag: "编辑" means not editing, so a tap enters
                // edit mode and relabels the text "取消", and any other label leaves edit mode.
                if (mHead.right_text.getText().equals("编辑")) {
                    mCollect.mbottom_LL.setVisibility(View.VISIBLE);
                    Log.i("", "=============================>" + mCollect.mbottom_LL.getVisibility());
                    mCollect.SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
                    mCollect.SelectAll.setText("全选");
                    mCollect.Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
                    mCollect.Delete.setText("删除");
                    mHead.right_text.setText("取消");
                    // The adapter may not exist yet, so the edit state is only pushed to it when
                    // it is present.
                    if (mCollect.ListAdapter2 != null)
                        mCollect.ListAdapter2.setIsEdit(true);
                } else {
                    mHead.right_text.setText("编辑");
                    mCollect.mbottom_LL.setVisibility(View.GONE);
                    if (mCollect.ListAdapter2 != null)
                        mCollect.ListAdapter2.setSelectNoEdit();
                }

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
