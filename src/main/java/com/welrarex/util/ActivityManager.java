/*
 * Keeps one process-wide list of open activities so that exit can finish them all at once.
 * Activities join with putActivity and leave with removeActivity. exit finishes each one and then
 * empties the list.
 */
package com.welrarex.util;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理打开的Activity，退出时全部关闭。
 */
public class ActivityManager {
	private static ActivityManager manager;
	private List<Activity> activities = new LinkedList<Activity>();

	private ActivityManager() {
	}

	/**
	 * The context parameter is not used; synchronized makes sure only one instance is ever
	 * created.
	 */
	public static synchronized ActivityManager getActivityManager(Context context) {
		if (manager == null) {
			manager = new ActivityManager();
		}
		return manager;
	}

	public void putActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removes the first equal entry only, so an activity added twice needs two removals.
		activities.remove(activity);
	}

	/** 关闭所有Activity */
	public void exit() {
		// Loops over a copy, because finishing an activity may call removeActivity, and changing
		// the list during the loop would throw ConcurrentModificationException.
		for (Activity activity : new LinkedList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
