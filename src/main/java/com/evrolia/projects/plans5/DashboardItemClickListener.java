/*
 * Told of each tap on a dashboard cell, with the tapped view and its holder.
 */
package com.evrolia.projects.plans5;

import android.view.View;

public interface DashboardItemClickListener {
	void onItemClick(View view, ItemViewHolder holder);
}
