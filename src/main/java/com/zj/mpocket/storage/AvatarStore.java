/*
 * Stores one avatar image as PNG bytes in row _id 1 of the User table and reads it back.
 * saveAvatar compresses the bitmap with toPngBytes and replaces the row. loadAvatar returns the
 * avatar blob of the first row found. deleteAvatar removes row 1 and clears a stored
 * "qr_code_address" preference.
 */
package com.zj.mpocket.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.zj.mpocket.utils.SharedPrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AvatarStore {
    private AppDatabaseHelper dbHelper;
    private Context context;
    public AvatarStore(Context context){
        this.context = context;
        dbHelper = AppDatabaseHelper.getInstance(context);
    }

    public void  saveAvatar(Bitmap bitmap){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A fixed id of 1 combined with replace keeps a single row, so a later save overwrites the
        // earlier avatar.
        values.put("_id",1);
        values.put("avatar",toPngBytes(context,bitmap));
        db.replace("User",null,values);
        db.close();
    }

    public byte[] loadAvatar(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("User",new String[]{"_id","avatar"},null,null,null,null,null);
        try {
            // Returns null when the table is empty; the cursor is closed in finally on both paths.
            if(cursor.moveToNext()){
                return cursor.getBlob(cursor.getColumnIndex("avatar"));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public byte[] toPngBytes(Context context, Bitmap src) {
        // Initial buffer sized to the raw four-bytes-per-pixel size, e.g. 100x100 gives 40,000
        // bytes; the stream grows if the PNG needs more.
        final int byteCount = src.getWidth()*src.getHeight()*4;
        byte[] pngBytes = null;
        ByteArrayOutputStream baos=new ByteArrayOutputStream(byteCount);
        try {
            src.compress(Bitmap.CompressFormat.PNG, 100, baos);
            pngBytes = baos.toByteArray();
        } catch (final Exception ex) {
        }finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A compression exception is swallowed, so callers get an empty array rather than null.
        return pngBytes == null ? new byte[0] : pngBytes;
    }

    public void deleteAvatar(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("User","_id=?",new String[]{ String.valueOf(1)});
        SharedPrefsUtil.putString2(context,"user_info_gd_pu", Context.MODE_PRIVATE,"qr_code_address",null);
    }
}
