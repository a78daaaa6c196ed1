/*
 * Exercises the dashboard on Robolectric's emulated device. Most tests build Dashboard_000, some
 * from the manifest's launch Intent, then find cells by adapter position and check what the cells
 * show or start. The others drive ColumnGridLayoutManager and MaxTextureSizeLinearLayout directly.
 * The TextureLimits fields are static and shared with other tests, so the test that reads them
 * resets them first.
 */
package com.evrolia.projects.plans5;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails here, before any view is checked, if the manifest's launcher is no longer
		// Dashboard_000.
		assertEquals(Dashboard_000.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Dashboard_000.class, intent).setup().get();
	}

	@Test
	public void launcherOpensDashboardWithTitles() {
		Activity activity = launch();
		RecyclerView grid = activity.findViewById(R.id.recycler_view);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			// There is no scrolling here, so all eight cells must already be laid out on the
			// default test screen, or the holder is null.
			TextView title = (TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemTitle);
			titles.add(title.getText().toString());
		}

		assertEquals("Plans", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
		assertEquals(Arrays.asList("Garden Shed", "Tool Cabin", "Bike Store", "Log Store", "Potting Bench",
				"Chicken Coop", "Dog Kennel", "Bird Table"), titles);
	}

	/**
	 * A dashboard whose one item names an activity, Dashboard_000 itself.
	 */
	public static class ActivityItemDashboard extends Dashboard_000 {
		/**
		 * Every string array read through these resources becomes one entry, the name of
		 * Dashboard_000, so a tap takes ActivityNavigator's Intent branch.
		 */
		@Override
		public Resources getResources() {
			Resources resources = super.getResources();
			return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
				@Override
				public String[] getStringArray(int id) {
					return new String[] {Dashboard_000.class.getName()};
				}
			};
		}
	}

	@Test
	public void tapStartsItemsActivityWithSharedElements() {
		Activity dashboard = Robolectric.buildActivity(ActivityItemDashboard.class).setup().get();
		RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();

		// The ForResult record keeps the options Bundle as well as the Intent, and the
		// shared-element check needs the Bundle.
		ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
		assertEquals(Dashboard_000.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(Arrays.asList("activity_image", "toolbar", "toolbar"),
				ActivityOptions.fromBundle(started.options).getSceneTransitionInfo().getSharedElementNames());
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void spanCountFollowsPreferredItemWidth() {
		Context context = RuntimeEnvironment.getApplication();
		RecyclerView view = new RecyclerView(context);
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 4);
		view.setLayoutManager(manager);

		// No width yet: the count stays until the layout pass.
		manager.onAttachedToWindow(view);
		assertEquals(4, manager.getSpanCount());

		// A 1400 px wide layout at mdpi, density 1, turns the starting count of 4 into 5.
		view.layout(0, 0, 1400, 800);
		manager.onAttachedToWindow(view);
		assertEquals(5, manager.getSpanCount());
	}

	@Test
	public void textureLimitsRecordedOnlyOnHardwareDraw() {
		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
		// Reset first, because these static fields keep the values of any earlier draw in the
		// process.
		TextureLimits.maxBitmapWidth = 0;
		TextureLimits.maxBitmapHeight = 0;

		// A plain Canvas reports no hardware acceleration, so nothing is recorded.
		layout.onDraw(new Canvas());
		assertEquals(0, TextureLimits.maxBitmapWidth);

		// Fakes an accelerated canvas with limits of 4096 by 2048, which onDraw must then store in
		// TextureLimits.
		Canvas accelerated = new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		};
		layout.onDraw(accelerated);
		assertEquals(4096, TextureLimits.maxBitmapWidth);
		assertEquals(2048, TextureLimits.maxBitmapHeight);
	}

	@Test
	public void detachedGridGivesUpAdapter() {
		// Removing the grid from its parent detaches it from the window; the test expects the grid
		// to let go of its adapter then.
		RecyclerView grid = (RecyclerView) launch().findViewById(R.id.recycler_view);
		((ViewGroup) grid.getParent()).removeView(grid);

		assertNull(grid.getAdapter());
	}

	@Test
	public void createIntentTargetsDashboardWithClearTop() {
		Intent intent = Dashboard_000.createIntent(RuntimeEnvironment.getApplication());

		assertEquals(Dashboard_000.class.getName(), intent.getComponent().getClassName());
		// Masking tests only the clear-top bit, so other flags may be set too.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
