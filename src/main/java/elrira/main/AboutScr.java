package elrira.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the title, text and data of the about screen.
 */
public class AboutScr extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutlout);
	}
}
