/*
 * Drives an expandable list of MyExam entries. Each group row shows a name, an end time and a
 * thumbnail, and each group has exactly one child showing its description. The constructor's type
 * selects the group layout: 1 gives item5_group, which also gets exam and score actions, and any
 * other value gives item4_group. Clicks leave the adapter as a Message to the supplied Handler, as
 * a direct startActivity, or, to start an exam, as a dialog whose confirm button passes a prepared
 * Intent to the Close callback. The exam click sets mpostion just before opening that dialog, and
 * the confirm handler reads it.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.activity.ClassExerciseActivity;
import com.welrarex.activity.ExamActivity;
import com.welrarex.activity.TestResult;
import com.welrarex.bean.MyExam;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.ClassDetailsActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** 我的考试列表中ExpandableListView的adapter **/
public class MyExamExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Fixed in the constructor and compared against item5_group in getGroupView to decide which
	 * click actions a row gets.
	 */
	int id_type;// 布局
	private int type;
	/**
	 * Group position of the last exam click; the dialog's confirm handler has no position of its
	 * own and reads this one.
	 */
	int mpostion;
	private Context context;
	protected LayoutInflater inflater;
	protected List<MyExam> ListDataHead;
	private HashMap<Integer, List<String>> listDataChild;
	private Handler mHandler;
	private String message;
	private Date f = new Date();
	private long nowtime = f.getTime();
	private SharedPreferences sp;
	
	/**
	 * Inflates id_type as soon as it is created, so it can only be built after the constructor has
	 * set id_type and inflater.
	 */
	class GroupViewHolder {
		public View view = inflater.inflate(id_type, null);
		public TextView textView1 = (TextView) view.findViewById(R.id.item_TextView1);
		public TextView textView2 = (TextView) view.findViewById(R.id.item_TextView2);
		public TextView textView3 = (TextView) view.findViewById(R.id.item_TextView3);
		public TextView textView4 = (TextView) view.findViewById(R.id.item_TextView4);
		public TextView textView5 = (TextView) view.findViewById(R.id.item_TextView5);
		public TextView textView6 = (TextView) view.findViewById(R.id.item_TextView6);
		public ImageView imageview = (ImageView) view.findViewById(R.id.item_imageView);
		public TextView textView8 = (TextView) view.findViewById(R.id.item_TextView8);
		public TextView textView7 = (TextView) view.findViewById(R.id.item_TextView7);
	}

	/**
	 * Always inflates item4_child, whatever the type.
	 */
	class ChildViewHolder {
		public View view = inflater.inflate(R.layout.item4_child, null);
		public TextView item_TextView7 = (TextView) view.findViewById(R.id.item_TextView7);
		public TextView textView8 = (TextView) view.findViewById(R.id.item_TextView8);
		public TextView textView9 = (TextView) view.findViewById(R.id.item_TextView9);
		public TextView textView10 = (TextView) view.findViewById(R.id.item_TextView10);
	}

	public MyExamExpandableListAdapter(Context con, List<MyExam> group,
			HashMap<Integer, List<String>> childs, Handler mHandler, int type,SharedPreferences sp) {
		this.sp=sp;
		Log.i("", "ListDataHead="+group.size());
		this.ListDataHead = group;
		this.mHandler = mHandler;
		this.context = con;
		this.listDataChild = childs;
		this.type = type;
		if (type == 1) {
			id_type = R.layout.item5_group;
		} else {
			id_type = R.layout.item4_group;
		}
		this.inflater = (LayoutInflater) con.getSystemService(con.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return ListDataHead.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group; getChildView fills it from the group's description, not from
		// listDataChild.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ListDataHead.get(groupPosition);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// The Integer-keyed map is looked up with the group position.
		return this.listDataChild.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		ChildViewHolder mChildViewHolder = null;

		if (convertView == null) {
			mChildViewHolder = new ChildViewHolder();
			convertView = mChildViewHolder.view;
			convertView.setTag(mChildViewHolder);
		}
		// The tag is read back for fresh and recycled views alike, so both are bound the same way.
		mChildViewHolder = (ChildViewHolder) convertView.getTag();
		mChildViewHolder.item_TextView7.setText("考试说明");
		mChildViewHolder.textView8.setText(ListDataHead.get(groupPosition).getDescription());
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
	
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder mGroupViewHolder = null;
		if (convertView == null) {
			mGroupViewHolder = new GroupViewHolder();
			convertView = mGroupViewHolder.view;
			convertView.setTag(mGroupViewHolder);
		} 
		
		

		if (null != ListDataHead.get(groupPosition)) {

			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.img_course_error) 		//		空地址显示的图片
			.showImageOnFail(R.drawable.img_course_error)      		// 		加载出错显示的图片
			.build();		
			Log.i("", ""+ListDataHead.get(groupPosition).getImg_path());
			// 每次绑定分组视图时加载图片
			imageLoader.displayImage(ListDataHead.get(groupPosition).getImg_path(), ((GroupViewHolder) convertView.getTag()).imageview,options );
			

		}

		GroupViewHolder mGroupViewHolder1 = (GroupViewHolder) convertView.getTag();
		mGroupViewHolder1.textView1.setText(ListDataHead.get(groupPosition).getName());
		// Replaces any "00:00:00" in the end time with "日止", so a value ending in midnight is
		// shown ending in that suffix; other times are left unchanged.
		mGroupViewHolder1.textView4.setText(ListDataHead.get(groupPosition).getEnd_time().replace("00:00:00", "日止"));
		// Listeners are set again on every bind so a recycled row acts on the current group; the
		// Handler gets what 0 with the group position in arg1.
		mGroupViewHolder1.textView5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = groupPosition;
				mHandler.sendMessage(msg);
				
			}
		});
		mGroupViewHolder1.textView6.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The exam layout opens the class exercise with the raw id, and the other layout
				// opens class details with the id and title as strings.
				if (id_type == R.layout.item5_group) {
				    Intent intent = new Intent(context,ClassExerciseActivity.class);
				    intent.putExtra("courseId",ListDataHead.get(groupPosition).getId());
				    intent.putExtra("from", "exam");
				    context.startActivity(intent);
				}else{
				 Intent intent =new Intent(context,ClassDetailsActivity.class);
		         intent.putExtra("class_id",""+ListDataHead.get(groupPosition).getId());
		         intent.putExtra("class_title",""+ListDataHead.get(groupPosition).getName());
		         intent.putExtra("from_activity","MyClassActivity");
		         
		        context.startActivity(intent);
		        
				}
			}
			
		});
		// Only the exam layout wires textView7 and textView8, so on item4_group rows these two
		// views get no listener from this adapter.
		if (id_type == R.layout.item5_group) {
		//考试
		mGroupViewHolder1.textView7.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				mpostion=groupPosition;
				// is_test "0" means no exam. Otherwise creator_userid is treated as attempts
				// already used, out of 2. At 2 the dialog only informs; at 1 it reads "您还有1次机会!"
				// with what 1, so confirming starts the exam.
				if(ListDataHead.get(groupPosition).getIs_test().equals("0")){
					dialog("暂无考试", 0);
				}
				else if(ListDataHead.get(groupPosition).getCreator_userid()==2){
					message="您的考试次数已用完！";
					dialog(message,0);
				}else{
					
					message="您还有"+(2-ListDataHead.get(groupPosition).getCreator_userid())+"次机会!";
					
					dialog(message,1);
				}
			}
		});
		//成绩
		mGroupViewHolder1.textView8.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// At 0 attempts there is no score yet. Otherwise it opens TestResult with the
				// username from preferences, or "未登录" when none is stored, and the course id as a
				// string.
				if(ListDataHead.get(groupPosition).getCreator_userid()==0){
					dialog("你还未参加考试，暂无成绩！", 0);
				}
				else {
					Intent intent = new Intent(context,TestResult.class);
					intent.putExtra("name", sp.getString("username", "未登录"));
					intent.putExtra("courseId",""+ ListDataHead.get(groupPosition).getId());
					intent.putExtra("what", "0");
					context.startActivity(intent);
				}
			}
		});
		}
		return convertView;
	}
	/**
	 * "取消" sits in the positive slot and only dismisses. "确定" sits in the negative slot: it
	 * dismisses for what 0, and for any other value it builds the ExamActivity intent for the
	 * entry at mpostion.
	 */
	public void dialog(String mesage,final int what){

		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(mesage);
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(what==0){
					dialog.dismiss();
				}else{
					Intent intent = new Intent(context,ExamActivity.class);
					intent.putExtra("courseId", ListDataHead.get(mpostion).getId());
					intent.putExtra("from", "exam");							
					dialog.dismiss();
					// Starting the activity is left to the Close callback, so setClose must be
					// called before a confirm with what 1.
					close.close(intent);
				}
			}
		});

		builder.create().show();
		
	
	}
	public Close close;
	public void setClose(Close close){
		this.close=close;
	}
	/**
	 * Receives the prepared exam Intent; this adapter never starts ExamActivity itself.
	 */
	public interface Close{
		public void close(Intent conent);
	}
}
