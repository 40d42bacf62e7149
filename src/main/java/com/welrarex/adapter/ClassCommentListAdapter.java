/*
 * Shows a chat-style list of class comments, with the logged-in student's own comments on one side
 * and everyone else's on the other. The constructor reads the student id saved under "Login" and
 * builds timeMap. timeMap maps each list position to a minute-level time label, or to an empty
 * string when an earlier position already showed that minute. getView reads that map by position,
 * so timeMap has to stay keyed to the current list. addTime adds a key for the next position,
 * while setmCommentList on its own leaves the map untouched.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.bean.Comment;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CircleImageView;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ClassCommentListAdapter extends BaseAdapter {
	private List<Comment> mCommentList;
	private Context mContext;
	private ViewHolder mViewHolder;
	private int stuId;
	private SharedPreferences sp;
	/**
	 * Every time prefix already given to some position while the constructor builds timeMap;
	 * addTime checks timeMap's values instead of this set.
	 */
	private HashSet<String> timeList=new HashSet<String>();
	/**
	 * Key is the list position; value is the time label to show, or "" when an earlier position
	 * already shows the same minute.
	 */
	private HashMap<Integer, String> timeMap=new HashMap<Integer, String>();
	private HashMap<Integer, Boolean> approveMap = new HashMap<Integer, Boolean>();
	
	public ClassCommentListAdapter(List<Comment> commentlist,Context mContext) {
		super();
		this.mCommentList=commentlist;
		this.mContext=mContext;
		sp=mContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
		// -1 when no id is stored, so only a comment whose create user id is also -1 would then be
		// drawn as the student's own.
		stuId=sp.getInt("Studentid", -1);
		//把集合中相同的时间值取出来
		if(mCommentList!=null){
			
			for(int i=0;i<mCommentList.size();i++){
				// Only the first 16 characters are kept, so two times that differ only after that
				// prefix count as the same label; a created time shorter than 16 characters makes
				// substring throw StringIndexOutOfBoundsException.
				String time=mCommentList.get(i).getCreated_time().substring(0,16);
				// Example: positions 0 and 1 share prefix A and position 2 has prefix B, giving
				// timeMap {0: A, 1: "", 2: B}.
				if(timeList.contains(time)){
					timeMap.put(i, "");	
				}else{
					timeList.add(time);
					timeMap.put(i,time);				
				}
			}
		}
	}
	
	
	
	public HashMap<Integer, String> getTimeMap() {
		return timeMap;
	}



	public void setTimeMap(HashMap<Integer, String> timeMap) {
		this.timeMap = timeMap;
	}



	/**
	 * Keys the label on the list's current size, which is the index a comment appended after this
	 * call will get, so call it before adding that comment to the list.
	 */
	public void addTime(String time){
		// 已存的时间值都截到分钟，比较时也用截断后的值
		String shortTime=time.substring(0, 16);
		// If any position already holds the same prefix, the new position gets "" and its row
		// shows no time.
		if(timeMap.containsValue(shortTime)){
			timeMap.put(mCommentList.size(), "");
		}else{
			timeMap.put(mCommentList.size(), shortTime);	
		}		
	}



	public List<Comment> getmCommentList() {
		return mCommentList;
	}



	/**
	 * Only the list is swapped; timeMap keeps the keys built for the old list, so use setTimeMap
	 * as well when positions change.
	 */
	public void setmCommentList(List<Comment> mCommentList) {
		this.mCommentList = mCommentList;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		if(mCommentList!=null&&mCommentList.size()!=0){
			return mCommentList.size();
		}
			return 0;						
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtil.i("当前position="+position);
		approveMap.put(position, false);
		// A new row inflates its views once and stores the holder in the view's tag; a reused row
		// hands its holder back through the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder(mContext);
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		mViewHolder = (ViewHolder) convertView.getTag();
		//设置圆形人物头像
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.user_center_profle) //设置图片uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.user_center_profle) // 设置图片加载/解码过程中错误时候显示的图片
		.build();
		
		// The same head image loads into both avatars, so whichever side the branch below shows
		// already has it.
		imageLoader.displayImage(mCommentList.get(position).getStudent_head_img(), mViewHolder.civFir, options);
		imageLoader.displayImage(mCommentList.get(position).getStudent_head_img(), mViewHolder.civLat, options);
		
		// The student's own comment shows the right-side avatar, name and blue bubble and hides
		// the left-side ones. INVISIBLE keeps the avatar and name space, while the unused bubble
		// is GONE. Each branch sets every pair, because a reused row may still carry the other
		// layout's visibility.
		if (stuId==mCommentList.get(position).getCreate_userid()) {
			mViewHolder.civFir.setVisibility(View.INVISIBLE);
			mViewHolder.civLat.setVisibility(View.VISIBLE);
			mViewHolder.commenter_name_fir.setVisibility(View.INVISIBLE);
			mViewHolder.commenter_name_last.setVisibility(View.VISIBLE);
			mViewHolder.commenter_name_last.setText(mCommentList.get(position).getStudent_name());
			mViewHolder.comment_content.setVisibility(View.GONE);
			mViewHolder.comment_content_last.setVisibility(View.VISIBLE);
			mViewHolder.comment_content_last.setBackgroundResource(R.drawable.new_blue);
			mViewHolder.comment_content_last.setText(mCommentList.get(position).getContent());
		} else {			
			mViewHolder.civFir.setVisibility(View.VISIBLE);
			mViewHolder.civLat.setVisibility(View.INVISIBLE);
			mViewHolder.commenter_name_fir.setVisibility(View.VISIBLE);
			mViewHolder.commenter_name_last.setVisibility(View.INVISIBLE);
			mViewHolder.commenter_name_fir.setText(mCommentList.get(position).getStudent_name());
			mViewHolder.comment_content.setVisibility(View.VISIBLE);
			mViewHolder.comment_content_last.setVisibility(View.GONE);
			mViewHolder.comment_content.setBackgroundResource(R.drawable.class_comment_bg_white1);
			mViewHolder.comment_content.setText(mCommentList.get(position).getContent());
		}	

		// Empty for a position whose minute an earlier one already shows, so only the first
		// comment of each minute shows a time.
		mViewHolder.comment_time.setText(timeMap.get(position));
		
		
		return convertView;
	}

	public class ViewHolder {

		public View view;

		public CircleImageView civFir;
		public CircleImageView civLat;
		public TextView commenter_name_fir;
		public TextView commenter_name_last;
		public TextView comment_time;
		public TextView comment_content;
		public TextView comment_content_last;

		/**
		 * Inflates item_class_comment and looks up both sides' views once, so getView can switch
		 * sides without further lookups.
		 */
		public ViewHolder(Context context) {
			view = View.inflate(context, R.layout.item_class_comment, null);
			civFir=(CircleImageView)view.findViewById(R.id.class_comment_user_img_fir);
			civLat=(CircleImageView)view.findViewById(R.id.class_comment_user_img_last);
			commenter_name_fir=(TextView)view.findViewById(R.id.class_comment_username_fir);
			commenter_name_last=(TextView)view.findViewById(R.id.class_comment_username_sec);
			comment_time=(TextView)view.findViewById(R.id.class_comment_time);
			comment_content=(TextView)view.findViewById(R.id.class_comment_content);
			comment_content_last=(TextView)view.findViewById(R.id.class_comment_content_last);

		}
	}

}
