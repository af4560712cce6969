/*
 * Stores playback resume state in a local SQLite table, where each row holds a video number and a
 * seek position as text. onCreate builds the table the first time the database is opened. add
 * inserts a row, getVideo reads one row by id, and update rewrites the two text fields of the row
 * whose id matches the given object. MainActivity only ever uses row id 1, inserting it once and
 * updating it afterwards.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "PokemonVideos";

    // Videos table name
    private static final String TABLE_PokemonVideos = "PokemonVideos";

    // Videos Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Both columns are text, so the video number is stored as a string and callers parse it back
     * with Integer.valueOf.
     */
    private static final String VIDEO_NO = "video_no";
    private static final String VIDEO_SEEK = "video_seek";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds "create table PokemonVideos(id integer primary key autoincrement, video_no text
        // not null, video_seek text not null);", so both value fields must be non-null for a row
        // to be written.
        String CREATE_VIDEOS_TABLE = "create table " + TABLE_PokemonVideos+ "(" + KEY_ID
                + " integer primary key autoincrement, " + VIDEO_NO + " text not null, "
                + VIDEO_SEEK + " text not null" + ");";

        db.execSQL(CREATE_VIDEOS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }

    // **** CRUD (Create, Read, Update, Delete) Operations ***** //

    // Adding new video
    void add(videos video) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is not put into the values, so the autoincrement key picks it; on a fresh table
        // the first insert gets id 1, which is the id MainActivity reads back.
        values.put(VIDEO_NO, video.getVideo_no()); // Video number
        values.put(VIDEO_SEEK, video.getVideo_seek()); // Seek position

        // Inserting Row
        db.insert(TABLE_PokemonVideos, null, values);
        db.close(); // Closing database connection
    }

    // Getting single video
    videos getVideo(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The id is bound to the "?" placeholder as a string, so the query matches exactly one row
        // or none.
        Cursor cursor = db.query(TABLE_PokemonVideos, new String[]{KEY_ID,
                        VIDEO_NO, VIDEO_SEEK}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // When no row has this id, the cursor has no first row and reading column 0 throws;
        // MainActivity wraps its calls in try/catch, so a missing row just leaves its fields
        // unchanged.
        videos video = new videos(cursor.getInt(0),
                cursor.getString(1), cursor.getString(2));
        // return video
        return video;
    }

    // Updating single video
    public int update(videos video) {
        // Returns how many rows changed: 1 when a row with the object's id exists, 0 otherwise,
        // and in that case nothing is inserted.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(VIDEO_NO, video.getVideo_no());
        values.put(VIDEO_SEEK, video.getVideo_seek());

        // updating row
        return db.update(TABLE_PokemonVideos, values, KEY_ID + " = ?",
                new String[] { String.valueOf(video.getId()) });
    }

}
