/*
 * Creates and opens the app's SQLite database at version 1 and provides the queries on it: history
 * rows read back newest first, history upserts, existence checks, user rows and per-thread
 * download progress. DBManager holds its own instance over the same database file, and
 * DownLoadUtil uses getCompleted and saveCompleted to resume segmented downloads. Every cursor
 * opened here is closed before the method returns.
 */
package com.gardalix.bcns.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardalix.bcns.vo.MainItem;

import java.util.ArrayList;

/**
 * 本地数据库：用户(userinfo)、美图收藏(pics)、文章收藏(news)、浏览历史(brower)、下载进度(download)
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "bcns.db";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not yet exist, so these tables are built
		// once. The download table has no primary key, which is why saveCompleted removes the old
		// row before inserting.
		db.execSQL("CREATE TABLE userinfo (mid TEXT PRIMARY KEY, mname TEXT, pwd TEXT, img TEXT, date TEXT,"
				+ " place TEXT, gender TEXT, state INTEGER)");
		db.execSQL("CREATE TABLE pics (TPID TEXT PRIMARY KEY, subject TEXT, imgurl TEXT)");
		db.execSQL("CREATE TABLE news (aid TEXT PRIMARY KEY, subject TEXT, thumb TEXT, url TEXT, createdate TEXT)");
		db.execSQL("CREATE TABLE brower (aid TEXT PRIMARY KEY, subject TEXT, des TEXT, click TEXT, arcurl TEXT,"
				+ " thumb TEXT, createdate TEXT, collection TEXT, isyc TEXT)");
		db.execSQL("CREATE TABLE download (url TEXT, threadid INTEGER, completed INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 浏览历史，最近的在前 */
	public ArrayList<MainItem> collectInfo(String table) {
		ArrayList<MainItem> list = new ArrayList<MainItem>();
		// Ordering by the implicit rowid puts the most recently inserted rows first. The column
		// lookups below expect the brower layout, so the table passed in must have all nine of
		// those columns.
		Cursor c = getReadableDatabase().query(table, null, null, null, null, null, "rowid DESC");
		while (c.moveToNext()) {
			MainItem item = new MainItem();
			item.setAid(c.getString(c.getColumnIndex("aid")));
			item.setSubject(c.getString(c.getColumnIndex("subject")));
			item.setDes(c.getString(c.getColumnIndex("des")));
			item.setClick(c.getString(c.getColumnIndex("click")));
			item.setArcurl(c.getString(c.getColumnIndex("arcurl")));
			item.setThumb(c.getString(c.getColumnIndex("thumb")));
			item.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			item.setCollection(c.getString(c.getColumnIndex("collection")));
			item.setIsyc(c.getString(c.getColumnIndex("isyc")));
			list.add(item);
		}
		c.close();
		return list;
	}

	/** 记入浏览历史；已有的同一篇文章先删去，使它排到最前 */
	public void insertBrower(MainItem item) {
		ContentValues values = new ContentValues();
		values.put("aid", item.getAid());
		values.put("subject", item.getSubject());
		values.put("des", item.getDes());
		values.put("click", item.getClick());
		values.put("arcurl", item.getArcurl());
		values.put("thumb", item.getThumb());
		values.put("createdate", item.getCreatedate());
		values.put("collection", item.getCollection());
		values.put("isyc", item.getIsyc());
		// With CONFLICT_REPLACE, an existing row with the same aid is deleted and the new row is
		// inserted with a fresh, larger rowid. That is how a revisited article moves to the top of
		// collectInfo.
		getWritableDatabase().insertWithOnConflict("brower", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public boolean isExist(String table, String column, String value) {
		// Only the value is bound as an argument; the column name is joined into the selection
		// text, so it must be a real column of the table.
		Cursor c = getReadableDatabase().query(table, null, column + "=?", new String[] { value }, null, null, null);
		boolean exist = c.moveToFirst();
		c.close();
		return exist;
	}

	public boolean isExistUserInfo(String table, String mid) {
		return isExist(table, "mid", mid);
	}

	public boolean updateUserInfo(String table, String mid, String mname, String pwd, int state) {
		ContentValues values = new ContentValues();
		values.put("mname", mname);
		values.put("pwd", pwd);
		values.put("state", state);
		return getWritableDatabase().update(table, values, "mid=?", new String[] { mid }) > 0;
	}

	public boolean insertUserInfo(String table, String mid, String mname, String pwd, int state) {
		ContentValues values = new ContentValues();
		values.put("mid", mid);
		values.put("mname", mname);
		values.put("pwd", pwd);
		values.put("state", state);
		return getWritableDatabase().insert(table, null, values) != -1;
	}

	/** 某下载线程已完成的字节数 */
	public int getCompleted(String url, int threadId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT completed FROM download WHERE url=? AND threadid=?",
				new String[] { url, String.valueOf(threadId) });
		// No saved row means the thread has written nothing yet, so returning 0 starts the
		// download at the beginning of its segment.
		int completed = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return completed;
	}

	public void saveCompleted(String url, int threadId, int completed) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting before inserting keeps at most one row per url and threadid pair, since the
		// table has no unique key to replace on.
		db.delete("download", "url=? AND threadid=?", new String[] { url, String.valueOf(threadId) });
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("threadid", threadId);
		values.put("completed", completed);
		db.insert("download", null, values);
	}

	/** 删除该地址的下载进度 */
	public void delete(String url) {
		getWritableDatabase().delete("download", "url=?", new String[] { url });
	}
}
