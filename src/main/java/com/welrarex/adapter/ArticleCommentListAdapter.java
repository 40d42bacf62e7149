/*
 * Binds article comments into list rows and lets the user like or un-like a comment from each row.
 * getView fills the row's ViewHolder, or shows a placeholder row when the list is empty, then
 * syncs the row's like checkbox from the comment's commentPrise flag through approveMap. Checking
 * or unchecking the box sends a GET request to the like or cancel endpoint, using the student id
 * read from the Login preferences. On success, the comment's like count and flag are adjusted and
 * the list is redrawn. The isFirst flag is raised around the programmatic setChecked so that only
 * changes made after binding reach the server.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.bean.Comment;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CircleImageView;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.List;

public class ArticleCommentListAdapter extends BaseAdapter {

    private List<Comment> mCommentList;
    private Context mContext;
    public int postions;
    /**
     * Like state per list position. It is cleared to false at the start of each getView and then
     * set from the comment's commentPrise near the end. The request callbacks update it, and the
     * row click handler reads it to choose the next flag.
     */
    private HashMap<Integer, Boolean> approveMap = new HashMap<Integer, Boolean>();
    /**
     * Stays true only during the setChecked call at the end of getView, so the checkbox listener
     * ignores that programmatic change. At every other time it is false, and any check change
     * sends a request.
     */
    private boolean isFirst = true;// 根据第一次的赞的状态判断是否是列表初始数据 如果是初始（不监听）
    private boolean isFirstComment = true;
    /**
     * When false, every row view is hidden with GONE instead of being filled. It is read on each
     * getView call, so a change takes effect only after the list redraws.
     */
    public boolean isvisible = true;
    /**
     * Holds the Login preferences, from which studentId is read for each like request, with 0 when
     * the key is absent. It is left null when the constructor receives a null context.
     */
    private SharedPreferences sp;
    private boolean isclick = false;// 是否是点击了回复

    /**
     * Read inside getView, so the new value shows only after the list redraws. While it is true,
     * row 0 shows a fixed just-now label instead of its formatted creation time.
     */
    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public List<Comment> getmCommentList() {
        return mCommentList;
    }

    /**
     * Replaces the list reference without notifying, so callers need notifyDataSetChanged for the
     * rows to change. The like callbacks index into whichever list is set at the time they run.
     */
    public void setmCommentList(List<Comment> mCommentList) {
        this.mCommentList = mCommentList;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show after a redraw.
     * It must be non-null because getCount calls size on it.
     */
    public ArticleCommentListAdapter(List<Comment> commentlist, Context context) {
        mCommentList = commentlist;
        this.mContext = context;
        if (context != null) {
            sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        }

    }

    /**
     * Reports one row for an empty list so the placeholder row can show. For example, 0 comments
     * give 1 row and 3 comments give 3.
     */
    @Override
    public int getCount() {
        return mCommentList.size() == 0 ? 1 : mCommentList.size();
    }

    /**
     * Only meaningful when the list is non-empty, since the placeholder row has no backing
     * comment.
     */
    @Override
    public Object getItem(int position) {
        return mCommentList.get(position);
    }

    /**
     * Uses the position as the id, except for the placeholder row of an empty list, which gets 1.
     */
    @Override
    public long getItemId(int position) {
        return mCommentList.size() == 0 ? 1 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Resets this position's like state. The real value is set from commentPrise near the end
        // of this method, before the click handler below can read it.
        approveMap.put(position, false);
        if (mCommentList.size() > 0) {
            mCommentList.get(position).getCreate_userid();
        }

        // A new row creates its ViewHolder and stores it as the view's tag so that a recycled view
        // can be matched back to its holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder(mContext);

            convertView = mViewHolder.view;

            convertView.setTag(mViewHolder);
        }
        if (isvisible) {
            convertView.setVisibility(View.VISIBLE);
            // With no comments, the single row shows the defult2 placeholder layout and hides the
            // pinglun comment layout.
            if (mCommentList.size() == 0) {
                mViewHolder.defult2.setVisibility(View.VISIBLE);
                mViewHolder.pinglun.setVisibility(View.GONE);
            } else {

                mViewHolder.defult2.setVisibility(View.GONE);
                mViewHolder.pinglun.setVisibility(View.VISIBLE);
                mViewHolder = (ViewHolder) convertView.getTag();


                // Loads the avatar asynchronously, with a fallback drawable for an empty URL or a
                // failed load.
                initUserFace(mViewHolder.civ,
                        mCommentList.get(position).getStudent_head_img());

                mViewHolder.commenter_name.setText(mCommentList.get(position)
                        .getStudent_name());

                mViewHolder.comment_content.setText(mCommentList
                        .get(position).getContent());

                // The like count is text that the request callbacks adjust locally rather than
                // reload from the server.
                mViewHolder.zan_num.setText(mCommentList.get(position).getCkgood_num() + "");

                mViewHolder.commerter_posion.setText(mCommentList
                        .get(position).getStudent_post());

                mViewHolder.cb_comment_zan.setTag(false);
                // While isclick is set, position 0 is treated as the just-posted comment and shows
                // a fixed label. Other rows, and all rows when isclick is clear, use Util.getTime
                // on created_time.
                if (isclick) {
                    if (position == 0) {
                        mViewHolder.comment_time.setText("刚刚");

                    } else {
                        mViewHolder.comment_time.setText(Util.getTime(mCommentList.get(position).getCreated_time()));
                    }
                } else {
                    mViewHolder.comment_time.setText(Util.getTime(mCommentList.get(position).getCreated_time()));
                }
            }
        } else {
            // Hidden rows still get their listeners attached and their checkbox synced below.
            convertView.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this position. On a recycled
        // checkbox it replaces the previous listener, so callbacks act on the position most
        // recently bound to that view.
        mViewHolder.cb_comment_zan
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Ignored while isFirst is true, which happens only during the
                        // programmatic setChecked at the end of getView.
                        if (!isFirst) {
                            if (!isChecked) {// ----------------------------------------------------------------取消点赞
                                // Un-like path: a new HttpUtils per request with a 1000 ms cache
                                // expiry. The GET carries the comment's target id as articleId,
                                // the stored studentId, the comment id and type=5.
                                HttpUtils http = new HttpUtils();
                                http.configCurrentHttpCacheExpiry(1000);
                                Log.e("xjh","http://203.0.113.5:8089/xxgz/api/courseStudent/cancelArticleStatus?articleId="
                                        + mCommentList.get(position)
                                        .getTarget_id()
                                        + "&studentId="
                                        + sp.getInt("studentId", 0)
                                        + "&commentId="
                                        + mCommentList.get(position).getId()
                                        +  "&type=5");
                                http.send(
                                        HttpRequest.HttpMethod.GET,
                                        "http://203.0.113.5:8089/xxgz/api/courseStudent/cancelArticleStatus?articleId="
                                                + mCommentList.get(position)
                                                .getTarget_id()
                                                + "&studentId="
                                                + sp.getInt("studentId", 0)
                                                + "&commentId="
                                                + mCommentList.get(position).getId()
                                                + "&type=5",
                                        new RequestCallBack<String>() {
                                            @Override
                                            public void onFailure(HttpException arg0,
                                                                  String arg1) {
                                                Toast.makeText(
                                                        mContext,
                                                        "取消点赞失败！",
                                                        Toast.LENGTH_SHORT).show();
                                                // On failure, only approveMap is set back to liked.
                                                // The checkbox and commentPrise are not changed
                                                // here.
                                                approveMap.put(position, true);
                                            }

                                            @Override
                                            public void onSuccess(
                                                    ResponseInfo<String> arg0) {
                                                Toast.makeText(
                                                        mContext,
                                                        "取消点赞成功！",
                                                        Toast.LENGTH_SHORT).show();
                                                // On success, the local count drops by one and
                                                // commentPrise becomes "0", so later binds keep the
                                                // box unchecked. For example, a count of 4 shows 3.
                                                approveMap.put(position, false);
                                                // 改变条目
                                                mCommentList.get(position)
                                                        .setCkgood_num(
                                                                mCommentList
                                                                        .get(position)
                                                                        .getCkgood_num() - 1);
                                                mCommentList.get(position).setCommentPrise("0");
                                                notifyDataSetChanged();
                                            }
                                        });
                            } else {// ----------------------------------------------------------------点赞
                                // Like path: the same request setup, but it calls the
                                // ckgArticleComment endpoint and sends no type parameter.
                                HttpUtils http = new HttpUtils();
                                http.configCurrentHttpCacheExpiry(1000);
                                Log.e("xjh", "http://203.0.113.5:8089/xxgz/api/courseStudent/ckgArticleComment?articleId="
                                        + mCommentList.get(position)
                                        .getTarget_id()
                                        + "&studentId="
                                        + sp.getInt("studentId", 0)
                                        + "&commentId="
                                        + mCommentList.get(position).getId());
                                http.send(
                                        HttpRequest.HttpMethod.GET,
                                        "http://203.0.113.5:8089/xxgz/api/courseStudent/ckgArticleComment?articleId="
                                                + mCommentList.get(position)
                                                .getTarget_id()
                                                + "&studentId="
                                                + sp.getInt("studentId", 0)
                                                + "&commentId="
                                                + mCommentList.get(position).getId(),
                                        new RequestCallBack<String>() {
                                            @Override
                                            public void onFailure(HttpException arg0,
                                                                  String arg1) {
                                                Toast.makeText(
                                                        mContext,
                                                        "评论点赞失败！",
                                                        Toast.LENGTH_SHORT).show();
                                                approveMap.put(position, false);

                                            }

                                            // On success, the count rises by one (for example, 3
                                            // becomes 4) and commentPrise becomes "1" so that
                                            // later binds check the box. Unlike the un-like path,
                                            // no toast is shown here.
                                            @Override
                                            public void onSuccess(
                                                    ResponseInfo<String> arg0) {
                                                // 改变条目
                                                mCommentList
                                                        .get(position)
                                                        .setCkgood_num(
                                                                mCommentList
                                                                        .get(position)
                                                                        .getCkgood_num() + 1);
                                                mCommentList.get(position).setCommentPrise("1");
                                                approveMap.put(position, true);
                                                notifyDataSetChanged();

                                            }
                                        });

                            }
                        }
                    }
                });
        // Captured in a final local because the click handler runs later, when the shared
        // mViewHolder field may point to another row's holder.
        final CheckBox cb_zan = mViewHolder.cb_comment_zan;
        // Tapping the whole like area first flips commentPrise based on approveMap, then toggles
        // the checkbox. Since isFirst is false by then, the toggle fires the listener and sends
        // the request, and notifyDataSetChanged redraws the rows from the updated flags.
        mViewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("执行了点击赞布局的操作-----");
                // approveMap always holds this position here, because getView put it before the
                // handler could run.
                if (approveMap.get(position)) {
                    mCommentList.get(position).setCommentPrise("0");
                } else {
                    mCommentList.get(position).setCommentPrise("1");
                }
                cb_zan.toggle();
                notifyDataSetChanged();
            }
        });

        // Any commentPrise other than "0", including null, counts as liked. With an empty list,
        // the entry keeps the false value set at the top.
        if (mCommentList.size() != 0) {
            if ("0".equals(mCommentList.get(position).getCommentPrise())) {
                approveMap.put(position, false);
            } else {
                approveMap.put(position, true);
            }
        }

        // isFirst brackets setChecked so the listener attached above treats the sync as initial
        // data and sends nothing. setChecked fires the listener only when the checked state
        // actually changes.
        isFirst = true;
        mViewHolder.cb_comment_zan.setChecked(approveMap.get(position));

        isFirst = false;
        return convertView;
    }

    /**
     * Uses the shared ImageLoader instance. A null or empty URI, or a failed load, shows the
     * user_center_profle drawable.
     */
    private void initUserFace(CircleImageView User_Head_Portraits, String URL_ToShow) {

        ImageLoader imageLoader = ImageLoader.getInstance();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_center_profle)
                .showImageOnFail(R.drawable.user_center_profle).build();

        imageLoader.displayImage(URL_ToShow, User_Head_Portraits, options);
    }

    /**
     * Holds the row most recently created or bound and is shared across getView calls, so code
     * that runs later must capture what it needs.
     */
    private ViewHolder mViewHolder; // 适配器内部类

    /**
     * Inflates one item2 row and looks up its views once, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder {

        public View view;

        public CircleImageView civ; // 头像

        public TextView commenter_name; // 评论者姓名

        public TextView commerter_posion; // 评论者职位

        public TextView comment_content; // 评论内容

        public CheckBox cb_comment_zan;

        public TextView zan_num;

        public TextView comment_time;

        public LinearLayout ll_zan;

        /**
         * defult2 is the placeholder shown when there are no comments, and pinglun holds the
         * comment content.
         */
        public RelativeLayout defult2;

        public RelativeLayout pinglun;


        public ViewHolder(Context context) {
            view = View.inflate(context, R.layout.item2, null);
            civ = (CircleImageView) view.findViewById(R.id.item_iamge);
            commenter_name = (TextView) view.findViewById(R.id.item_TextView1);

            commerter_posion = (TextView) view.findViewById(R.id.item_TextView2);
            comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
            zan_num = (TextView) view.findViewById(R.id.commen_zan_num);

            comment_content = (TextView) view.findViewById(R.id.item_TextView3);

            cb_comment_zan = (CheckBox) view.findViewById(R.id.cb_comment_zan);

            ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);

            defult2 = (RelativeLayout) view.findViewById(R.id.defult2);
            pinglun = (RelativeLayout) view.findViewById(R.id.pinglun);
        }
    }
}
