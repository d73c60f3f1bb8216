package elrira.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts activities the way Android does: from an intent, declared in the manifest. */
final class Screens {

	private Screens() {}

	static Activity launcher() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		return start(pm.getLaunchIntentForPackage("elrira.main"));
	}

	/** Throws if the intent's activity isn't declared in the manifest. */
	static Activity start(Intent intent) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		pm.getActivityInfo(intent.getComponent(), 0);
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The next activity that the given one started, or null. */
	static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
