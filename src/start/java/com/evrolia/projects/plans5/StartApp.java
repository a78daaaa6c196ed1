/*
 * main runs this class through JUnitCore, so RobolectricTestRunner sets up the emulated app
 * exactly as it does for a test. Each failure's stack trace goes to standard error, and the exit
 * code is 0 on success and 1 otherwise.
 */
package com.evrolia.projects.plans5;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the phone. Like the launcher, it starts the activity that
 * the manifest names MAIN/LAUNCHER and prints what the screen shows; given -Ditem=N (1 for the
 * first item), it taps that item and prints each Intent started and the dialog or toast shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so it follows whichever activity is marked as launcher; it
		// is null when none is, and the next line then fails.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and becoming visible, so the
		// grid has had its first layout.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Screen: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		RecyclerView grid = activity.findViewById(R.id.recycler_view);
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			// Scrolling and then draining the main looper lay out the cell first; a position never
			// laid out has no holder and gives null.
			grid.scrollToPosition(i);
			shadowOf(activity.getMainLooper()).idle();
			RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
			System.out.println("  " + (i + 1) + ". " + ((TextView) holder.itemView.findViewById(R.id.itemTitle)).getText());
		}

		String item = System.getProperty("item", "");
		if (item.isEmpty()) {
			return;
		}
		// Converts from 1-based to 0-based: -Ditem=3 taps position 2. A non-number throws
		// NumberFormatException.
		int position = Integer.parseInt(item) - 1;
		grid.scrollToPosition(position);
		shadowOf(activity.getMainLooper()).idle();
		System.out.println("Tap on item " + item);
		grid.findViewHolderForAdapterPosition(position).itemView.performClick();
		shadowOf(activity.getMainLooper()).idle();

		Intent started;
		// Drains every Intent the tap started, oldest first, until the queue is empty.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("Intent: action=" + started.getAction() + " data=" + started.getData()
					+ " type=" + started.getType() + " flags=0x" + Integer.toHexString(started.getFlags())
					+ " package=" + started.getPackage());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The isShowing check skips a dialog that was shown earlier and is already closed.
		if (dialog != null && dialog.isShowing()) {
			TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
			TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("Dialog: " + title.getText() + ": " + message.getText());
		}
		// Non-null once any toast has been shown in this run.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
