/*
 * Shows a list backed by mList through ListAdapter and handles select-all and delete using the
 * adapter's isSelect map and checkNum counter. onClick changes the selection or removes the
 * checked items, then refreshState updates both button labels and redraws the list. onClick and
 * the refresh helpers dereference mListAdapter, SelectAll and Delete, which must be assigned
 * before the first click arrives.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welrarex.adapter.ListAdapter;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyCource extends BaseFragment {


    public Button SelectAll, Delete;
    public ListAdapter mListAdapter;
    public LinearLayout mbottom_LL;
    public RelativeLayout download_state;
    public List<Object> mList;
    public ListView mListView;
    private String URL;

    @SuppressLint("ValidFragment")
    public MyCource(String URL) {
        super();
        this.URL = URL;
    }

    public MyCource() {
        super();
    }

    @SuppressLint("ValidFragment")
    public MyCource(List<Object> list) {
        this.mList = list;
    }

    @Override
    protected int setResource() {
        return R.layout.my_lesson;
    }

    @Override
    protected void initView() {
        super.initView();
        ctreateListView();
    }

    private void ctreateListView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.down_load_selectAll:
                if (mListAdapter.getIsEdit()) {
                    // Fewer checked rows than rows selects all; all rows checked clears the
                    // selection.
                    if (mListAdapter.isSelect.size() > mListAdapter.checkNum) { // 全选
                        mListAdapter.setSelectAllState();
                    } else if (mListAdapter.isSelect.size() == mListAdapter.checkNum) {
                        mListAdapter.setSelectNoThingState();
                    }
                }
                break;
            case R.id.down_load_delecte:
                if (mListAdapter.checkNum > 0) {
                    // 删除CheckBox选中的数据
                    ArrayList<Object> mArrayList = new ArrayList<Object>();
                    for (int i = 0; i < mListAdapter.isSelect.size(); i++) {
                        if (mListAdapter.isSelect.get(i)) {
                            mArrayList.add(mList.get(i));
                        }
                    }
                    mList.removeAll(mArrayList);
                    // The selection map is rebuilt as all false for the shortened list and
                    // checkNum is reset, because the old indexes no longer match the remaining
                    // items.
                    mListAdapter.isSelect = new HashMap<Integer, Boolean>();
                    for (int i = 0; i < mList.size(); i++) {
                        mListAdapter.isSelect.put(i, false);
                    }
                    mListAdapter.checkNum = 0;
                    refreshDeleteState();
                }
                break;
            default:
                break;
        }
        refreshState();
    }

    private void refreshState() {
        refreshSelectAllState();
        refreshDeleteState();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 改变删除按钮的状态
     */
    private void refreshDeleteState() {
        if (mListAdapter.checkNum > 0) {
            Delete.setBackgroundResource(R.drawable.round_bg_red_style);
            // The label carries the count without brackets, e.g. 删除2.
            Delete.setText("删除" + mListAdapter.checkNum);
        } else {
            Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
            Delete.setText("删除");
        }
    }

    /**
     * 改变全选按钮的状态
     */
    private void refreshSelectAllState() {
        // Equal sizes mean every row is checked.
        if (mListAdapter.isSelect.size() == mListAdapter.checkNum) {
            // 相等时表示是全选的时候
            SelectAll.setText("取消全选");
        } else if (mListAdapter.isSelect.size() > mListAdapter.checkNum) {
            // 大于的时候表示做了选项操作
            SelectAll.setText("全选");
        }
    }

}
