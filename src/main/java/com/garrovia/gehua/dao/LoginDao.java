/*
 * Builds fixed SQL strings against the login table: an insert with a null first value followed by
 * ten bound parameters, a select of rows whose signlogin column is '1', and a drop-if-exists. A
 * public static field holds the database handle they are run on.
 */
package com.garrovia.gehua.dao;

import android.database.sqlite.SQLiteDatabase;

public class LoginDao {
	private static final String TAG = "UserDao";

	/** 表名 */
	private static final String TABLE_NAME = DatabaseHelper.TABLE_NAME_USER;

	/** 插入一个用户的sql语句 */
	private static final String SQL_INSERT = "insert into " + TABLE_NAME + " values "
			+ "(null,?,?,?," + "?,?,?," + "?,?,?" + "," + "?)";

	/** 查询一个用户的sql语句 */
	private static final String SQL_SERCH = "select * from " + TABLE_NAME
			+ " where signlogin='1'";

	/** 删除数据库的表 */
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	// 主数据库表的句柄

	public static SQLiteDatabase database;

}
