/*
 * A MyListView subclass that adds only the XML constructor, so it keeps the full-height measuring.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welrarex.widget.banner.MyListView;

/**
 * 评论列表：放在滚动容器里时展开显示全部条目。
 */
public class CommentListView extends MyListView {

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
