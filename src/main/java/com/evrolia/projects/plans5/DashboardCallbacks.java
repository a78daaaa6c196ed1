/*
 * Implemented by a Context, as DashboardAdapter's constructor requires; getItemBindingUtils is
 * called again on every bind.
 */
package com.evrolia.projects.plans5;

import android.content.Context;

/**
 * What a DashboardAdapter asks of its dashboard: one item for each class name, titled by the
 * entry at the same position.
 */
public interface DashboardCallbacks {
	String[] getClassNamesArray(Context context);

	String[] getTitlesArray(Context context);

	ItemBindingUtils getItemBindingUtils();
}
