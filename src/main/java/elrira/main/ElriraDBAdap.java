/*
 * Opens the SQLite database file elrira at version 1 and builds the subjscore table when the file
 * is first created; MathDBHelp creates one of these helpers and takes its writable database.
 */
package elrira.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ElriraDBAdap extends SQLiteOpenHelper{

	SQLiteDatabase myDB = null;	
	private static final String DATABASE_NAME = "elrira";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Each row is one finished game; SQLite fills in _id.
	 */
	private static final String score_table = "CREATE TABLE IF NOT EXISTS "+" subjscore "
	+"(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "playname TEXT(50)," +  "subject TEXT(50),"+ "plscore INTEGER," + "pltime INTEGER"+");";

	public ElriraDBAdap(Context context)
	{
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase sdb) {
		
		sdb.execSQL(score_table);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase sdb, int arg1, int arg2) {	
		sdb.execSQL("DROP TABLE IF EXISTS score_table ");
		onCreate(sdb);		
	}

}
