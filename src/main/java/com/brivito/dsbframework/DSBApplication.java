package com.brivito.dsbframework;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivito.dsbframework.controller.persistence.DatabaseAdapter;

/**
 * Base Application of the framework: keeps the application context and hands out the database
 * that the application opened through DatabaseAdapter.
 */
public class DSBApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		DSBApplication.context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static SQLiteDatabase getDB() {
		return DatabaseAdapter.getDB();
	}
}
