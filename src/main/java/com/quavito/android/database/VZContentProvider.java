package com.quavito.android.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

public class VZContentProvider extends ContentProvider {

	private final static String TAG = "VZContentProvider";
	
	// URI
	public final static Uri BASE_URI = Uri.parse("content://com.quavito.android.provider");
	
	/**
	 * Opened once in onCreate and shared by every operation; because it is one connection, a
	 * transaction begun in applyBatch also covers the inserts, updates and deletes that the
	 * batch's operations make through this provider.
	 */
	private SQLiteDatabase db;
	/**
	 * Static but rebuilt by each constructor call; match returns one of the codes below, or
	 * NO_MATCH for any other path, which determineTable rejects.
	 */
	private static UriMatcher matcher;
	
	/**
	 * Match codes; each value must stay unique and have its own case in determineTable, or its URI
	 * falls to the default branch and throws.
	 */
	private final static int CODE_TICKET_FLIGHT = 1;			// t_ticket_flight
	private final static int CODE_CITY_DOMESTIC = 2;			// t_city_domestic
	private final static int CODE_CITY_HISTORICAL = 3;			// t_city_historical
	private final static int CODE_CITY_INTERNATIONAL_ALL = 4;	// t_city_international_all
	private final static int CODE_CITY_INTERNATIONAL_HOT = 5;	// t_city_international_hot
	private final static int CODE_AIRPORT_DOMESTIC = 6;				// t_airport_domestic
	private final static int CODE_AIRPORT_HISTORICAL = 7;			// t_airport_historical
	private final static int CODE_AIRPORT_INTERNATIONAL_ALL = 8;	// t_airport_international_all
	private final static int CODE_AIRPORT_INTERNATIONAL_HOT = 9;	// t_airport_international_hot
	private final static int CODE_AIRPORT_HISTORICAL_DYNAMIC = 10;	// t_airport_historical_dynamic
	private final static int CODE_ALTERNATIVE_FLIGHT = 11;			// t_alternative_flight
	private final static int CODE_FLIGHT_CURRENT = 12;				// t_flight_current
	private final static int CODE_FLIGHT_SEARCH_HISTORY = 13;		// t_flight_search_segment_history
	private final static int CODE_FLIGHT_HISTORY = 14;				// t_flight_history
	private final static int CODE_LOCATION = 15;					// t_location
	private final static int CODE_FLY_RECORD_CACHE = 16;
	private final static int CODE_FFC = 17;
	private final static int CODE_BOARD_CARD_CACHE = 18;
	
	/**
	 * Registers each table path under the authority of BASE_URI; only the exact single-segment
	 * path matches, so a URI with an appended row id, such as .../t_location/5, is not recognised
	 * by any method.
	 */
	public VZContentProvider() {
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = BASE_URI.getAuthority();
		matcher.addURI(authority, "t_ticket_flight",CODE_TICKET_FLIGHT);
		matcher.addURI(authority, "t_city_domestic",CODE_CITY_DOMESTIC);
		matcher.addURI(authority, "t_city_historical",CODE_CITY_HISTORICAL);
		matcher.addURI(authority, "t_city_international_all",CODE_CITY_INTERNATIONAL_ALL);
		matcher.addURI(authority, "t_city_international_hot",CODE_CITY_INTERNATIONAL_HOT);
		matcher.addURI(authority, "t_airport_domestic",CODE_AIRPORT_DOMESTIC);
		matcher.addURI(authority, "t_airport_historical",CODE_AIRPORT_HISTORICAL);
		matcher.addURI(authority, "t_airport_international_all",CODE_AIRPORT_INTERNATIONAL_ALL);
		matcher.addURI(authority, "t_airport_international_hot",CODE_AIRPORT_INTERNATIONAL_HOT);
		matcher.addURI(authority, "t_airport_historical_dynamic",CODE_AIRPORT_HISTORICAL_DYNAMIC);
		matcher.addURI(authority, "t_alternative_flight",CODE_ALTERNATIVE_FLIGHT);
		matcher.addURI(authority, "t_flight_current",CODE_FLIGHT_CURRENT);
		matcher.addURI(authority, "t_flight_search_segment_history",CODE_FLIGHT_SEARCH_HISTORY);
		matcher.addURI(authority, "t_flight_history",CODE_FLIGHT_HISTORY);
		matcher.addURI(authority, "t_location",CODE_LOCATION);
		matcher.addURI(authority, "t_flight_record_cache",CODE_FLY_RECORD_CACHE);
		matcher.addURI(authority, "t_ffc_cache",CODE_FFC);
		matcher.addURI(authority, "t_boardcard_base64_cache",CODE_BOARD_CARD_CACHE);
	}
	
	@Override
	public boolean onCreate() {
		// If opening for writing throws, the fallback asks for a readable database, in which case
		// reads keep working while writes through this provider can fail; onCreate reports success
		// either way.
		VZDatabaseOpenHelper dbOpenHelper = new VZDatabaseOpenHelper(getContext());
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			db = dbOpenHelper.getReadableDatabase();
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = determineTable(uri);
		// No grouping or having clause is applied. Registering the notification URI ties this
		// cursor to the notifyChange calls that insert, delete and update make on the same URI.
		Cursor c = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(this.getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// The MIME type is this fixed directory prefix followed by the table name, so every URI,
		// e.g. .../t_location, is reported as a directory type ending in t_location.
		String type = "vnd.android.cursor.dir/vnd.com.feeyo.vz.pro.provider."; 
		SQLiteQueryBuilder builder = determineTable(uri);
		type += builder.getTables();
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		SQLiteQueryBuilder builder = determineTable(uri);
		if (contentValues == null) {
			throw new IllegalArgumentException("insert " + uri.toString() + " error, contentValues is null");
		}
		// SQLiteDatabase.insert returns -1 instead of throwing on failure, and the check below
		// turns that into an exception. On success the row id is appended, e.g. row 5 on
		// .../t_location gives .../t_location/5, and observers of that URI are notified.
		long rowId = db.insert(builder.getTables(), null, contentValues);
		if (rowId > 0) {
			Uri insertUri = ContentUris.withAppendedId(uri, rowId);
			this.getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}
		throw new IllegalArgumentException("insert " +uri.toString() + " error");
	}

	@Override
	public int delete(Uri uri, String selection,String[] selectionArgs) {
		SQLiteQueryBuilder builder = determineTable(uri);
		// A null selection deletes every row, and observers are notified even when no row matched.
		int deleteCount = db.delete(builder.getTables(), selection,selectionArgs);
		this.getContext().getContentResolver().notifyChange(uri, null);
		return deleteCount;
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String selection,String[] selectionArgs) {
		SQLiteQueryBuilder builder = determineTable(uri);
		int updateCount = db.update(builder.getTables(), contentValues,selection, selectionArgs);
		// Unlike delete, observers are only notified when at least one row changed.
		if (updateCount > 0) {
			this.getContext().getContentResolver().notifyChange(uri, null);
		}
		return updateCount;
	}
	
	/**
	 * Builds a query builder whose only setting is the table; query uses it to run SQL, while the
	 * other methods only read the table name back with getTables.
	 */
	private SQLiteQueryBuilder determineTable(Uri uri) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (matcher.match(uri)) {
		case CODE_TICKET_FLIGHT:
			builder.setTables("t_ticket_flight");
			break;
		case CODE_CITY_DOMESTIC:
			builder.setTables("t_city_domestic");
			break;
		case CODE_CITY_HISTORICAL:
			builder.setTables("t_city_historical");
			break;
		case CODE_CITY_INTERNATIONAL_ALL:
			builder.setTables("t_city_international_all");
			break;
		case CODE_CITY_INTERNATIONAL_HOT:
			builder.setTables("t_city_international_hot");
			break;
		case CODE_AIRPORT_DOMESTIC:
			builder.setTables("t_airport_domestic");
			break;
		case CODE_AIRPORT_HISTORICAL:
			builder.setTables("t_airport_historical");
			break;
		case CODE_AIRPORT_INTERNATIONAL_ALL:
			builder.setTables("t_airport_international_all");
			break;
		case CODE_AIRPORT_INTERNATIONAL_HOT:
			builder.setTables("t_airport_international_hot");
			break;
		case CODE_AIRPORT_HISTORICAL_DYNAMIC:
			builder.setTables("t_airport_historical_dynamic");
			break;
		case CODE_ALTERNATIVE_FLIGHT:
			builder.setTables("t_alternative_flight");
			break;
		case CODE_FLIGHT_CURRENT:
			builder.setTables("t_flight_current");
			break;
		case CODE_FLIGHT_SEARCH_HISTORY:
			builder.setTables("t_flight_search_segment_history");
			break;
		case CODE_FLIGHT_HISTORY:
			builder.setTables("t_flight_history");
			break;
		case CODE_LOCATION:
			builder.setTables("t_location");
			break;
		case CODE_FLY_RECORD_CACHE:
			builder.setTables("t_flight_record_cache");
			break;
		case CODE_FFC:
			builder.setTables("t_ffc_cache");
			break;
		case CODE_BOARD_CARD_CACHE:
			builder.setTables("t_boardcard_base64_cache");
			break;
		default: 
            throw new IllegalArgumentException(
            		"unknown uri " + uri.toString());
		}
		return builder;
	}
	
    /**
     * All operations run in one transaction. If any throws, the transaction ends unmarked, so every
     * operation rolls back, and the failure is thrown to the caller.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
    	
    	int size = operations.size();
		ContentProviderResult[] results = new ContentProviderResult[size];
		try {
			db.beginTransaction();
			for (int i = 0; i < size; i++) {
				// Passing the results array lets an operation with back-references read ids
				// produced by earlier operations in this batch; each operation calls back into
				// this provider's insert, update or delete, so it joins the open transaction.
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationApplicationException(e);
		} finally {
			// If setTransactionSuccessful has not run, ending the transaction rolls back every
			// operation applied so far.
			db.endTransaction();
		}
    	
        return results;
    }

	@Override
	public int bulkInsert(Uri uri, ContentValues[] contentValues) {
		db.beginTransaction(); 
        try { 
        	for (ContentValues value  : contentValues){
        		// The table comes straight from the URI's last path segment rather than through
        		// determineTable, e.g. .../t_location inserts into t_location. insertOrThrow
        		// throws on a failed insert, and the check below also rejects a non-positive id.
        		long result = db.insertOrThrow(uri.getLastPathSegment(), null, value);
                if (result <= 0) {
                    throw new SQLiteException("failed insert to " + uri);
                }
        	} 
            db.setTransactionSuccessful(); 
            // Observers hear one change for the whole batch rather than one per row.
            this.getContext().getContentResolver().notifyChange(uri, null);
        } catch (SQLException e) { 
        	e.printStackTrace();
        	// SQLiteException extends SQLException, so the exception thrown above for a
        	// non-positive id is caught here as well.
        	return 0;
        } finally { 
            db.endTransaction(); 
        } 
		// Every row was inserted: the transaction committed. A rolled-back batch returns 0 above.
		return contentValues.length;
	}
}
