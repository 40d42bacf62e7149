/*
 * Feeds a ListView with comment entries, each aimed at an article or a course. A row shows a
 * portrait, the author's name, the date, a thumbs count, the comment text, and the target's title,
 * thumbnail and a red type label. Rows are reused through a ViewHolder kept in the view's tag, so
 * each target branch sets the image visibility and content itself. Tapping a row's click area
 * opens the target: an article detail screen, or a course screen picked by the course's assemble
 * type.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.application.App;
import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.bean.CommentListBean;
import com.welrarex.widget.CircleImageView;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list as is, and getCount reads its size on every call.
     */
    private ArrayList<CommentListBean.DataEntity.MyCommentListEntity> mData;
    private Context con;
    /**
     * Stays null when no context is passed. ViewHolder inflates with it, so getView needs a
     * non-null context.
     */
    private LayoutInflater inflater;

    public CommentAdapter(Context con, ArrayList<CommentListBean.DataEntity.MyCommentListEntity> mData) {
        this.con = con;
        this.mData = mData;
        if (con != null)
            inflater = LayoutInflater.from(con);
    }


    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order rather than comment identity.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row can be reused: a new holder inflates the layout and is stored
        // in the tag, and later calls fetch it back from there.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = viewHolder.view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The portrait is the same for every row: the "user_face" value from the "Login"
        // preferences. An empty value or a failed load shows the user_center_profle drawable.
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions DefaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_center_profle)
                .showImageOnFail(R.drawable.user_center_profle)
                .build();
        imageLoader.displayImage(con.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_face", ""), viewHolder.portraitIv, DefaultOptions);

        // equals is called on the target type, so it must be non-null. A type other than "article"
        // or "course" leaves the target views unchanged.
        if (mData.get(i).getComment().getTarget_type().equals("article")) {
            // article_type must be a numeric string, or parseInt throws NumberFormatException.
            // Type 2 hides the thumbnail; other types show it.
            if (Integer.parseInt(mData.get(i).getArticle().getArticle_type()) == 2) {
                viewHolder.imgIv.setVisibility(View.GONE);
            } else {
                viewHolder.imgIv.setVisibility(View.VISIBLE);

                // When the article has no image, the view is cleared, so a recycled row does not
                // keep an earlier row's picture.
                if (mData.get(i).getArticle().getImg() != null && !mData.get(i).getArticle().getImg().equals("")) {
                    Picasso.with(con).load(mData.get(i).getArticle().getImg()).into(viewHolder.imgIv);
                } else {
                    Picasso.with(con).cancelRequest(viewHolder.imgIv);
                    viewHolder.imgIv.setImageDrawable(null);
                }
            }
            viewHolder.titleTv.setText(mData.get(i).getArticle().getTitle());
            // The red label reads 词条 for type 2 and 资讯 otherwise, matching the image rule above.
            if (Integer.parseInt(mData.get(i).getArticle().getArticle_type()) == 2) {
                viewHolder.typeTv.setText(Html.fromHtml("对<font color='red'><b>词条</b></font>进行评论"));
            } else {
                viewHolder.typeTv.setText(Html.fromHtml("对<font color='red'><b>资讯</b></font>进行评论"));
            }

        } else if (mData.get(i).getComment().getTarget_type().equals("course")) {
            viewHolder.imgIv.setVisibility(View.VISIBLE);
            // Only a null small_img clears the view; any other value is handed to Picasso.
            if (mData.get(i).getCourseBase().getSmall_img() != null) {
                Picasso.with(con).load(mData.get(i).getCourseBase().getSmall_img()).into(viewHolder.imgIv);
            } else {
                Picasso.with(con).cancelRequest(viewHolder.imgIv);
                viewHolder.imgIv.setImageDrawable(null);
            }
            viewHolder.titleTv.setText(mData.get(i).getCourseBase().getName());
            viewHolder.typeTv.setText(Html.fromHtml("对<font color='red'><b>课程</b></font>进行评论"));
        }


        viewHolder.usernameTv.setText(mData.get(i).getComment().getStudent_name());
        // Keeps the first ten characters, the date part of a "yyyy-MM-dd HH:mm:ss" style string. A
        // string shorter than ten characters throws StringIndexOutOfBoundsException.
        viewHolder.timeTv.setText(mData.get(i).getComment().getCreated_time().substring(0, 10));
        // Appending "" makes the CharSequence overload of setText run, so a number is shown as
        // text and not looked up as a string resource id.
        viewHolder.numTv.setText(mData.get(i).getCkGoodNum() + "");
        viewHolder.commentTv.setText(mData.get(i).getComment().getContent());

        //跳转详情
        viewHolder.clickField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getView sets a new listener on every call, so the captured i is always the
                // position this view was last bound to.
                if (mData.get(i).getComment().getTarget_type().equals("article")) {
                    // The third argument is the fixed label 我的评论, where the section adapters pass
                    // their section name.
                    ArticleDetailActivity.actionStart(con, mData.get(i).getArticle().getId(), mData.get(i).getArticle().getCategory_id(), "我的评论");
                } else if (mData.get(i).getComment().getTarget_type().equals("course")) {
                    CommentListBean.DataEntity.MyCommentListEntity.CourseBaseEntity coursesEntity = mData.get(i).getCourseBase();
                    // Course routing uses the same assemble-type rule as BoutiqueSecAdapter ("4"
                    // opens VisualizationCourseActivity, "1" or "2" opens
                    // WeeklyOneLessonActivity), but the id comes from the course base, not a
                    // lesson's course_id.
                    if (coursesEntity.getAssemble_type().equals("4")) {
                        Intent intent = new Intent(con, VisualizationCourseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", coursesEntity.getId());
                        bundle.putString("uri", coursesEntity.getUrl());
                        bundle.putString("title", coursesEntity.getName());
                        intent.putExtras(bundle);
                        con.startActivity(intent);
                    } else if (coursesEntity.getAssemble_type().equals("1") || coursesEntity.getAssemble_type().equals("2")) {
                        Intent intent = new Intent(con, WeeklyOneLessonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", coursesEntity.getId());
                        bundle.putString("uri", coursesEntity.getUrl());
                        bundle.putString("title", coursesEntity.getName());
                        intent.putExtras(bundle);
                        con.startActivity(intent);
                    } else {
                        // An unrecognized assemble type only shows a toast saying the course
                        // cannot be recognized.
                        App.showToast("课程无法识别！");
                    }
                }
            }
        });

        return view;
    }

    /**
     * The field initializers run in order when a holder is created. They inflate item_comment with
     * a null parent, so the root's layout_* attributes from XML are not applied, then find each
     * child in it.
     */
    public class ViewHolder {
        View view = inflater.inflate(R.layout.item_comment, null);
        CircleImageView portraitIv = (CircleImageView) view.findViewById(R.id.comment_portrait);
        TextView usernameTv = (TextView) view.findViewById(R.id.comment_username);
        TextView timeTv = (TextView) view.findViewById(R.id.comment_time);
        TextView typeTv = (TextView) view.findViewById(R.id.comment_type);
        TextView numTv = (TextView) view.findViewById(R.id.comment_thumb_num);
        TextView commentTv = (TextView) view.findViewById(R.id.comment_comment);
        ImageView imgIv = (ImageView) view.findViewById(R.id.comment_img);
        TextView titleTv = (TextView) view.findViewById(R.id.comment_title);
        RelativeLayout clickField = (RelativeLayout) view.findViewById(R.id.click_field);
    }
}
