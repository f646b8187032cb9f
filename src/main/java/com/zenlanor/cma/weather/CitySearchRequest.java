/*
 * Serializable through LocationInfo, so the query travels inside an Intent.
 */
package com.zenlanor.cma.weather;

/** Find the cities whose name starts with the query. */
class CitySearchRequest extends LocationInfo {

	final String query;

	CitySearchRequest(String query) {
		this.query = query;
	}
}
