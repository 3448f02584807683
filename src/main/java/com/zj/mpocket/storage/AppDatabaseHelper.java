/*
 * Opens the app's SQLite database file, which holds a single User table with an id, a name and an
 * avatar blob, and hands out one shared helper per process through getInstance.
 */
package com.zj.mpocket.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public  class AppDatabaseHelper extends SQLiteOpenHelper {

    private static  AppDatabaseHelper instance;
    private  final String createSql ="CREATE TABLE User (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name VARCHAR2," +
            "avatar BLOB" +
            ")";

    public AppDatabaseHelper(Context context) {
        super(context, "REBOT.db", null, 1);
    }

    public static AppDatabaseHelper getInstance(Context context){
        if(instance == null){
           // Uses the application context so the static instance does not keep the caller's
           // Activity alive.
           instance = new AppDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs only when the database file is first created.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {

    }
}
