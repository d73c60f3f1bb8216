/*
 * Stores and reads game results in the subjscore table. open must be called first: it creates the
 * ElriraDBAdap helper and takes the writable database that every insert and query here uses, and
 * close releases it through that helper. Results go in with createScore and come out as Cursors
 * over all rows, over the distinct player names of a subject, or over one player's results.
 */
package elrira.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class MathDBHelp {

	/**
	 * Column names shared by the inserts and the queries; they must match the CREATE TABLE in
	 * ElriraDBAdap.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String playname = "playname";
	public static final String subject = "subject";
	public static final String plscore = "plscore";
	public static final String pltime = "pltime";
	
	private static final String DATABASE_TABLE = "subjscore";

	private Context context;

	private SQLiteDatabase database; 

	private ElriraDBAdap dbHelper; 
	public MathDBHelp(Context context)
	{
		this.context = context;

	}
	public MathDBHelp open() throws SQLException
	{
		dbHelper = new ElriraDBAdap(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close()
	{
		dbHelper.close();
	}
	
	public long createScore(String playname, String subject,int plscore,int pltime ) {
		ContentValues initialValues = createContentValues(playname, subject,plscore,pltime);

		// Returns the new row's _id, or -1 if SQLite rejects the insert.
		return database.insert(DATABASE_TABLE, null, initialValues);
	}
	
	public Cursor fetchAll()	{

		return database.query(DATABASE_TABLE, new String[] {KEY_ROWID,playname,subject,pltime,plscore}, 
				null, null, null, null, null);
	}
	
	public Cursor getPlayname(String subj)	{
		Cursor c = database.rawQuery("Select distinct playname from subjscore where subject=?", new String[]{String.valueOf(subj)});
		return c;
	}
	public Cursor getPlayScore(String subj,String name)	{
		// Best score first; among equal scores the smaller time comes first.
		Cursor c = database.rawQuery("Select  plscore,pltime from subjscore where subject=? and playname=? order by plscore desc,pltime asc", new String[]{String.valueOf(subj), String.valueOf(name)});
		return c;
	}

	private ContentValues createContentValues(String playerName, String SubjName,int playerScore,int playerTime) {
		ContentValues values = new ContentValues();
		values.put(playname,playerName);
		values.put(subject,SubjName);
		values.put(plscore,playerScore);
		values.put(pltime,playerTime);
		return values;
	}
}
