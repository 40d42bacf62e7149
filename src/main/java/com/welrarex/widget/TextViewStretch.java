/*
 * Shows a text block collapsed to three lines, with a clickable area that toggles between the
 * collapsed and the fully expanded text and swaps two arrow images. A global-layout listener
 * checks after every layout pass whether the last line is cut off; if so, it shows the expand
 * arrow, and if the text has never been cut off it centres the text instead. The collapsed or
 * expanded state is a static field, so every instance shares it.
 */
package com.welrarex.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.xxgz.R;

public class TextViewStretch extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	/**
	 * Static, so it is shared by all instances and outlives any one of them; it starts in the
	 * collapsed state.
	 */
	private static int mState = 1;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private TextView signTv;
	private FrameLayout showLayout;
	private View.OnClickListener mClickListener;
	private ImageView mImageSpread, mImageShrinkUp;
	private Context mContext;
	int lines;
	/**
	 * Set to 1 the first time the text is found cut off; after that, later layouts no longer
	 * centre the text.
	 */
	private int SHOW_CONTENT_NONE_STATE = 0;
	public TextViewStretch(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TextViewStretch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextViewStretch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		// Stores the listener instead of passing it to super; the only click wired up in this
		// class is the one on showLayout.
		this.mClickListener = onClickListener;
	}

	private void init() {
		// Attaches the inflated children to this FrameLayout, so the ids looked up below must
		// exist in that layout.
		LayoutInflater.from(getContext()).inflate(R.layout.textview_expand,this, true);
		signTv = (TextView) findViewById(R.id.signTv);
		showLayout = (FrameLayout) findViewById(R.id.show_more);
		mImageSpread = (ImageView) findViewById(R.id.pull_img);
		mImageShrinkUp = (ImageView) findViewById(R.id.pack_img);
		mImageSpread.setVisibility(VISIBLE);
		mImageSpread.setVisibility(GONE);
		ViewTreeObserver vto = signTv.getViewTreeObserver();
		// Runs after every layout pass, including the passes caused by onClick's requestLayout, so
		// the arrows are checked again after each toggle.
		vto.addOnGlobalLayoutListener(this);
		showLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Collapsing restores the fixed collapsed line limit; expanding removes
		// the line limit.
		if (mState == SPREAD_STATE) {
			signTv.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
			signTv.requestLayout();
			mImageShrinkUp.setVisibility(GONE);
			mImageSpread.setVisibility(VISIBLE);
			mState = SHRINK_UP_STATE;
		} else if (mState == SHRINK_UP_STATE) {
			 // Integer.MAX_VALUE removes the line limit.
			 signTv.setMaxLines(Integer.MAX_VALUE);
			signTv.requestLayout();
			mImageShrinkUp.setVisibility(VISIBLE);
			mImageSpread.setVisibility(GONE);
			mState = SPREAD_STATE;
		}
	}

	/**
	 * 根据内容，设置TextView的内容
	 * 
	 * @param desc
	 */
	public void setText(String desc) {
		if (TextUtils.isEmpty(desc)) {
			// Null or empty text is replaced by a fixed placeholder, so the view never lays out
			// empty.
			signTv.setText("xxxx");
		} else {
			signTv.setText(desc);
		}

	}

	/**
	 * 设置TextView的字体
	 * 
	 * @param typeface
	 *            font
	 */
	public void setType(Typeface typeface) {
		signTv.setTypeface(typeface);
	}

	/**
	 * 设置TextView的字号
	 * 
	 * @param desc
	 */
	public void setTextSize(float desc) {
		signTv.setTextSize(desc);
	}



	@Override
	public void onGlobalLayout() {
		Layout layout = signTv.getLayout();
		// Null until the TextView's first layout, when there is nothing to check yet.
		if (layout != null) {
			lines = layout.getLineCount();
			if (lines > 0) {
				// Check if the text is ellipsized
				if (layout.getEllipsisCount(lines - 1) > 0) {
					Log.i("tag","Text is ellipsized");
					mImageShrinkUp.setVisibility(GONE);
					mImageSpread.setVisibility(VISIBLE);
					SHOW_CONTENT_NONE_STATE = 1;
				} else {
					Log.i("tag","Text is not ellipsized");
					if (SHOW_CONTENT_NONE_STATE != 1) { // 内容未被省略过时，则设置居中
						 signTv.setGravity(Gravity.CENTER_HORIZONTAL
						 | Gravity.CENTER_VERTICAL);
					}
				}
			}
		}
	}

}
