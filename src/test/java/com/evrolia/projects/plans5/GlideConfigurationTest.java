/*
 * Finds modules the way Glide does, through the manifest's meta-data, so a GlideConfiguration
 * missing from the manifest fails the count check; its options are then applied to a fresh
 * builder.
 */
package com.evrolia.projects.plans5;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

	@Test
	public void manifestModuleSetsArgb8888() {
		Context context = RuntimeEnvironment.getApplication();
		List<GlideModule> modules = new ManifestParser(context).parse();
		assertEquals(1, modules.size());
		assertTrue(modules.get(0) instanceof GlideConfiguration);

		GlideBuilder builder = new GlideBuilder(context);
		modules.get(0).applyOptions(context, builder);
		// The format is read by reflection from the builder's private decodeFormat field, so this
		// line depends on that field's name.
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(builder, "decodeFormat"));
	}
}
