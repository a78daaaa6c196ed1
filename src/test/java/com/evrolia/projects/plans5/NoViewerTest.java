/*
 * Runs the dashboard with no PDF viewer installed: a tap then shows a dialog offering one, and the
 * dialog's positive button opens a store link. install() registers fake apps in Robolectric's
 * package manager. With activity checking on, an Intent that no registered app handles throws
 * ActivityNotFoundException, so each test controls whether the store, the browser or nothing
 * resolves.
 */
package com.evrolia.projects.plans5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoViewerTest {

	private Activity activity;

	@Before
	public void openDashboardWithNoViewer() {
		// FileProvider caches its roots across tests, and each test has another files folder.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		// With checking on, startActivity throws ActivityNotFoundException for an Intent no
		// registered activity resolves, as on a device; the store fallbacks depend on that.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity = Robolectric.buildActivity(Dashboard_000.class).setup().get();
	}

	/** Registers an app that views links of scheme, as a store or a browser does. */
	private void install(String packageName, String scheme) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme(scheme);
		install(packageName, filter);
	}

	private void install(String packageName, IntentFilter filter) {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
		packageManager.addActivityIfNotPresent(component);
		// Implicit Intents passed to startActivity match only filters with CATEGORY_DEFAULT, so
		// without it the fake app would never be chosen.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager.addIntentFilterForActivity(component, filter);
	}

	private AlertDialog tap(int position) {
		RecyclerView grid = activity.findViewById(R.id.recycler_view);
		grid.findViewHolderForAdapterPosition(position).itemView.performClick();
		// Gives the most recent dialog, even if it has been dismissed.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void clickInstall(int position) {
		tap(position).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the main looper lets any work the click posted run before anything is checked.
		shadowOf(activity.getMainLooper()).idle();
	}

	private String storeLinkViewed(int position) {
		clickInstall(position);
		// Null, and so a NullPointerException, when the click started nothing.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void tapOffersAdobeReader() {
		AlertDialog dialog = tap(0);

		assertTrue(dialog.isShowing());
		assertEquals("Adobe Reader", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		assertEquals(activity.getString(R.string.install_adobe_reader), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void positiveButtonViewsStoreOfDevicesMaker() {
		install("com.android.vending", "market");
		install("com.amazon.venezia", "amzn");
		install("com.sec.android.app.samsungapps", "samsungapps");

		// Before any manufacturer is set, neither maker check matches, so the default store link
		// is viewed; each ShadowBuild change applies to the taps after it.
		assertEquals("market://details?id=com.adobe.reader", storeLinkViewed(0));
		assertEquals("market://details?id=com.adobe.reader", storeLinkViewed(4));
		ShadowBuild.setManufacturer("Amazon");
		assertEquals("amzn://apps/android?p=com.adobe.reader", storeLinkViewed(1));
		assertEquals("amzn://apps/android?p=com.adobe.reader", storeLinkViewed(5));
		ShadowBuild.setManufacturer("samsung");
		assertEquals("samsungapps://ProductDetail/com.adobe.reader", storeLinkViewed(2));
		assertEquals("samsungapps://ProductDetail/com.adobe.reader", storeLinkViewed(6));
	}

	@Test
	public void positiveButtonFallsBackToBrowserThenToast() {
		// With nothing installed, both the store link and the web link fail, so no Intent is
		// recorded and the toast is the only outcome.
		clickInstall(3);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.market_not_installed), ShadowToast.getTextOfLatestToast());

		// Any app that views https links now takes the web fallback, since the store link still
		// resolves to nothing.
		install("org.example.browser", "https");
		assertEquals("https://play.google.com/store/apps/details?id=com.adobe.reader", storeLinkViewed(7));
	}

	@Test
	public void negativeButtonCancels() {
		AlertDialog dialog = tap(0);
		final AtomicBoolean cancelled = new AtomicBoolean();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				cancelled.set(true);
			}
		});
		// The negative button is expected to cancel the dialog and fire its cancel listener, not
		// just dismiss it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();

		assertTrue(cancelled.get());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void installedAdobeReaderGetsPackageTargetedIntent() throws Exception {
		// This filter matches VIEW with the PDF MIME type, unlike the scheme-only filters above.
		install("com.adobe.reader", new IntentFilter(Intent.ACTION_VIEW, "application/pdf"));
		Uri uri = Uri.parse("content://com.evrolia.projects.plans5/files/Pdf58086/garden_shed.pdf");

		new Pdf58086().openUsingAdobe(activity, uri);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.adobe.reader", intent.getPackage());
		assertEquals(uri, intent.getData());
		// No dialog shows once a viewer is installed; nothing in this test showed one earlier, so
		// null is expected.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
