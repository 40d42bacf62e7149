/*
 * Wraps a PopupWindow configured through PopupWindowBuilder: the builder only records the layout
 * id, size, focus, outside-touch flag and dismiss listener, and create inflates the layout and
 * applies them all at once. Tapping anywhere on the content dismisses the popup, which then calls
 * the dismiss listener if one was set.
 */
package com.welrarex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 用PopupWindowBuilder链式创建的弹窗（引导提示层），点击内容即关闭。
 */
public class CustomPopWindow {
	private PopupWindow mPopupWindow;

	private CustomPopWindow(PopupWindowBuilder builder) {
		// With a null parent the layout root's own params are not applied; the size comes only
		// from builder.width and builder.height.
		View contentView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
		mPopupWindow = new PopupWindow(contentView, builder.width, builder.height, builder.focusable);
		// A transparent background, so only the inflated layout is visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
		mPopupWindow.setOnDismissListener(builder.onDismissListener);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
		return this;
	}

	public static class PopupWindowBuilder {
		private Context context;
		private int layoutId;
		private int width;
		private int height;
		private boolean focusable;
		private boolean outsideTouchable;
		private PopupWindow.OnDismissListener onDismissListener;

		public PopupWindowBuilder(Context context) {
			this.context = context;
		}

		public PopupWindowBuilder setView(int layoutId) {
			this.layoutId = layoutId;
			return this;
		}

		/**
		 * Both values go straight to the PopupWindow constructor, so they are pixels or constants
		 * such as WRAP_CONTENT; left unset, both stay 0.
		 */
		public PopupWindowBuilder size(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
			onDismissListener = listener;
			return this;
		}

		public PopupWindowBuilder setFocusable(boolean focusable) {
			this.focusable = focusable;
			return this;
		}

		public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
			this.outsideTouchable = outsideTouchable;
			return this;
		}

		public CustomPopWindow create() {
			return new CustomPopWindow(this);
		}
	}
}
