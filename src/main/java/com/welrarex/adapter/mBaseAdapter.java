/*
 * Generic base adapter that keeps a context, an inflater built from it and a data list; counts and
 * items come from the list, item ids are positions, and subclasses override getView to build rows.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有Context、数据列表和LayoutInflater，子类实现getView。
 */
public class mBaseAdapter<T> extends BaseAdapter {
	protected Context con;
	protected LayoutInflater inflater;
	protected List<T> list;

	public mBaseAdapter(Context con, List<T> list) {
		this.con = con;
		this.inflater = LayoutInflater.from(con);
		this.list = list;
	}

	/** 换数据并刷新 */
	public void setList(List<T> list) {
		this.list = list;
		// Swaps the reference and notifies so the attached list view asks for the count and rows
		// again.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero items.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 子类填好convertView后交给这里，原样返回 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
