/*
 * Robolectric tests that start the app from its launch intent through Screens and check the main
 * screen's two buttons and where each one leads. The Math button must start NameScr with the extra
 * "key" set to "MATH". The About button must start AboutScr, whose view tree is then walked to
 * find the three about strings. Screens.start also checks that each target activity is declared in
 * the manifest.
 */
package elrira.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherShowsBothButtons() throws Exception {
		// Screens.launcher resolves the package's launch intent, so this fails if the manifest's
		// launcher entry isn't ElriRaActivity.
		Activity main = Screens.launcher();
		assertEquals(ElriRaActivity.class, main.getClass());
		assertTrue(main.findViewById(R.id.MathBut).isShown());
		assertTrue(main.findViewById(R.id.AboutBut).isShown());
	}

	@Test
	public void mathButtonStartsNameScreenForMath() throws Exception {
		Activity main = Screens.launcher();
		main.findViewById(R.id.MathBut).performClick();
		Intent i = Screens.next(main);
		assertEquals(NameScr.class.getName(), i.getComponent().getClassName());
		assertEquals("MATH", i.getStringExtra("key"));
		// Starting the intent fails if NameScr isn't declared, and it runs NameScr's setup with
		// the "MATH" extra.
		Screens.start(i);
	}

	@Test
	public void aboutButtonStartsAboutScreenWithItsTexts() throws Exception {
		Activity main = Screens.launcher();
		main.findViewById(R.id.AboutBut).performClick();
		Intent i = Screens.next(main);
		assertEquals(AboutScr.class.getName(), i.getComponent().getClassName());
		Activity about = Screens.start(i).get();
		List<String> texts = new ArrayList<>();
		collectTexts(about.getWindow().getDecorView(), texts);
		// Each string must equal one whole TextView's text; a string split across views or merged
		// into a longer text won't match.
		for (int id : new int[] {R.string.AboutTtl, R.string.AboutTxt, R.string.AboutData}) {
			assertTrue(texts.contains(about.getString(id)));
		}
	}

	/**
	 * Depth-first walk that adds each TextView's text in child order, recursing into every
	 * ViewGroup.
	 */
	private static void collectTexts(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collectTexts(((ViewGroup) v).getChildAt(k), out);
		}
	}
}
