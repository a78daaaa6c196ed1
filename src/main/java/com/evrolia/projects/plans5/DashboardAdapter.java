/*
 * Adapts the dashboard's parallel arrays to grid cells. Both arrays are read once in the
 * constructor and the class names fix the item count. The titles fill each cell through the
 * dashboard's ItemBindingUtils, and taps go straight to the listener.
 */
package com.evrolia.projects.plans5;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrolia.projects.plans5.databinding.ItemBinding;

/**
 * One item for each of the dashboard's class names, titled from its titles. A tap on an item is
 * handed to the listener.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {

	private final DashboardCallbacks callbacks;
	private final DashboardItemClickListener listener;
	private final String imageDimensionRatio;
	private final String[] classNames;
	private final String[] titles;

	/**
	 * @param imageDimensionRatio the item image's width to height, such as "3:1"
	 */
	public <T extends Context & DashboardCallbacks> DashboardAdapter(T dashboard, DashboardItemClickListener listener, String imageDimensionRatio) {
		this.callbacks = dashboard;
		this.listener = listener;
		this.imageDimensionRatio = imageDimensionRatio;
		// Read once here; titles needs at least as many entries as classNames, or onBindViewHolder
		// indexes past its end.
		this.classNames = dashboard.getClassNamesArray(dashboard);
		this.titles = dashboard.getTitlesArray(dashboard);
		// Stable ids give each cell a unique shared-element transition name.
		setHasStableIds(true);
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
		((ConstraintLayout.LayoutParams) binding.itemImage.getLayoutParams()).dimensionRatio = imageDimensionRatio;

		final ItemViewHolder holder = new ItemViewHolder(binding);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The holder, not a fixed position, is handed on, so the listener can read the
				// holder's adapter position at tap time.
				listener.onItemClick(view, holder);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		callbacks.getItemBindingUtils().bindItem(holder.binding, titles[position]);
	}

	@Override
	public int getItemCount() {
		return classNames.length;
	}

	@Override
	public long getItemId(int position) {
		// Position 3 gets id 3, so ids are as unique as positions are.
		return position;
	}
}
