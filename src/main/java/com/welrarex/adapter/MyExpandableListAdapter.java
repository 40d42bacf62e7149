package com.welrarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.bean.MessageCenter;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	protected LayoutInflater inflater;
	protected Context context;
	protected List<String> ListDataHead;
	private HashMap<String, List<MessageCenter>> ListDataChild;

	public MyExpandableListAdapter(Context con, List<String> group,
			HashMap<String, List<MessageCenter>> childs) {

		this.ListDataHead = group;
		this.context = con;
		this.ListDataChild = childs;
		this.inflater = (LayoutInflater) con
				.getSystemService(con.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return this.ListDataChild.get(this.ListDataHead.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// The child's system message id is used as the stable child id, so every child needs a
		// non-null system message.
		return this.ListDataChild.get(this.ListDataHead.get(groupPosition))
				.get(childPosition).getSystemMessage().getId();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		MessageCenter messageCenter = (MessageCenter) getChild(groupPosition,
				childPosition);
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.my_expandable_list_child_item, null);
		}

		ImageView red_dot = (ImageView) convertView
				.findViewById(R.id.list_item_child_red_dot);
		TextView content = (TextView) convertView
				.findViewById(R.id.list_item_content);
		TextView content_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		TextView time = (TextView) convertView
				.findViewById(R.id.list_item_child_time);
		
		// The tag lets the red-dot view be found by tag from outside.
		red_dot.setTag("tag_red_dot");
		
		int is_read = messageCenter.getIs_read();
		// An is_read value of 0 means unread: the red dot shows and the text is dark. Any other
		// value counts as read.
		if (is_read == 0){
			red_dot.setVisibility(View.VISIBLE);
			content_content.setTextColor(content.getResources().getColor(R.color.my_course_black));
		}
		else {
			red_dot.setVisibility(View.GONE);
			content_content.setTextColor(content.getResources().getColor(R.color.black3));
			// Only the read branch recolors the title. A recycled view keeps whatever color it had
			// before.
			content.setTextColor(content.getResources().getColor(R.color.black3));
		}
		content.setText(messageCenter.getSystemMessage().getTitle());
	    if (!TextUtils.isEmpty(messageCenter.getSystemMessage().getContent())) {
	    	content_content.setText(messageCenter.getSystemMessage().getContent());
		}
	    else {
	    	// This is hidden for empty content but never made visible again, so a recycled view
	    	// can stay hidden for a message that has content.
	    	content_content.setVisibility(View.GONE);
		}
		// Characters 11 to 15 give HH:mm from a "yyyy-MM-dd HH:mm:ss" string. For example,
		// "2000-01-01 09:30:00" shows "09:30". Shorter or missing times show nothing.
		String createTime = messageCenter.getSystemMessage().getCreate_time();
		time.setText(createTime != null && createTime.length() >= 16 ? createTime.substring(11, 16) : "");
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Log.e("", "groupPosition==="+String.valueOf(this.ListDataChild.get(this.ListDataHead.get(groupPosition))));
		// A group with no entry in the map counts as empty instead of failing.
		return this.ListDataChild.get(this.ListDataHead.get(groupPosition)) != null ? this.ListDataChild
				.get(this.ListDataHead.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return this.ListDataHead.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null group list gives no groups.
		return this.ListDataHead == null ? 0 : this.ListDataHead.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String GroupText = (String) this.getGroup(groupPosition);
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.my_expandable_list_group_item, null);
		}
		TextView time = (TextView) convertView
				.findViewById(R.id.list_item_group_time);
		time.setText(GroupText);
		

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
