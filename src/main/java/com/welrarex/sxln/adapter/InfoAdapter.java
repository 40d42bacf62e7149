/*
 * A ListView adapter that shows one row per article in the InfoBean's article list. The caller
 * picks the row layout, and one holder class fills it. Each row shows the browse count, the title
 * (also in an optional second title view), the source with a fallback, the article picture or a
 * default one, and a tag image that is the same for every row. Each row view keeps its holder as
 * its tag, so a recycled view skips the layout inflation and the view lookups.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.sxln.bean.InfoBean;
import com.welrarex.xxgz.R;

public class InfoAdapter extends BaseAdapter {

    private Context con;
    private InfoBean mInfoData;
    /**
     * Set only when a context is given. ViewHolder inflates through this field, so getView needs a
     * non-null context.
     */
    private LayoutInflater inflater;
    /**
     * The layout every row is inflated from. It must contain every view the holder uses, except
     * article_title, because only titleTv is null-checked before use.
     */
    private int mLayoutId;
    /**
     * One tag image URL shared by all rows. A null or empty value means no tag image is loaded.
     */
    private String tagImg;

    public InfoAdapter(Context con, InfoBean mInfoData, int layoutId,String tagImg) {
        this.con = con;
        this.mInfoData = mInfoData;
        this.mLayoutId = layoutId;
        this.tagImg = tagImg;
        if (con != null) {
            inflater = LayoutInflater.from(con);
        }
    }

    @Override
    public int getCount() {
        // A null data object gives zero rows. Once data is present, its article list is used
        // without a null check.
        return mInfoData.getData() != null ? mInfoData.getData().getArticleList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mInfoData.getData().getArticleList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow list order and are not tied to a particular
        // article.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row gets its holder stored as the view tag. The getTag call just below then works
        // the same for new and recycled views.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder(mLayoutId);
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The count is turned into text by concatenation, so a browse count of 12 shows as "12"
        // followed by the fixed label.
        viewHolder.numTv.setText(mInfoData.getData().getArticleList().get(position).getBrowse() + "浏览");
        viewHolder.nameTv.setText(mInfoData.getData().getArticleList().get(position).getTitle());
        // A layout without article_title gives a null titleTv, so the title is written a second
        // time only when that view exists.
        if (viewHolder.titleTv!=null){
            viewHolder.titleTv.setText(mInfoData.getData().getArticleList().get(position).getTitle());
        }
        if (mInfoData.getData().getArticleList().get(position).getSource() != null) {
        }

        viewHolder.resourceTv.setText(mInfoData.getData().getArticleList().get(position).getSource()!=null?
                "来源:"+mInfoData.getData().getArticleList().get(position).getSource():"来源:未知");
        // Rows without an image URL skip loading and put back the layout's default picture on a
        // recycled row.
        if (mInfoData.getData().getArticleList().get(position).getImg() != null
                && !mInfoData.getData().getArticleList().get(position).getImg().equals("")) {
            Picasso.with(con).load(mInfoData.getData().getArticleList().get(position).getImg()).into(viewHolder.iv);
        } else {
            Picasso.with(con).cancelRequest(viewHolder.iv);
            viewHolder.iv.setImageResource(R.drawable.default_pic);
        }
        // tagImg is fixed for the adapter's lifetime, so either every row loads the tag image or
        // none does.
        if (tagImg!=null && !tagImg.equals("")){
            Picasso.with(con).load(tagImg).into(viewHolder.tag);
        }


        return convertView;
    }

    public class ViewHolder {

        public View view;

        TextView numTv;
        TextView nameTv;
        TextView titleTv;
        TextView resourceTv;
        ImageView iv;
        ImageView tag;

        public ViewHolder(int layoutId) {
            // The view is inflated without a parent, so getView's parent is not used for layout
            // params here.
            view = inflater.inflate(layoutId, null);
            numTv = (TextView) view.findViewById(R.id.article_viewed_num);
            nameTv = (TextView) view.findViewById(R.id.article_name);
            titleTv = (TextView) view.findViewById(R.id.article_title);
            resourceTv = (TextView) view.findViewById(R.id.article_resource);
            iv = (ImageView) view.findViewById(R.id.article_iv);
            tag = (ImageView) view.findViewById(R.id.item_tag);
        }
    }

}
