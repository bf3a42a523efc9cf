/*
 * Reads and writes users and favorites in the same database as DBHelper, holding its own DBHelper
 * and going through it for every query. Favorite images and articles are inserted one row at a
 * time and read back newest first by rowid. The logged-in user is found by state 1, and login
 * changes only flip that column. Inserts report false when SQLite rejects the row, for example on
 * a duplicate primary key, so callers can check isExist first or fall back to an update.
 */
package com.gardalix.bcns.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.gardalix.bcns.vo.Photo;
import com.gardalix.bcns.vo.Recommend_info;
import com.gardalix.bcns.vo.User;

import java.util.ArrayList;

/**
 * 用户、收藏的读写（与 DBHelper 同一个数据库）
 */
public class DBManager {
	private final DBHelper helper;

	public DBManager(Context context) {
		helper = new DBHelper(context);
	}

	public boolean isExist(String table, String column, String value) {
		return helper.isExist(table, column, value);
	}

	public boolean insertCollePics(String table, String tpid, String subject, String imgurl) {
		ContentValues values = new ContentValues();
		values.put("TPID", tpid);
		values.put("subject", subject);
		values.put("imgurl", imgurl);
		// SQLiteDatabase.insert returns -1 on failure, so a TPID already in the table gives false
		// rather than a second copy.
		return helper.getWritableDatabase().insert(table, null, values) != -1;
	}

	public boolean insertColleNews(String table, String aid, String subject, String thumb, String url,
			String createdate) {
		ContentValues values = new ContentValues();
		values.put("aid", aid);
		values.put("subject", subject);
		values.put("thumb", thumb);
		values.put("url", url);
		values.put("createdate", createdate);
		return helper.getWritableDatabase().insert(table, null, values) != -1;
	}

	/** 收藏的美图，最近的在前 */
	public ArrayList<Photo> collectPics(String table) {
		ArrayList<Photo> list = new ArrayList<Photo>();
		Cursor c = helper.getReadableDatabase().query(table, null, null, null, null, null, "rowid DESC");
		while (c.moveToNext()) {
			Photo photo = new Photo();
			photo.setPic_id(c.getString(c.getColumnIndex("TPID")));
			photo.setSubject(c.getString(c.getColumnIndex("subject")));
			photo.setThumb(c.getString(c.getColumnIndex("imgurl")));
			list.add(photo);
		}
		c.close();
		return list;
	}

	/** 收藏的文章，最近的在前 */
	public ArrayList<Recommend_info> collectInfo(String table) {
		ArrayList<Recommend_info> list = new ArrayList<Recommend_info>();
		Cursor c = helper.getReadableDatabase().query(table, null, null, null, null, null, "rowid DESC");
		while (c.moveToNext()) {
			Recommend_info info = new Recommend_info();
			info.setAid(c.getString(c.getColumnIndex("aid")));
			info.setSubject(c.getString(c.getColumnIndex("subject")));
			info.setThumb(c.getString(c.getColumnIndex("thumb")));
			info.setUrl(c.getString(c.getColumnIndex("url")));
			info.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			// Stored articles keep only a single thumb column, so each item gets an empty thumbs
			// list here.
			info.setThumbs(new ArrayList<String>());
			list.add(info);
		}
		c.close();
		return list;
	}

	/** 已登录（state=1）的用户，没有时返回 null */
	public User getUserInfo() {
		// If more than one row has state 1, only the first row the cursor returns is used.
		Cursor c = helper.getReadableDatabase().query("userinfo", null, "state=1", null, null, null, null);
		User user = null;
		if (c.moveToFirst()) {
			user = new User();
			user.setMid(c.getString(c.getColumnIndex("mid")));
			user.setMname(c.getString(c.getColumnIndex("mname")));
			user.setImg(c.getString(c.getColumnIndex("img")));
			user.setDate(c.getString(c.getColumnIndex("date")));
			user.setPlace(c.getString(c.getColumnIndex("place")));
			user.setGender(c.getString(c.getColumnIndex("gender")));
		}
		c.close();
		return user;
	}

	public boolean isExistUserInfo(String table, String mid) {
		return helper.isExistUserInfo(table, mid);
	}

	public boolean insertUserInfo(String table, String mid, String mname, String img, String date,
			String place, String gender, int state) {
		// userValues leaves out mid so the same values can serve the update without touching the
		// key; the insert adds mid here.
		ContentValues values = userValues(mname, img, date, place, gender, state);
		values.put("mid", mid);
		return helper.getWritableDatabase().insert(table, null, values) != -1;
	}

	public boolean updateUserInfo(String table, String mid, String mname, String img, String date,
			String place, String gender, int state) {
		// Returns true only when at least one row with this mid was changed, so an unknown user
		// gives false and nothing is inserted.
		return helper.getWritableDatabase().update(table, userValues(mname, img, date, place, gender, state),
				"mid=?", new String[] { mid }) > 0;
	}

	public boolean updateUserLoginState(String table, String mid, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		return helper.getWritableDatabase().update(table, values, "mid=?", new String[] { mid }) > 0;
	}

	private ContentValues userValues(String mname, String img, String date, String place, String gender,
			int state) {
		ContentValues values = new ContentValues();
		values.put("mname", mname);
		values.put("img", img);
		values.put("date", date);
		values.put("place", place);
		values.put("gender", gender);
		values.put("state", state);
		return values;
	}
}
