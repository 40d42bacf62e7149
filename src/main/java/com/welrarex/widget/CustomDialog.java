/*
 * Builds a dialog view in code: Builder collects a title, a message and up to two buttons, and
 * create assembles them in a rounded white vertical layout inside an untitled dialog. Each create
 * call builds a new dialog from the current fields, so one Builder can produce several.
 */
package com.welrarex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容和两个按钮，用Builder创建。
 */
public class CustomDialog extends Dialog {

	/**
	 * Private, so instances come only from Builder.create.
	 */
	private CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			float density = context.getResources().getDisplayMetrics().density;
			// Padding is 16 dp in pixels, e.g. 32 px at density 2.0, and the bottom gets half of
			// it, 16 px.
			int pad = (int) (16 * density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad / 2);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.WHITE);
			bg.setCornerRadius(8 * density);
			root.setBackgroundDrawable(bg);
			// A null title adds no title view; the message view is always added, even when no
			// message was set.
			if (title != null) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				tvTitle.setTextSize(18);
				tvTitle.setTextColor(Color.BLACK);
				tvTitle.setGravity(Gravity.CENTER);
				root.addView(tvTitle);
			}
			TextView tvMessage = new TextView(context);
			tvMessage.setText(message);
			tvMessage.setTextSize(16);
			tvMessage.setTextColor(Color.DKGRAY);
			tvMessage.setGravity(Gravity.CENTER);
			tvMessage.setPadding(0, pad, 0, pad);
			tvMessage.setMinWidth((int) (240 * density));
			root.addView(tvMessage);
			LinearLayout buttons = new LinearLayout(context);
			// Positive is added first, so it comes first in the row; a button whose text was never
			// set is left out.
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			root.addView(buttons);
			dialog.setContentView(root);
			// The transparent window background lets the layout's rounded corners show instead of
			// the dialog's own frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			return dialog;
		}

		/** 没设置文字的按钮不显示；点击时回调(dialog, which) */
		private void addButton(final CustomDialog dialog, LinearLayout parent, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				return;
			}
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener set, a click does not dismiss the dialog; the listener has
					// to call dismiss if it should close.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			// Width 0 with weight 1 gives each button an equal share of the row, or the whole row
			// when only one exists.
			parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
