/*
 * Lists CollectBean article entries in a BaseAdapter. Each row shows browse count, title, source
 * and optional images, and an edit mode shows a CheckBox per row. Selection is kept in isSelects,
 * keyed by position and filled with false at construction. The select-all, select-none and
 * leave-edit methods rewrite it and set checkNum, and getDeleteNums recounts it. Checkbox changes
 * are only passed on to the Checklistener with the row position; callers must refresh the list
 * after changing modes.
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
import java.util.Set;

public class ArticleCollectAdapter extends BaseAdapter {
    private ArrayList<CollectBean.DataEntity.ArticleListEntity> mData;
    private LayoutInflater inflater;
    private Context con;
    private int checkNum = 0;                            //选中的条目个数
    private Boolean isEdit = false;
    private Boolean isSelectAll = false;                 //全选与否
    private HashMap<Integer, Boolean> isSelects ;         //用来控制CheckBox的选中状况
    public Checklistener checklistener ;

    /**
     * mData must be non-null; each position present now gets a false entry, which lets getView
     * unbox a state for every row.
     */
    public ArticleCollectAdapter(Context con, ArrayList<CollectBean.DataEntity.ArticleListEntity> mData) {
        this.con = con;
        this.mData = mData;
        if (con != null) {
            inflater = LayoutInflater.from(con);
        }
       isSelects = new HashMap<Integer, Boolean>();
         for ( int i = 0; i < mData.size() ;i++ ){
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
        // The position serves as the id, so an id follows the row rather than the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; the holder is kept as the tag
        // for reuse.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.numTv.setText(mData.get(position).getBrowse()+"浏览");
        viewHolder.titleTv.setText(mData.get(position).getTitle());
        viewHolder.resourceTv.setText(
                mData.get(position).getSource()!=null?
                    "来源:"+mData.get(position).getSource():"来源:未知");
        // An item with an image shows it; an empty image hides the reused view's image.
        if(mData.get(position).getImg()!=null&&!mData.get(position).getImg().equals("")){
            viewHolder.iv.setVisibility(View.VISIBLE);
            Picasso.with(con).load(mData.get(position).getImg()).into(viewHolder.iv);
        } else {
            // Unlike the tag image below, a hidden main image keeps its drawable and any pending
            // load; it is only hidden.
            viewHolder.iv.setVisibility(View.GONE);
        }
        if(mData.get(position).getColumn_img()!=null&&
                !mData.get(position).getColumn_img().equals("")) {
            Picasso.with(con).load(mData.get(position).getColumn_img()).into(viewHolder.tagImg);
        } else {
            // Cancelling before clearing stops an earlier item's slow load from landing in this
            // recycled row.
            Picasso.with(con).cancelRequest(viewHolder.tagImg);
            viewHolder.tagImg.setImageDrawable(null);
        }


        //添加监听器
        viewHolder.checkbox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
          {
                 //当CheckBox选中状态发生改变时调用
                  @Override
                   public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
                         {
                          // position is captured at bind time. The listener is attached before
                          // setChecked below, so restoring a stored state that differs from the
                          // box's current state fires this callback too.
                          checklistener.onCheckClick(buttonView,isChecked,position);
                            }
                }
           );

        //设置按钮选中
        if (isEdit) {
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            try{
            // A missing key makes get return null and the unboxing throw; the catch leaves the box
            // as the recycled view had it.
            viewHolder.checkbox.setChecked(isSelects.get(position));
            }catch(Exception e ){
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
         * These initializers need inflater, which exists only if the adapter was given a non-null
         * Context.
         */
        View view = inflater.inflate(R.layout.item_article_new, null);
        TextView numTv = (TextView) view.findViewById(R.id.article_viewed_num);
        TextView titleTv = (TextView) view.findViewById(R.id.article_title);
        TextView resourceTv = (TextView) view.findViewById(R.id.article_resource);
        ImageView iv  = (ImageView) view.findViewById(R.id.article_iv);
        ImageView tagImg  = (ImageView) view.findViewById(R.id.item_tag);
        CheckBox  checkbox  = (CheckBox)  view.findViewById(R.id.checkbox);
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
    public void setSelectAllState(){
        isSelectAll = true ;
        // Example: with 3 entries and a 3-key map, keys 0 to 2 become true and checkNum becomes 3,
        // the map size.
        for ( int i = 0; i < mData.size() ;i++ ){
            isSelects.put(i, true);
        }
        checkNum=isSelects.size();
    }

    /**
     * 全不选
     */
    public void setSelectNoThingState(){
        isSelectAll = false ;
        // Loops over the map size, not the list, so every stored key is cleared.
        for ( int i = 0; i < isSelects.size() ;i++ ){
            isSelects.put(i, false);
        }
        checkNum = 0;
    }

    /**
     * 不可编辑
     */
    public void setSelectNoEdit(){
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

    public int getDeleteNums(){
        // Counts true values across the whole map and caches the result in checkNum; for example
        // {0:false, 1:true} gives 1.
        int checkedNum = 0 ;
        Set<Map.Entry<Integer, Boolean>> s = isSelects.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> ite = s.iterator();
        while(ite.hasNext()){
            Map.Entry<Integer, Boolean> et = ite.next();
            if(et.getValue().booleanValue()){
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



    public ArrayList<CollectBean.DataEntity.ArticleListEntity> getCour() {
        return mData;
    }

    /**
     * Replacing the list does not rebuild isSelects, so positions beyond its keys have no entry
     * until setIsSelects supplies one.
     */
    public void setCour(ArrayList<CollectBean.DataEntity.ArticleListEntity> mData) {
        this.mData = mData;
    }

}
