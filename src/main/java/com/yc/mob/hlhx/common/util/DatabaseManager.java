/*
 * Lazily builds one shared greenDAO setup over the hlhx.db database, using the application
 * context. The first getInstance call opens a writable database and creates the DaoMaster and one
 * DaoSession, which every later caller receives.
 */
package com.yc.mob.hlhx.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.yc.mob.hlhx.common.greendao.DaoMaster;
import com.yc.mob.hlhx.common.greendao.DaoSession;
import com.yc.mob.hlhx.framework.core.JApplication;

public class DatabaseManager {
	private static DatabaseManager instance;
	private SQLiteDatabase database;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	
	private DatabaseManager(Context context){
		initGreenDao(context);
	}
	
	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager(JApplication.getInstance());
		}
		return instance;
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
	
	public DaoMaster getDaoMaster() {
		return daoMaster;
	}
	
	public DaoSession getDaoSession() {
		return daoSession;
	}
	
	private void initGreenDao(Context context){
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, AppConstants.DB_FILE_NAME, null);
		database = helper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}
}
