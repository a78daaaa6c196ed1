/*
 * Static fields, so one value is shared by every dashboard and stays set once written.
 */
package com.evrolia.projects.plans5;

/**
 * The dashboard grid's position, recorded when the activity saves its state.
 */
public final class DashboardState {
	public static boolean restored;
	public static int restoredPosition;

	private DashboardState() {
	}
}
