/*
 * Builds the views of one dashboard cell: inflate makes the layout, and the private constructor
 * finds its three views by id once, so callers reach them as fields.
 */
package com.evrolia.projects.plans5.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrolia.projects.plans5.R;

/**
 * The binding of res/layout/item.xml, as the data binding compiler would make it.
 */
public class ItemBinding extends ViewDataBinding {
	public final ConstraintLayout itemRoot;
	public final ImageView itemImage;
	public final TextView itemTitle;

	private ItemBinding(View root) {
		super(root);
		// findViewById gives null for an id the layout lacks, so a missing view shows up only when
		// its field is used.
		itemRoot = root.findViewById(R.id.itemRoot);
		itemImage = root.findViewById(R.id.itemImage);
		itemTitle = root.findViewById(R.id.itemTitle);
	}

	/**
	 * Inflates the layout for parent without attaching it: the RecyclerView adds it.
	 */
	public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		return new ItemBinding(inflater.inflate(R.layout.item, parent, false));
	}
}
