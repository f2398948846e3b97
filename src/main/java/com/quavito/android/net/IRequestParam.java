/*
 * Supplies the URL to request and a Volley method constant for it.
 */
package com.quavito.android.net;

public interface IRequestParam {

	public String buildRequestUrl();

	public int getRequestMethod();
}
