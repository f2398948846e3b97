/*
 * Gathers the table and column names used with the app's SQLite storage, plus a content URI for
 * most tables, made by appending the table name as a path segment to VZContentProvider.BASE_URI.
 * Each nested class groups one table or a family of tables. Sqls builds the city and location DDL
 * from these strings, so the string values, not the field names, are what reach the database.
 * Renaming a field is a code-only change, but changing a value changes the schema and every query
 * that uses it.
 */
package com.quavito.android.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Implementing BaseColumns is what makes Tables._ID ("_id") resolve; Sqls uses it as the
 * autoincrement key column, and the nested classes can read it unqualified.
 */
public class Tables implements BaseColumns
{
	/**
	 * Names for four city tables that Sqls.CitySelect creates with one shared set of text columns,
	 * except that the historical table has a slightly different set.
	 */
	public static class City
	{
		/**
		 * TABLE_NAME_DOMESTIC is declared below this URI but is a compile-time constant, so its
		 * value is inlined and already set here; if it became a non-constant expression, the URI
		 * would be built while the name is still null.
		 */
		public static final Uri CONTENT_URI_DOMESTIC = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, City.TABLE_NAME_DOMESTIC);
		/**
		 * Becomes the last path segment of CONTENT_URI_DOMESTIC, giving BASE_URI followed by
		 * "/t_city_domestic".
		 */
		public static final String TABLE_NAME_DOMESTIC = "t_city_domestic";

		public static final Uri CONTENT_URI_INTERNATIONAL_ALL = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						City.TABLE_NAME_INTERNATIONAL_ALL);
		public static final String TABLE_NAME_INTERNATIONAL_ALL = "t_city_international_all";

		public static final Uri CONTENT_URI_INTERNATIONAL_HOT = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						City.TABLE_NAME_INTERNATIONAL_HOT);

		public static final String TABLE_NAME_INTERNATIONAL_HOT = "t_city_international_hot";

		public static final Uri CONTENT_URI_HISTORICAL = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, City.TABLE_NAME_HISTORICAL);

		public static final String TABLE_NAME_HISTORICAL = "t_city_historical";

		/**
		 * Column names shared by all four city tables; each value equals its field name.
		 */
		public static final String cityName = "cityName";
		public static final String firstPy = "firstPy";
		public static final String cityCode = "cityCode";
		public static final String countryName = "countryName";
		public static final String cityPy = "cityPy";
		public static final String cityPyShort = "cityPyShort";
		public static final String cityEnName = "cityEnName";
		/**
		 * Stored as a text column, not an integer, in every city table that has it.
		 */
		public static final String isHot = "isHot";
		public static final String isGAT = "isGAT";
		public static final String domesticOrInternational = "domesticOrInternational";
		public static final String isHave = "isHave";

	}

	// airport begin
	public static final class Airport
	{
		/**
		 * All five airport URIs come before their table-name constants; as in City, this works
		 * only because those names are compile-time constants.
		 */
		public static final Uri CONTENT_URI_AIRPORT_DOMESTIC = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						Airport.TABLE_NAME_AIRPORT_DOMESTIC);
		public static final Uri CONTENT_URI_AIRPORT_INTERNATIONAL_ALL = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						Airport.TABLE_NAME_AIRPORT_INTERNATIONAL_ALL);
		public static final Uri CONTENT_URI_AIRPORT_INTERNATIONAL_HOT = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						Airport.TABLE_NAME_AIRPORT_INTERNATIONAL_HOT);
		public static final Uri CONTENT_URI_AIRPORT_HISTORICAL = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						Airport.TABLE_NAME_AIRPORT_HISTORICAL);
		public static final Uri CONTENT_URI_AIRPORT_HISTORICAL_DYNAMIC = Uri
				.withAppendedPath(VZContentProvider.BASE_URI,
						Airport.TABLE_NAME_AIRPORT_HISTORICAL_DYNAMIC);

		public static final String TABLE_NAME_AIRPORT_DOMESTIC = "t_airport_domestic";
		public static final String TABLE_NAME_AIRPORT_INTERNATIONAL_ALL = "t_airport_international_all";
		public static final String TABLE_NAME_AIRPORT_INTERNATIONAL_HOT = "t_airport_international_hot";
		public static final String TABLE_NAME_AIRPORT_HISTORICAL = "t_airport_historical";
		public static final String TABLE_NAME_AIRPORT_HISTORICAL_DYNAMIC = "t_airport_historical_dynamic";

		public static final String airportCode = "airportCode";
		public static final String airportName = "airportName";
		/**
		 * The value "firstPY" differs in case from City.firstPy ("firstPy"), so code that handles
		 * both cities and airports must use each class's own constant.
		 */
		public static final String firstPY = "firstPY";
		public static final String airportEnName = "airportEnName";
		public static final String airportPy = "airportPy";
		public static final String airportPyShort = "airportPyShort";
		public static final String isHot = "isHot";
		public static final String isGAT = "isGAT";
		public static final String domesticOrInternational = "domesticOrInternational";
		public static final String countryName = "countryName";
		public static final String airportLat = "airportLat";
		public static final String airportLng = "airportLng";
		public static final String isAttention = "isAttention";
		public static final String isAll = "isAll";
	}

	/**
	 * Only TABLE_NAME gets a content URI here; TABLE_NAME_ALTERNATIVE_FLIGHT is a bare table name
	 * with no URI in this class.
	 */
	public static final class TicketFlight
	{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, TicketFlight.TABLE_NAME);
		public static final String TABLE_NAME = "t_ticket_flight";
		
		/**预选及备选航班*/
		public static final String TABLE_NAME_ALTERNATIVE_FLIGHT="t_alternative_flight";

		public static final String depCityCode = "depCityCode";// 出发城市编码
		public static final String depCityName = "depCityName";// 出发城市名称
		public static final String arrCityCode = "arrCityCode";// 到达城市编码
		public static final String arrCityName = "arrCityName";// 到达城市名称
		public static final String flightNo = "flightNo";// 航班号
		public static final String airLineName = "airLineName";// 航空公司名称
		public static final String airLineCode = "airLineCode";// 航空公司二字码
		public static final String depAirportCode="depAirportCode";// 出发机场编码
		public static final String depAirportShortName="depAirportShortName";// 出发机场简称
		public static final String depTime="depTime";// 起飞时间
		public static final String depEstimateTime="depEstimateTime";// 预计起飞时间
		public static final String arrAirportCode="arrAirportCode";// 到达机场编码
		public static final String arrAirportShortName="arrAirportShortName";// 到达机场简称
		public static final String arrTime="arrTime";// 到达时间
		public static final String craftType="craftType";// 飞机型号
		public static final String craftSize="craftSize";// 飞机大小
		public static final String cockpitFirst="cockpitFirst";// 头等舱
		public static final String cockpitSecond="cockpitSecond";// 经济舱
		public static final String orderPrice="orderPrice";// 订单总价
		public static final String stopTimes="stopTimes";// 经停次数
		public static final String firstH5Url="firstH5Url";// 一等舱H5地址
		public static final String firstRemain="firstRemain";// 一等舱剩余座位数
		public static final String firstPrice="firstPrice";// 一等舱舱位价
		public static final String secondH5Url="secondH5Url";// 二等舱H5地址
		public static final String secondRemain="secondRemain";// 二等舱剩余座位数
		public static final String secondPrice="secondPrice";// 二等舱舱位价
		//status对象
		public static final String statusString="statusString";//状值描述
		public static final String statusInt="statusInt";//状态值值
		public static final String statusColor="statusColor";//状态颜色
		/**
		 * The field is spelled airLineLogo, but its value "airlineLogo" uses a lowercase l,
		 * matching CurrentFlight.airlineLogo rather than this class's airLineName and airLineCode
		 * values.
		 */
		public static final String airLineLogo="airlineLogo";//航空公司Logo标志
		
		
	}

	/**
	 * Single-payload table: Sqls.Location.sql_create builds it with _id and one text column named
	 * data.
	 */
	public static class Location {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
	            VZContentProvider.BASE_URI, Location.TABLE_NAME);
		public static final String TABLE_NAME = "t_location";
		public static final String data = "data";

    }
	
	/**
	 * Column names for the current-flight table; HistoryFlight inherits every one of them, so a
	 * column added here also becomes a HistoryFlight column name.
	 */
	public static class CurrentFlight
	{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, CurrentFlight.TABLE_NAME);
		public static final String TABLE_NAME = "t_flight_current";

		/**
		 * A plain column named "id", separate from the inherited BaseColumns _ID, whose value is
		 * "_id"; the two must not be swapped in queries.
		 */
		public static final String ID = "id";

		public static final String pekDate = "pekDate";// 北京日期

		// 航班号
		public static final String flightNo = "flightNo";

		// 航空公司编号
		public static final String airlineCode = "airlineCode";
		// 航空公司名称
		public static final String airlineName = "airlineName";
		public static final String airlineLogo = "airlineLogo";

		// 出发城市中文
		public static final String depCityName = "depCityName";
		// 出发机场简称
		public static final String depAirportShortName = "depAirportShortName";
		// 出发机场三字码
		public static final String depAirportCode = "depAirportCode";
		// 出发时区
		public static final String depTimeZone = "depTimeZone";
		// 计划起飞时间
		public static final String depPlanTime = "depPlanTime";

		// 预计起飞时间
		public static final String depEstimateTime = "depEstimateTime";
		// 实际起飞时间
		public static final String depActualTime = "depActualTime";

		/**
		 * City codes sit beside the airport codes; unlike their neighbours, they carry no
		 * descriptive comment.
		 */
		public static final String depCityCode = "depCityCode";
		public static final String arrCityCode = "arrCityCode";

		// 到达城市中文
		public static final String arrCityName = "arrCityName";
		// 到达机场简称
		public static final String arrAirportShortName = "arrAirportShortName";
		// 到达机场三字码
		public static final String arrAirportCode = "arrAirportCode";
		// 到达时区
		public static final String arrTimeZone = "arrTimeZone";
		// 计划到达时间
		public static final String arrPlanTime = "arrPlanTime";
		// 预计到达时间
		public static final String arrEstimateTime = "arrEstimateTime";
		// 实际到达时间
		public static final String arrActualTime = "arrActualTime";
		// 状态文案
		public static final String statusString = "statusString";
		// 航班状态颜色（文字）的色值
		public static final String statusColor = "statusColor";
		// 状态值
		public static final String statusInt = "statusInt";
		
		/**
		 * From here on, every value again equals its field name, including the three message-count
		 * columns below.
		 */
		public static final String arrCountryCategory=  "arrCountryCategory";
		public static final String arrCountryName=  "arrCountryName";
		public static final String arrTip=  "arrTip";
		public static final String depCountryCategory=  "depCountryCategory";
		public static final String depCountryName=  "depCountryName";
		public static final String depGroupTime=  "depGroupTime";
		public static final String depTip=  "depTip";
		public static final String groupType=  "groupType";
		public static final String unReadMsgCount="unReadMsgCount";
		public static final String totalMsgCount="totalMsgCount";
		public static final String statusColorIconUrl=  "statusColorIconUrl";
		/**
		 * memo and memoId are two separate columns; nothing in this class links their values.
		 */
		public static final String memo = "memo";
		public static final String memoId = "memoId";
		public static final String newMsgCount="newMsgCount";
	}

	/**
	 * Inherits every column constant of CurrentFlight and hides only CONTENT_URI and TABLE_NAME,
	 * so HistoryFlight.flightNo is "flightNo" while HistoryFlight.TABLE_NAME is
	 * "t_flight_history".
	 */
	public static class HistoryFlight extends CurrentFlight
	{
		/**
		 * Qualifying with HistoryFlight picks the hiding field; writing CurrentFlight.TABLE_NAME
		 * here would build a URI for t_flight_current instead.
		 */
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, HistoryFlight.TABLE_NAME);
		public static final String TABLE_NAME = "t_flight_history";

	}

	/**
	 * Field names and column values differ here: depAirportName and arrAirportName hold
	 * "depAirportShortName" and "arrAirportShortName", the same strings CurrentFlight uses.
	 */
	public static class FlightSearchHistory
	{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, FlightSearchHistory.TABLE_NAME);
		public static final String TABLE_NAME = "t_flight_search_segment_history";
		public static final String depAirportCode = "depAirportCode";
		public static final String depAirportName = "depAirportShortName";
		public static final String arrAirportCode = "arrAirportCode";
		public static final String arrAirportName = "arrAirportShortName";
		/**
		 * The only snake_case column value in this class; queries must use "add_time" exactly.
		 */
		public static final String add_time = "add_time";
	}

	/**
	 * Same shape as Location: apart from the inherited _ID, the only column named here is data.
	 */
	public static class FlyRecordCache
	{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, FlyRecordCache.TABLE_NAME);
		public static final String TABLE_NAME = "t_flight_record_cache";
		public static final String data = "data";
	}

	/**
	 * Another single data-column table, built like Location and FlyRecordCache with its own name
	 * and URI.
	 */
	public static class BoardCardBase64Cache
	{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, BoardCardBase64Cache.TABLE_NAME);
		public static final String TABLE_NAME = "t_boardcard_base64_cache";
		public static final String data = "data";
	}

	/**
	 * Column names for table t_ffc_cache; each value equals its field name.
	 */
	public static class FFC
	{
		public static final Uri CONTENT_URI = Uri.withAppendedPath(
				VZContentProvider.BASE_URI, FFC.TABLE_NAME);
		public static final String TABLE_NAME = "t_ffc_cache";
		public static final String tips = "tips";
		public static final String airlineCode = "airlineCode";
		public static final String airlineName = "airlineName";
		public static final String airlineLogo = "airlineLogo";
		public static final String logName = "logName";
		/**
		 * A plain "id" column, distinct from the inherited _ID ("_id"), as in CurrentFlight.
		 */
		public static final String id = "id";
		public static final String no = "no";
		public static final String forgetUrl = "forgetUrl";
		public static final String isYzm = "isYzm";
		public static final String isLog = "isLog";
		public static final String level = "level";
		public static final String levelString = "levelString";
		public static final String score = "score";
		public static final String isSyncWithLogin = "isSyncWithLogin";
		/**
		 * loginAccount is a separate column from logName above; both are stored side by side.
		 */
		public static final String loginAccount = "loginAccount";
		public static final String webId = "webId";
		public static final String color = "color";
		public static final String lastSyncTime = "lastSyncTime";
		public static final String userId = "userId";

	}

}
