package com.lanlevio.tips.tricks.cheat.pokemon.go;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps gcminfo rows in a database file of its own, separate from DatabaseHandler's.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "dbgcmCGNx";
    private static final String TABLE_GCM = "gcminfo";
    private static final String KEY_ID = "id";
    private static final String KEY_PROJECTID = "projectId";
    private static final String KEY_GCMID = "gcmId";
    private static final String KEY_DESCR = "descr";
    /**
     * Readers below take values by position 0 to 3. This order and the table's column order must
     * both stay id, projectId, gcmId, descr.
     */
    private static final String[] COLUMNS = {KEY_ID, KEY_PROJECTID, KEY_GCMID, KEY_DESCR};

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQL statement to create gcminfo table
        String CREATE_GCMINFO_TABLE = "CREATE TABLE gcminfo ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "projectId TEXT, " +
                "gcmId TEXT, " +
                "descr TEXT )";
        db.execSQL(CREATE_GCMINFO_TABLE);
    }

    /**
     * A version bump drops every stored row before the table is created again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS gcminfo");
        // create fresh table
        this.onCreate(db);
    }

    /**
     * The model's id is ignored here, and SQLite assigns the next autoincrement id.
     */
    public void addGcmModel(GcmModel gcmModel) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(KEY_PROJECTID, gcmModel.getProjectId()); // get projectId
        values.put(KEY_GCMID, gcmModel.getGcmId()); // get gcmId
        values.put(KEY_DESCR, gcmModel.getDescr());

        // 3. insert
        db.insert(TABLE_GCM, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values

        // 4. close
        db.close();
    }

    /**
     * With no matching row the cursor is empty and reading column 0 throws. id is read as text and
     * parsed back to int.
     */
    public GcmModel getGcmModel(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(TABLE_GCM, // a. table
                        COLUMNS, // b. column names
                        " id = ?", // c. selections
                        new String[]{String.valueOf(id)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();

        // 4. build model object
        GcmModel gcmModel = new GcmModel();
        gcmModel.setId(Integer.parseInt(cursor.getString(0)));
        gcmModel.setProjectId(cursor.getString(1));
        gcmModel.setGcmId(cursor.getString(2));
        gcmModel.setDescr(cursor.getString(3));

        // 5. return model
        return gcmModel;
    }

    /**
     * Returns null when no row matches both projectId and descr. With several matches only the
     * first in cursor order comes back. String.valueOf turns a null argument into the text "null",
     * so it matches that text, not SQL NULL.
     */
    public GcmModel getGcmModel(String projectId, String descrPackage) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_GCM + " WHERE " + KEY_PROJECTID + " = ? AND " + KEY_DESCR + " = ?",
                new String[]{String.valueOf(projectId), String.valueOf(descrPackage)});
        GcmModel gcmModel = null;
        if (cursor == null || cursor.getCount() == 0) {
        } else {
            // 3. if we got results get the first one
            cursor.moveToFirst();

            // 4. build model object
            gcmModel = new GcmModel();
            gcmModel.setId(Integer.parseInt(cursor.getString(0)));
            gcmModel.setProjectId(cursor.getString(1));
            gcmModel.setGcmId(cursor.getString(2));
            gcmModel.setDescr(cursor.getString(3));
        }

        // 5. return model
        return gcmModel;
    }

    /**
     * Returns an empty list when the table has no rows, never null.
     */
    public List<GcmModel> getAllRows() {
        List<GcmModel> gcmModels = new LinkedList<GcmModel>();

        // 1. build the query
        String query = "SELECT  * FROM " + TABLE_GCM;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // 3. go over each row, build model and add it to list
        if (cursor.moveToFirst()) {
            do {
                GcmModel gcmModel = new GcmModel();
                gcmModel.setId(Integer.parseInt(cursor.getString(0)));
                gcmModel.setProjectId(cursor.getString(1));
                gcmModel.setGcmId(cursor.getString(2));
                gcmModel.setDescr(cursor.getString(3));

                gcmModels.add(gcmModel);
            } while (cursor.moveToNext());
        }

        return gcmModels;
    }

    /**
     * Returns the count of rows changed, 0 when no row has gcmModel's id. The database is closed
     * afterwards.
     */
    public int updateRow(GcmModel gcmModel) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(KEY_PROJECTID, gcmModel.getProjectId()); // get projectId
        values.put(KEY_GCMID, gcmModel.getGcmId()); // get gcmId
        values.put(KEY_DESCR, gcmModel.getDescr());

        // 3. updating row
        int i = db.update(TABLE_GCM, //table
                values, // column/value
                KEY_ID + " = ?", // selections
                new String[]{String.valueOf(gcmModel.getId())}); //selection args

        // 4. close
        db.close();

        return i;

    }

    /**
     * Only the id is used. A model whose id matches no row deletes nothing.
     */
    public void deleteRow(GcmModel gcmModel) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_GCM,
                KEY_ID + " = ?",
                new String[]{String.valueOf(gcmModel.getId())});

        // 3. close
        db.close();
    }
}
