/*
 * Checks the static entry points the native game calls on AndDragonHunter. smsBilling stores its
 * argument as the buy type of the first resumed activity, and exitGame finishes that activity and
 * kills the process.
 */
package com.rennolio.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class NativeCallsTest {

	@Test
	public void callsFromTheNativeGame() {
		AndDragonHunter game = Robolectric.buildActivity(AndDragonHunter.class).create().resume().get();
		// A second resumed activity shows which instance the static calls act on.
		AndDragonHunter later = Robolectric.buildActivity(AndDragonHunter.class).create().resume().get();

		AndDragonHunter.smsBilling(5);
		assertEquals(5, game.getBuyType());

		// The first resumed activity is the one the game exits.
		AndDragonHunter.exitGame();
		assertTrue(game.isFinishing());
		assertFalse(later.isFinishing());
		// Robolectric's ShadowProcess records the kill instead of performing it, so the test keeps
		// running.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
