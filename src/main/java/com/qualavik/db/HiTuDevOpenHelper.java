package com.qualavik.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database; an older schema is dropped and created anew (the tables only cache
 * data that is fetched again).
 */
public class HiTuDevOpenHelper extends DaoMaster.OpenHelper {

    public HiTuDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // ifExists is true because an older schema may lack a table. Every cached row is lost, and
        // then onCreate remakes the tables.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
