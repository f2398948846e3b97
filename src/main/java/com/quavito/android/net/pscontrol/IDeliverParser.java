/*
 * Turns a JSON string into an object using the named parser class.
 */
package com.quavito.android.net.pscontrol;

public interface IDeliverParser {

	public Object deliverJson(String parserName,String json);
}
