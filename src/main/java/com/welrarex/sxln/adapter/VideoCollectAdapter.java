/*
 * Feeds a ListView of collected courses, inflating one home_item row per CourseListEntity and
 * filling in its play count, name, duration, study hours and thumbnail. Selection state lives in
 * isSelects, a map from row position to checked flag, and in a checkNum counter that the
 * select-all, clear and count methods rewrite. Each row shows its checkbox only while isEdit is
 * true. Callers therefore switch edit mode or selection first, and the list must then redraw so
 * getView reapplies the map. A checkbox change is passed to the registered Checklistener with its
 * row position; this class does not write it into the map.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.sxln.bean.CollectBean;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoCollectAdapter extends BaseAdapter {
    private Context con;
    /**
     * Cached count of checked rows. It is set by setSelectAllState, the two clear methods and
     * getDeleteNums, never by a single checkbox click.
     */
    private int checkNum = 0;
    private Boolean isEdit = false;
    private Boolean isSelectAll = false;
    private LayoutInflater inflater;
    /**
     * Keyed by list position. The constructor fills it with false for each row, so its keys match
     * the data only while positions stay the same.
     */
    private HashMap<Integer, Boolean> isSelects;
    private ArrayList<CollectBean.DataEntity.CourseListEntity> mData = new ArrayList<>();

    public Checklistener checklistener;

    public interface Checklistener{
        void onCheckClick(CompoundButton button, boolean b, int position);
    }

    public VideoCollectAdapter(Context con, ArrayList<CollectBean.DataEntity.CourseListEntity> mData) {
        this.con = con;
        this.mData = mData;
        isSelects = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mData.size(); i++) {
            isSelects.put(i, false);
        }
        // Without a context the inflater stays null, and the ViewHolder constructor inflates
        // through it.
        if (con != null) {
            inflater = LayoutInflater.from(con);
        }
    }

    public int getCheckNum() {
        return checkNum;
    }

    @Override
    public int getCount() {
        return mData.size();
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
        ViewHolder viewHolder;
        // A recycled row brings its holder back through the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.lesson_bofang_num.setText("点播次数:" + mData.get(position).getCourseLesson().getViewed_num());
        viewHolder.lesson_name.setText(mData.get(position).getCourseBase().getName());
        // getMinutes() is integer-divided by 60; for example, 150 gives 2 and shows as 时长:2分.
        viewHolder.lesson_time.setText("时长:" + mData.get(position).getCourseBase().getMinutes() / 60 + "分");
        viewHolder.lesson_learn_time.setText("学时:" + mData.get(position).getCourseLearningSetting().getPeriod());
        // Picasso fetches the thumbnail asynchronously into this row's ImageView.
        Picasso.with(con).load(mData.get(position).getCourseBase().getSmall_img()).into(viewHolder.lesson_img);

        // ListView item中的checkbox
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checklistener.onCheckClick(compoundButton, b, position);
            }
        });
        if (isEdit) {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            try{
                // If the map has no entry for this position, unboxing the null throws; the catch
                // logs it and the checkbox keeps its previous state.
                viewHolder.checkbox.setChecked(isSelects.get(position));
            }catch(Exception e){
                e.printStackTrace();
            }
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public View view;
        public ImageView lesson_img;
        public TextView lesson_name;
        public TextView lesson_bofang_num;
        public TextView lesson_time;
        public TextView lesson_learn_time;
        public CheckBox checkbox;

        /**
         * Inflates the row with no parent and looks up each child view once. The outer adapter's
         * inflater must already exist.
         */
        public ViewHolder() {
            view = inflater.inflate(R.layout.home_item, null);
            lesson_img = (ImageView) view.findViewById(R.id.lesson_img);
            lesson_name = (TextView) view.findViewById(R.id.lesson_name);
            lesson_bofang_num = (TextView) view.findViewById(R.id.lesson_bofang_num);
            lesson_time = (TextView) view.findViewById(R.id.lesson_time);
            lesson_learn_time = (TextView) view.findViewById(R.id.lesson_learn_time);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    /**
     * 设置是否是编辑形态
     * 编辑形态就会显示checkbox，否则checkbox就会影藏
     *
     * @param isEdit
     *            是否是编辑形态
     */
    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * 获得是否处于编辑形态的boolean值
     */
    public Boolean getIsEdit() {
        return isEdit;
    }

    /**
     * 全选状态
     */
    public void setSelectAllState() {
        isSelectAll = true;
        // Marks every data position true, then takes the map size as checkNum; for example, 5
        // courses give 5.
        for (int i = 0; i < mData.size(); i++) {
            isSelects.put(i, true);
        }
        checkNum = isSelects.size();
    }

    /**
     * 空选状态
     */
    public void setSelectNoThingState() {
        isSelectAll = false;
        // Clears the keys 0 to size-1 of the map, and resets checkNum directly rather than
        // recounting it.
        for (int i = 0; i < isSelects.size(); i++) {
            isSelects.put(i, false);
        }
        checkNum = 0;
    }

    /**
     * 空选，不是编辑状态
     */
    public void setSelectNoEdit() {
        isSelectAll = false;
        // Clears the same way as setSelectNoThingState, but also leaves edit mode so the
        // checkboxes hide on the next redraw.
        setIsEdit(false);
        for (int i = 0; i < isSelects.size(); i++) {
            isSelects.put(i, false);
        }
        checkNum = 0;
    }

    public void setChecklistener(Checklistener checklistener) {
        this.checklistener = checklistener;
    }

    public Boolean getIsSelectAll() {
        return isSelectAll;
    }

    public void setIsSelectAll(Boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    /**
     * 获得选中的数量
     */
    public int getDeleteNums() {
        // Recounts the true values across all entries and stores the result in checkNum; for
        // example, {0:true, 1:false, 2:true} returns 2.
        int count = 0;
        Iterator<Map.Entry<Integer, Boolean>> iterator = isSelects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if (entry.getValue()) {
                count++;
            }
        }
        checkNum = count;
        return count;
    }

    /**
     * Returns the live map, so any change a caller makes to it alters what getView shows.
     */
    public HashMap<Integer, Boolean> getIsSelects() {
        return isSelects;
    }

    public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
        this.isSelects = isSelects;
    }

    public ArrayList<CollectBean.DataEntity.CourseListEntity> getCour() {
        return mData;
    }

    /**
     * Swaps only the backing list; isSelects keeps its existing keys.
     */
    public void setCour(ArrayList<CollectBean.DataEntity.CourseListEntity> cour) {
        this.mData = cour;
    }
}
