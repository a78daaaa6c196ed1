/*
 * Called from DashboardAdapter.onBindViewHolder with that cell's binding and title.
 */
package com.evrolia.projects.plans5;

import android.databinding.ViewDataBinding;

/**
 * Fills one dashboard item's binding.
 */
public interface ItemBindingUtils {
	void bindItem(ViewDataBinding binding, String title);
}
