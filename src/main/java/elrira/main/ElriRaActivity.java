/*
 * Main menu screen. Both image buttons send their clicks to onClick, which plays the click sound
 * and then opens NameScr with the extra "key" set to "MATH", or opens AboutScr. If anything in the
 * setup block of onCreate throws, the exception is only logged and setup stops at that point.
 */
package elrira.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class ElriRaActivity extends Activity implements View.OnClickListener{
   
    PlaySound p;  // Play Sound
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        try {
        	ImageButton math_button = (ImageButton) findViewById(R.id.MathBut);
        	math_button.setOnClickListener(this);
        	ImageButton abt_button = (ImageButton) findViewById(R.id.AboutBut);
        	abt_button.setOnClickListener(this);
        	// onClick calls p for every click, so this must be set before any click arrives.
        	p = new PlaySound(this); // Declare and Initialize a Class variable.	

		} catch (Exception e) {
			Log.i("In exception " , ""+e.getMessage());			
			System.out.println("Error "+e.getMessage());
		} 
    }
    
	public void onClick(View v) {

		/* Click sound Process */
		switch(v.getId()) {
		case R.id.MathBut:	
			p.playClick();
			Intent i = new Intent(ElriRaActivity.this, NameScr.class);			
			i.putExtra("key", "MATH");
			startActivity(i);
			break;

		case R.id.AboutBut:
			p.playClick();
			Intent i2 = new Intent(ElriRaActivity.this, AboutScr.class);			
			startActivity(i2);
			break;
		}

	}
}
