/*
 * Starts whatever a dashboard entry names, looked up by class name: an Activity subclass goes
 * through an explicit Intent, and any other class must have a public no-argument constructor and a
 * public runIntent(Context) method, which is then called with the activity. The lookup also
 * records the application context in ResourceUtils.
 */
package com.evrolia.projects.plans5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

public final class ActivityNavigator {

	private ActivityNavigator() {
	}

	/**
	 * Starts an Activity subclass with an Intent; any other class is created and its
	 * runIntent(Context) called with the activity.
	 */
	public static void startActivity(Activity activity, String className) {
		startActivity(activity, className, null);
	}

	/**
	 * As startActivity(Activity, String), with options, such as a shared-element transition's,
	 * for the start of an Activity subclass.
	 */
	public static void startActivity(Activity activity, String className, Bundle options) {
		// Throws IllegalArgumentException when the name resolves to no class.
		Class<?> target = ResourceUtils.findActivityClass(activity, className);
		if (Activity.class.isAssignableFrom(target)) {
			activity.startActivity(new Intent(activity, target), options);
			return;
		}
		try {
			Object runner = target.getConstructor().newInstance();
			target.getMethod("runIntent", Context.class).invoke(runner, activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot run " + className, e);
		}
	}

	/**
	 * The Intent of the parent activity that the manifest declares for activity, or null.
	 */
	public static Intent getParentIntent(Activity activity) {
		return NavUtils.getParentActivityIntent(activity);
	}
}
