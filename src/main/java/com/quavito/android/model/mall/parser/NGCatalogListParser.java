/*
 * Builds a list of NGCatalog objects from the top-level "data" array and gives each entry a
 * one-level list of sub-catalogs taken from its "cataid" array; parseCatalog copies the same three
 * string fields for both levels.
 */
package com.quavito.android.model.mall.parser;

import com.quavito.android.model.home.bean.NGCatalog;
import com.quavito.android.net.pscontrol.AbstractParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGCatalogListParser extends AbstractParser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<NGCatalog> result = new ArrayList<NGCatalog>();
		JSONArray array = json.optJSONArray("data");
		// A missing "data" array gives null, not an empty list, while an empty array gives an
		// empty list, so callers must handle both.
		if (array == null) {
			result = null;
		} else {
			for(int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				NGCatalog catalog = parseCatalog(object);
				JSONArray subArray = object.optJSONArray("cataid");
				// Only a non-empty "cataid" gets a sub-catalog list, and arrays nested below the
				// sub-catalogs are not read.
				if (subArray != null && subArray.length() > 0) {
					ArrayList<NGCatalog> subCatalogs = new ArrayList<NGCatalog>();
					catalog.setSubCatalogs(subCatalogs);
					for(int j = 0; j < subArray.length(); j++) {
						NGCatalog subCatalog = parseCatalog(subArray.optJSONObject(j));
						subCatalogs.add(subCatalog);
					}
				}
				result.add(catalog);
			}
		}
		return result;
	}

	private NGCatalog parseCatalog(JSONObject object) {
		NGCatalog catalog = new NGCatalog();
		catalog.setId(object.optString("id"));
		catalog.setName(object.optString("catalogname"));
		catalog.setParentId(object.optString("parentid"));
		return catalog;
	}
}
