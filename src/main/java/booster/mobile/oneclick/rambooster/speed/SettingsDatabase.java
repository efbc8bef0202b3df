/*
 * Stores app settings and an ignore list of package names in one SQLite file. The staticvalue
 * table holds a single row of text columns, seeded with defaults when the file is created.
 * getSetting reads a column from that row, and updateSetting writes to the row with _id 1. The
 * ignoreapp table holds one package per row. The constructor forces the file to exist through the
 * helper, then opens its own db handle, which the instance methods other than the helper callbacks
 * use. Moving to version 2 drops and recreates every table, losing stored values.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class SettingsDatabase extends SQLiteOpenHelper
{
	private Context context;
	/**
	 * Static, so every instance shares it and each constructor call overwrites it; it always ends
	 * with "/databases/".
	 */
	private static String dataPath = "";
	/**
	 * Raising this makes onUpgrade drop and rebuild all tables on existing installs.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * A direct handle on the database file, separate from the helper's own connection, used by the
	 * insert, query, update and delete methods.
	 */
	private SQLiteDatabase db;
	public  SettingsDatabase(Context context)
	{
	    super(context, "abc.db", null, DATABASE_VERSION);
		// The integer SDK level is compared with 4.2 as a double, so level 5 and above take the
		// first branch and levels 1 to 4 take the second.
		if (Build.VERSION.SDK_INT >= 4.2 ) 
		{
        	dataPath = context.getApplicationInfo().dataDir + "/databases/";
        }
		else
		{
			dataPath = "/data/data/" + context.getPackageName() + "/databases/";
		}
		this.context = context;
		
		// Makes sure the database file exists before opening it directly
		this.getReadableDatabase();
        // The handle opens read-write because OPEN_READONLY is not passed; NO_LOCALIZED_COLLATORS
        // skips setting up the locale collator.
        db = SQLiteDatabase.openDatabase(dataPath+"abc.db",null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
	    // Every setting is stored as text, so values are strings such as "true", "false" or "0".
	    // DATA_00 to DATA_19 are general columns, and DATA_00 is used by the smart-lock switch.
	    database.execSQL("create table staticvalue(_id integer primary key autoincrement, SETTINGS_AUTO_OPTIMIZE String, IS_RATED_APP String, LANGUAGE String, LANGUAGE_DEFAULT String, FAST_CHARGE_ENABLE String, FAST_CHARGE_IS_RUNNING String, TEMP_UNIT String, TIME_DELAY String, RATE_APP String, SHOW_NOTIFICATION String, SHOW_NOTIFICATION_TYPE String, RAM_OVER_NOTI String, TEMP_OVER_NOTI String, JUNK_OVER_NOTI String, DATA_00 String, DATA_01 String, DATA_02 String, DATA_03 String, DATA_04 String, DATA_05 String, DATA_06 String, DATA_07 String, DATA_08 String, DATA_09 String, DATA_10 String, DATA_11 String, DATA_12 String, DATA_13 String, DATA_14 String, DATA_15 String, DATA_16 String, DATA_17 String, DATA_18 String, DATA_19 String)");
	    database.execSQL("create table ignoreapp(_id integer primary key autoincrement,APP_PKG String)");
	    
		// Seeds exactly one row, which gets _id 1 in the new table, the row that updateSetting
		// writes to.
		insertDefaultSettings(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.w(SettingsDatabase.class.getName(),"Upgrading database from version " + oldVersion + " to "+ newVersion + ", which will destroy all old data");
		// Also drops savemodetable, which onCreate never recreates.
		db.execSQL("DROP TABLE IF EXISTS " + "savemodetable");
		db.execSQL("DROP TABLE IF EXISTS staticvalue");
		db.execSQL("DROP TABLE IF EXISTS ignoreapp");
		onCreate(db);
	}

	/**
	 * Takes the database as a parameter because it runs inside onCreate, before the db field is
	 * assigned; returns the new row id, or -1 if the insert fails.
	 */
	public long insertDefaultSettings(SQLiteDatabase database)
	{
		ContentValues values;
		values = new ContentValues();
		
		values.put("SETTINGS_AUTO_OPTIMIZE", "true");					
		values.put("IS_RATED_APP", "false");
		values.put("LANGUAGE", "N/A");	
		values.put("LANGUAGE_DEFAULT", "00");					
		values.put("FAST_CHARGE_ENABLE", "true");
		values.put("FAST_CHARGE_IS_RUNNING", "false");	
		values.put("TEMP_UNIT", "0");
		values.put("TIME_DELAY", "0");
		values.put("RATE_APP", "0");
		values.put("SHOW_NOTIFICATION", "0");
		values.put("SHOW_NOTIFICATION_TYPE", "0");
		// Notification switches start as "0", and their listeners later write "true" or "false",
		// so these columns can hold any of the three.
		values.put("RAM_OVER_NOTI", "0");
		values.put("TEMP_OVER_NOTI", "0");
		values.put("JUNK_OVER_NOTI", "0");
		values.put("DATA_00", "0");	
		values.put("DATA_01", "0");	
		values.put("DATA_02", "0");	
		values.put("DATA_03", "0");	
		values.put("DATA_04", "0");	
		values.put("DATA_05", "0");	
		values.put("DATA_06", "0");
		values.put("DATA_07", "0");
		values.put("DATA_08", "0");
		values.put("DATA_09", "0");	
		values.put("DATA_10", "0");
		values.put("DATA_11", "0");
		values.put("DATA_12", "0");
		values.put("DATA_13", "0");
		values.put("DATA_14", "0");	
		values.put("DATA_15", "0");	
		values.put("DATA_16", "0");
		values.put("DATA_17", "0");
		values.put("DATA_18", "0");				
		values.put("DATA_19", "0");	
		
		return database.insert("staticvalue", null, values);
	}
	
	/**
	 * Adds a row even if the package is already listed, since APP_PKG has no unique constraint;
	 * returns the row id, or -1 on failure.
	 */
	public long insertIgnoredApp(String appPkg)
	{
		ContentValues values;
		values = new ContentValues();
		
		values.put("APP_PKG", appPkg);				
		
		return db.insert("ignoreapp", null, values);
	}
	
	
	/**
	 * Returns packages in query order with duplicates included; an empty table gives an empty
	 * list, not null. The cursor is closed in finally even if reading throws.
	 */
	public ArrayList<String> getIgnoredApps()
	{
		Cursor cursor = null;
		ArrayList<String> result = new ArrayList<String>();
		try
		{
			cursor = db.query("ignoreapp", null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
            {
            	while(cursor.moveToNext())
            	{
            		String appPkg = "";
            		appPkg = cursor.getString(cursor.getColumnIndex("APP_PKG"));
            		result.add(appPkg);
            	}
            }
		}
	    finally
	    {
	        if (cursor != null)
	            cursor.close();
	    }
		
		return result;
	}
	
	/**
	 * Deletes every row whose APP_PKG equals appPkg and returns how many were removed, 0 when none
	 * match.
	 */
	public long removeIgnoredApp(String appPkg)
	{
		return db.delete("ignoreapp","APP_PKG=?",new String[]{appPkg});
	}
	
	/**
	 * Walks all staticvalue rows and keeps the value from the last one, which is the seeded row's
	 * column when only that row exists; returns null if the table is empty or the column is null.
	 */
	public String getSetting(String key)
	{
		Cursor cursor = null;
		String value = null;
		try
		{
			cursor = db.query("staticvalue", null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
            {
            	while(cursor.moveToNext())
            	{
            		value = cursor.getString(cursor.getColumnIndex(key));
            	}
            }
		}
	    finally
	    {
	        if (cursor != null)
	            cursor.close();
	    }
		
		return value;
	}
	
	/**
	 * Writes value into column key of row _id 1 only and returns the number of rows changed, 0 if
	 * that row is missing; key is used as a column name, so it must be one created in onCreate.
	 */
	public long updateSetting(String key, String value)
	{
		ContentValues values = new ContentValues();
		values.put(key,value);
		return db.update("staticvalue", values, "_id=?", new String[]{"1"});
		
	}
	
}
