/*
 * Reads resources and manifest data for the app. findActivityClass is also the setter of the
 * static context that getAttributeResourceId uses, so it must have run at least once first; until
 * then that context is null.
 */
package com.evrolia.projects.plans5;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

public final class ResourceUtils {

	/**
	 * The context that findActivityClass was last given; getAttributeResourceId reads the
	 * manifest through it.
	 */
	private static Context context;

	private ResourceUtils() {
	}

	public static boolean shouldScaleColumns(Context context) {
		return context.getResources().getBoolean(R.bool.scale_columns);
	}

	/**
	 * The display's width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * The class that a fully qualified name from R.array.activity_000_classes names.
	 */
	public static Class<?> findActivityClass(Context context, String className) {
		// The application context is kept so that the static field never holds an activity.
		ResourceUtils.context = context.getApplicationContext();
		try {
			// Passing true runs the class's static initialiser now; the activity's class loader
			// finds the app's own classes.
			return Class.forName(className, true, context.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("No class " + className, e);
		}
	}

	/**
	 * The resource that attr takes in the theme that the manifest gives activityClass; 0 when it
	 * is no activity of this app or the theme gives attr no resource.
	 */
	public static int getAttributeResourceId(Class<?> activityClass, int attr) {
		try {
			int themeId = context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0).getThemeResource();
			Resources.Theme theme = context.getResources().newTheme();
			theme.applyStyle(themeId, true);
			TypedValue value = new TypedValue();
			// With resolveRefs true, references are followed to their final value before
			// resourceId is read.
			return theme.resolveAttribute(attr, value, true) ? value.resourceId : 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
