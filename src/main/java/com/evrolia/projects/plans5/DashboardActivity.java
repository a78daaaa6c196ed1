/*
 * Builds a grid screen in onCreate from the subclass's hooks: its layout, an optional toolbar as
 * the action bar, a ColumnGridLayoutManager started at its column count, optional even spacing,
 * and its adapter. The first visible position goes to DashboardState when state is saved, and the
 * grid scrolls back to it when the activity is recreated from saved state.
 */
package com.evrolia.projects.plans5;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A screen with a toolbar over a grid of items, which the subclass's hooks shape.
 */
public abstract class DashboardActivity extends AndromoActivity {

	protected Toolbar toolbar;
	protected boolean useSharedElementTransitions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which look in the layout it sets.
		setContentView();

		toolbar = findViewById(R.id.toolbar);
		if (isToolbarEnabled()) {
			setSupportActionBar(toolbar);
			// setSupportActionBar has just made getSupportActionBar non-null; the up arrow shows
			// only when the subclass says the parent is reachable.
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}

		recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getLayoutColumns()));
		if (getDecorationType() == 1) {
			// Only type 1 adds spacing. Each cell gets half the spacing on every side, so
			// neighbours end up one full spacing apart and the grid edge gets half: a size of 8 at
			// density 2.0 gives round(8 × 2.0 / 2) = 8 px per side, 16 px between cells.
			final int halfSpacing = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density / 2);
			recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
				}
			});
		}
		recyclerView.setAdapter(createAdapter());

		// Both conditions are needed: the static flag alone stays true after any earlier save in
		// the process, so it would also scroll on a fresh start.
		if (savedInstanceState != null && DashboardState.restored) {
			recyclerView.scrollToPosition(DashboardState.restoredPosition);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DashboardState.restored = true;
		// The cast assumes that the ColumnGridLayoutManager set in onCreate is a
		// GridLayoutManager; findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when
		// no item is showing.
		DashboardState.restoredPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
	}

	protected void setToolbarTitle(int resId) {
		setTitle(resId);
	}

	/**
	 * Sets the layout that holds R.id.toolbar and R.id.recycler_view.
	 */
	protected abstract void setContentView();

	protected abstract DashboardAdapter createAdapter();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract int getBackgroundImageDrawableId();

	protected abstract boolean getBackgroundImageEnabled();

	protected abstract float getDecorationSize();

	protected abstract int getDecorationType();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract int getLayoutColumns();

	protected abstract boolean getLayoutMatchNaturalSpanSize();

	protected abstract float getLayoutMaxSpanSize();

	protected abstract int getLayoutMaxSpansLandscape();

	protected abstract int getLayoutMaxSpansPortrait();

	protected abstract float getLayoutMinSpanSize();

	protected abstract int getLayoutMinSpans();

	protected abstract int getLayoutStyle();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean getShowAdsOnDashboard();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isHiddenActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isRootDashboard();

	protected abstract boolean isShareActionEnabled();

	protected abstract boolean isToolbarEnabled();
}
