/*
 * Shows a score table for the player in the "key" extra and the subject in the "key2" extra.
 * onCreate loads the font and then runs initDB, which sets the title, fetches the score cursor,
 * builds the rows through fillplayscore and then closes the cursor and helper, so the table is
 * built once per creation. Each row holds a running number, the score and the time.
 */
package elrira.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Shows one player's scores for one subject as numbered rows. Both OK and Back go to
 * ElriRaActivity.
 */
public class ScoreScr extends Activity implements View.OnClickListener{

	MathDBHelp dbhandler;
	TextView playLabel;
	LinearLayout scorescree;
	Button okbtn;
	
	TableLayout  tl;
	TableRow tr;
	private Cursor cursor;
	String subjName="";
	String playName="";
	Typeface mtypeface;
	PlaySound p;
	@Override
	
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.scorescreen);
	        
	        // The font is loaded before initDB because initDB applies it to the title.
	        mtypeface = Typeface.createFromAsset(getAssets(),"fonts/brlnsr.ttf");
	        try{
	        	initDB();
	        }
	        catch (Exception e) 
	        {
	        	Log.i("In exception ",""+e.getMessage());
 	        	
 	        }
	        
	      }
	    public void initDB()
	    {
	    	subjName = getIntent().getExtras().getString("key2");
	    	playName=getIntent().getExtras().getString("key");
	    	 dbhandler = new MathDBHelp(this);
			 dbhandler.open();
	    	tl=(TableLayout)findViewById(R.id.addscoretime);
	    	TextView title= (TextView)findViewById(R.id.playLabel);
	    	// For playName "Max" and subjName "Add" the title reads "Max's Add score."
	    	String pl = playName+ "'s "+subjName+" score.";
	    	title.setTypeface(mtypeface);
	    	title.setText(pl);
	    	  // The cursor must be set before fillplayscore runs, since fillplayscore reads the
	    	  // field and does not fetch data itself.
	    	  cursor = dbhandler.getPlayScore(subjName, playName);
	    	  okbtn =(Button)findViewById(R.id.okscorebtn);
	    	  okbtn.setOnClickListener(this);
	    	  fillplayscore();
	    	  // The rows are built, so the cursor and the database are released here.
	    	  cursor.close();
	    	  dbhandler.close();
	    	  p= new PlaySound(this);
	    
	    }
public void fillplayscore()
{
	
	int curplscore=cursor.getColumnIndex("plscore");
	int curpltime=cursor.getColumnIndex("pltime");
	if (cursor != null) {	
            if  (cursor.moveToFirst()) {
            	// The count starts at 0 and is increased before use, so the first row shows 1.
            	int serialNo=0;
                do {
                	serialNo++;
                TextView mttxt = new TextView(this);	
                TextView mstxt = new TextView(this);
                TextView msertxt = new TextView(this);
                 	// Score and time are read as integers, so the table shows whole numbers.
                 	int getscore =cursor.getInt(curplscore) ; 
                	int gettime = cursor.getInt(curpltime) ; 
               
                	mttxt.setText(""+getscore);
                	mstxt.setText(""+gettime);
                	msertxt.setText(""+serialNo);
                     
                	mttxt.setTextColor(Color.WHITE);
                	mstxt.setTextColor(Color.WHITE);
                	msertxt.setTextColor(Color.WHITE);
			        tr = new TableRow(this);
			        // Views are added in the order number, score, time, which fixes the column
			        // order.
			        tr.addView(msertxt);
			        tr.addView(mttxt);
			        tr.addView(mstxt);
			        tr.setPadding(50, 0, 0, 0);
			        tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			        tl.addView(tr);
                } while (cursor.moveToNext());
            }
        }

	
	
}

public void processokbtn()
{
	// ElriRaActivity is started without finishing this screen.
	Intent i = new Intent(this,ElriRaActivity.class);
	startActivity(i);
	
	
}
public void onClick(View v){
	switch (v.getId()){
	case R.id.okscorebtn:
		processokbtn();
		break;
	}
	
}
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes Back, so the default handling does not run and the main screen opens
    // instead; any other key goes to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        // back key returns to the main screen
    	Intent i = new Intent(this,ElriRaActivity.class);
    	startActivity(i);
        return true;
    }

    return super.onKeyDown(keyCode, event);
}
}
