/*
 * Builds a loading dialog in code: the factory creates it with the loading_dialog style and fills
 * it with a spinner above a white message on a rounded dark panel.
 */
package com.welrarex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrarex.xxgz.R;

/**
 * 加载中对话框：转圈加提示文字。
 */
public class MyProgressDialog extends Dialog {

	private MyProgressDialog(Context context) {
		super(context, R.style.loading_dialog);
	}

	public static MyProgressDialog createLoadingDialog(Context context, String msg) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Padding is 20 dp, e.g. 40 px at density 2.0; the text sits half of that below the
		// spinner.
		int pad = (int) (20 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// The 0xCC alpha makes the black panel about 80 percent opaque.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(bg);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		// A null or empty msg shows the default loading text instead.
		tv.setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
		tv.setPadding(0, pad / 2, 0, 0);
		layout.addView(tv);
		dialog.setContentView(layout);
		return dialog;
	}
}
