/*
 * Holds constant names for the local SQLite database file and its login table, which LoginDao
 * reads.
 */
package com.garrovia.gehua.dao;

/**
 * 数据库的Helper类
 */
public class DatabaseHelper {
	private static final String TAG = DatabaseHelper.class.getName();
	/** 数据库的命 */
	private static final String DB_NAME = "gehua.db";
	/** 表名 */
	public static final String TABLE_NAME_USER = "login";
}
