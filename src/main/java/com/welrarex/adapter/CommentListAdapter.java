/*
 * Lists the comments on an item with a like box for each one, sends like and unlike requests
 * through NetWork and updates the like count in place. When the list is empty, a single
 * placeholder row is shown instead. getView binds the row, installs a checkbox listener, and then
 * restores the box from the comment's commentPrise value. The shared isFirst flag is held true
 * around that restore, so only a user change reaches the network. approveMap holds the like state
 * for each bound position and is read by the tap handler on the like area.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.bean.Comment;
import com.welrarex.inteface.CancelStatueListener;
import com.welrarex.inteface.CommentListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CircleImageView;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表的adapter
 */
public class CommentListAdapter extends BaseAdapter{

	private  List<Comment> mCommentList;
	private Context mContext;
	private ViewHolder mViewHolder;
	/**
	 * Like state per position; getView always writes the entry for the position it binds before
	 * installing the handlers that read it.
	 */
	private HashMap<Integer, Boolean> approveMap = new HashMap<Integer, Boolean>();
	private SharedPreferences sp;
	/**
	 * One flag shared by every row, not kept per row.
	 */
	private boolean isFirst=true;
	private boolean isFirstComment=true;
	/**
	 * When false, every row is bound as GONE.
	 */
	public boolean  isvisible=true;//判断是否显示
	/**
	 * When true, the row at position 0 shows "刚刚" instead of a formatted time.
	 */
	private boolean isclick=false;
    public void setIsclick(boolean isclick) {
		this.isclick = isclick;
	}
    public int postions ;
	public CommentListAdapter(List<Comment> mCommentList, Context mContext) {
		super();
		this.mCommentList = mCommentList;
		this.mContext = mContext;
		//sp
		if(mContext!=null){
			sp=mContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
		}
	}

	public List<Comment> getmCommentList() {
		return mCommentList;
	}

	public void setmCommentList(List<Comment> mCommentList) {
		this.mCommentList = mCommentList;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so the placeholder can be drawn: 0 comments give 1
		// row, 3 comments give 3.
		return mCommentList.size()==0?1:mCommentList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// On an empty list the placeholder gets id 1; otherwise the id is the position.
		return mCommentList.size()==0?1:position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		// Written first so the like-area tap handler always finds an entry for this position; it
		// is replaced below from the comment's stored state.
		approveMap.put(position, false);
		if(mCommentList.size()>0){
			mCommentList.get(position).getCreate_userid();
		}
		if (convertView == null) {
			mViewHolder = new ViewHolder(mContext);
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		if(isvisible){

			// Set back to VISIBLE because a reused row may have been hidden while isvisible was
			// false.
			convertView.setVisibility(View.VISIBLE);
				// The placeholder is shown when the list is empty and the comment layout
				// otherwise; both branches set both layouts so a reused row shows the right one.
				if(mCommentList.size()==0){
					mViewHolder.defult2.setVisibility(View.VISIBLE);
					mViewHolder.pinglun.setVisibility(View.GONE);
				}else{
					mViewHolder.defult2.setVisibility(View.GONE);
					mViewHolder.pinglun.setVisibility(View.VISIBLE);
					mViewHolder = (ViewHolder) convertView.getTag();
					initUserFace(mViewHolder.civ, mCommentList.get(position).getStudent_head_img());
					mViewHolder.commenter_name.setText(mCommentList.get(position).getStudent_name());
					mViewHolder.comment_content.setText(mCommentList.get(position).getContent());
					// Concatenating with "" turns the numeric count into text for setText.
					mViewHolder.zan_num.setText(""+mCommentList.get(position).getCkgood_num());
					mViewHolder.commerter_posion.setText(mCommentList.get(position).getStudent_post());
					mViewHolder.cb_comment_zan.setTag(false);
					// Under isclick the first row is shown as just posted; every other row, and
					// every row when isclick is false, formats its created time with Util.getTime.
					if(isclick){
						if(position==0){
							mViewHolder.comment_time.setText("刚刚");
						}else{
							mViewHolder.comment_time
							.setText(Util.getTime(mCommentList.get(position)
									.getCreated_time()));
					}
					}else{
						mViewHolder.comment_time
						.setText(Util.getTime(mCommentList.get(position)
								.getCreated_time()));
				
					}
				}
		}else{
			convertView.setVisibility(View.GONE);
		}
	
		// The listener is replaced before setChecked further down; isFirst is set around that call,
		// so restoring the stored state sends no request.
		final CheckBox cb_zan = mViewHolder.cb_comment_zan;
		mViewHolder.cb_comment_zan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				LogUtil.i("点击了评论点赞checkbox");
				// No bound row sends a request: isFirst is true while getView restores its state.
				if (!isFirst) {
					// Unchecked means unlike: the request carries the stored student id (0 if
					// none), the comment's target id, its own id and the type "5".
					if(!isChecked){
						//取消点赞
						final NetWork netWork=new NetWork();
						LogUtil.i("mCommentList.get(position).getId()=" + mCommentList.get(position).getId());
						netWork.cancelStatues(sp.getInt("Studentid", 0)+"", mCommentList.get(position).getTarget_id()+"", mCommentList.get(position).getId()+"", "5");
						netWork.setCancelStatueListener(new CancelStatueListener() {
							
							@Override
							public void getCancelStatueResult(String result) {
								LogUtil.i("======================="+result);
								// Any response containing the character "0" counts as success. The
								// count then drops by one, commentPrise becomes "0" and the list
								// rebinds. On failure the position is marked liked again in
								// approveMap.
								if (result.contains("0")) {
									LogUtil.i("取消评论点赞成功");
									approveMap.put(position, false);
									// position was captured when the row was bound, so the
									// response updates whichever comment sits at that index when
									// it arrives.
									mCommentList.get(position).setCkgood_num(
											mCommentList.get(position)
													.getCkgood_num() - 1);
									mCommentList.get(position).setCommentPrise("0");
									notifyDataSetChanged();

								} else {
									LogUtil.i("取消评论点赞失败");
									approveMap.put(position, true);
								}
								
							}
						});
						
					}else{
						//点赞
						final NetWork netWork=new NetWork();
						LogUtil.i("mCommentList.get(position).getId()=" + mCommentList.get(position).getId());
						// Checked means like, sent with the type "disComment"; success mirrors the
						// unlike path, with the count one higher and commentPrise "1".
						netWork.doingApprove(sp.getInt("Studentid", 0), mCommentList.get(position).getTarget_id(), mCommentList.get(position).getId(), "disComment");
						netWork.setCommentListener(new CommentListener() {
							
							@Override
							public void getCommentResult(String result) {
								LogUtil.i("点赞数据:" + result);
								if (result.contains("0")) {
									LogUtil.i("评论点赞成功");									
									mCommentList.get(position).setCkgood_num(
											mCommentList.get(position)
													.getCkgood_num() + 1);
									mCommentList.get(position).setCommentPrise("1");
									approveMap.put(position, true);
									notifyDataSetChanged();

								} else {
									LogUtil.i("评论点赞失败");
									approveMap.put(position, false);
								}
								
							}
						});
					}

				}	
			}

		});

			// Tapping the like area flips commentPrise based on the current approveMap entry, then
			// toggles the box. The toggle fires the listener above with isFirst false and so sends
			// the request. The rebind that follows reads the flipped commentPrise and keeps the
			// box as toggled.
			mViewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.i("执行了点击赞布局的操作-----");
					// getView has already stored a Boolean for this position, so the unboxed get
					// does not meet null here.
					if (approveMap.get(position)) 
					{
						LogUtil.i("设置评论取消赞");
						mCommentList.get(position).setCommentPrise("0");

					} 
					else
					{
						LogUtil.i("设置评论点赞");
							mCommentList.get(position).setCommentPrise("1");
					}
					cb_zan.toggle();
					notifyDataSetChanged();
				}
			});
			// commentPrise "0" means not liked, and any other value, null included, counts as
			// liked; with an empty list the entry stays false from the start of getView.
			if(mCommentList.size()!=0){
				if ("0".equals(mCommentList.get(position).getCommentPrise())) {
					approveMap.put(position, false);
				} else {
					approveMap.put(position, true);
				}
			}
			isFirst=true;
			mViewHolder.cb_comment_zan.setChecked(approveMap.get(position));
		// Cleared again, so only a tap on the box or the count sends a request.
		isFirst=false;
		return convertView;
	}

	/**
	 * Loads the avatar URL through the shared ImageLoader and falls back to the user_center_profle
	 * drawable when the URL is empty or the load or decode fails.
	 */
	private void initUserFace(CircleImageView User_Head_Portraits,
			String url) {
		// 设置圆形用户头像
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_center_profle)
				// 设置图片uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.user_center_profle)
				// 设置图片加载/解码过程中错误时候显示的图片
				.build();
		imageLoader.displayImage(url, User_Head_Portraits, options);
	}

	public class ViewHolder {

		public View view;

		public CircleImageView civ;
		public TextView commenter_name;
		public TextView comment_time;
		public TextView zan_num;
		public TextView commerter_posion;
		public TextView comment_content;
		public CheckBox cb_comment_zan;
		public LinearLayout ll_zan;
		public RelativeLayout defult2;
		public RelativeLayout pinglun;


		/**
		 * Inflates item2 and looks up both the comment layout (pinglun) and the empty-list
		 * placeholder (defult2), which getView switches between.
		 */
		public ViewHolder(Context context) {
			view = View.inflate(context, R.layout.item2, null);

			civ = (CircleImageView) view.findViewById(R.id.item_iamge);
			commenter_name = (TextView) view.findViewById(R.id.item_TextView1);
			commerter_posion = (TextView) view.findViewById(R.id.item_TextView2);
			comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
			zan_num = (TextView) view.findViewById(R.id.commen_zan_num);
			comment_content = (TextView) view.findViewById(R.id.item_TextView3);
			cb_comment_zan = (CheckBox) view.findViewById(R.id.cb_comment_zan);
			ll_zan=(LinearLayout) view.findViewById(R.id.ll_zan);
			defult2 = (RelativeLayout) view.findViewById(R.id.defult2);
			pinglun=(RelativeLayout) view.findViewById(R.id.pinglun);
		}
	}
	

}
