/*
 * Adds nothing to AppCompatActivity itself; it gives the app's activities one common base type and
 * a nested holder for a once-computed flag.
 */
package com.evrolia.projects.plans5;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * A result worked out once and cached, such as whether the parent activity is reachable.
	 */
	public static class ActivityState {
		public boolean checked;
		public boolean reachable;
	}
}
