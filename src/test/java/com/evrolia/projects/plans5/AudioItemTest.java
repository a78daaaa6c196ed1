/*
 * Checks that an AudioItem made from an empty Parcel survives a write and a read back.
 */
package com.evrolia.projects.plans5;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {

	@Test
	public void comesBackFromParcel() {
		Parcel parcel = Parcel.obtain();
		AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
		item.writeToParcel(parcel, 0);
		// Rewinds so the second read starts at what writeToParcel wrote.
		parcel.setDataPosition(0);

		assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
		parcel.recycle();
	}
}
