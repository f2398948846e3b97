/*
 * Reads and writes city-picker data through a ContentResolver, using four provider URIs: domestic
 * cities, all international cities, hot international cities and a search-history table. The bulk
 * insert methods turn each VZCitySelect into a ContentValues row. Those rows use the same column
 * names that the query methods read back, so renaming a column means changing both sides. Each
 * query method walks a cursor, copies every row into a new VZCitySelect and closes the cursor
 * before returning. The two search methods query the domestic table and the full international
 * table, then join ranked buckets so that domestic matches always come before international ones.
 */
package com.quavito.android.lbs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.quavito.android.VZCitySelect;
import com.quavito.android.database.Tables;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper: every method is static and takes the resolver it should use.
 */
public class VZCitySelectDBClient {
	
	/**
	 * Builds one ContentValues per list entry at the same index and sends them all in one
	 * bulkInsert, so list order becomes insert order. An empty list sends a zero-length array, and
	 * the list must not be null. Existing rows stay in place; clearCityDomestic is the method that
	 * empties this table.
	 */
	public static void insertCityDomestic(ContentResolver cr, List<VZCitySelect> list){
		int length = list.size();
		ContentValues values[] = new ContentValues[length];
		for(int i = 0; i < length; i++){
			ContentValues value = new ContentValues();
			VZCitySelect vzCity = list.get(i);
			value.put("cityName", vzCity.getCityName());	
			value.put("firstPy", vzCity.getFirstPY());
			value.put("cityCode", vzCity.getCityCode());	
			value.put("countryName",vzCity.getCountryName());
			value.put("cityPy", vzCity.getCityPY());
			value.put("cityPyShort", vzCity.getCityPYShort());
			value.put("cityEnName", vzCity.getCityEnName());
			// isHot is the column that queryHotCityDomestic filters on with the text "1".
			value.put("isHot", vzCity.getIsHot());
			values[i] = value;
		}
		cr.bulkInsert(Tables.City.CONTENT_URI_DOMESTIC, values);
	}
	/**
	 * 查询热门城市
	 * @param cr
	 * @return
	 */
	public static List<VZCitySelect> queryHotCityDomestic(ContentResolver cr){
		List<VZCitySelect> list = new ArrayList<VZCitySelect>();
		// Returns only rows whose isHot equals "1". No sort order is given, so the list follows
		// the provider's row order.
		Cursor cursor = cr.query(Tables.City.CONTENT_URI_DOMESTIC, null, "isHot=?", new String[]{"1"},null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
				String firstPY = cursor.getString(cursor.getColumnIndex("firstPy"));
				String countryName = cursor.getString(cursor.getColumnIndex("countryName"));
				String cityPY = cursor.getString(cursor.getColumnIndex("cityPy"));
				String cityPYShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
				String cityEnName = cursor.getString(cursor.getColumnIndex("cityEnName"));
				String isHot = cursor.getString(cursor.getColumnIndex("isHot"));
				
				vzCity.setCityName(cityName);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				vzCity.setIsHot(isHot);
				// The stored firstPy is read above but replaced by the fixed marker "%", so every
				// hot city gets the same first-letter key whatever its stored value.
				vzCity.setFirstPY("%");
				// helpSort gives ten city codes a fixed rank from "A" to "J" and every other hot
				// city "Z". Sorting on helpSort puts BJS ("A") before CAN ("B") before SHA ("C"),
				// with all unranked cities last. cityCode must be non-null here, or equals throws.
				if (cityCode.equals("BJS")) {
					vzCity.setHelpSort("A");
				} else if(cityCode.equals("CAN")) {
					vzCity.setHelpSort("B");
				} else if(cityCode.equals("SHA")) {
					vzCity.setHelpSort("C");
				} else if(cityCode.equals("CTU")) {
					vzCity.setHelpSort("D");
				} else if(cityCode.equals("SZX")) {
					vzCity.setHelpSort("E");
				} else if(cityCode.equals("KMG")) {
					vzCity.setHelpSort("F");
				} else if(cityCode.equals("SIA")) {
					vzCity.setHelpSort("G");
				} else if(cityCode.equals("CKG")) {
					vzCity.setHelpSort("H");
				} else if(cityCode.equals("HGH")) {
					vzCity.setHelpSort("I");
				} else if(cityCode.equals("XMN")) {
					vzCity.setHelpSort("J");
				} else {
					vzCity.setHelpSort("Z");
				}
				list.add(vzCity);
			}
		}
		// Runs after every row has been copied into its own object, so the returned list does not
		// depend on the cursor.
		if (cursor != null) {
			cursor.close();
		}
		return list; 
	}
	/**
	 * 查询全部城市
	 * @param cr
	 * @return
	 */
	public static List<VZCitySelect> queryAllCityDomestic(ContentResolver cr){
		List<VZCitySelect> list = new ArrayList<VZCitySelect>();
		// Null projection, selection and sort order return every column of every domestic row, in
		// provider order. Unlike the hot query, firstPY keeps its stored value and helpSort is not
		// set.
		Cursor cursor = cr.query(Tables.City.CONTENT_URI_DOMESTIC, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String firstPY = cursor.getString(cursor.getColumnIndex("firstPy"));
				String cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
				String countryName = cursor.getString(cursor.getColumnIndex("countryName"));
				String cityPY = cursor.getString(cursor.getColumnIndex("cityPy"));
				String cityPYShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
				String cityEnName = cursor.getString(cursor.getColumnIndex("cityEnName"));
				String isHot = cursor.getString(cursor.getColumnIndex("isHot"));
				
				vzCity.setCityName(cityName);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				vzCity.setIsHot(isHot);
				vzCity.setFirstPY(firstPY);
				list.add(vzCity);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list; 
	}
	/**
	 * 删除所有国内城市
	 * @param cr
	 */
	public static void clearCityDomestic(ContentResolver cr){
		// A null selection deletes every row in the domestic table.
		cr.delete(Tables.City.CONTENT_URI_DOMESTIC, null, null);
	}
	
	/**
	 * Ignores a null city. Each call writes one history row without checking for an existing one;
	 * isHaveHistoricalCity and delectHistoryCity look up and remove rows by cityCode.
	 */
	public static void insertCityDomesticHistorical(ContentResolver cr,VZCitySelect vzCity) {
		if (vzCity!=null) {
			ContentValues value = new ContentValues();
			value.put("cityName", vzCity.getCityName());	
			value.put("firstPy", vzCity.getFirstPY());
			value.put("cityCode", vzCity.getCityCode());	
			value.put("countryName",vzCity.getCountryName());
			value.put("cityPy", vzCity.getCityPY());
			value.put("cityPyShort", vzCity.getCityPYShort());
			value.put("cityEnName", vzCity.getCityEnName());
			// getHistoricalSearchCitys matches this column against the text form of its boolean
			// argument.
			value.put("domesticOrInternational", vzCity.getDomesticOrInternational());
			// Concatenating with "" stores the boolean as the text "true" or "false", the form
			// that getHistoricalSearchCitys compares with "true".
			value.put("isGAT", vzCity.isGAT()+"");
			cr.insert(Tables.City.CONTENT_URI_HISTORICAL, value);
		}
	}
	/**
	 * 获取查询历史
	 * @param cr
	 * @return
	 */
	public static List<VZCitySelect> getHistoricalSearchCitys(ContentResolver cr,String currentCityCode,boolean domestic){
		List<VZCitySelect> list = new ArrayList<VZCitySelect>();
		// Keeps rows of the requested kind whose code differs from currentCityCode, plus every row
		// flagged isGAT "true" whatever its kind. ""+domestic turns the flag into "true" or
		// "false", and "_id desc" returns the newest inserts first.
		Cursor cursor = cr.query(Tables.City.CONTENT_URI_HISTORICAL, null, "(domesticOrInternational=? and cityCode != ?) or isGAT=?", new String[]{""+domestic,currentCityCode,"true"},"_id desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));//排除重复
				// The isGAT branch of the selection can still return the current city, so it is
				// checked again here. For example, with currentCityCode "SHA" and a stored SHA row
				// flagged isGAT "true", the query returns that row and this test drops it.
				if (!cityCode.equals(currentCityCode)) {
					String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
					String firstPY = cursor.getString(cursor.getColumnIndex("firstPy"));
					String countryName = cursor.getString(cursor.getColumnIndex("countryName"));
					String cityPY = cursor.getString(cursor.getColumnIndex("cityPy"));
					String cityPYShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
					String cityEnName = cursor.getString(cursor.getColumnIndex("cityEnName"));
					String  isGAT = cursor.getString(cursor.getColumnIndex("isGAT"));
					
					vzCity.setCityName(cityName);
					// History entries get the fixed marker "$" as their first-letter key instead
					// of the stored firstPy.
					vzCity.setFirstPY("$");
					vzCity.setCityCode(cityCode);
					vzCity.setCountryName(countryName);
					vzCity.setCityPY(cityPY);
					vzCity.setCityPYShort(cityPYShort);
					vzCity.setCityEnName(cityEnName);
					// parseBoolean gives true only for the text "true", ignoring case; null or any
					// other text gives false.
					vzCity.setGAT(Boolean.parseBoolean(isGAT));
					list.add(vzCity);
					//最多返回3条历史城市
					if (list.size() == 3) {
						cursor.close();
						return list; 
					}
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list; 
	}
	/**
	 * 删除所有历史城市
	 * @param cr
	 */
	public static void clearCityHistorical(ContentResolver cr){
		// A null selection deletes every history row.
		cr.delete(Tables.City.CONTENT_URI_HISTORICAL, null, null);
	}

	/**
	 * True when at least one history row has this cityCode. Only moveToNext is checked, so the
	 * projected columns are never read, and the cursor is closed on both paths.
	 */
	public static boolean isHaveHistoricalCity(ContentResolver cr, String cityCode) {
		boolean isHave = false;
		Cursor cursor = cr.query(Tables.City.CONTENT_URI_HISTORICAL, new String[]{"cityName", "firstPy", "cityCode", 
				"countryName", "cityPy", "cityPyShort", "cityEnName"},"cityCode=?",new String[]{cityCode},null);
		if (cursor != null && cursor.moveToNext()) {
			isHave = true;
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return isHave;
	}

	public static void delectHistoryCity(ContentResolver cr,String cityCode) {
			// Removes every history row with this cityCode, including repeated ones.
			cr.delete(Tables.City.CONTENT_URI_HISTORICAL, "cityCode=?", new String[]{cityCode});
	}

	
	/**
	 * 储存所有国际以及地区城市
	 * @param cr
	 * @param list
	 */
	public static void insertToInternationalAllCitys(ContentResolver cr, List<VZCitySelect> list){
		// Uses the same row layout and bulk insert as insertCityDomestic, but writes to the table
		// that searchChinese and searchEnglish query for international matches.
		int length = list.size();
		ContentValues values[] = new ContentValues[length];
		for(int i = 0; i < length; i++){
			ContentValues value = new ContentValues();
			VZCitySelect vzCity = list.get(i);
			value.put("cityName", vzCity.getCityName());	
			value.put("firstPy", vzCity.getFirstPY());
			value.put("cityCode", vzCity.getCityCode());	
			value.put("countryName",vzCity.getCountryName());
			value.put("cityPy", vzCity.getCityPY());
			value.put("cityPyShort", vzCity.getCityPYShort());
			value.put("cityEnName", vzCity.getCityEnName());
			value.put("isHot", vzCity.getIsHot());
			values[i] = value;
		}
		cr.bulkInsert(Tables.City.CONTENT_URI_INTERNATIONAL_ALL, values);
	}
	/**
	 * 删除所有全部国际以及地区城市
	 * @param cr
	 */
	public static void delectInternationalAllCitys(ContentResolver cr) {
		// A null selection empties the full international table.
		cr.delete(Tables.City.CONTENT_URI_INTERNATIONAL_ALL, null, null);
	}
	/**
	 * 储存所有热门国际以及地区城市
	 * @param cr
	 * @param list
	 */
	public static void insertToInternationalHotCitys(ContentResolver cr, List<VZCitySelect> list){
		// Unlike the other two bulk inserts, this one does not write isHot, and
		// getInternationalHotAllCitys does not read it back.
		int length = list.size();
		ContentValues values[] = new ContentValues[length];
		for(int i = 0; i < length; i++){
			ContentValues value = new ContentValues();
			VZCitySelect vzCity = list.get(i);
			value.put("cityName", vzCity.getCityName());	
			value.put("firstPy", vzCity.getFirstPY());
			value.put("cityCode", vzCity.getCityCode());	
			value.put("countryName",vzCity.getCountryName());
			value.put("cityPy", vzCity.getCityPY());
			value.put("cityPyShort", vzCity.getCityPYShort());
			value.put("cityEnName", vzCity.getCityEnName());
			values[i] = value;
		}
		cr.bulkInsert(Tables.City.CONTENT_URI_INTERNATIONAL_HOT, values);
	}
	/**
	 * 查询所有热点国际城市
	 * @param cr
	 * @return
	 */
	public static List<VZCitySelect> getInternationalHotAllCitys(ContentResolver cr) {
		List<VZCitySelect> list = new ArrayList<VZCitySelect>();
		// The projection leaves out isHot, so the returned objects have no isHot set. Rows come
		// back unfiltered, in provider order.
		Cursor cursor = cr.query(Tables.City.CONTENT_URI_INTERNATIONAL_HOT, new String[]{"cityName", "firstPy", "cityCode", 
				"countryName", "cityPy", "cityPyShort", "cityEnName"},null,null,null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String firstPY = cursor.getString(cursor.getColumnIndex("firstPy"));
				String cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
				String countryName = cursor.getString(cursor.getColumnIndex("countryName"));
				String cityPY = cursor.getString(cursor.getColumnIndex("cityPy"));
				String cityPYShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
				String cityEnName = cursor.getString(cursor.getColumnIndex("cityEnName"));
				vzCity.setCityName(cityName);
				vzCity.setFirstPY(firstPY);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				list.add(vzCity);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list; 
	}
	/**
	 * 删除所有热点国际以及地区城市
	 * @param cr
	 */
	public static void delectInternationalHotCitys(ContentResolver cr) {
		// A null selection empties the hot international table.
		cr.delete(Tables.City.CONTENT_URI_INTERNATIONAL_HOT, null, null);
	}
	
	

	
	/**
	 * 根据中文匹配国内及国际城市
	 * @param cr
	 * @param name
	 * @return
	 */
	public static List<VZCitySelect> searchChinese(ContentResolver cr,String name) {
		// Codes are tested with String.contains against this single joined string, so a code such
		// as "HKG" that appears in it is dropped from international results. Domestic rows are not
		// checked against it.
		String specialCity = "MFM***HKG***TPE***TXG";//国际城市结果中排除的城市码
		List<VZCitySelect> allList = new ArrayList<VZCitySelect>();
		
		// Four buckets: domestic and international, each split into name-starts-with and
		// name-contains. They are joined in that order at the end, and each bucket keeps cursor
		// order.
		List<VZCitySelect> list_d_start = new ArrayList<VZCitySelect>();
		List<VZCitySelect> list_d_contain = new ArrayList<VZCitySelect>();
		
		
		List<VZCitySelect> list_i_start = new ArrayList<VZCitySelect>();
		List<VZCitySelect> list_i_contain = new ArrayList<VZCitySelect>();
		//国内城市列表
		Cursor cursor1 = cr.query(Tables.City.CONTENT_URI_DOMESTIC, new String[]{"cityName", "firstPy", "cityCode", 
				"countryName", "cityPy", "cityPyShort", "cityEnName","isHot"},"cityName like ?",new String[]{"%"+name+"%"},null);
		// The pattern '%name%' lets the provider return every row whose name contains the text. If
		// name itself holds % or _, LIKE treats them as wildcards, and rows matched only that way
		// fail both checks below and are dropped.
		if (cursor1 != null) {
			while (cursor1.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor1.getString(cursor1.getColumnIndex("cityName"));
				String firstPY = cursor1.getString(cursor1.getColumnIndex("firstPy"));
				String cityCode = cursor1.getString(cursor1.getColumnIndex("cityCode"));
				String countryName = cursor1.getString(cursor1.getColumnIndex("countryName"));
				String cityPY = cursor1.getString(cursor1.getColumnIndex("cityPy"));
				String cityPYShort = cursor1.getString(cursor1.getColumnIndex("cityPyShort"));
				String cityEnName = cursor1.getString(cursor1.getColumnIndex("cityEnName"));
				String isHot = cursor1.getString(cursor1.getColumnIndex("isHot"));
				vzCity.setCityName(cityName);
				vzCity.setFirstPY(firstPY);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				vzCity.setIsHot(isHot);
				// Each city goes into exactly one bucket: a prefix match first, otherwise a plain
				// contains match. For name "AB", a cityName "ABC" lands in the start bucket and
				// "XABY" in the contain bucket.
				if (cityName.startsWith(name)) {
					list_d_start.add(vzCity);
				} else if(cityName.contains(name)){
					list_d_contain.add(vzCity);
				}
			}
		}
		//国际城市列表
		Cursor cursor2 = cr.query(Tables.City.CONTENT_URI_INTERNATIONAL_ALL, new String[]{"cityName", "firstPy", "cityCode", 
				"countryName", "cityPy", "cityPyShort", "cityEnName","isHot"},"cityName like ?",new String[]{"%"+name+"%"},null);
		if (cursor2 != null) {
			while (cursor2.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor2.getString(cursor2.getColumnIndex("cityName"));
				String firstPY = cursor2.getString(cursor2.getColumnIndex("firstPy"));
				String cityCode = cursor2.getString(cursor2.getColumnIndex("cityCode"));
				String countryName = cursor2.getString(cursor2.getColumnIndex("countryName"));
				String cityPY = cursor2.getString(cursor2.getColumnIndex("cityPy"));
				String cityPYShort = cursor2.getString(cursor2.getColumnIndex("cityPyShort"));
				String cityEnName = cursor2.getString(cursor2.getColumnIndex("cityEnName"));
				String isHot = cursor2.getString(cursor2.getColumnIndex("isHot"));
				vzCity.setCityName(cityName);
				vzCity.setFirstPY(firstPY);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				vzCity.setIsHot(isHot);
				if (!specialCity.contains(cityCode)) {
					if (cityName.startsWith(name)) {
						list_i_start.add(vzCity);
					} else if(cityName.contains(name)){
						list_i_contain.add(vzCity);
					}
				}
			}
		}
		// Domestic results always come before international ones, and on each side prefix matches
		// come before contains matches.
		allList.addAll(list_d_start);
		allList.addAll(list_d_contain);
		allList.addAll(list_i_start);
		allList.addAll(list_i_contain);
		// The cursors stay open until the lists are merged. Closing them now does not affect the
		// built objects, which hold the strings already read.
		if (cursor1 != null) {
			cursor1.close();
		}
		if (cursor2 != null) {
			cursor2.close();
		}
		return allList;
	}
	
	/**
	 * 根据英文匹配国内外城市
	 * @param cr
	 * @param name
	 * @return
	 */
	public static List<VZCitySelect> searchEnglish(ContentResolver cr, String name) {
		// Same exclusion as in searchChinese, applied to international rows only.
		String specialCity = "MFM***HKG***TPE***TXG";//国际城市结果中排除的城市码
		List<VZCitySelect> allList = new ArrayList<VZCitySelect>();
		allList.clear();
		
		// Domestic rows are ranked as full pinyin prefix, then short pinyin prefix, then full
		// pinyin contains, then English name prefix.
		List<VZCitySelect> list_d_py_start = new ArrayList<VZCitySelect>();
		list_d_py_start.clear();
		List<VZCitySelect> list_d_py_first = new ArrayList<VZCitySelect>();
		list_d_py_first.clear();
		List<VZCitySelect> list_d_py_contain = new ArrayList<VZCitySelect>();
		list_d_py_contain.clear();
		List<VZCitySelect> list_d_enn_start = new ArrayList<VZCitySelect>();
		list_d_enn_start.clear();
		List<VZCitySelect> list_d_enn_contain = new ArrayList<VZCitySelect>();
		list_d_enn_contain.clear();
		
		// International rows use a different order, with English name prefix ranked before full
		// pinyin contains.
		List<VZCitySelect> list_i_py_start = new ArrayList<VZCitySelect>();
		list_i_py_start.clear();
		List<VZCitySelect> list_i_py_first = new ArrayList<VZCitySelect>();
		list_i_py_first.clear();
		List<VZCitySelect> list_i_enn_start = new ArrayList<VZCitySelect>();
		list_i_enn_start.clear();
		List<VZCitySelect> list_i_py_contain = new ArrayList<VZCitySelect>();
		list_i_py_contain.clear();
		List<VZCitySelect> list_i_enn_contain = new ArrayList<VZCitySelect>();
		list_i_enn_contain.clear();
		// The checks below lowercase each column but not name, so only a lowercase name can match
		// them. Any row the provider returns that fits none of the checks is dropped, for example
		// one that matches only in the middle of cityPyShort or cityEnName.
		Cursor cursor1 = cr.query(Tables.City.CONTENT_URI_DOMESTIC, new String[]{"cityName", "firstPy", "cityCode", 
				"countryName", "cityPy", "cityPyShort", "cityEnName","isHot"},"cityPy like ? or cityPyShort like ? or cityEnName like ?",new String[]{"%"+name+"%","%"+name+"%","%"+name+"%"},null);
		if (cursor1 != null) {
			while (cursor1.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor1.getString(cursor1.getColumnIndex("cityName"));
				String firstPY = cursor1.getString(cursor1.getColumnIndex("firstPy"));
				String cityCode = cursor1.getString(cursor1.getColumnIndex("cityCode"));
				String countryName = cursor1.getString(cursor1.getColumnIndex("countryName"));
				String cityPY = cursor1.getString(cursor1.getColumnIndex("cityPy"));
				String cityPYShort = cursor1.getString(cursor1.getColumnIndex("cityPyShort"));
				String cityEnName = cursor1.getString(cursor1.getColumnIndex("cityEnName"));
				String isHot = cursor1.getString(cursor1.getColumnIndex("isHot"));
				vzCity.setCityName(cityName);
				vzCity.setFirstPY(firstPY);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				vzCity.setIsHot(isHot);
				// The checks run in priority order and the first hit wins. For name "bj" and a row
				// with cityPy "beijing" and cityPyShort "bj", the full-pinyin prefix test fails
				// and the short-pinyin test puts the row in list_d_py_first. Name "jing" would
				// instead reach list_d_py_contain.
				if (cityPY.toLowerCase().startsWith(name)) {
					list_d_py_start.add(vzCity);
				} else if (cityPYShort.toLowerCase().startsWith(name)) {
					list_d_py_first.add(vzCity);
				} else if (cityPY.toLowerCase().contains(name)) {
					list_d_py_contain.add(vzCity);
				} else if (cityEnName.toLowerCase().startsWith(name)) {
					list_d_enn_start.add(vzCity);
				}
			}
		}
		//搜索全部国际地区城市
		Cursor cursor2 = cr.query(Tables.City.CONTENT_URI_INTERNATIONAL_ALL, new String[]{"cityName", "firstPy", "cityCode", 
				"countryName", "cityPy", "cityPyShort", "cityEnName","isHot"},"cityPy like ? or cityPyShort like ? or cityEnName like ?",new String[]{"%"+name+"%","%"+name+"%","%"+name+"%"},null);
		if (cursor2 != null) {
			while (cursor2.moveToNext()) {
				VZCitySelect vzCity=new VZCitySelect();
				String cityName = cursor2.getString(cursor2.getColumnIndex("cityName"));
				String firstPY = cursor2.getString(cursor2.getColumnIndex("firstPy"));
				String cityCode = cursor2.getString(cursor2.getColumnIndex("cityCode"));
				String countryName = cursor2.getString(cursor2.getColumnIndex("countryName"));
				String cityPY = cursor2.getString(cursor2.getColumnIndex("cityPy"));
				String cityPYShort = cursor2.getString(cursor2.getColumnIndex("cityPyShort"));
				String cityEnName = cursor2.getString(cursor2.getColumnIndex("cityEnName"));
				String isHot = cursor2.getString(cursor2.getColumnIndex("isHot"));
				vzCity.setCityName(cityName);
				vzCity.setFirstPY(firstPY);
				vzCity.setCityCode(cityCode);
				vzCity.setCountryName(countryName);
				vzCity.setCityPY(cityPY);
				vzCity.setCityPYShort(cityPYShort);
				vzCity.setCityEnName(cityEnName);
				vzCity.setIsHot(isHot);
				if (!specialCity.contains(cityCode)) {
				if (cityPY.toLowerCase().startsWith(name)) {
					list_i_py_start.add(vzCity);
				} else if(cityPYShort.toLowerCase().startsWith(name)){
					list_i_py_first.add(vzCity);
				} else if(cityEnName.toLowerCase().startsWith(name)){
					list_i_enn_start.add(vzCity);
				}else if(cityPY.toLowerCase().contains(name)){
					list_i_py_contain.add(vzCity);
				}
				}
			}
		}
		// The final order is the four domestic buckets, then the four international ones, each in
		// the priority used above.
		allList.addAll(list_d_py_start);
		allList.addAll(list_d_py_first);
		allList.addAll(list_d_py_contain);
		allList.addAll(list_d_enn_start);
		allList.addAll(list_i_py_start);
		allList.addAll(list_i_py_first);
		allList.addAll(list_i_enn_start);
		allList.addAll(list_i_py_contain);
		if (cursor1 != null) {
			cursor1.close();
		}
		if (cursor2 != null) {
			cursor2.close();
		}
		return allList;
	}
	
	
	
}
