/*
 * Chooses and opens an app store link. The maker checks compare Build.MANUFACTURER ignoring case,
 * so either spelling matches, and openStore tries the store link before the web link.
 */
package com.evrolia.projects.plans5;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Opens the device's app store on a package.
 */
public final class AppStoreLauncher {

	private AppStoreLauncher() {
	}

	public static boolean isAmazonDevice() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isSamsungDevice() {
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Nothing tells a store build apart from the device, so the device's maker decides.
	 */
	public static boolean isAmazonStore() {
		return isAmazonDevice();
	}

	public static boolean isSamsungStore() {
		return isSamsungDevice();
	}

	public static String getSamsungStoreUri(String packageName) {
		// Only appends the package name; nothing is escaped or checked.
		return "samsungapps://ProductDetail/" + packageName;
	}

	/**
	 * Views storeUri, or browserUri when no app takes it; when neither opens, says so in a toast.
	 */
	public static void openStore(Context context, String storeUri, String browserUri) {
		// Only ActivityNotFoundException is caught, the exception startActivity throws when no
		// installed app resolves the Intent; any other failure propagates.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
		} catch (ActivityNotFoundException e) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUri)));
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
