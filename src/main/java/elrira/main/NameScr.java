/*
 * Lists the player names stored for one subject and opens MathPuzzl for the chosen or typed name.
 * The subject arrives in the "key" extra; initDB opens the helper and fetches the name cursor, and
 * fillplayname turns each row into a button. onCreate and onResume both run that pair in that
 * order, because fillplayname reads the cursor initDB sets. The name buttons, onStop and onDestroy
 * release the cursor and helper through closeDB. processOK reads persNames and persCount, which
 * the last fillplayname filled, to decide whether a typed name is new.
 */
package elrira.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NameScr extends Activity implements View.OnClickListener{

	TextView headingtext;
	MathDBHelp dbhandler;
	private Button nameButs;
private int persCount=0;
private String subjName;
private EditText persText;
private LinearLayout  tl;
private Cursor cursor;
private String firstname;
/**
 * Holds the listed names in cursor order; only the first persCount entries belong to the current
 * list.
 */
private String[]  persNames = new String[90];
PlaySound p;
Button ok_button;
	Typeface mtypeface;
	@Override
	
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.screenname);
	        try{
	        initDB();  
	        fillplayname();
	        mtypeface = Typeface.createFromAsset(getAssets(),"fonts/brlnsr.ttf");
	        ok_button = (Button)this.findViewById(R.id.okbut);
	        ok_button.setOnClickListener(this);
	       headingtext=(TextView)this.findViewById(R.id.textView1);
	       headingtext.setTypeface(mtypeface);
	       persText = (EditText)findViewById(R.id.editText1);
	        }
	        catch (Exception e) 
	        {
	        	Log.i("In exception ",""+e.getMessage());
 	        	System.out.println("Error "+e.getMessage());
 	        }
	        
	        
		
	 }
	
	
	public void initDB()
	{
		// getExtras() is null if the screen was started without extras, and the exception then
		// lands in the caller's catch.
		subjName = getIntent().getExtras().getString("key");
		// onCreate and onResume both get here; the helper and cursor from the first call are closed.
		closeDB();
        dbhandler = new MathDBHelp(this);
        dbhandler.open();
        cursor = dbhandler.getPlayname(subjName);
        // One sound pool serves the screen; a resume keeps the one it has.
        if (p == null) p = new PlaySound(this);


	}
	public void fillplayname()
	{
		tl =(LinearLayout)findViewById(R.id.nametblout);
		tl.removeAllViews();
		// the list is rebuilt from scratch, so the stored names start over too
		persCount = 0;
		// The column index is looked up once and reused for every row.
		int curnames=cursor.getColumnIndex("playname");
		if (cursor != null) {	
	            if  (cursor.moveToFirst()) {
	                do {
	                    firstname=  cursor.getString(curnames);
	                    nameButs = new Button(this);
	                    // The name is stored before persCount is incremented, so valid entries run
	                    // from 0 to persCount-1.
	                    persNames[persCount]=firstname;
	                    nameButs.setText(firstname);
	                    nameButs.setTypeface(mtypeface);
	                    nameButs.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
	                    nameButs.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
	                    nameButs.setPadding(10,5,20,0);
	                    nameButs.setOnClickListener(new View.OnClickListener()
	                    {
	                    	public void onClick(View v)
	                    	{
	                    		p.playClick();
	                    		// The button's own text is the player name, so one handler serves
	                    		// every button without holding a per-row variable.
	                    		Button butto =(Button)v;
		                    	Log.i("Button "," Pressed "+butto.getText().toString());
		                    	Intent intent = new Intent(NameScr.this, MathPuzzl.class);
								intent.putExtra("key",butto.getText().toString() );
								// The database is closed before leaving, since this screen no
								// longer needs it until onResume reopens it.
								closeDB();
								startActivity(intent);
	                    		
	                    	}
	                    	
	                    	
	                    });
	                    persCount++;
	                    tl.addView(nameButs);
	                } while (cursor.moveToNext());
	            }
	        }

	}
	
	
	public void processOK()
	{	Boolean found=false;
		p.playClick();
		String str = persText.getText().toString();
		// With empty text only the click sound plays and no screen opens.
		if(str.length()>0)
		{
		 Intent i = new Intent(this, MathPuzzl.class);
			for (int k=0;k<=persCount-1;k++)
			{
				 // The match ignores case: typing "ANNA" matches a stored "anna", but the extra
				 // still carries the text as typed.
				 if (persNames[k].toLowerCase().equals(str.toLowerCase()))
				 {
					 Log.i("Found "," "+str);
					 found = true;
				 }
			}
			i.putExtra("key", str );
			
			// createScore runs only for a name not already listed, with the subject and the values
			// 1 and 1, so re-entering a known name adds nothing here.
			if (!found)
			{
				dbhandler.createScore(str, subjName,1,1);
				
			}
		 
	 
		 startActivity(i);
		 
		}
	}

	@Override
	public void onClick(View v) {
		// Only the OK button uses this listener; each name button has its own handler.
		switch (v.getId()){
		case R.id.okbut:
			processOK();
			break;
		}
		
	}

	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        closeDB();
	    }

	   @Override
	    protected void onStop() {
	        super.onStop();
	        closeDB();
	    }

	   @Override
	    protected void onResume() {
	        super.onResume();
	       
	        	// A failure here is only logged, and the previous list stays on screen.
	        	try{
	        	initDB();
	        	fillplayname();
	        	}
	        	catch(Exception e)
	        	{
	        		Log.i(" On  "," Resume ");
	        	}
	        
	    }
	   
	   public void closeDB()
	   {
		   // Errors are logged, not thrown, because closeDB runs from clicks, onStop and
		   // onDestroy, possibly more than once.
		   try{
		   if(cursor!=null)
			   cursor.close();
		   if(dbhandler!=null)
			   dbhandler.close();
		   }
		   catch(Exception e)
		   {
			   Log.i("Error "," e "+e.getLocalizedMessage());
		   }
	   }

}
