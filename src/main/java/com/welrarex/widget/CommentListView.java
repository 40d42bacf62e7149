package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 评论列表：放在滚动容器里时展开显示全部条目。
 */
public class CommentListView extends ListView {

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
