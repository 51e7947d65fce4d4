package com.syrelia.lmj.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrelia.lmj.enty.DownloadEnty;
import com.syrelia.lmj.enty.SPKeyValeEnty;
import com.syrelia.lmj.enty.UserEnty;
import com.syrelia.lmj.enty.WenDangDownloadEnty;
import com.syrelia.lmj.global.TiaoZhuaApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database (Android SQLite): the key/value rows behind CommonUtil.set2SP/get4SP,
 * the accounts that logged in, the videos put into the download list and the downloaded
 * documents.
 */
public class DaoUtil {

    private static final String DB_NAME = "lmj.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_SP = "sp_key_value";
    private static final String TABLE_USER = "user";
    private static final String TABLE_DOWNLOAD = "video_download";
    private static final String TABLE_WENDANG = "wendang_download";

    private static DaoUtil instance;

    private final DBHelper dbHelper;

    private DaoUtil(Context context) {
        dbHelper = new DBHelper(context);
    }

    public static synchronized DaoUtil getInstance() {
        if (instance == null) {
            instance = new DaoUtil(TiaoZhuaApp.mContext);
        }
        return instance;
    }

    /**
     * 存入键值: a key that is already stored gets the new value.
     */
    public void insertSpEnty(SPKeyValeEnty enty) {
        ContentValues values = new ContentValues();
        values.put("sp_key", enty.key);
        values.put("value", enty.value);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_SP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the row of that key, or null when the key was never stored
     */
    public SPKeyValeEnty selectSpEnty(String key) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_SP, new String[]{"sp_key", "value"},
                "sp_key = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new SPKeyValeEnty(cursor.getString(0), cursor.getString(1));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 保存账号: the same account logging in again replaces its row.
     */
    public void insertUser(UserEnty enty) {
        ContentValues values = new ContentValues();
        values.put("account", enty.account);
        values.put("name", enty.name);
        values.put("password", enty.password);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 保存视频下载: the same url is kept once.
     */
    public void insertDownloadEnty(DownloadEnty enty) {
        ContentValues values = new ContentValues();
        values.put("url", enty.url);
        values.put("name", enty.name);
        values.put("img_url", enty.imgUrl);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_DOWNLOAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the row with the entity's url; the entity need not be one read from here.
     */
    public void deleteDownloadEnty(DownloadEnty enty) {
        dbHelper.getWritableDatabase().delete(TABLE_DOWNLOAD, "url = ?", new String[]{enty.url});
    }

    /**
     * 所有视频下载, in the order they were added. For the download manager's video list.
     */
    public List<DownloadEnty> selectAllDownloadEnty() {
        List<DownloadEnty> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_DOWNLOAD, new String[]{"name", "url", "img_url"},
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(new DownloadEnty(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 保存文档下载: the same file path is kept once.
     */
    public void insertWenDangDownloadEnty(WenDangDownloadEnty enty) {
        ContentValues values = new ContentValues();
        values.put("file_path", enty.filePath);
        values.put("name", enty.name);
        values.put("url", enty.url);
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_WENDANG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 所有文档下载, in the order they were added (a document downloaded again moves to the end).
     */
    public List<WenDangDownloadEnty> selectAllWenDangDownloadEnty() {
        List<WenDangDownloadEnty> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_WENDANG, new String[]{"file_path", "name", "url"},
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                WenDangDownloadEnty enty = new WenDangDownloadEnty();
                enty.filePath = cursor.getString(0);
                enty.name = cursor.getString(1);
                enty.url = cursor.getString(2);
                list.add(enty);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes the rows of all given documents (by file path) in one transaction.
     */
    public void deleteWenDangDownloadEnty(List<WenDangDownloadEnty> list) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (WenDangDownloadEnty enty : list) {
                db.delete(TABLE_WENDANG, "file_path = ?", new String[]{enty.filePath});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_SP + " (sp_key TEXT PRIMARY KEY NOT NULL, value TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_USER + " (account TEXT PRIMARY KEY NOT NULL, name TEXT, password TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (url TEXT PRIMARY KEY NOT NULL, name TEXT, img_url TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_WENDANG + " (file_path TEXT PRIMARY KEY NOT NULL, name TEXT, url TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
