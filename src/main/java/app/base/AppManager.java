/*
 * Keeps Activity references in two static stacks, a main one and a temp one, so any caller can
 * finish one activity, the first activity of a given class, or a whole stack. exitApp finishes the
 * main stack and then kills the process. Only the constructor creates the stacks, so getInstance
 * must run before any other method.
 */
package app.base;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
	public static Stack<Activity> activityStack;
	public static Stack<Activity> tempStack;
	public static AppManager instance;

	public AppManager() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		if (tempStack == null) {
			tempStack = new Stack<Activity>();
		}
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * - 退出程序 -------------------------------------------------------------
	 */
	public void exitApp() {
		// Any exception from finishing or exiting is caught and ignored.
		try {
			finishAll();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * - 缓存activity -------------------------------------------------------------
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void addTempActivity(Activity activity) {
		tempStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> clazz) {
		// Only the first activity of exactly that class is finished. The break also leaves the
		// for-each right after removeActivity shrinks the stack, which would otherwise throw
		// ConcurrentModificationException.
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(clazz)) {
				removeActivity(activity);
				break;
			}
		}
	}

	public void finishAll() {
		for (int i = 0; i < activityStack.size(); i++)
			if (null != activityStack.get(i))
				activityStack.get(i).finish();
		activityStack.clear();
	}

	public void finishAllTemp() {
		for (int i = 0; i < tempStack.size(); i++)
			if (null != tempStack.get(i))
				tempStack.get(i).finish();
		tempStack.clear();
	}

	public void removeTempActivity(Activity activity) {
		if (activity != null) {
			tempStack.remove(activity);
			activity.finish();
		}
	}
}
