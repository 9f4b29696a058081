/*
 * Sets up the greenDAO schema for the single GetuiDbDataDao table at version 5. The static helpers
 * create or drop that table, OpenHelper creates it when the database file is first made, and
 * DevOpenHelper rebuilds it on upgrade. The constructor registers the DAO class so that newSession
 * can hand its config map to each DaoSession.
 */
package com.yc.mob.hlhx.common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to SQLiteOpenHelper; raising it sends existing databases through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 5;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GetuiDbDataDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        GetuiDbDataDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is enough here because onCreate runs only on a new, empty database.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The table is dropped and recreated, so every stored row is lost whenever the version
            // rises.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GetuiDbDataDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
