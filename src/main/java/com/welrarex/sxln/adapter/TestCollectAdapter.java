/*
 * Lists collected test questions, each with a type label, a date, the question text and a checkbox
 * used in edit mode. A map keyed by position holds each row's checked flag. The select-all, clear
 * and leave-edit methods rewrite that map and the checkNum counter, and getView reads the map to
 * restore each visible checkbox. Checkbox changes go to the registered Checklistener with the row
 * position, and this adapter does not write them into the map itself. None of the state setters
 * redraw the list, so new states appear only when getView runs again.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrarex.sxln.bean.CollectBean;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity 当前页面的adapter
 */
public class TestCollectAdapter extends BaseAdapter {
    private Context con;

    private ArrayList<CollectBean.DataEntity.QuestionListEntity> mData;
    private LayoutInflater inflater;

    /*存放已经选中的CheckBox*/
    private HashMap<Integer, Boolean> isSelects;
    //是否处于编辑状态
    private Boolean isEdit = false;
    //是否执行了全选操作
    private Boolean isSelectAll = false;
    public Checklistener checklistener;

    //日期是否显示
    private boolean isShow = true;

    public interface Checklistener {
        void onCheckClick(CompoundButton v, boolean isChecked, int position);
    }

    /**
     * A stored count of checked rows, set by select-all, by clear and by getDeleteNums.
     */
    private int checkNum = 0;

    public TestCollectAdapter(Context con, ArrayList<CollectBean.DataEntity.QuestionListEntity> data) {
        this.con = con;
        mData = data;
        if (con != null) {
            this.inflater = LayoutInflater.from(con);
        }
        isSelects = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            isSelects.put(i, false);
        }
    }

    /**
     * Works like the two-argument constructor, which leaves isShow true, but takes the date
     * visibility flag as an argument.
     */
    public TestCollectAdapter(Context con, ArrayList<CollectBean.DataEntity.QuestionListEntity> data, boolean isShow) {
        this.con = con;
        mData = data;
        this.isShow = isShow;
        if (con != null) {
            this.inflater = LayoutInflater.from(con);
        }
        isSelects = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            isSelects.put(i, false);
        }
    }

    public int getCheckNum() {
        return checkNum;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // determine_choose maps to 判断题, single_choice maps to 单选题, and any other type, including
        // unknown ones, maps to 多选题.
        if (mData.get(position).getType().equals("determine_choose")) {
            viewHolder.typeTv.setText("判断题");
        } else if (mData.get(position).getType().equals("single_choice")) {
            viewHolder.typeTv.setText("单选题");
        } else {
            viewHolder.typeTv.setText("多选题");
        }
        if (isShow) {
            viewHolder.dateTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateTv.setVisibility(View.GONE);
        }
        viewHolder.dateTv.setVisibility(View.GONE);
        // The first ten characters of the update time are used, for example the date part of a
        // YYYY-MM-DD HH:mm string.
        viewHolder.dateTv.setText(mData.get(position).getUpdated_time().substring(0, 10));
        viewHolder.contentTv.setText(mData.get(position).getTitle());
        /**
         * 选择框的状态更改
         */
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checklistener.onCheckClick(buttonView, isChecked, position);
            }
        });
        if (isEdit) {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            try {
                //防止删除选项后报错
                viewHolder.checkbox.setChecked(isSelects.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        View view = inflater.inflate(R.layout.item_collect_test, null);
        TextView typeTv = (TextView) view.findViewById(R.id.collect_test_type);
        TextView dateTv = (TextView) view.findViewById(R.id.collect_test_date);
        TextView contentTv = (TextView) view.findViewById(R.id.collect_test_content);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
    }


    /**
     * 是否处于编辑状态
     *
     * @param edit
     */
    public void setIsEdit(Boolean edit) {
        isEdit = edit;
    }

    public Boolean getIsEdit() {
        return isEdit;
    }

    public void setSelectAllState() {
        isSelectAll = true;
        for (int i = 0; i < mData.size(); i++) {
            isSelects.put(i, true);
        }
        // checkNum becomes the map's size, which counts every key in the map, not only those below
        // mData.size().
        checkNum = isSelects.size();
    }

    public void setSelectNoThingState() {
        isSelectAll = false;
        // Clears by the index range 0 to size-1, which matches the keys the constructors create.
        for (int i = 0; i < isSelects.size(); i++) {
            isSelects.put(i, false);
        }
        checkNum = 0;
    }

    /**
     * Works like setSelectNoThingState but also leaves edit mode, so the next getView hides the
     * checkboxes.
     */
    public void setSelectNoEdit() {
        isSelectAll = false;
        setIsEdit(false);
        for (int i = 0; i < isSelects.size(); i++) {
            isSelects.put(i, false);
        }
        checkNum = 0;
    }

    /**
     * 设置回调接口
     */
    public void setChecklistener(Checklistener checklistener) {
        this.checklistener = checklistener;
    }

    public Boolean getIsSelectAll() {
        return isSelectAll;
    }

    public void setIsSelectAll(Boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    /*获取删除的数目*/
    public int getDeleteNums() {
        // Counts the true values across the whole map and stores the result in checkNum.
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : isSelects.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        checkNum = count;
        return count;
    }

    public HashMap<Integer, Boolean> getIsSelects() {
        return isSelects;
    }

    /**
     * Replaces the map by reference, so later select-all or clear calls write into the caller's
     * map.
     */
    public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
        this.isSelects = isSelects;
    }

    public ArrayList<CollectBean.DataEntity.QuestionListEntity> getCour() {
        return mData;
    }

    public void setCour(ArrayList<CollectBean.DataEntity.QuestionListEntity> mData) {
        this.mData = mData;
    }

}
