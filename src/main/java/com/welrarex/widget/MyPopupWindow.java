/*
 * Full-screen, focusable popup that shows a grid of the numbers 1 through 199 inflated from
 * card_numlist. Every cell reports clicks to the single listener passed to the constructor. It
 * slides with the AnimBottom style.
 */
package com.welrarex.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class MyPopupWindow extends PopupWindow{

	private View mainview;
	private CardGridView cardGridView;
	private ArrayList<Integer> cardList; 
	
	public MyPopupWindow(Activity context, final OnClickListener itemclick) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mainview=inflater.inflate(R.layout.card_numlist, null);
		cardGridView=(CardGridView) mainview.findViewById(R.id.numList_gridView);
		cardList = new ArrayList<Integer>();
		// The upper bound is exclusive, so the list holds 199 numbers, from 1 through 199.
		for (int i=1; i<200; i++){
			cardList.add(i);
		}		
		ArrayAdapter<Integer> arr = new ArrayAdapter<Integer>(context, R.layout.card, R.id.card_textView, cardList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The listener is set again each time a cell view is handed out, including
				// recycled convertViews, so every cell shares itemclick. The listener receives
				// only the clicked View, whose card_textView shows the number.
				View view = super.getView(position, convertView, parent);
				view.setOnClickListener(itemclick);
				return view;
			}
		};
		cardGridView.setAdapter(arr);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setContentView(mainview);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		
	}

}
