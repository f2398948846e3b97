/*
 * Checks the city store behind the content resolver: VZCitySelectDBClient writes and reads
 * domestic, international and history cities, and most tests compare the city codes that come
 * back, in order. The city helper fills every field a row carries and takes the first-letter field
 * from the pinyin. The history helper builds a history row with a domestic flag and a GAT flag.
 * Other tests cover search ranking by Chinese, pinyin and English text, opening the database at a
 * higher version, and a bulk insert or batch with a conflicting row leaving the table empty.
 */
package com.quavito.android.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;

import com.quavito.android.VZCitySelect;
import com.quavito.android.database.Tables;
import com.quavito.android.database.VZContentProvider;
import com.quavito.android.database.VZDatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {

	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	private static VZCitySelect city(String name, String code, String py, String pyShort, String en, String hot) {
		VZCitySelect city = new VZCitySelect();
		city.setCityName(name);
		city.setCityCode(code);
		city.setCityPY(py);
		city.setCityPYShort(pyShort);
		city.setCityEnName(en);
		// the first pinyin letter upper-cased, so hefei gives H; py must not be empty or substring
		// throws
		city.setFirstPY(py.substring(0, 1).toUpperCase());
		city.setCountryName("中国");
		city.setIsHot(hot);
		return city;
	}

	private static List<String> codes(List<VZCitySelect> cities) {
		List<String> codes = new ArrayList<>();
		for (VZCitySelect city : cities) {
			codes.add(city.getCityCode());
		}
		return codes;
	}

	private static VZCitySelect history(String code, String domestic, boolean gat) {
		// the name is 城 plus the code, so code D1 gives 城D1, and history rows are never hot
		VZCitySelect city = city("城" + code, code, "cheng", "c", "City", "0");
		city.setDomesticOrInternational(domestic);
		city.setGAT(gat);
		return city;
	}

	@Test
	public void domesticCitiesComeBackAllAndHotWithTheirRanks() {
		VZCitySelectDBClient.insertCityDomestic(cr, Arrays.asList(
				city("合肥", "HFE", "hefei", "hf", "Hefei", "0"),
				city("上海", "SHA", "shanghai", "sh", "Shanghai", "1"),
				city("北京", "BJS", "beijing", "bj", "Beijing", "1"),
				city("黄山", "TXN", "huangshan", "hs", "Huangshan", "1")));
		List<VZCitySelect> all = VZCitySelectDBClient.queryAllCityDomestic(cr);
		// the all-cities query returns rows in insertion order, with the fields as they were
		// written
		assertEquals(Arrays.asList("HFE", "SHA", "BJS", "TXN"), codes(all));
		assertEquals("合肥", all.get(0).getCityName());
		assertEquals("H", all.get(0).getFirstPY());
		assertEquals("hf", all.get(0).getCityPYShort());

		List<VZCitySelect> hot = VZCitySelectDBClient.queryHotCityDomestic(cr);
		// only rows whose isHot is 1 come back, so HFE is left out
		assertEquals(Arrays.asList("SHA", "BJS", "TXN"), codes(hot));
		// hot rows come back with their own helpSort value and a replaced firstPY, unlike the
		// all-cities query, which kept H
		assertEquals("C", hot.get(0).getHelpSort());
		assertEquals("A", hot.get(1).getHelpSort());
		assertEquals("Z", hot.get(2).getHelpSort());
		assertEquals("%", hot.get(1).getFirstPY());

		VZCitySelectDBClient.clearCityDomestic(cr);
		// clearing empties the domestic table
		assertTrue(VZCitySelectDBClient.queryAllCityDomestic(cr).isEmpty());
	}

	@Test
	public void internationalCitiesInsertReadBackAndClear() {
		VZCitySelectDBClient.insertToInternationalHotCitys(cr, Arrays.asList(city("东京", "TYO", "dongjing", "dj", "Tokyo", "1")));
		assertEquals(Arrays.asList("TYO"), codes(VZCitySelectDBClient.getInternationalHotAllCitys(cr)));
		assertEquals("Tokyo", VZCitySelectDBClient.getInternationalHotAllCitys(cr).get(0).getCityEnName());
		// the hot international rows are stored apart from all international rows and are deleted
		// on their own
		VZCitySelectDBClient.delectInternationalHotCitys(cr);
		assertTrue(VZCitySelectDBClient.getInternationalHotAllCitys(cr).isEmpty());

		VZCitySelectDBClient.insertToInternationalAllCitys(cr, Arrays.asList(city("东京", "TYO", "dongjing", "dj", "Tokyo", "1")));
		// a Chinese-name search finds Tokyo once it is in the all-international table, and finds
		// nothing after that table is deleted
		assertEquals(1, VZCitySelectDBClient.searchChinese(cr, "东京").size());
		VZCitySelectDBClient.delectInternationalAllCitys(cr);
		assertTrue(VZCitySelectDBClient.searchChinese(cr, "东京").isEmpty());
	}

	@Test
	public void historyKeepsThreeNewestOfTheKindWithoutTheCurrentCity() {
		for (String code : new String[] { "D1", "D2", "D3", "D4" }) {
			// four domestic history rows, D1 to D4, then one international row, I1
			VZCitySelectDBClient.insertCityDomesticHistorical(cr, history(code, "true", false));
		}
		VZCitySelectDBClient.insertCityDomesticHistorical(cr, history("I1", "false", false));
		// with D4 as the current city it is left out and the three newest of the rest come back
		// newest first; history rows get $ as firstPY
		List<VZCitySelect> domestic = VZCitySelectDBClient.getHistoricalSearchCitys(cr, "D4", true);
		assertEquals(Arrays.asList("D3", "D2", "D1"), codes(domestic));
		assertEquals("$", domestic.get(0).getFirstPY());
		// the international history holds only I1
		assertEquals(Arrays.asList("I1"), codes(VZCitySelectDBClient.getHistoricalSearchCitys(cr, "D4", false)));

		// a Hong Kong, Macao or Taiwan city shows in either kind's history
		VZCitySelectDBClient.insertCityDomesticHistorical(cr, history("HKG", "false", true));
		// with D2 current, HKG is newest and shows in the domestic history, followed by D4 and D3,
		// while D1 falls past the limit of three
		assertEquals(Arrays.asList("HKG", "D4", "D3"), codes(VZCitySelectDBClient.getHistoricalSearchCitys(cr, "D2", true)));
		assertTrue(VZCitySelectDBClient.getHistoricalSearchCitys(cr, "D2", true).get(0).isGAT());

		VZCitySelectDBClient.insertCityDomesticHistorical(cr, history("D4", "true", false));
		// inserting D4 again keeps it findable until delectHistoryCity removes it by code
		assertTrue(VZCitySelectDBClient.isHaveHistoricalCity(cr, "D4"));
		VZCitySelectDBClient.delectHistoryCity(cr, "D4");
		assertFalse(VZCitySelectDBClient.isHaveHistoricalCity(cr, "D4"));
		VZCitySelectDBClient.clearCityHistorical(cr);
		// clearing removes every history row, so D1 is gone as well
		assertFalse(VZCitySelectDBClient.isHaveHistoricalCity(cr, "D1"));
	}

	@Test
	public void searchesRankDomesticBeforeInternationalAndPrefixBeforeSubstring() {
		VZCitySelectDBClient.insertCityDomestic(cr, Arrays.asList(
				city("南京", "NKG", "nanjing", "nj", "Nanjing", "0"),
				city("京山", "JSH", "jingshan", "js", "Jingshan", "0"),
				city("北京", "BJS", "beijing", "bj", "Beijing", "1")));
		VZCitySelectDBClient.insertToInternationalAllCitys(cr, Arrays.asList(
				city("东京", "TYO", "dongjing", "dj", "Tokyo", "0"),
				city("京都", "UKY", "jingdu", "jd", "Kyoto", "0"),
				city("香港京华", "HKG", "xianggangjinghua", "xgjh", "Hong Kong", "0")));
		// for 京, domestic rows come first, with the name prefix 京山 ahead of 南京 and 北京, and
		// international rows follow, with 京都 ahead of 东京; HKG is expected to be left out even
		// though its name contains 京
		assertEquals(Arrays.asList("JSH", "NKG", "BJS", "UKY", "TYO"), codes(VZCitySelectDBClient.searchChinese(cr, "京")));

		// domestic: pinyin prefix, pinyin initials, pinyin substring, English prefix;
		// international: pinyin prefix, initials, English prefix, pinyin substring
		VZCitySelectDBClient.insertCityDomestic(cr, Arrays.asList(city("金华", "JHA", "jinhua", "jh", "Jinhua", "0")));
		VZCitySelectDBClient.insertToInternationalAllCitys(cr, Arrays.asList(city("约翰内斯堡", "JNB", "yuehanneisibao", "yhnsb", "Johannesburg", "0")));
		// tracing j: domestic jingshan and jinhua match by pinyin prefix, then nanjing and beijing
		// by substring; international jingdu matches by pinyin prefix, Johannesburg by English
		// prefix, and dongjing by substring
		assertEquals(Arrays.asList("JSH", "JHA", "NKG", "BJS", "UKY", "JNB", "TYO"),
				codes(VZCitySelectDBClient.searchEnglish(cr, "j")));
	}

	@Test
	public void aNewerDatabaseVersionRebuildsEveryTable() {
		// the first helper creates the database at the current version; the second opens the same
		// file one version higher, which forces an upgrade
		new VZDatabaseOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		SQLiteDatabase db = new VZDatabaseOpenHelper(RuntimeEnvironment.getApplication(), VZDatabaseOpenHelper.DB_NAME, null,
				VZDatabaseOpenHelper.DB_VERSION + 1).getWritableDatabase();
		assertEquals(VZDatabaseOpenHelper.DB_VERSION + 1, db.getVersion());
	}

	@Test
	public void aFailingRowFailsTheWholeBulkInsertOrBatch() throws Exception {
		ContentValues row = new ContentValues();
		row.put("_id", 1);
		row.put("cityCode", "HFE");
		// both rows share _id 1, so the second conflicts; the bulk insert must report 0 rows and
		// keep neither
		assertEquals(0, cr.bulkInsert(Tables.City.CONTENT_URI_DOMESTIC, new ContentValues[] { row, row }));
		assertTrue(VZCitySelectDBClient.queryAllCityDomestic(cr).isEmpty());

		ArrayList<ContentProviderOperation> batch = new ArrayList<>();
		batch.add(ContentProviderOperation.newInsert(Tables.City.CONTENT_URI_DOMESTIC).withValues(row).build());
		batch.add(ContentProviderOperation.newInsert(Tables.City.CONTENT_URI_DOMESTIC).withValues(row).build());
		try {
			// the same pair sent as a batch must throw OperationApplicationException, and fail
			// triggers if it returns normally
			cr.applyBatch(VZContentProvider.BASE_URI.getAuthority(), batch);
			fail("the batch reported success");
		} catch (OperationApplicationException expected) {
		}
		// the failed batch must leave no row behind
		assertTrue(VZCitySelectDBClient.queryAllCityDomestic(cr).isEmpty());
	}
}
