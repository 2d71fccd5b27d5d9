/*
 * Robolectric tests of Setting: its defaults, how parse applies a list of PackageName/Status
 * items, and how flags set on the singleton reach a new Setting after the game activity is
 * destroyed.
 */
package com.md.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennolio.dragon.AndDragonHunter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private static String data(String items) {
		// Single quotes become double quotes so that items can be written inline; for example
		// "{'a':true}" gives {"data":[{"a":true}]}.
		return "{\"data\":[" + items.replace('\'', '"') + "]}";
	}

	@Test
	public void flagsSavedOnDestroyAreReadByANewSetting() {
		Setting first = new Setting();
		// With nothing stored, every feature flag and both All flags read false.
		assertFalse(first.isChapterOpen() || first.isStartOpen() || first.isGameOverOpen() || first.isClickOpen()
				|| first.isExitOpen() || first.isAllOpen() || first.isAllCLose());
		// heGame and MiSdkOpen default to true.
		assertTrue(first.isHeGame() && first.isMiSdkOpen());

		ActivityController<AndDragonHunter> game = Robolectric.buildActivity(AndDragonHunter.class).create().resume();
		// The singleton is parsed, not first, so only stored values can link it to next; the key
		// MISdkOpen drives isMiSdkOpen.
		Setting.getSetting().parse(data("{'PackageName':'startOpen','Status':true},{'PackageName':'MISdkOpen','Status':false}"));
		game.pause().stop().destroy();

		// A new Setting built after destroy reads the stored values rather than the defaults seen
		// in first.
		Setting next = new Setting();
		assertTrue(next.isStartOpen() && next.isHeGame());
		// chapterOpen never appeared in the list, so it keeps its default of false.
		assertFalse(next.isMiSdkOpen() || next.isChapterOpen());
	}

	@Test
	public void parseRules() {
		Setting s = new Setting();
		// A named flag is set, a name with no field is skipped, a false AllOpen is only stored.
		s.parse(data("{'PackageName':'exitOpen','Status':true},{'PackageName':'noSuchFlag','Status':true},"
				+ "{'PackageName':'AllOpen','Status':false},{'PackageName':'clickOpen','Status':true}"));
		assertTrue(s.isExitOpen() && s.isClickOpen());
		assertFalse(s.isChapterOpen() || s.isAllOpen());

		// AllOpen true opens the five feature flags and ends the list.
		s.parse(data("{'PackageName':'AllOpen','Status':true},{'PackageName':'heGame','Status':false}"));
		// heGame stays true because its false item comes after AllOpen and is never read.
		assertTrue(s.isAllOpen() && s.isChapterOpen() && s.isStartOpen() && s.isGameOverOpen() && s.isHeGame());

		// AllClose true closes them and ends the list.
		s.parse(data("{'PackageName':'AllClose','Status':true},{'PackageName':'chapterOpen','Status':true}"));
		// MiSdkOpen keeps true, and the chapterOpen item after AllClose is never reached.
		assertTrue(s.isAllCLose() && s.isMiSdkOpen());
		// clickOpen and exitOpen, set true by the first list, are closed as well.
		assertFalse(s.isChapterOpen() || s.isStartOpen() || s.isGameOverOpen() || s.isClickOpen() || s.isExitOpen());

		// Malformed JSON changes nothing.
		s.parse("{\"data\":[{\"PackageName\":\"chapterOpen\",");
		// The list is cut off before any Status, and chapterOpen stays as AllClose left it.
		assertFalse(s.isChapterOpen());
	}
}
