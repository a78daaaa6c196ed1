/*
 * Sets only the title text; because of the cast, any binding other than an ItemBinding throws
 * ClassCastException.
 */
package com.evrolia.projects.plans5;

import android.databinding.ViewDataBinding;

import com.evrolia.projects.plans5.databinding.ItemBinding;

public class DefaultItemBindingUtils implements ItemBindingUtils {
	@Override
	public void bindItem(ViewDataBinding binding, String title) {
		((ItemBinding) binding).itemTitle.setText(title);
	}
}
