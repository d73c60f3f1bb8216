package elrira.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts activities the way Android does: from an intent, declared in the manifest. */
final class Screens {

	private Screens() {}

	static Activity launcher() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		return start(pm.getLaunchIntentForPackage("elrira.main")).get();
	}

	/** Throws if the intent's activity isn't declared in the manifest. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		pm.getActivityInfo(intent.getComponent(), 0);
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup();
	}

	/** Stores a score row through the app's own MathDBHelp. */
	static void store(String name, String subject, int score, int time) {
		MathDBHelp db = new MathDBHelp(RuntimeEnvironment.getApplication()).open();
		db.createScore(name, subject, score, time);
		db.close();
	}

	/** Every stored score row as "name,subject,score,time", in insert order. */
	static List<String> rows() {
		List<String> out = new ArrayList<>();
		ElriraDBAdap db = new ElriraDBAdap(RuntimeEnvironment.getApplication());
		Cursor c = db.getReadableDatabase().rawQuery("select playname, subject, plscore, pltime from subjscore order by _id", null);
		while (c.moveToNext()) out.add(c.getString(0) + "," + c.getString(1) + "," + c.getInt(2) + "," + c.getInt(3));
		db.close();
		return out;
	}

	/** Stops the screen as leaving it does; returns the lifecycle callbacks that the app saw meanwhile. */
	static List<String> stop(ActivityController<?> c) {
		List<String> seen = new ArrayList<>();
		Application app = RuntimeEnvironment.getApplication();
		Object record = Proxy.newProxyInstance(Screens.class.getClassLoader(),
				new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (proxy, m, args) -> {
					seen.add(m.getName());
					return null;
				});
		app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) record);
		c.pause().stop();
		return seen;
	}

	/** The next activity that the given one started, or null. */
	static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
