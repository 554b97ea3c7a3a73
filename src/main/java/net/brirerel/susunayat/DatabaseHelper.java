/*
 * Opens a prebuilt SQLite database shipped in the app's assets and runs the app's queries on it.
 * prepareDatabase copies the asset file into the app's database path when it is absent, and
 * openDatabase then opens that file read-write into a field kept apart from the helper's own
 * connections. The query and insert methods take the SQLiteDatabase to use as a parameter, reading
 * ayat and surah lists and reading and writing the activity_log table, whose ids come from nextId
 * as one more than the current maximum.
 */
package net.brirerel.susunayat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.brirerel.susunayat.model.ActivityLog;
import net.brirerel.susunayat.model.Surah;
import net.brirerel.susunayat.model.SurahBrief;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private final Context context;

	public DatabaseHelper(Context context) {
		// Version 1 is what onUpgrade compares against; onCreate is empty because the tables come
		// with the copied asset file.
		super(context, "dbsusunayat.sqlite", null, 1);
		this.context = context;
	}
	/**
	 * Returns whether the database file already exists.
	 */
	private boolean databaseExists() {
		File dbFile = null;
		try {
			dbFile = context.getDatabasePath("dbsusunayat.sqlite");
		} catch (SQLiteException sqle) {
		}
		// A null path, including one left by a caught SQLiteException, counts as no database.
		if (dbFile != null) {
			return dbFile.exists();
		} else {
			return false;
		}
	}

	/**
	 * This copies the database file from the assets folder.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		// The output stream is opened before the try, so it is closed in the finally block whether
		// or not the asset opens or the copy fails.
		OutputStream myOutput = new FileOutputStream(context.getDatabasePath("dbsusunayat.sqlite"));
		InputStream myInput = null;
		try {
			myInput = context.getAssets().open("dbsusunayat.sqlite");

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks and stops once read returns 0 or -1.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
		} finally {
			if (myInput != null)
				myInput.close();
			myOutput.flush();
			myOutput.close();
		}
	}
	
	public int clearTable(SQLiteDatabase db, String tableName) {
		// The "id>0" clause removes every row with a positive id; the empty argument array matches
		// the clause having no placeholders, and the return value is the number of rows deleted.
		return db.delete(tableName, "id>0", new String[] {});
	}

	   public long insertActivityLog(SQLiteDatabase db, ActivityLog activityLog){
		   // The id is written back into activityLog before the insert, so the caller's object
		   // carries the stored id; for example, with a highest id of 7 the new row gets 8.
		   activityLog.setLogId(nextId(db, "activity_log"));
	       ContentValues values = new ContentValues();
	       values.put("id", activityLog.getLogId());
	       values.put("ddate", activityLog.getStartDate());
	       values.put("edate", activityLog.getEndDate());
	       values.put("uname", activityLog.getUserName());
	       values.put("ayastart", activityLog.getAyaStart());
	       values.put("ayaend", activityLog.getAyaEnd());
	       values.put("soraid", activityLog.getSurahId());
	       values.put("result", activityLog.getResult());
	       values.put("resultmsg", activityLog.getResultMsg());
		   Log.d("TAG", "activityLog:"+activityLog.toString());
	       // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
	       long result = db.insert("activity_log", "ayastart", values);
		   Log.d("TAG", "hasilinsert:"+result);
		   return result;
	   }

	public ArrayList<SurahBrief> loadAyat(SQLiteDatabase db, String surahId,  int startAyat, int endAyat) {
		ArrayList<SurahBrief> ayats = new ArrayList<>();
		String querySelect = "";
		// Both bounds are inclusive and rows come in ayah order, so startAyat 9 and endAyat 16
		// give up to eight items, each starting with status "none".
		querySelect = "SELECT aya, text_arab FROM tbl_ayat where sura="+ surahId
				+ " and aya >=" + startAyat + " and aya <=" + endAyat + " ORDER BY aya";
		Cursor cursor = db.rawQuery(querySelect, null);
		if (cursor.moveToFirst()) {
		while (cursor.isAfterLast() == false) {
			SurahBrief surahbrief = new SurahBrief();
			surahbrief.setNumber(cursor.getInt(0));
			surahbrief.setArabicText(cursor.getString(1));
			surahbrief.setStatus("none");
			ayats.add(surahbrief);
			cursor.moveToNext();
			}
		}
		cursor.close();
		return ayats;
	}

	public ArrayList<ActivityLog> loadActivityLogs(SQLiteDatabase db, String filter, String endDate) throws ParseException {
		ArrayList<ActivityLog> activityLogs = new ArrayList<>();
		String querySelect = "";
		querySelect = "select a.id, a.ddate, a.edate, a.uname, a.soraid, a.ayastart, a.ayaend, a.result, a.resultmsg, b.name, b.name_english from activity_log a, tbl_surat b where a.soraid=b.id and a.ddate >=?"
				+ " and a.edate<=?" + " order by a.ddate desc";
		// A filter of "0" drops both date bounds and returns the whole log oldest first with no
		// arguments; any other value is the lower bound on ddate, with endDate as the upper bound
		// on edate, newest first.
		String[] queryArgs = filter.equals("0") == true ? null : new String[] {filter, String.valueOf(endDate)};
		querySelect = filter.equals("0") == true? "select a.id, a.ddate, a.edate, a.uname, a.soraid, a.ayastart, a.ayaend, a.result, a.resultmsg, b.name, b.name_english from activity_log a, tbl_surat b where a.soraid=b.id order by a.ddate asc" : querySelect;
		Cursor cursor = db.rawQuery(querySelect, queryArgs);
		try {
			if (cursor.moveToFirst()) {
				int count = 0;
				while (cursor.isAfterLast() == false) {
					ActivityLog activityLog = new ActivityLog();
					activityLog.setLogId(cursor.getInt(0));
					activityLog.setStartDate(cursor.getString(1));
					activityLog.setEndDate(cursor.getString(2));
					activityLog.setUserName(cursor.getString(3));
					activityLog.setSurahId(cursor.getInt(4));
					activityLog.setAyaStart(cursor.getInt(5));
					activityLog.setAyaEnd(cursor.getInt(6));
					activityLog.setResult(cursor.getInt(7));
					activityLog.setResultMsg(cursor.getString(8));
					// A start date that storedFormat cannot parse throws ParseException out of
					// this method. A result of 0 reads as "lulus", any other value as "gagal", and
					// column 10 is name_english.
					Date date1 = DateFormats.storedFormat.parse(activityLog.getStartDate());
					String hasil = activityLog.getResult() == 0 ? "lulus" : "gagal";
					String remark = DateFormats.displayFormat.format(date1) + " " + cursor.getString(10) + " ayat " + activityLog.getAyaStart() + "-" + activityLog.getAyaEnd() + " " + hasil;
					activityLog.setRemark(remark);
					activityLogs.add(activityLog);
					// The check runs after the add and before the increment, so the row that sees
					// count 51 is the 52nd, and at most 52 logs are returned.
					if (count > 50) {
						break;
					}
					count++;
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}
		Log.d("TAG", "listlog:"+activityLogs.size());
		return activityLogs;
	}

	public synchronized void closeDatabase() {
		// Closes the handle opened by openDatabase, then the helper's own connection.
		if (database != null)
			database.close();
		super.close();
	}

	/**
	 * Returns the next id number for a chosen table.
	 */
	public int nextId(SQLiteDatabase db, String table) {
		// max(id) yields a single row, so the loop reads one value; on an empty table it is NULL,
		// which getInt reads as 0, giving 1.
		String selectQuery = "SELECT max(id) FROM " + table;
		Cursor cursor = db.rawQuery(selectQuery, null);
		int id = 0;
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				id = cursor.getInt(0);
				cursor.moveToNext();
			}
		}
		cursor.close();
		id++;
		return id;
	}
	/**
	 * Copies the database from the assets folder if it does not exist yet.
	 */
	public void prepareDatabase() {
		// This first check only logs; the second check below decides whether to copy.
		if (this.databaseExists()) {
			Log.v("DB Exists", "db exists");

		}

		boolean dbExist = databaseExists();
		if (!dbExist) {
			// Opening and closing through the helper first lets SQLiteOpenHelper create the
			// database path before the asset file is written over it; a failed copy is rethrown as
			// an Error.
			this.getReadableDatabase();
			try {
				this.close();
				this.copyDatabaseFromAssets();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	public ArrayList<Surah> loadSuras(SQLiteDatabase db, String sortir) {
		Surah surah;
		String querySelect ="";
		// A sortir of "1" lists surahs by descending id, and any other value by ascending id.
		String direk = sortir.equals("1") == true ? "desc" : "asc";
		ArrayList<Surah> surahs = new ArrayList<>();
		querySelect = "select b.id, b.name, b.name_english, b.jumlah_ayat ja from tbl_surat b order by b.id "+direk;
		Cursor cursor = db.rawQuery(querySelect, null);
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				surah = new Surah();
				// name goes to the latin name and name_english to the arabic name.
				surah.setSurahNumber(cursor.getInt(0));
				surah.setLatinName(cursor.getString(1));
				surah.setArabicName(cursor.getString(2));
				surah.setAyatCount(cursor.getInt(3));
				surahs.add(surah);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return surahs;
	}

	/**
	 * Deletes the database file. Called when a newer database version is
	 * found.
	 */
	public void deleteDatabaseFile() {
		File f = context.getDatabasePath("dbsusunayat.sqlite");
		// Only an existing file is deleted; the result of delete is not checked.
		if (f.exists()) {
			f.delete();
			System.out.println("delete database file.");
		}
	}

	/**
	 * Opens the database file for reading and writing.
	 */
	public void openDatabase() {
		// SQLiteDatabase.openDatabase throws when the file cannot be opened, so prepareDatabase
		// has to run first.
		String dbPath = context.getDatabasePath("dbsusunayat.sqlite").getPath();
		database = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Deletes the file only when the stored version is lower than the one passed in the
		// constructor.
		if (newVersion > oldVersion) {
			Log.v("Database Upgrade", "Database version higher than old.");
			deleteDatabaseFile();
		}

	}
}
