package com.evrolia.projects.plans5;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
	@Override
	public final void a(f_2 builder) {
		// Decode bitmaps as 32-bit ARGB_8888, keeping alpha and full color precision.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
