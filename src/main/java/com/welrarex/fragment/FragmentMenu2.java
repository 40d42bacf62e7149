/*
 * Builds a two-level category menu inside the sliding menu of HomePage. onCreateView wires the
 * header views and row clicks, then getdata asks NetWork for the category list. Its callback
 * stores the LeftInfo and runs initData, which turns the categories into group labels and a map
 * from each label to its child names, then installs MyAdapter and the group and child click
 * handlers. Every selection is reported through GetInfoListene as an id and a name, and then the
 * sliding menu is toggled. The what map is shared by the click handlers and getGroupView: a group
 * with an entry shows the collapse arrow, and a group without one shows the expand arrow.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.activity.HomePage;
import com.welrarex.adapter.SlidingMneuAdapter;
import com.welrarex.bean.CourseCategoryList;
import com.welrarex.bean.LeftInfo;
import com.welrarex.inteface.LeftInfoListener2;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMenu2 extends Fragment {

	private TextView mFindAll;
	/**
	 * Receives every selection, and no handler checks it for null, so setGetInfoListener must be
	 * called before the user can click.
	 */
	public GetInfoListene getInfoListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_fragment, null);
		listview = (ExpandableListView) view
				.findViewById(R.id.menu_fragment_listView);
		// Drops the default divider and group indicator, because getGroupView draws its own expand
		// arrow.
		listview.setDivider(null);
		listview.setDividerHeight(20);
		listview.setGroupIndicator(null);
		all = (TextView) view.findViewById(R.id.all);
		mFindAll = (TextView) view.findViewById(R.id.menue_findall_tv);
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		mFindAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reports the whole set under the home label, then closes the sliding menu.
				getInfoListener.getall("首页");

				HomePage activity = (HomePage) getActivity();
				activity.getSm().toggle();

			}
		});
		// The adapter is installed later, in initData, once the network callback delivers the
		// categories.
		getdata();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
									long id) {
				// Row 0 stands for the whole database, and every later row is shifted by one into
				// the category list; for example, position 3 reports category 2's id and name and
				// passes the list view itself.
				if (position == 0) {

					getInfoListener.getall("政务参考视频数据库");

				} else {
					Log.i("", "arg2=" + position);
					getInfoListener.getInfo(leftInfos.getCourseCategoryList()
							.get(position - 1).getId(), leftInfos
							.getCourseCategoryList().get(position - 1).getName(),listview);
				}

				HomePage activity = (HomePage) getActivity();
				activity.getSm().toggle();

			}
		});

		return view;
	}

	/**
	 * Group labels in category order, built as the name plus the course count; for example, a
	 * category A with 12 courses gives "A (12门)". These labels are the keys into map.
	 */
	List<String> parent = null;
	/**
	 * Child name lists keyed by group label; if two categories had the same label, only the later
	 * list would remain.
	 */
	Map<String, List<String>> map = null;
	private TextView all;
	private LeftInfo leftInfos;
	private SlidingMneuAdapter adapter;
	private ExpandableListView listview;

	public List<String> categoryLists = new ArrayList<String>();

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Requires leftInfos to have been set by the getdata callback; a null category list yields
		// a menu with no groups.
		final List<CourseCategoryList> categoryList = leftInfos.getCourseCategoryList();
		// 创建第一列表数据
		parent = new ArrayList<String>();
		map = new HashMap<String, List<String>>();

		// 为列表中的item赋值
		if (categoryList != null) {
			for (int i = 0; i < categoryList.size(); i++) {
				// Groups that have second-level entries are recorded in show, which getGroupView
				// reads to decide whether to draw an arrow.
				if (categoryList.get(i).getSecodeArray().size()>0) {
					is_show.put(i, true);
					show.add(i);
				}else {
					is_show.put(i, false);
				}

				String parentName = categoryList.get(i).getName() + " ("
						+ categoryList.get(i).getCourse_count() + "门)";
				parent.add(parentName);

				List<String> itemList = new ArrayList<String>();
				// getMun gives the number of children read from getSecodeArray, so it must not
				// exceed that array's size.
				if (categoryList.get(i).getMun() != 0) {
					for (int j = 0; j < categoryList.get(i).getMun(); j++) {
						itemList.add(categoryList.get(i).getSecodeArray()
								.get(j).getSecondName());
					}
				}
				map.put(parentName, itemList);
			}
		}
		LogUtil.i("初始画数据至功能性完毕了。。。。");

		MyAdapter adapter = new MyAdapter();
		listview.setAdapter(adapter);
		// Collapses every other group index below map.size(), so at most one group stays open.
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				Log.e("", "运行了onclikintem");
				// 同一时间只展开一个组
				for (int i = 0; i < map.size(); i++) {
					if(groupPosition!=i)
						listview.collapseGroup(i);
				}
			}
		});
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										final int groupPosition, long id) {
					// Toggles the group's entry in what: an absent key becomes true, and a present
					// key is removed, so a key exists only while the group is marked open.
					if (what.get(groupPosition)==null) {
					what.put(groupPosition,true);
				}else {
					what.put(groupPosition, false);
					what.remove(groupPosition);
				}

					// A category without second-level entries is selected directly, with its id
					// turned into a string and a null list view.
					if (leftInfos.getCourseCategoryList().get(groupPosition)
							.getSecodeArray().size() <= 0) {
						getInfoListener.getInfo(leftInfos
										.getCourseCategoryList().get(groupPosition).getId()+"",
								leftInfos.getCourseCategoryList()
										.get(groupPosition).getName(),null);

					}

				HomePage activity = (HomePage) getActivity();
				// With no children, the click is consumed and the menu closes; otherwise returning
				// false lets the list expand or collapse the group.
				if (leftInfos.getCourseCategoryList().get(groupPosition)
						.getMun() == 0) {
					activity.getSm().toggle();
					return true;
				} else {
					return false;
				}

			}
		});
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onChildClick(final ExpandableListView parent,
										View v, final int groupPosition, final int childPosition,
										long id) {
				LogUtil.i("点击了第" + groupPosition + "个一级菜单的第"
						+ childPosition + "个二级菜单");

				// The child name is taken from map through the group label, so it matches the text
				// getChildView shows, minus the count suffix.
				getInfoListener.getInfo(leftInfos.getCourseCategoryList().get(groupPosition)
								.getSecodeArray().get(childPosition).getSecondId()+"",
						map.get(FragmentMenu2.this.parent.get(groupPosition)).get(
								childPosition),null);

				HomePage activity = (HomePage) getActivity();
				activity.getSm().toggle();
				return true;
			}
		});
	}

	/**
	 * 接口的回调
	 *
	 * @param listener
	 */
	public void setGetInfoListener(GetInfoListene listener) {
		getInfoListener = listener;
	}

	/**
	 * 从网络请求数据
	 */

	public void getdata() {
		// Creates a new NetWork on each call; the listener stores the result and rebuilds the menu
		// through initData every time it fires.
		NetWork network = new NetWork();
		network.getCourseCategoryList2();
		network.setLeftInfoListener2(new LeftInfoListener2() {

			@Override
			public void getLeftInfo(LeftInfo info) {
				leftInfos = info;
				initData();
			}
		});
	}

	/**
	 * Groups the user has marked open; only whether a key is present matters, since entries are
	 * removed rather than kept as false.
	 */
	HashMap<Integer ,Boolean> what = new HashMap<>();
	/**
	 * Per-group flag, filled by initData, telling whether the category has second-level entries.
	 */
	HashMap<Integer ,Boolean> is_show = new HashMap<>();
	/**
	 * Indices of the groups that have second-level entries, in category order.
	 */
	public List<Integer> show = new ArrayList<Integer>();

	class MyAdapter extends BaseExpandableListAdapter {

		// 获取指定组位置、指定子列表项处的子列表项的数据。
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Both lookups go from the group position to its label in parent, then to the child
			// list in map.
			String key = parent.get(groupPosition);
			return map.get(key).get(childPosition);
		}

		// 获取子列表项的ID
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		// 获取指定组位置、指定子列表项处的子列表项视图
		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			String key = FragmentMenu2.this.parent.get(groupPosition);
			String info = map.get(key).get(childPosition);
			// Child rows reuse convertView when one is given; only a null one is inflated anew.
			if (convertView == null) {
				convertView = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.layout_children, null);
			}

				TextView tv = (TextView) convertView.findViewById(R.id.item_tv);
				// Shows the child name with its course count, for example "B (5)".
				tv.setText(info
                        + " ("
                        + leftInfos.getCourseCategoryList()
                        .get(groupPosition).getSecodeArray()
                        .get(childPosition).getSecondCourseCount() + ")");

				ImageView iv = (ImageView) convertView.findViewById(R.id.item_iv);
				// Icons cycle through seven drawables named item0 to item6 by group position, e.g.
				// group 9 uses item2; the lookup is done in the package com.welrarex.sxln.
				iv.setImageResource(getActivity().getResources().getIdentifier(
						"item" + groupPosition % 7, "drawable", "com.welrarex.sxln"));
			return convertView;
		}

		// 获取指定组中的子列表项的个数。
		@Override
		public int getChildrenCount(int groupPosition) {
			String key = parent.get(groupPosition);
			return map.get(key).size();
		}

		// 获取指定组位置处的组数据。
		@Override
		public Object getGroup(int groupPosition) {
			return parent.get(groupPosition);
		}

		// 获取列表组列表项数
		@Override
		public int getGroupCount() {
			return parent.size();
		}

		// 获取指定组位置处的组ID。
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		// 获取指定组位置处的组视图。
		@SuppressLint("NewApi")
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {

			// A fresh Viewholder and layout are inflated on every call; convertView is not reused.
			Viewholder viewholder = new Viewholder(parent.getContext());

			View view = viewholder.view;

			TextView textView=(TextView) view.findViewById(R.id.group_tv);
			ImageView iv = (ImageView) view.findViewById(R.id.group_iv);
			// Only groups listed in show that have second-level entries get an arrow drawable:
			// pull_icon while what has no key for the group, and pack_up_icon once it does.
			for (int i = 0; i < show.size(); i++) {
				if (show.get(i)==groupPosition){
					Log.e("", "i="+i+"\nshow.get("+i+")="+show.get(i)+"\ngroupPosition="+groupPosition);
					Log.e("", "运行了！！！");
					if (leftInfos
							.getCourseCategoryList().get(groupPosition)
							.getSecodeArray().size()>0) {
						Log.e("", "运行了！！！2");
						if (what.get(groupPosition)==null) {
						view.findViewById(R.id.jiantou).setBackground(getActivity().getResources().getDrawable(R.drawable.pull_icon));
					}else{
						view.findViewById(R.id.jiantou).setBackground(getActivity()
								.getResources().getDrawable(R.drawable.pack_up_icon));
					}
					}
				}
			}
			view.findViewById(R.id.right_img).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The arrow area toggles the group the same way onGroupClick does and
							// expands or collapses it; notifyDataSetChanged rebuilds the group
							// views so the arrow follows what.
							if (what.get(groupPosition)==null) {
								what.put(groupPosition, true);
								listview.expandGroup(groupPosition);
								MyAdapter.this.notifyDataSetChanged();
							}else{
								what.put(groupPosition, false);
								what.remove(groupPosition);
								MyAdapter.this.notifyDataSetChanged();
								listview.collapseGroup(groupPosition);
							}
						}
					});
			textView.setText(FragmentMenu2.this.parent.get(groupPosition));
				// Each group row gets full width and a fixed height of 85 px.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 85);
				view.setLayoutParams(lp);

			// Group icons cycle through group0 to group6 by position, the same way the child icons
			// do.
			iv.setImageResource(getActivity().getResources().getIdentifier(
					"group" + groupPosition % 7, "drawable", "com.welrarex.sxln"));

			return view;
		}

		// ID是否稳定
		@Override
		public boolean hasStableIds() {
			// The ids are the positions returned by getGroupId and getChildId.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Inflates layout_parent and holds references to its parts; getGroupView uses only view.
	 */
	public class Viewholder {

		public View view;
		public RelativeLayout right_img;
		public RelativeLayout left_lay;
		public ImageView jiantou;

		public TextView tv;
		public ImageView iv;

		public Viewholder(Context context) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_parent,
					null);
			tv = (TextView) view.findViewById(R.id.group_tv);
			iv = (ImageView) view.findViewById(R.id.group_iv);
			right_img = (RelativeLayout) view.findViewById(R.id.right_img);
			left_lay = (RelativeLayout) view.findViewById(R.id.left_layout);
			jiantou =(ImageView) view.findViewById(R.id.jiantou);
		}
	}

	/**
	 * Implemented by the host to load content for the chosen category or for the whole set.
	 */
	public interface GetInfoListene {
		/**
		 *
		 * @param id 目录的id
		 * @param name 目录的名称
		 * @param listView 当点击事件是听课程数据库时传null，当是新建数据库是传引用
		 */
		void getInfo(String id, String name,ListView listView);

		/**
		 *Activity 数据的刷新
		 */
		void getall(String name);
	}

}
