package elrira.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests for NameScr reached through the launcher's Math button, so the subject is "MATH". Score
 * rows are seeded with Screens.store and read back with Screens.rows; names reads the TextViews
 * listed in nametblout. The tests cover listing distinct names for the subject, storing a new name
 * on OK, name buttons, the stop lifecycle and refreshing the list on return.
 */
@RunWith(RobolectricTestRunner.class)
public class NameScrTest {

	/** The name screen as the launcher's Math button starts it. */
	private static ActivityController<NameScr> nameScreen() throws Exception {
		Activity main = Screens.launcher();
		main.findViewById(R.id.MathBut).performClick();
		return Screens.start(Screens.next(main));
	}

	private static List<String> names(Activity a) {
		LinearLayout list = a.findViewById(R.id.nametblout);
		List<String> out = new ArrayList<>();
		for (int k = 0; k < list.getChildCount(); k++) out.add(((TextView) list.getChildAt(k)).getText().toString());
		return out;
	}

	private static void ok(Activity a, String name) {
		((EditText) a.findViewById(R.id.editText1)).setText(name);
		a.findViewById(R.id.okbut).performClick();
	}

	/** Leaves the screen for another one and comes back to it. */
	private static void comeBack(ActivityController<NameScr> c) {
		// The callbacks an activity gets when it is left for another one and then brought back.
		c.pause().stop().restart().start().resume();
	}

	@Test
	public void storedNamesOfTheSubjectShowOnceEach() throws Exception {
		Screens.store("Ann", "MATH", 5, 0);
		Screens.store("Ann", "MATH", 5, 0);
		Screens.store("Bob", "MATH", 5, 0);
		Screens.store("Cid", "SCIENCE", 5, 0);
		// Ann's duplicate row shows once, Cid's SCIENCE row is left out, and the names keep their
		// stored order.
		assertEquals(Arrays.asList("Ann", "Bob"), names(nameScreen().get()));
	}

	@Test
	public void okStoresANewNameOnceAndStartsThePuzzle() throws Exception {
		Screens.store("Ann", "MATH", 5, 0);
		ActivityController<NameScr> c = nameScreen();
		NameScr s = c.get();

		// An empty name starts nothing and stores nothing.
		ok(s, "");
		assertNull(Screens.next(s));
		assertEquals(Arrays.asList("Ann,MATH,5,0"), Screens.rows());

		ok(s, "Dana");
		Intent i = Screens.next(s);
		assertEquals(MathPuzzl.class.getName(), i.getComponent().getClassName());
		assertEquals("Dana", i.getStringExtra("key"));
		// A new name is stored once, as a MATH row with score 1 and time 1.
		assertEquals(Arrays.asList("Ann,MATH,5,0", "Dana,MATH,1,1"), Screens.rows());

		comeBack(c);
		// After coming back, names that differ from stored ones only in case start the puzzle with
		// the typed spelling but add no row, so only 2 rows remain.
		ok(s, "dANA");
		assertEquals("dANA", Screens.next(s).getStringExtra("key"));
		ok(s, "ANN");
		assertEquals("ANN", Screens.next(s).getStringExtra("key"));
		assertEquals(2, Screens.rows().size());
	}

	@Test
	public void aNameButtonStartsThePuzzleWithThatName() throws Exception {
		Screens.store("Ann", "MATH", 5, 0);
		NameScr s = nameScreen().get();
		((LinearLayout) s.findViewById(R.id.nametblout)).getChildAt(0).performClick();
		Intent i = Screens.next(s);
		assertEquals(MathPuzzl.class.getName(), i.getComponent().getClassName());
		assertEquals("Ann", i.getStringExtra("key"));
	}

	@Test
	public void leavingStopsTheScreenWithoutDestroyingIt() throws Exception {
		List<String> seen = Screens.stop(nameScreen());
		assertTrue(seen.contains("onActivityStopped"));
		assertFalse(seen.contains("onActivityDestroyed"));
	}

	@Test
	public void comingBackListsNamesStoredMeanwhileOnce() throws Exception {
		Screens.store("Ann", "MATH", 5, 0);
		ActivityController<NameScr> c = nameScreen();
		Screens.store("Bob", "MATH", 5, 0);
		comeBack(c);
		// Bob, stored after the screen was created, appears after coming back, and Ann is not
		// listed a second time.
		assertEquals(Arrays.asList("Ann", "Bob"), names(c.get()));
	}
}
