/*
 * Runs one math quiz game for the player named in the launching intent's "key" extra. createPuzzle
 * picks one of seven puzzle kinds and draws it into the drawimg layout. It also fills four radio
 * buttons with the right value and three neighbours in shuffled order, and the radio listener
 * records the tapped text in answer. The Go button runs processGoBtn, which counts a right answer
 * or takes a life; after the third loss it shows a game-over picture, saves the score through
 * MathDBHelp and opens ScoreScr a second later. A Handler runnable refreshes the score display
 * every 100 ms.
 */
package elrira.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Random;

public class MathPuzzl extends Activity implements View.OnClickListener {

	TextView headingtxt;
	TextView messageTxt;
	TextView timeNum;
	TextView scoreNum;
	String correctAns;
	RadioButton RDopt1,RDopt2,RDopt3,RDopt4;
	Button go_button;
	LinearLayout ldraw;
	LinearLayout lifedraw;
	ImageView lifeimgvw;
	ImageView dice1img,dice2img,equalsgnimg,plus1img,plus2img,
	plussgnimg,minus1img,minus2img,minussgnimg,Banimg,gameovimg;

	MathDBHelp dbhandler;

	/* Font Variable */
	Typeface mtypeface;

	private Handler handler = new Handler();
	boolean rightans=true;
	int score = 0;
	int timer = 0;
	/**
	 * Remaining lives; drawlife shows one picture per life, and reaching 0 ends the game.
	 */
	int life = 3;
	int dice1num = 0;
	int dice2num = 0;
	int iOpt1 = 0;
	int iOpt2 = 0;
	int iOpt3 = 0;
	int iOpt4 = 0;
	/**
	 * Set to 1 only by a right answer, so processGoBtn loads the next puzzle at once; after a
	 * wrong answer the dialog's OK loads it instead.
	 */
	int startFlag =0;
	int seconds;

	long mStartTime;
	long timerVal;
	/**
	 * Text of the chosen option; empty means no answer is pending, which makes Go do nothing.
	 */
	String answer = "";

	String start_state = "on";
	String playName = "";

	long millis = 0L;

	PlaySound p;

	private View.OnClickListener radio_listener = new View.OnClickListener() {
		public void onClick(View v) {
			RadioButton rb = (RadioButton) v;
			rb.setFocusable(true);
			rb.setChecked(true);
			p.playClick();  // Play Click Sound
			answer = rb.getText().toString();
		}
	};
	/**
	 * Posted one second after game over to open the score screen for this player and the MATH
	 * subject.
	 */
	private Runnable mLaunchTask = new Runnable() {
		public void run() {
			Intent i = new Intent(MathPuzzl.this, ScoreScr.class);	
			i.putExtra("key", playName);
			i.putExtra("key2", "MATH");
			startActivity(i);
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mathpuzzl);
		// Needs a launching intent with extras holding a "key" string; without extras getExtras
		// returns null and this line throws.
		playName = this.getIntent().getExtras().getString("key");

		/* Font Assign */
		mtypeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsr.ttf");

		dbhandler = new MathDBHelp(this);
		// The database stays open while the activity lives and is closed by closeDB from
		// onDestroy.
		dbhandler.open();

		p = new PlaySound(this); // Declare and Initialize a Class variable.

		messageTxt = (TextView) findViewById(R.id.messagetxt);
		messageTxt.setText(" Welcome "+playName);		
		headingtxt = (TextView) findViewById(R.id.puzztit);
		timeNum = (TextView) findViewById(R.id.timenum);
		scoreNum = (TextView) findViewById(R.id.scorenum);
		messageTxt.setTypeface(mtypeface);
		scoreNum.setTypeface(mtypeface);
		headingtxt.setTypeface(mtypeface);
		scoreNum.setTypeface(mtypeface);

		/* set radio button */

		RDopt1 = (RadioButton) findViewById(R.id.opt1);
		RDopt1.setOnClickListener(radio_listener);

		RDopt2 = (RadioButton) findViewById(R.id.opt2);
		RDopt2.setOnClickListener(radio_listener);

		RDopt3 = (RadioButton) findViewById(R.id.opt3);
		RDopt3.setOnClickListener(radio_listener);

		RDopt4 = (RadioButton) findViewById(R.id.opt4);
		RDopt4.setOnClickListener(radio_listener);

		/* set radio button End */

		RDopt1.setTypeface(mtypeface);
		RDopt2.setTypeface(mtypeface);
		RDopt3.setTypeface(mtypeface);
		RDopt4.setTypeface(mtypeface);

		go_button = (Button) findViewById(R.id.gobtn);
		go_button.setOnClickListener(this);

		ldraw = (LinearLayout) findViewById(R.id.drawimg);
		lifedraw = (LinearLayout) findViewById(R.id.lifeimg);

		createPuzzle();
		drawlife();
		startTimer();
		mStartTime = System.currentTimeMillis();
	}

	public void drawlife()
	{	
		lifedraw.removeAllViews();
		for (int i=0; i<life; i++ )
		{
			lifeimgvw = new ImageView(this);
			lifeimgvw.setImageResource(R.drawable.lifepic);
			lifeimgvw.setAdjustViewBounds(true);
			lifedraw.addView(lifeimgvw);						
		}	
	}
	
	public void createPuzzle()
	{
		// nextInt(8) gives 0 to 7 and 0 is folded into 1, so kind 1 (dice sum) comes up twice as
		// often as each of kinds 2 to 7.
		int i = new Random().nextInt(8);
		if (i==0){i=1;}

		if (i==1) {

			Random dice1 =  new Random();
			// nextInt(6) gives 0 to 5 with 0 mapped to 1, so each die shows 1 to 5, with 1 twice
			// as likely; the sum runs from 2 to 10.
			dice1num = dice1.nextInt(6);
			if (dice1num==0){dice1num=1;}
			dice2num = dice1.nextInt(6);
			if (dice2num==0){dice2num=1;}
			correctAns = ""+(dice1num+dice2num);
			// The right value plus one below and two above: dice 3 and 4 give 7, 6, 8 and 9. The
			// shuffle later moves these between the buttons.
			iOpt1 = (dice1num+dice2num);
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;
			dice1img = new ImageView(this);
			dice2img = new ImageView(this);
			setDiceImg(dice1num,dice1img);
			setDiceImg(dice2num,dice2img);

			dice1img.setAdjustViewBounds(true);
			dice2img.setAdjustViewBounds(true);		
			ldraw.removeAllViews();
			ldraw.addView(dice1img);
			ldraw.addView(dice2img);		

		}

		if (i==2)
		{

			// Number of pictures, 1 to 8 after 0 is mapped to 1; each picture is a banana, orange
			// or pear, chosen separately.
			int banCount = (new Random().nextInt(9));
			if (banCount==0){banCount=1;}				

			correctAns = ""+banCount;

			iOpt1 = banCount;
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;

			int fruitnum;
			ldraw.removeAllViews();

			for (int k=0; k<banCount; k++)
			{

				Banimg = new ImageView(this);	
				fruitnum = new Random().nextInt(4);
				if (fruitnum==0){fruitnum=1;}						

				if (fruitnum==1)
				{
					Banimg.setImageResource(R.drawable.banana);
				}
				if (fruitnum==2)
				{
					Banimg.setImageResource(R.drawable.orange);
				}
				if (fruitnum==3)
				{
					Banimg.setImageResource(R.drawable.pear);
				}
				Banimg.setAdjustViewBounds(true);
				ldraw.addView(Banimg);					

			}
		}

		if (i==3)
		{

			Random Banr =  new Random();
			// nextInt(9)+2 is 2 to 10, and %10 turns 10 into 0, which the lines below replace with
			// 2; so banCount is 2 to 9.
			int banCount = (Banr.nextInt(9)+2)%10;
			int banSubt = Banr.nextInt(9);
			if (banSubt==0){banSubt=1;}
			if (banCount==0){banCount=2;}
			// banSubt starts at 1 to 8 and is cut to 1 to 5 here, e.g. 7 becomes 2.
			if (banSubt>5){banSubt=banSubt-5;}
			// Repeated subtraction leaves banSubt at most banCount, e.g. banCount 2 and banSubt 5
			// go 5, 3, 1.
			while (banSubt>banCount){banSubt=banSubt-banCount;}
			// Equal values would leave nothing to count, so banCount grows by one: 4 and 4 become
			// 5 and 4, with answer 1.
			if (banSubt==banCount){banCount=banCount+1;}

			correctAns = ""+(banCount-banSubt);

			iOpt1 = banCount-banSubt;
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;

			int fruitnum=0;
			ldraw.removeAllViews();

			// One fruit kind for the whole puzzle: nextInt(3) with 0 mapped to 1 makes
			// appfull/appcore twice as likely as bananafull/banpeel.
			fruitnum =  new Random().nextInt(3);
			if (fruitnum==0){fruitnum=1;}
			// Whole pictures for the difference come first, then banSubt core or peel pictures, so
			// banCount pictures are shown and the answer counts the whole ones.
			for (int k=0; k<banCount-banSubt; k++)
			{

				Banimg = new ImageView(this);	

				if (fruitnum==1)
				{
					Banimg.setImageResource(R.drawable.appfull);
				}
				if (fruitnum==2)
				{
					Banimg.setImageResource(R.drawable.bananafull);
				}

				Banimg.setAdjustViewBounds(true);
				ldraw.addView(Banimg);					

			}
			for (int k=0; k<banSubt; k++)
			{

				Banimg = new ImageView(this);	

				if (fruitnum==1)
				{
					Banimg.setImageResource(R.drawable.appcore);
				}
				if (fruitnum==2)
				{
					Banimg.setImageResource(R.drawable.banpeel);
				}

				Banimg.setAdjustViewBounds(true);
				ldraw.addView(Banimg);					

			}
		}

		if (i==4)
		{

			// Same counting puzzle as kind 2 with bal1 to bal4 pictures; nextInt(5) with 0 mapped
			// to 1 makes bal1 twice as likely.
			int banCount = (new Random().nextInt(9));
			if (banCount==0){banCount=1;}				

			correctAns = ""+banCount;

			iOpt1 = banCount;
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;

			int fruitnum;
			ldraw.removeAllViews();

			for (int k=0; k<banCount; k++)
			{

				Banimg = new ImageView(this);	
				fruitnum = new Random().nextInt(5);
				if (fruitnum==0){fruitnum=1;}						

				if (fruitnum==1)
				{
					Banimg.setImageResource(R.drawable.bal1);
				}
				if (fruitnum==2)
				{
					Banimg.setImageResource(R.drawable.bal2);
				}
				if (fruitnum==3)
				{
					Banimg.setImageResource(R.drawable.bal3);
				}
				if (fruitnum==4)
				{
					Banimg.setImageResource(R.drawable.bal4);
				}					
				Banimg.setAdjustViewBounds(true);
				ldraw.addView(Banimg);					

			}
		}


		if (i==5)
		{

			int banCount = (new Random().nextInt(9));
			if (banCount==0){banCount=1;}				

			correctAns = ""+banCount;

			iOpt1 = banCount;
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;

			int fruitnum;
			ldraw.removeAllViews();

			for (int k=0; k<banCount; k++)
			{

				Banimg = new ImageView(this);	
				fruitnum = new Random().nextInt(5);
				if (fruitnum==0){fruitnum=1;}						

				if (fruitnum==1)
				{
					Banimg.setImageResource(R.drawable.animal1);
				}
				if (fruitnum==2)
				{
					Banimg.setImageResource(R.drawable.animal2);
				}
				if (fruitnum==3)
				{
					Banimg.setImageResource(R.drawable.animal3);
				}
				if (fruitnum==4)
				{
					Banimg.setImageResource(R.drawable.animal4);
				}

				Banimg.setAdjustViewBounds(true);
				ldraw.addView(Banimg);					

			}
		}

		// Same dice sums as kind 1, drawn as digit pictures with plus and equals signs, e.g. 3 + 4
		// =.
		if (i==6) {

			Random dice1 =  new Random();
			dice1num = dice1.nextInt(6);
			if (dice1num==0){dice1num=1;}
			dice2num = dice1.nextInt(6);
			if (dice2num==0){dice2num=1;}
			correctAns = ""+(dice1num+dice2num);
			iOpt1 = (dice1num+dice2num);
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;
			plus1img = new ImageView(this);
			plus2img = new ImageView(this);
			plussgnimg = new ImageView(this);
			equalsgnimg = new ImageView(this);
			plussgnimg.setImageResource(R.drawable.plus);
			equalsgnimg.setImageResource(R.drawable.equal);

			setDigitImg(dice1num,plus1img);
			setDigitImg(dice2num,plus2img);

			plus1img.setAdjustViewBounds(true);
			plus2img.setAdjustViewBounds(true);		
			ldraw.removeAllViews();
			ldraw.addView(plus1img);
			ldraw.addView(plussgnimg);
			ldraw.addView(plus2img);
			ldraw.addView(equalsgnimg);		

		}
		
		if (i==7) {

			// Same number choice as kind 3, except banSubt is reduced by banCount only once; the
			// result is drawn as digit pictures with minus and equals signs.
			Random Banr =  new Random();
			int banCount = (Banr.nextInt(9)+2)%10;
			int banSubt = Banr.nextInt(9);
			if (banSubt==0){banSubt=1;}
			if (banCount==0){banCount=2;}
			if (banSubt>5){banSubt=banSubt-5;}
			if (banSubt>banCount){banSubt=banSubt-banCount;}
			if (banSubt==banCount){banCount=banCount+1;}

			correctAns = ""+(banCount-banSubt);

			iOpt1 = banCount-banSubt;
			iOpt2 = iOpt1-1;
			iOpt3 = iOpt1+1;
			iOpt4 = iOpt1+2;

			ldraw.removeAllViews();
			minus1img = new ImageView(this);
			minus2img = new ImageView(this);
			minussgnimg = new ImageView(this);
			equalsgnimg = new ImageView(this);
			minussgnimg.setImageResource(R.drawable.minus);
			equalsgnimg.setImageResource(R.drawable.equal);

			// setDigitImg draws only 1 to 9; any other value leaves that picture empty.
			setDigitImg(banCount,minus1img);
			setDigitImg(banSubt,minus2img);

			minus1img.setAdjustViewBounds(true);
			minus2img.setAdjustViewBounds(true);		
			ldraw.removeAllViews();
			ldraw.addView(minus1img);
			ldraw.addView(minussgnimg);
			ldraw.addView(minus2img);
			ldraw.addView(equalsgnimg);		

		}

		// Every puzzle kind sets iOpt1 to the right value, so before the shuffle option 1 holds
		// the answer.
		RDopt2.setText(""+iOpt2);
		RDopt3.setText(""+iOpt3);
		RDopt4.setText(""+iOpt4);
		RDopt1.setText(""+iOpt1);
		RDopt1.setChecked(true);
		RDopt2.setChecked(false);
		RDopt3.setChecked(false);
		RDopt4.setChecked(false);

		Random rand = new Random();

		// nextInt(4) gives 0 to 3 and swap ignores 0. Each call either exchanges texts with option
		// 1, 2 or 3 or leaves them unchanged; e.g. swap(RDopt1, 2) puts the right value on option
		// 2.
		swap(RDopt1,rand.nextInt(4));
		swap(RDopt2,rand.nextInt(4));
		swap(RDopt3,rand.nextInt(4));
		swap(RDopt4,rand.nextInt(4));

		// Takes the text of the checked button after the shuffle, so pressing Go without tapping
		// an option submits whatever option 1 now shows.
		answer = RDopt1.getText().toString();
	}

	/* Exchanges the text of r with that of option i (1-4); other values leave it unchanged */
	public void swap(RadioButton r, int i)
	{
		
		String buffer;
		buffer = r.getText().toString();
		switch(i)
		{
		case 1:	r.setText(RDopt1.getText().toString());
		RDopt1.setText(buffer); 
		break;
		case 2: r.setText(RDopt2.getText().toString());
		RDopt2.setText(buffer);
		break;
		case 3: r.setText(RDopt3.getText().toString());
		RDopt3.setText(buffer);
		break;
		case 4: r.setText(RDopt4.getText().toString());
		RDopt4.setText(buffer);
		break;
		}

	}
	/**
	 * Values outside 1 to 6 leave the picture unset.
	 */
	public void setDiceImg(int imgnum, ImageView i)
	{
		switch(imgnum)
		{
		case 1: i.setImageResource(R.drawable.dice1); break;
		case 2: i.setImageResource(R.drawable.dice2);break;
		case 3: i.setImageResource(R.drawable.dice3);break;
		case 4: i.setImageResource(R.drawable.dice4);break;
		case 5: i.setImageResource(R.drawable.dice5);break;
		case 6: i.setImageResource(R.drawable.dice6);break;
		}

	}

	public void setDigitImg(int imgnum, ImageView i)
	{
		switch(imgnum)
		{
		case 1: i.setImageResource(R.drawable.one); break;
		case 2: i.setImageResource(R.drawable.two);break;
		case 3: i.setImageResource(R.drawable.three);break;
		case 4: i.setImageResource(R.drawable.four);break;
		case 5: i.setImageResource(R.drawable.five);break;
		case 6: i.setImageResource(R.drawable.six);break;
		case 7: i.setImageResource(R.drawable.seven);break;
		case 8: i.setImageResource(R.drawable.eight);break;
		case 9: i.setImageResource(R.drawable.nine);break;
		}

	}
	
	public void startTimer()
	{        	
		handler.removeCallbacks(runnable);			
		handler.postDelayed(runnable, 100);
	}

	private Runnable runnable = new Runnable() {

		public void run() {

			if (start_state == "on")
			{
				millis = System.currentTimeMillis() - mStartTime; 		  			
				// millis / 100 counts tenths of a second, e.g. 2500 ms gives 25.
				seconds = (int) (millis / 100);

				// Copies score to the display; at game over processGoBtn reads the saved score
				// back from this text.
				scoreNum.setText(""+score);
			}			
			// Reposts itself every 100 ms, even after game over; only onDestroy removes it.
			handler.postDelayed(this, 100);
		}
	};

	private void nextPuzzle(){

		createPuzzle();
	}

	
	public void processGoBtn(){
		p.playClick();
		// Cleared on each press, so only a right answer in this press leads to an immediate new
		// puzzle.
		startFlag=0;
		// An empty answer (no choice since the last submit) or a game that is over does nothing.
		if (!answer.equals("") && life>0)
		{
			if (answer.equals(correctAns))
			{
				p.playCorrect();
				score++;		
				startFlag=1;				
			}
			else			
			{
				p.playIncorrect();
				// A wrong answer costs a life and opens a dialog; the next puzzle waits for OK,
				// and no new puzzle comes once the lives run out.
				life--;
				AlertDialog.Builder alertmsg = new AlertDialog.Builder(this);
				alertmsg.setMessage(R.string.WrongAns);
				alertmsg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {

						// After the last life the game-over picture stays.
						if (life>0) nextPuzzle();

					}
				});
				alertmsg.show();

				drawlife();
			}

			// Cleared so that another Go press does nothing until the next puzzle sets answer
			// again.
			answer = "";

			if (life<=0)
			{	
				ldraw.removeAllViews();

				start_state="off";

				gameovimg = new ImageView(this);
				gameovimg.setImageResource(R.drawable.gameov);
				gameovimg.setAdjustViewBounds(true);
				ldraw.addView(gameovimg);					

				// Game Over sound
				
				p.playGameOv();

				// The time shown is set to 0 just before it is parsed, so every saved row gets
				// pltime 0; the score comes from the display text that the timer copies from
				// score.
				timeNum.setText("0");
				dbhandler.createScore(playName, "MATH",Integer.parseInt(scoreNum.getText().toString()),Integer.parseInt(timeNum.getText().toString()));

				// mLaunchTask runs one second later on this thread and opens the score screen.
				Handler mHandler = new Handler();		
				mHandler.postDelayed(mLaunchTask, 1000);

			}
			else if (startFlag == 1)
			{
				createPuzzle();

			}
		}

	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.gobtn:
			processGoBtn();		
			break;		
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending tick so it stops once the activity is gone.
		handler.removeCallbacks(runnable);
		closeDB();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}	

	/**
	 * Closes the database opened in onCreate; an error while closing is only logged.
	 */
	public void closeDB()
	{
		try {
			if(dbhandler!=null){
				dbhandler.close();
			}

		}	catch (Exception e){
			Log.i("Error " , " e "+e.getLocalizedMessage());
		}			
	}
}
