/*
 * Tests for ScoreScr started the way MathPuzzl's game over starts it, with "key" set to the player
 * and "key2" set to "MATH". Rows are seeded through Screens.store. The table's rows are read by
 * joining each row's cell texts with spaces. Both the OK button and the back key must start
 * ElriRaActivity.
 */
package elrira.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreScrTest {

	/** The score screen as MathPuzzl's game over starts it. */
	private static Activity scores(String name) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreScr.class).putExtra("key", name).putExtra("key2", "MATH");
		return Screens.start(i).get();
	}

	@Test
	public void listsThePlayersMathScoresBestFirst() throws Exception {
		Screens.store("Ann", "MATH", 3, 20);
		Screens.store("Ann", "MATH", 5, 40);
		Screens.store("Bob", "MATH", 9, 0);
		Screens.store("Ann", "SCIENCE", 7, 0);
		Screens.store("Ann", "MATH", 5, 10);
		Activity s = scores("Ann");
		assertEquals("Ann's MATH score.", ((TextView) s.findViewById(R.id.playLabel)).getText().toString());
		TableLayout table = s.findViewById(R.id.addscoretime);
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			StringBuilder b = new StringBuilder();
			// The first cell has no leading space, so a row reads "rank score time".
			for (int c = 0; c < row.getChildCount(); c++) b.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
			rows.add(b.toString());
		}
		// Only Ann's MATH rows appear: score 5 ranks above 3, and of the two scores of 5, time 10
		// comes before time 40.
		assertEquals(Arrays.asList("1 5 10", "2 5 40", "3 3 20"), rows);
	}

	@Test
	public void okAndBackOpenTheMainScreen() throws Exception {
		Activity s = scores("Ann");
		s.findViewById(R.id.okscorebtn).performClick();
		assertEquals(ElriRaActivity.class.getName(), Screens.next(s).getComponent().getClassName());
		// Only a key-down event is sent, and it is enough to start the main screen.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ElriRaActivity.class.getName(), Screens.next(s).getComponent().getClassName());
	}
}
