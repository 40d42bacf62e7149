/*
 * Builds two dropdown popups for the course list entirely in code and reports choices over the
 * default EventBus. The sort popup posts the tapped position right away. The filter popup builds
 * checkboxes from two groups and, on confirm, posts the ids of the checked ones. Shared helpers
 * build the popup window, the text views and the dp sizes. Each call creates a new popup, so no
 * selection carries over to the next opening.
 */
package com.welrarex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.bean.CourseFilterBean.DataEntity.TagThirdEntity.ListEntity;
import com.welrarex.bean.EventBusBean;
import com.welrarex.widget.FlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表的"综合"排序弹窗和"筛选"弹窗，选中后用EventBus通知CourseTotalFragment/CourseFilterFragment。
 */
public class CourseListPopupwindow {
	/** 排序方式，第position项对应接口参数best=position+1（1好评、2推荐、3最热，打开时为1） */
	private static final String[] SORTS = { "好评", "推荐", "最热" };

	/** 综合排序弹窗：点一项发送EventBusBean("CourseTotalFragment", position) */
	public static void initSecondPopWindow(FragmentActivity activity, RelativeLayout anchor) {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		final PopupWindow popupWindow = newPopupWindow(content);
		int pad = dp(activity, 12);
		// Copied into a final variable so each listener posts its own index; for example, tapping
		// 最热 posts 2.
		for (int i = 0; i < SORTS.length; i++) {
			final int position = i;
			TextView item = newText(activity, SORTS[i]);
			item.setPadding(pad, pad, pad, pad);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The string tag is what tells this event apart from the filter event, which
					// uses the same EventBusBean type.
					EventBus.getDefault().post(new EventBusBean("CourseTotalFragment", position));
					popupWindow.dismiss();
				}
			});
			content.addView(item);
		}
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * 筛选弹窗：来源和课程类型可多选，确定后发送EventBusBean("CourseFilterFragment", MessageBean)，
	 * MessageBean的list为所选条件的id，title为时间（此处不限时间，"0-0-0"）。
	 */
	public static void initThirdPopWindow(Context context, View anchor, List<ListEntity> sources,
			List<ListEntity> types) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(context, 12);
		content.setPadding(pad, pad, pad, pad);
		final PopupWindow popupWindow = newPopupWindow(content);
		// boxes and ids are parallel lists: box i belongs to ids.get(i). addGroup appends to both
		// at once to keep them aligned. With 2 sources and 3 types, indexes 0–1 are sources and
		// 2–4 are types, so checking box 3 adds ids.get(3).
		final List<CheckBox> boxes = new ArrayList<CheckBox>();
		final List<String> ids = new ArrayList<String>();
		addGroup(context, content, "来源", sources, boxes, ids);
		addGroup(context, content, "课程类型", types, boxes, ids);

		LinearLayout buttons = new LinearLayout(context);
		Button reset = new Button(context);
		reset.setText("重置");
		// Reset only clears the checkboxes; it posts nothing and leaves the popup open.
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (CheckBox box : boxes) {
					box.setChecked(false);
				}
			}
		});
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> checked = new ArrayList<String>();
				// Collects the ids in display order, sources first and then types.
				for (int i = 0; i < boxes.size(); i++) {
					if (boxes.get(i).isChecked()) {
						checked.add(ids.get(i));
					}
				}
				// Posts even when nothing is checked; the list is then empty.
				EventBus.getDefault().post(new EventBusBean("CourseFilterFragment",
						new EventBusBean.MessageBean("0-0-0", checked)));
				popupWindow.dismiss();
			}
		});
		// Width 0 with weight 1 on both buttons splits the row into equal halves.
		buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		popupWindow.showAsDropDown(anchor);
	}

	/** 一组条件：标题加可多选的标签 */
	private static void addGroup(Context context, LinearLayout content, String title, List<ListEntity> list,
			List<CheckBox> boxes, List<String> ids) {
		content.addView(newText(context, title));
		FlowLayout flowLayout = new FlowLayout(context, null);
		// list must not be null, or the loop throws. An empty list adds only the group title.
		for (ListEntity entity : list) {
			CheckBox box = new CheckBox(context);
			box.setText(entity.getName());
			box.setTextColor(Color.DKGRAY);
			flowLayout.addView(box);
			boxes.add(box);
			// ids stores getId() as a String, the form the confirm handler sends.
			ids.add(entity.getId());
		}
		content.addView(flowLayout);
	}

	private static PopupWindow newPopupWindow(View content) {
		// Focusable true lets the popup take touches and the back key. Together with the
		// background and setOutsideTouchable, a tap outside closes it.
		PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	private static TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		// A size without a unit is in sp, so it follows the user's font scale.
		tv.setTextSize(15);
		tv.setTextColor(Color.DKGRAY);
		return tv;
	}

	private static int dp(Context context, int dp) {
		// Truncates toward zero: 12 dp at density 2.75 gives 33 pixels, and at 1.33 it gives 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
