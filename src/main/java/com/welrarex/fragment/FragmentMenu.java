/*
 * Shows a two-level expandable menu of course categories for the student id stored in the "Login"
 * preferences, and forwards the user's picks to a GetInfoListener. getdata and onResume both ask
 * NetWork for a LeftInfo, and each reply is stored in leftInfos and then passed to initData.
 * initData flattens the categories into parent (group labels) and map (label to child names),
 * installs MyAdapter and attaches the click and expand handlers. The adapter and the handlers all
 * read those same structures. The what map records which groups the user has toggled open, and it
 * decides which arrow icon each group shows.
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

import com.welrarex.adapter.SlidingMneuAdapter;
import com.welrarex.bean.CourseCategoryList;
import com.welrarex.bean.LeftInfo;
import com.welrarex.inteface.LeftInfoListener2;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.util.AlertDialogUtil;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMenu extends Fragment {
    private SlidingMneuAdapter adapter;
    private TextView all;
    private TextView mFindAll;
    private ExpandableListView listview;
    public GetInfoListener getInfoListener;
    private int studentId;
    public List<String> categoryLists = new ArrayList<String>();
    /**
     * Group labels in display order; index i is the category at index i of
     * leftInfos.getCourseCategoryList().
     */
    List<String> parent = null;
    /**
     * Keyed by group label rather than by position, so two categories with identical labels would
     * share one entry, the later one's children.
     */
    Map<String, List<String>> map = null;
    /**
     * A group counts as toggled open only while its key is present; closing removes the key, so a
     * get() result of null means closed.
     */
    HashMap<Integer, Boolean> what = new HashMap<Integer, Boolean>();
    /**
     * True for each category index that has second-level entries, false otherwise.
     */
    HashMap<Integer, Boolean> is_show = new HashMap<Integer, Boolean>();
    /**
     * Indices of categories with second-level entries; getGroupView draws an arrow only for groups
     * listed here.
     */
    public List<Integer> show = new ArrayList<Integer>();
    /**
     * Position of the most recently expanded group, or -1 before any expansion.
     */
    private int tempPosition = -1;
    private MyProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, null);
        listview = (ExpandableListView) view
                .findViewById(R.id.menu_fragment_listView);
        listview.setDivider(null);
        listview.setDividerHeight(20);
        listview.setGroupIndicator(null);
        // Falls back to -1 when no student id was saved, and that value is still sent in the
        // category request.
        studentId = getActivity().getSharedPreferences("Login",
                Context.MODE_PRIVATE).getInt("studentId", -1);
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
                // Forwards a fixed label through getall; getInfoListener must already be set or
                // this throws.
                getInfoListener.getall("首页");
                HomepageSxln activity = (HomepageSxln) getActivity();
            }
        });
        // Starts the request before the list has an adapter; the groups appear only once the
        // callback runs initData.
        getdata();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Position 0 is handled as the "all" entry, so the other positions are shifted by
                // one to index categories: arg2 = 3 selects category index 2.
                if (arg2 == 0) {
                    getInfoListener.getall("政务参考视频数据库");
                } else {
                    Log.i("", "arg2=" + arg2);
                    getInfoListener.getInfo(
                            leftInfos.getCourseCategoryList().get(arg2 - 1)
                                    .getIds(),
                            leftInfos.getCourseCategoryList().get(arg2 - 1)
                                    .getName(), listview);
                }
                HomepageSxln activity = (HomepageSxln) getActivity();
            }
        });

        return view;
    }

    /**
     * Needs leftInfos set and listview inflated. It rebuilds parent and map from scratch each
     * call, then replaces the adapter and re-registers the listeners.
     */
    public void initData() {
        List<CourseCategoryList> categoryList = leftInfos
                .getCourseCategoryList();
        parent = new ArrayList<String>();
        map = new HashMap<String, List<String>>();
        // With a null category list, parent and map stay empty and the adapter reports zero
        // groups.
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getSecodeArray().size() > 0) {
                    is_show.put(i, true);
                    show.add(i);
                } else {
                    is_show.put(i, false);
                }
                // Label is name plus course count and a unit suffix, e.g. name "A" with count 5
                // gives "A(5门)".
                String parentName = categoryList.get(i).getName()
                        + "("
                        + categoryList.get(i).getCourse_count()
                        + "门)";
                LogUtil.e("parentName=" + parentName);
                parent.add(parentName);
                List<String> itemList = new ArrayList<String>();
                // getMun gives how many children to read; it must not exceed the size of
                // getSecodeArray, or get(j) throws IndexOutOfBoundsException.
                if (categoryList.get(i).getMun() != 0) {
                    for (int j = 0; j < categoryList.get(i).getMun(); j++) {
                        itemList.add(categoryList.get(i).getSecodeArray().get(j)
                                .getSecondName());
                    }
                }
                map.put(parentName, itemList);
            }
        }
        LogUtil.i("初始画数据至功能性完毕了。。。。");
        MyAdapter adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // When a different group opens, the previous group's flag is dropped so its arrow
                // goes back to the closed icon.
                if (tempPosition != -1 && tempPosition != groupPosition) {
                    what.put(tempPosition, false);
                    what.remove(tempPosition);
                }
                Log.e("", "运行了onclikintem");
                // keep only the newly expanded group open
                for (int i = 0; i < map.size(); i++) {
                    if (groupPosition != i) {
                        listview.collapseGroup(i);
                    }
                }

                tempPosition = groupPosition;
            }
        });
        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Flips the toggle flag: absent becomes true, and present is removed.
                if (what.get(groupPosition) == null) {
                    what.put(groupPosition, true);
                } else {
                    what.put(groupPosition, false);
                    what.remove(groupPosition);
                }

                // Groups with children do nothing more here; a childless group sends its own id
                // and name, with a null list view.
                if (leftInfos.getCourseCategoryList().get(groupPosition)
                        .getSecodeArray().size() > 0) {

                } else {
                    getInfoListener.getInfo(
                            ""
                                    + leftInfos.getCourseCategoryList()
                                    .get(groupPosition).getIds(),
                            leftInfos.getCourseCategoryList().get(groupPosition)
                                    .getName(), null);
                }
                HomepageSxln activity = (HomepageSxln) getActivity();
                // Returning true consumes the click, so a group whose getMun is 0 never expands;
                // false lets the list expand or collapse it normally.
                return leftInfos.getCourseCategoryList().get(groupPosition)
                        .getMun() == 0 ? true : false;

            }
        });
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                LogUtil.i("点击了第" + groupPosition + "个一级菜单的第"
                        + childPosition + "个二级菜单");
                // Sends the sub-category id together with the child's display name, which is
                // looked up through the group label in map.
                getInfoListener.getInfo(
                        ""
                                + leftInfos.getCourseCategoryList()
                                .get(groupPosition).getSecodeArray()
                                .get(childPosition).getIds(),
                        map.get(FragmentMenu.this.parent.get(groupPosition))
                                .get(childPosition), null);

                HomepageSxln activity = (HomepageSxln) getActivity();
                return true;
            }
        });
    }

    private LeftInfo leftInfos;
    /**
     * Group icons, cycled by groupPosition % 7: group 9 uses index 2. arr1 does the same for child
     * rows.
     */
    private int[] arr = new int[]{R.drawable.group0, R.drawable.group1, R.drawable.group2, R.drawable.group3, R.drawable.group4, R.drawable.group5, R.drawable.group6};
    private int[] arr1 = new int[]{R.drawable.item0, R.drawable.item1, R.drawable.item2, R.drawable.item3, R.drawable.item4, R.drawable.item5, R.drawable.item6};

    /**
     * Serves groups from parent and children from map, and reads badges and counts straight from
     * leftInfos, so all three must come from the same initData run.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String key = parent.get(groupPosition);
            return map.get(key).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            String key = FragmentMenu.this.parent.get(groupPosition);
            String info = map.get(key).get(childPosition);
            // Reuses a recycled child row when one is offered and inflates a new one otherwise.
            if (convertView == null) {
                LayoutInflater infater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infater.inflate(R.layout.layout_children, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.item_tv);
            // Row text is the child name plus its course count in parentheses, e.g. "B(3)".
            tv.setText(info
                    + "("
                    + leftInfos.getCourseCategoryList().get(groupPosition)
                    .getSecodeArray().get(childPosition)
                    .getSecondCourseCount() + ")");
            ImageView button = (ImageView) convertView.findViewById(R.id.course_number);
            CourseCategoryList courseCategoryList = leftInfos.getCourseCategoryList().get(
                    groupPosition);
            // The new-content badge is shown only when this sub-category reports new items; it is
            // hidden otherwise, so a recycled row never keeps a stale badge.
            if (courseCategoryList.getSecodeArray().get(childPosition).isHaveNew()) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.item_iv);
            iv.setImageResource(arr1[groupPosition % 7]);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = parent.get(groupPosition);
            // Child count comes from map, which holds getMun entries per group, not from the size
            // of getSecodeArray.
            return map.get(key).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parent.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parent.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds below returns true for them.
            return groupPosition;
        }

        @SuppressLint("NewApi")
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Inflates a fresh group layout on every call, and convertView is never reused.
            ViewHolder viewholder = new ViewHolder(parent.getContext());
            View view = viewholder.view;
            TextView textView = (TextView) view.findViewById(R.id.group_tv);
            ImageView iv = (ImageView) view.findViewById(R.id.group_iv);
            ImageView button = (ImageView) view.findViewById(R.id.course_number);
            CourseCategoryList courseCategoryList = leftInfos.getCourseCategoryList().get(
                    groupPosition);
            if (courseCategoryList.isHaveNew()) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            // Sets an arrow only for groups listed in show that have children: pull_icon while the
            // toggle flag is absent, pack_up_icon while it is present.
            for (int i = 0; i < show.size(); i++) {
                if (show.get(i) == groupPosition) {
                    Log.e("", "i=" + i + "\n" + "show.get(" + i + ")="
                            + String.valueOf(show.get(i)) + "\n"
                            + "groupPosition=" + groupPosition);
                    if (leftInfos.getCourseCategoryList().get(groupPosition)
                            .getSecodeArray().size() > 0) {
                        if (what.get(groupPosition) == null) {
                            view.findViewById(R.id.jiantou)
                                    .setBackground(
                                            getActivity()
                                                    .getResources()
                                                    .getDrawable(
                                                            R.drawable.pull_icon));

                        } else {
                            view.findViewById(R.id.jiantou)
                                    .setBackground(
                                            getActivity()
                                                    .getResources()
                                                    .getDrawable(
                                                            R.drawable.pack_up_icon));
                        }
                    }
                }
            }
            // The right-hand area toggles the group itself. Opening sets the flag before
            // expanding, closing removes it, and notifyDataSetChanged redraws the arrows.
            view.findViewById(R.id.right_img).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (what.get(groupPosition) == null) {
                                what.put(groupPosition, true);
                                listview.expandGroup(groupPosition);
                                MyAdapter.this.notifyDataSetChanged();
                            } else {
                                what.put(groupPosition, false);
                                what.remove(groupPosition);
                                MyAdapter.this.notifyDataSetChanged();
                                listview.collapseGroup(groupPosition);
                            }

                        }
                    });
            textView.setText(FragmentMenu.this.parent.get(groupPosition));
            // Fixes each group row to full width and a height of 85 pixels, overriding the
            // inflated layout's own height.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, 85);
            view.setLayoutParams(lp);
            iv.setImageResource(arr[groupPosition % 7]);
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Inflates layout_parent and looks up its child views once; getGroupView uses only the
     * inflated view and looks the children up again itself.
     */
    public class ViewHolder {
        public View view;
        public TextView tv;
        public ImageView iv;
        public RelativeLayout right_img, left_lay;
        public ImageView jiantou;

        public ViewHolder(Context context) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_parent, null);
            tv = (TextView) view.findViewById(R.id.group_tv);
            iv = (ImageView) view.findViewById(R.id.group_iv);
            right_img = (RelativeLayout) view.findViewById(R.id.right_img);
            left_lay = (RelativeLayout) view.findViewById(R.id.left_layout);
            jiantou = (ImageView) view.findViewById(R.id.jiantou);
        }
    }

    /**
     * Requests the category list again each time the fragment resumes and rebuilds the menu from
     * the reply, with no progress dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        NetWork netWork = new NetWork();
        netWork.getCourseCategoryList2(studentId);
        netWork.setLeftInfoListener2(new LeftInfoListener2() {

            @Override
            public void getLeftInfo(LeftInfo leftInfo) {

                leftInfos = leftInfo;
                initData();
            }
        });
    }

    public void getdata() {
        // The dialog stays up until the callback runs; it is dismissed only in getLeftInfo.
        progressDialog = AlertDialogUtil.showProgressDialog(getActivity());
        progressDialog.show();
        NetWork netWork = new NetWork();
        netWork.getCourseCategoryList2(studentId);
        netWork.setLeftInfoListener2(new LeftInfoListener2() {

            @Override
            public void getLeftInfo(LeftInfo leftInfo) {
                progressDialog.dismiss();
                leftInfos = leftInfo;
                initData();
            }
        });

    }

    /**
     * getInfo receives a category or sub-category id, its display name and, from item clicks only,
     * the list view (null otherwise); getall receives a fixed label.
     */
    public interface GetInfoListener {
        public void getInfo(String c_id, String item, ListView listView);

        public void getall(String item);
    }

    /**
     * Must be called before any click reaches the menu, because every handler calls
     * getInfoListener without a null check.
     */
    public void setGetInfoListener(GetInfoListener getInfoListener) {
        this.getInfoListener = getInfoListener;
    }

}
