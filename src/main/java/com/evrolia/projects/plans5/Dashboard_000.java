/*
 * A dashboard activity that shows a grid of entries taken from string-array resources and opens
 * the activity named for the entry that is tapped. Most methods return fixed settings for layout,
 * ads, toolbar and analytics, which are supplied to the DashboardActivity base class. A tap
 * arrives through the holder overload of onItemClick. That overload resolves the target class and
 * tags the item's views with transition names. It then starts the target, with a shared-element
 * transition when those are enabled, and clears DashboardState's restored flag and position.
 */
package com.evrolia.projects.plans5;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrolia.projects.plans5.databinding.ItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements DashboardItemClickListener, DashboardCallbacks {

	/**
	 * Because this is true, isParentReachable skips its check and returns false.
	 */
	private static final boolean rootDashboard = true;
	/**
	 * Static and created lazily in getItemBindingUtils, so every instance shares one
	 * DefaultItemBindingUtils.
	 */
	private static DefaultItemBindingUtils itemBindingUtils;
	private boolean initialFlag = true;
	private boolean secondaryFlag = true;
	/**
	 * Static, so the reachability result cached by isParentReachable is shared by all instances in
	 * the process.
	 */
	private static AndromoActivity.ActivityState activityState = new AndromoActivity.ActivityState();

	/**
	 * Walks the view tree depth first and clears each background drawable's callback. Children are
	 * visited before removeAllViews, because removing them first would leave nothing to walk.
	 */
	private void unbindDrawables(View view) {
		if (view == null)
			return;

		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			((ViewGroup) view).removeAllViews();
		}
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, Dashboard_000.class);
		// CLEAR_TOP finishes any activities above an existing instance of this dashboard, so
		// coming back here does not stack a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	protected DashboardAdapter createAdapter() {
		return new DashboardAdapter(this, this, "3:1");
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Dashboard_000_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Dashboard";
	}

	@Override
	protected int getBackgroundImageDrawableId() {
		return 0;
	}

	@Override
	protected boolean getBackgroundImageEnabled() {
		return false;
	}

	public ItemBinding getBinding(ViewDataBinding viewDataBinding) {
		// Class.cast throws ClassCastException if the binding is of a different generated type.
		return ItemBinding.class.cast(viewDataBinding);
	}

	@Override
	public String[] getClassNamesArray(Context context) {
		return context.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public String[] getTitlesArray(Context context) {
		return context.getResources().getStringArray(R.array.activity_000_titles);
	}

	@Override
	protected float getDecorationSize() {
		return 4.0F;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return true;
	}

	public Class<ItemBinding> getItemBindingClass() {
		return ItemBinding.class;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (itemBindingUtils == null) {
			itemBindingUtils = new DefaultItemBindingUtils();
		}

		return itemBindingUtils;
	}

	@Override
	protected int getLayoutColumns() {
		return 4;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0.0F;
	}

	@Override
	protected int getLayoutMaxSpansLandscape() {
		return 5;
	}

	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180.0F;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutStyle() {
		return 0;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Reads the same array as getClassNamesArray, but from this activity's resources instead
		// of from a passed context.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getShowAdsOnDashboard() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isHiddenActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		if (!isRootDashboard()) {
			AndromoActivity.ActivityState state = Dashboard_000.activityState;
			// Computed once and cached for all instances.
			if (!state.checked) {
				// The literal comparison is false, so its negation is true and the ||
				// short-circuits: reachable becomes true without calling getParentIntent.
				state.reachable = !"none".equals("material") || ActivityNavigator.getParentIntent(this) != null;
				state.checked = true;
			}
			if (state.reachable) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isRootDashboard() {
		return rootDashboard;
	}

	@Override
	protected boolean isShareActionEnabled() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(R.string.Dashboard_000_activity_title);
	}

	public void onItemClick(View view, int position, long itemId, ViewDataBinding itemBinding) {
		String[] menuActivities = getResources().getStringArray(R.array.activity_000_classes);

		// A position at or past the array length is ignored, so nothing is started and
		// DashboardState is left unchanged.
		if (position < menuActivities.length) {
			if (useSharedElementTransitions) {
				Class activityClass = ResourceUtils.findActivityClass(this, menuActivities[position]);
				// The target's app_bar_layout attribute decides the shared-element names. A
				// collapsing bar maps the title to collapsing_toolbar, and a bar without an image
				// maps the item image to app_bar_layout.
				int resId = ResourceUtils.getAttributeResourceId(activityClass, R.attr.app_bar_layout);
				boolean collapsingToolbar = false;
				boolean noImage = true;
				switch (resId) {
					case R.layout.collapsing_app_bar_no_image:
						collapsingToolbar = true;
						noImage = true;
						break;
					case R.layout.collapsing_app_bar_with_image:
						collapsingToolbar = true;
						noImage = false;
						break;
					case R.layout.standard_app_bar_no_image:
						collapsingToolbar = false;
						noImage = true;
						break;
					default:
						collapsingToolbar = false;
						noImage = false;
						break;
				}

				ItemBinding binding = (ItemBinding) itemBinding;
				if (binding.itemRoot != null) {
					// The item id is added to each transition name, so the views of different
					// items get distinct names.
					ViewCompat.setTransitionName(binding.itemRoot, "item_root_" + itemId);
				}

				if (binding.itemImage != null) {
					ViewCompat.setTransitionName(binding.itemImage, "item_image_" + itemId);
				}

				// These are null when the window has no such background view, and are then left out.
				View statusBar = findViewById(android.R.id.statusBarBackground);
				View navigationBar = findViewById(android.R.id.navigationBarBackground);
				List<Pair<View, String>> pairs = new ArrayList<>(8);
				if (binding.itemImage != null) {
					ImageView imageView = binding.itemImage;
					// A plain ColorDrawable is treated like a no-image target, so its view is
					// paired with the app bar.
					pairs.add(Pair.create(imageView, (imageView.getDrawable() instanceof ColorDrawable || noImage) ? "app_bar_layout" : "activity_image"));
				}

				if (binding.itemTitle != null) {
					ViewCompat.setTransitionName(binding.itemTitle, "item_title_" + itemId);
					pairs.add(Pair.create(binding.itemTitle, collapsingToolbar ? "collapsing_toolbar" : "toolbar"));
				}

				if (statusBar != null) {
					pairs.add(Pair.create(statusBar, "android:status:background"));
				}

				if (navigationBar != null) {
					pairs.add(Pair.create(navigationBar, "android:navigation:background"));
				}

				// The dashboard's own toolbar is always added last, after the optional item views
				// and system bar views.
				pairs.add(Pair.create(toolbar, "toolbar"));

				// Java cannot create a generic array, so the list is copied into a raw Pair array.
				Pair<View, String>[] sharedElements = pairs.toArray(new Pair[pairs.size()]);
				ActivityNavigator.startActivity(this, menuActivities[position], ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedElements).toBundle());
			} else {
				ActivityNavigator.startActivity(this, menuActivities[position]);
			}

			// Reached for every valid position, whichever transition path was taken.
			DashboardState.restored = false;
			DashboardState.restoredPosition = 0;
		}
	}

	@Override
	public void onItemClick(View view, ItemViewHolder holder) {
		// Passes the holder's adapter position, stable item id and binding to the four-argument
		// overload.
		this.onItemClick(view, holder.getAdapterPosition(), holder.getItemId(), holder.binding);
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.material_dashboard_vertical_main);
	}
}
