/*
 * Tests for MathPuzzl that read each puzzle back from the resource ids of the pictures in drawimg.
 * They work out the expected answer on their own through the NUMBER and TYPE tables, and then
 * drive the screen by tapping an option and Go. res recovers a picture's id through its
 * Robolectric shadow. answerShown and typeShown derive the answer and the puzzle type. sounds
 * reaches PlaySound's private soundPool by reflection on the activity's p field. The tests also
 * read MathPuzzl's correctAns and life fields directly, and they idle the main looper so that
 * posted work runs before they read anything.
 */
package elrira.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MathPuzzlTest {

	/** The numbers that dice faces and digits stand for. */
	private static final Map<Integer, Integer> NUMBER = new HashMap<>();
	/** The puzzle type (1-7) that a picture belongs to; digits and signs other than +/- belong to none. */
	private static final Map<Integer, Integer> TYPE = new HashMap<>();
	static {
		// Dice index k stands for k + 1, so dice3 counts as 3, and every die is type 1.
		int[] dice = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
		int[] digits = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,
				R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine};
		for (int k = 0; k < dice.length; k++) { NUMBER.put(dice[k], k + 1); TYPE.put(dice[k], 1); }
		// Digits get a number but no type, so typeShown scores them 0 and only their sign decides
		// the type.
		for (int k = 0; k < digits.length; k++) NUMBER.put(digits[k], k + 1);
		for (int r : new int[] {R.drawable.banana, R.drawable.orange, R.drawable.pear}) TYPE.put(r, 2);
		for (int r : new int[] {R.drawable.appfull, R.drawable.bananafull, R.drawable.appcore, R.drawable.banpeel}) TYPE.put(r, 3);
		for (int r : new int[] {R.drawable.bal1, R.drawable.bal2, R.drawable.bal3, R.drawable.bal4}) TYPE.put(r, 4);
		for (int r : new int[] {R.drawable.animal1, R.drawable.animal2, R.drawable.animal3, R.drawable.animal4}) TYPE.put(r, 5);
		// Plus and minus carry the highest types, so a digit sum with a plus is type 6 and one
		// with a minus is type 7.
		TYPE.put(R.drawable.plus, 6);
		TYPE.put(R.drawable.minus, 7);
	}

	private static ActivityController<MathPuzzl> puzzle(String name) throws Exception {
		// The extra "key" carries the player name; Screens.start checks the manifest and runs
		// create, start and resume.
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), MathPuzzl.class).putExtra("key", name));
	}

	private static MathPuzzl start(String name) throws Exception {
		return puzzle(name).get();
	}

	private static int res(View picture) {
		// getCreatedFromResId gives the resource the drawable was built from; a child that isn't
		// an ImageView throws ClassCastException.
		return shadowOf(((ImageView) picture).getDrawable()).getCreatedFromResId();
	}

	/** What the pictures ask for: a sum or difference of dice or digits, else the count of whole things. */
	private static int answerShown(LinearLayout draw) {
		// Once a minus is seen, sign stays -1 for all later numbers, so dice5, minus, dice2 gives
		// 5 - 2 = 3. Without numbers the count is returned instead: banana, banana, orange gives
		// 3, and appfull, appcore gives 1 because cores, peels, plus and equal aren't counted.
		int sum = 0, sign = 1, count = 0;
		boolean numbers = false;
		for (int k = 0; k < draw.getChildCount(); k++) {
			int r = res(draw.getChildAt(k));
			if (NUMBER.containsKey(r)) { sum += sign * NUMBER.get(r); numbers = true; }
			else if (r == R.drawable.minus) sign = -1;
			else if (r != R.drawable.plus && r != R.drawable.equal && r != R.drawable.appcore && r != R.drawable.banpeel) count++;
		}
		return numbers ? sum : count;
	}

	private static int typeShown(LinearLayout draw) {
		int type = 0;
		// The highest type wins, so dice with a minus give 7, while pictures with no typed
		// resource give 0.
		for (int k = 0; k < draw.getChildCount(); k++) type = Math.max(type, TYPE.getOrDefault(res(draw.getChildAt(k)), 0));
		return type;
	}

	private static Set<String> options(MathPuzzl a) {
		Set<String> out = new HashSet<>();
		// A set, so two options with the same text would collapse and fail the comparison with
		// optionsFor's four values.
		for (int id : new int[] {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) out.add(((TextView) a.findViewById(id)).getText().toString());
		return out;
	}

	/** The four options a puzzle with this answer must offer: answer-1, answer, answer+1, answer+2. */
	private static Set<String> optionsFor(int answer) {
		// For example, an answer of 4 needs {3, 4, 5, 6}, and an answer of 0 needs {-1, 0, 1, 2}.
		return new HashSet<>(Arrays.asList("" + (answer - 1), "" + answer, "" + (answer + 1), "" + (answer + 2)));
	}

	/** Taps the option that shows the given text, or, with right false, one that doesn't. */
	private static void choose(MathPuzzl a, String text, boolean right) {
		for (int id : new int[] {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
			RadioButton rb = a.findViewById(id);
			// The match is compared with right, so with false this taps the first option whose
			// text differs; if nothing qualifies, nothing is tapped.
			if (rb.getText().toString().equals(text) == right) { rb.performClick(); return; }
		}
	}

	private static void go(MathPuzzl a) {
		a.findViewById(R.id.gobtn).performClick();
	}

	/** Taps the dialog's OK; its click runs through the main looper. */
	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click handling posted to the main looper, including any new puzzle it
		// draws.
		ShadowLooper.idleMainLooper();
	}

	private static ShadowSoundPool sounds(MathPuzzl a) throws Exception {
		// Reads the private field by name, so renaming soundPool in PlaySound breaks every test
		// that checks sounds.
		Field f = PlaySound.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(a.p));
	}

	private static String shown(MathPuzzl a, int id) {
		// Advances main-looper time by 100 ms so posted score updates show before the text is
		// read.
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsWelcomeLivesPuzzleAndOptions() throws Exception {
		MathPuzzl a = start("Ann");
		assertEquals(" Welcome Ann", ((TextView) a.findViewById(R.id.messagetxt)).getText().toString());
		// A new game starts with three life pictures.
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.lifeimg)).getChildCount());
		assertTrue(((LinearLayout) a.findViewById(R.id.drawimg)).getChildCount() > 0);
		// The options must be correctAns and its neighbours, from correctAns - 1 up to correctAns
		// + 2.
		assertEquals(optionsFor(Integer.parseInt(a.correctAns)), options(a));
	}

	@Test
	public void leavingStopsThePuzzleWithoutDestroyingIt() throws Exception {
		// Screens.stop pauses and stops the screen and records which lifecycle callbacks the app
		// received.
		List<String> seen = Screens.stop(puzzle("Ann"));
		assertTrue(seen.contains("onActivityStopped"));
		assertFalse(seen.contains("onActivityDestroyed"));
	}

	@Test
	public void everyPuzzleTypeIsAnsweredByWhatItsPicturesShow() throws Exception {
		MathPuzzl a = start("Ann");
		LinearLayout draw = a.findViewById(R.id.drawimg);
		Set<Integer> types = new HashSet<>();
		// 3000 right answers give every random type a chance to appear, checked at the end; the
		// score must then read 3000.
		int rounds = 3000;
		for (int k = 0; k < rounds; k++) {
			int shown = answerShown(draw);
			int type = typeShown(draw);
			types.add(type);
			assertEquals(optionsFor(shown), options(a));
			choose(a, "" + shown, true);
			go(a);
			// life stays 3 only if each answer derived from the pictures is judged right; the
			// message names the type and answer that failed.
			assertEquals("type " + type + " judged " + shown + " wrong", 3, a.life);
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)), types);
		assertEquals("" + rounds, shown(a, R.id.scorenum));
	}

	@Test
	public void rightAndWrongAnswersAndGoWithoutANewChoice() throws Exception {
		MathPuzzl a = start("Ann");
		ShadowSoundPool sounds = sounds(a);
		LinearLayout draw = a.findViewById(R.id.drawimg);
		LinearLayout lives = a.findViewById(R.id.lifeimg);

		// The first picture view is kept so that identity checks can tell whether a new puzzle was
		// drawn.
		View puzzle = draw.getChildAt(0);
		choose(a, a.correctAns, true);
		go(a);
		assertTrue(sounds.wasResourcePlayed(R.raw.correct));
		assertEquals("1", shown(a, R.id.scorenum));
		// A right answer replaces the pictures at once, with no dialog.
		assertNotSame(puzzle, draw.getChildAt(0));

		puzzle = draw.getChildAt(0);
		choose(a, a.correctAns, false);
		go(a);
		assertTrue(sounds.wasResourcePlayed(R.raw.incorrect));
		assertEquals(2, lives.getChildCount());
		// A wrong answer plays the incorrect sound, removes one life picture (3 to 2) and shows a
		// dialog with WrongAns.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.WrongAns), shadowOf(dialog).getMessage().toString());

		// While the dialog is open, Go changes nothing: no sound, lives, score or puzzle.
		go(a);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.incorrect).size());
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.correct).size());
		assertEquals(2, lives.getChildCount());
		assertEquals("1", shown(a, R.id.scorenum));
		assertSame(puzzle, draw.getChildAt(0));

		// Only OK on the dialog draws the next puzzle.
		ok(dialog);
		assertNotSame(puzzle, draw.getChildAt(0));
	}

	@Test
	public void thirdWrongAnswerEndsTheGameStoresTheScoreAndOpensScores() throws Exception {
		MathPuzzl a = start("Ann");
		choose(a, a.correctAns, true);
		go(a);
		assertEquals("1", shown(a, R.id.scorenum));
		// Three wrong answers after one right one; the first two dialogs are closed with OK, and
		// the third stays open for the checks below.
		for (int k = 0; k < 3; k++) {
			choose(a, a.correctAns, false);
			go(a);
			if (k < 2) ok((AlertDialog) ShadowAlertDialog.getLatestDialog());
		}
		LinearLayout draw = a.findViewById(R.id.drawimg);
		// Game over replaces all pictures with the single gameov image, plays game_over and stores
		// one row with score 1 and time 0.
		assertEquals(1, draw.getChildCount());
		assertEquals(R.drawable.gameov, res(draw.getChildAt(0)));
		assertTrue(sounds(a).wasResourcePlayed(R.raw.game_over));
		assertEquals(Arrays.asList("Ann,MATH,1,0"), Screens.rows());

		// The game stays over: OK on the last dialog makes no new puzzle, and Go stores nothing more.
		ok((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals(R.drawable.gameov, res(draw.getChildAt(0)));
		choose(a, a.correctAns, false);
		go(a);
		assertEquals(Arrays.asList("Ann,MATH,1,0"), Screens.rows());

		// ScoreScr starts only after a delay: nothing is started after 900 more ms, it is started
		// after 100 ms more, and it is started only once.
		ShadowLooper.idleMainLooper(900, MILLISECONDS);
		assertNull(Screens.next(a));
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		Intent i = Screens.next(a);
		assertEquals(ScoreScr.class.getName(), i.getComponent().getClassName());
		assertEquals("Ann", i.getStringExtra("key"));
		assertEquals("MATH", i.getStringExtra("key2"));
		assertNull(Screens.next(a));
	}
}
