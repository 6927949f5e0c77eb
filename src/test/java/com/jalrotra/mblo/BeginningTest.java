/*
 * Robolectric test of the Beginning screen: with no active network, tapping its start button shows
 * a no-connection toast and the screen stays open; once the network is restored, the same tap
 * finishes the screen and starts Main.
 */
package com.jalrotra.mblo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeginningTest {

	private static void tapStart(Beginning beginning) {
		// android.R.id.content holds the inflated layout, and the first child of that layout's
		// root is taken as the start button.
		ViewGroup content = (ViewGroup) beginning.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
	}

	@Test
	public void startOpensMainWithNetworkAndToastsWithout() {
		Beginning beginning = Robolectric.setupActivity(Beginning.class);
		ConnectivityManager cm = (ConnectivityManager) beginning.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connected network can be put back after simulating none.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		tapStart(beginning);
		assertEquals("Tidak ada koneksi Internet", ShadowToast.getTextOfLatestToast());
		assertFalse(beginning.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(online);
		tapStart(beginning);
		assertTrue(beginning.isFinishing());
		Intent next = shadowOf(beginning).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
	}
}
