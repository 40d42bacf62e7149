/*
 * Binds a list of AboutArticles to ListView rows showing browse count, title, source and optional
 * images, with an edit mode that shows one CheckBox per row. Selection lives in isSelects, a
 * position-to-Boolean map that the constructor fills with false for each item. The select-all,
 * select-none and leave-edit methods rewrite that map and reset checkNum, and getDeleteNums
 * recounts it. Callers switch modes with setIsEdit or setSelectNoEdit and then refresh the list,
 * so getView shows or hides the boxes. Checkbox changes are not written back to isSelects here;
 * they are passed on to the Checklistener with the row position.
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
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.bean.AboutArticles;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AboutArticleAdapter extends BaseAdapter {
    private List<AboutArticles> mData;
    private LayoutInflater inflater;
    private Context con;
    /**
     * Cached selection count. The select-all, select-none and leave-edit methods and getDeleteNums
     * set it; checkbox clicks do not.
     */
    private int checkNum = 0;                            //选中的条目个数
    private Boolean isEdit = false;
    private Boolean isSelectAll = false;                 //全选与否
    private HashMap<Integer, Boolean> isSelects;         //用来控制CheckBox的选中状况
    public Checklistener checklistener;
    /**
     * Set only by the three-argument constructor; when true, getView hides the browse count,
     * source and tag image on every row.
     */
    private boolean flag;

    /**
     * mData must be non-null here because its size is read; each position present now gets a false
     * entry, so getView can unbox a state for it.
     */
    public AboutArticleAdapter(Context con, List<AboutArticles> mData) {
        this.con = con;
        this.mData = mData;
        if (con != null) {
            inflater = LayoutInflater.from(con);
        }
        isSelects = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mData.size(); i++) {
            isSelects.put(i, false);
        }
    }

    public AboutArticleAdapter(Context con, List<AboutArticles> mData, boolean flag) {
        this.con = con;
        this.mData = mData;
        this.flag = flag;
        if (con != null) {
            inflater = LayoutInflater.from(con);
        }
        isSelects = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mData.size(); i++) {
            isSelects.put(i, false);
        }
    }

    public interface Checklistener {
        void onCheckClick(CompoundButton buttonView, boolean ischeck, int position);
    }

    public int getCheckNum() {
        return checkNum;
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the
        // article when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView offers no recycled view; the holder is kept as
        // the tag so reused rows skip the view lookups.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.numTv.setText(mData.get(position).getBrowse() + "浏览");
        viewHolder.titleTv.setText(mData.get(position).getTitle());
        viewHolder.resourceTv.setText(
                mData.get(position).getSource() != null ?
                        "来源:" + mData.get(position).getSource() : "来源:未知");
        // flag never changes after construction, so views hidden here stay hidden in every
        // recycled row.
        if (flag) {
            viewHolder.numTv.setVisibility(View.GONE);
            viewHolder.resourceTv.setVisibility(View.GONE);
            viewHolder.tagImg.setVisibility(View.GONE);
        }
        if (mData.get(position).getImg() != null && !mData.get(position).getImg().equals("")) {
            viewHolder.iv.setVisibility(View.VISIBLE);
            // Inside WeeklyOneLessonActivity the image view is hidden, yet the load below still
            // runs into it.
            if (con instanceof WeeklyOneLessonActivity) {
                viewHolder.iv.setVisibility(View.GONE);
            }
            Picasso.with(con).load(mData.get(position).getImg()).into(viewHolder.iv);
        } else {
            // Cancelling the pending load before clearing stops a slow request for an earlier item
            // from landing in this recycled row.
            Picasso.with(con).cancelRequest(viewHolder.iv);
            viewHolder.iv.setImageDrawable(null);
            viewHolder.iv.setVisibility(View.GONE);
        }
        if (mData.get(position).getColumn_img() != null &&
                !mData.get(position).getColumn_img().equals("")) {
            // The tag image follows the same load-or-clear rule, but its visibility is not changed
            // here.
            Picasso.with(con).load(mData.get(position).getColumn_img()).into(viewHolder.tagImg);
        } else {
            Picasso.with(con).cancelRequest(viewHolder.tagImg);
            viewHolder.tagImg.setImageDrawable(null);
        }

        //添加监听器
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //当CheckBox选中状态发生改变时调用
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the value captured at bind time. The listener is attached before
                // setChecked below, so restoring a stored state that differs from the box's
                // current state also fires this callback.
                checklistener.onCheckClick(buttonView, isChecked, position);
            }
        });

        //设置按钮选中
        if (isEdit) {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            try {
                // A position with no key in isSelects makes get return null and the unboxing
                // throw; the catch leaves the box as the recycled view had it.
                viewHolder.checkbox.setChecked(isSelects.get(position).booleanValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //不可见
            viewHolder.checkbox.setVisibility(View.GONE);

        }


        return convertView;
    }

    public class ViewHolder {
        /**
         * These initializers run for each new holder and need inflater, which exists only if the
         * adapter was built with a non-null Context.
         */
        View view = inflater.inflate(R.layout.item_article_new, null);
        TextView numTv = (TextView) view.findViewById(R.id.article_viewed_num);
        TextView titleTv = (TextView) view.findViewById(R.id.article_title);
        TextView resourceTv = (TextView) view.findViewById(R.id.article_resource);
        ImageView iv = (ImageView) view.findViewById(R.id.article_iv);
        ImageView tagImg = (ImageView) view.findViewById(R.id.item_tag);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
    }

    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
    }

    public Boolean getIsEdit() {

        return isEdit;
    }

    /**
     * 全选
     */
    public void setSelectAllState() {
        isSelectAll = true;
        // Example: with 5 articles and a 5-key map, keys 0 to 4 become true and checkNum becomes
        // the map size, 5.
        for (int i = 0; i < mData.size(); i++) {
            isSelects.put(i, true);
        }
        checkNum = isSelects.size();
    }

    /**
     * 全不选
     */
    public void setSelectNoThingState() {
        isSelectAll = false;
        // Loops over the map size rather than the list, so every key from 0 to size minus 1 is
        // cleared.
        for (int i = 0; i < isSelects.size(); i++) {
            isSelects.put(i, false);
        }
        checkNum = 0;
    }

    /**
     * 不可编辑
     */
    public void setSelectNoEdit() {
        // Same as select-none, plus leaving edit mode, so the next refresh hides every checkbox.
        isSelectAll = false;
        //不可编辑
        setIsEdit(false);
        //设定isSelects所有的的值都为FALSE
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

    public int getDeleteNums() {
        // Counts true values across the whole map and stores the result in checkNum; for example
        // {0:true, 1:false, 2:true} gives 2.
        int checkedNum = 0;
        Set<Map.Entry<Integer, Boolean>> s = isSelects.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> ite = s.iterator();
        while (ite.hasNext()) {
            Map.Entry<Integer, Boolean> et = ite.next();
            if (et.getValue().booleanValue()) {
                checkedNum = checkedNum + 1;
            }
        }
        checkNum = checkedNum;
        return checkedNum;
    }

    public HashMap<Integer, Boolean> getIsSelects() {
        // The map itself is returned, so a caller's writes change what getView and getDeleteNums
        // read.
        return isSelects;
    }

    public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
        this.isSelects = isSelects;
    }


    public List<AboutArticles> getCour() {
        return mData;
    }

    /**
     * Replacing the list does not rebuild isSelects, so positions beyond its keys have no entry
     * until setIsSelects supplies one.
     */
    public void setCour(ArrayList<AboutArticles> mData) {
        this.mData = mData;
    }

}
