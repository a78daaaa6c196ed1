/*
 * Plain static fields with no locking: every reader in the process sees the last pair recorded.
 */
package com.evrolia.projects.plans5;

/**
 * The largest bitmap a hardware-accelerated canvas draws, as MaxTextureSizeLinearLayout recorded
 * it; 0 until then.
 */
public final class TextureLimits {
	public static int maxBitmapWidth;
	public static int maxBitmapHeight;

	private TextureLimits() {
	}
}
