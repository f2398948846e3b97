/*
 * Stores and reads the device location as one JSON string in the provider's t_location table.
 * insertLocation deletes every row before inserting, so getLocation, which reads only the first
 * row, sees the latest saved string. When the table has no row, getLocation returns a fresh
 * VZLocation.
 */
package com.quavito.android.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.quavito.android.lbs.VZLocation;
import com.quavito.android.lbs.VZLocationJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class VZLocationDBClient {

	public static void insertLocation(ContentResolver resolver, String locationJSON) throws IOException {
		resolver.delete(Tables.Location.CONTENT_URI, null, null);
		ContentValues values = new ContentValues();
		values.put("data", locationJSON);
		resolver.insert(Tables.Location.CONTENT_URI, values);
	}
	
	public static VZLocation getLocation(ContentResolver resolver) throws JSONException {
		VZLocation locationItem = new VZLocation();
		Cursor c = resolver.query(Tables.Location.CONTENT_URI, null, null, null, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			String locationJSON = c.getString(c.getColumnIndex("data"));
			locationItem = VZLocationJsonParser.parseLocation(locationJSON);
		}
		c.close();
		return locationItem;
	}
	
}
