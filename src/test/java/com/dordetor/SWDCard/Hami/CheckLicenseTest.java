/*
 * Checks that the package's launch intent opens CheckLicense and that, when the licence is
 * refused, the activity finishes, shows a "No license" toast and starts no game activity.
 */
package com.dordetor.SWDCard.Hami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckLicenseTest {

	@Test
	public void launchWithoutLicenseFinishesWithoutOpeningTheGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Pins the launcher to CheckLicense first; without this the test could pass while another
		// activity is the real entry point.
		assertEquals(CheckLicense.class.getName(), launch.getComponent().getClassName());

		// setup() drives create, start and resume, so whatever the check does on creation has
		// already happened before the assertions.
		Activity check = Robolectric.buildActivity(CheckLicense.class, launch).setup().get();

		assertTrue(check.isFinishing());
		// A null next started activity means the game was never opened.
		assertNull(shadowOf(check).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No license"));
	}
}
