/*
 * Builds SQLite DDL text from the table and column names in Tables. CitySelect holds create and
 * drop statements for four city tables, and Location holds one create statement. Each create adds
 * an autoincrement integer primary key under Tables._ID and types every other column as text.
 * These are string constants only, so rebuilding a table means running its drop before its create.
 */
package com.quavito.android.database;

public class Sqls
{

	/**
	 * The domestic, international-all and international-hot tables share one column layout ending
	 * in isHot; the historical table leaves out isHot and adds domesticOrInternational and isGAT.
	 */
	public static final class CitySelect
	{
		// 国内城市表
		public static final String sql_domestic = "create table t_city_domestic("
				+ Tables._ID
				+ " integer primary key autoincrement,"
				+ Tables.City.cityName
				+ " text,"
				+ Tables.City.firstPy
				+ " text,"
				+ Tables.City.cityCode
				+ " text,"
				+ Tables.City.countryName
				+ " text,"
				+ Tables.City.cityPy
				+ " text,"
				+ Tables.City.cityPyShort
				+ " text,"
				+ Tables.City.cityEnName + " text," + Tables.City.isHot + " text" + ");";

		/**
		 * Create statements spell the table name as a literal, while drops read it from
		 * Tables.City, so renaming a table means editing both places or create and drop will
		 * target different tables; "if exists" keeps the drop from failing on a fresh database.
		 */
		public static final String drop_domestic = "drop table if exists "
				+ Tables.City.TABLE_NAME_DOMESTIC + ";";

		// 国际城市表
		public static final String sql_international_all = "create table t_city_international_all("
				+ Tables._ID
				+ " integer primary key autoincrement,"
				+ Tables.City.cityName
				+ " text,"
				+ Tables.City.firstPy
				+ " text,"
				+ Tables.City.cityCode
				+ " text,"
				+ Tables.City.countryName
				+ " text,"
				+ Tables.City.cityPy
				+ " text,"
				+ Tables.City.cityPyShort
				+ " text,"
				+ Tables.City.cityEnName + " text," + Tables.City.isHot + " text" + ");";

		public static final String drop_international_all = "drop table if exists "
				+ Tables.City.TABLE_NAME_INTERNATIONAL_ALL + ";";

		// 国际热门城市表
		public static final String sql_international_hot = "create table t_city_international_hot("
				+ Tables._ID
				+ " integer primary key autoincrement,"
				+ Tables.City.cityName
				+ " text,"
				+ Tables.City.firstPy
				+ " text,"
				+ Tables.City.cityCode
				+ " text,"
				+ Tables.City.countryName
				+ " text,"
				+ Tables.City.cityPy
				+ " text,"
				+ Tables.City.cityPyShort
				+ " text,"
				+ Tables.City.cityEnName + " text," + Tables.City.isHot + " text" + ");";

		public static final String drop_international_hot = "drop table if exists "
				+ Tables.City.TABLE_NAME_INTERNATIONAL_HOT + ";";

		// 历史城市 表
		public static final String sql_historical = "create table t_city_historical("
				+ Tables._ID
				+ " integer primary key autoincrement,"
				+ Tables.City.cityName
				+ " text,"
				+ Tables.City.firstPy
				+ " text,"
				+ Tables.City.cityCode
				+ " text,"
				+ Tables.City.countryName
				+ " text,"
				+ Tables.City.cityPy
				+ " text,"
				+ Tables.City.cityPyShort
				+ " text,"
				+ Tables.City.cityEnName
				+ " text,"
				+ Tables.City.domesticOrInternational
				+ " text," + Tables.City.isGAT + " text" + ");";

		public static final String drop_historical = "drop table if exists "
				+ Tables.City.TABLE_NAME_HISTORICAL + ";";
	}

	public static final class Location {
		/**
		 * Unlike the city statements, the table name comes from Tables.Location.TABLE_NAME, giving
		 * t_location with _id and one text column named by Tables.Location.data.
		 */
		public static final String sql_create = "create table "+Tables.Location.TABLE_NAME+"("
            +Tables._ID+" integer primary key autoincrement,"
            +Tables.Location.data+" text);";
	}
}
