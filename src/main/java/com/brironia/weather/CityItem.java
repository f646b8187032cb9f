/*
 * Plain holder for one list row: the name on the first line and the address under it, as
 * CityListAdapter binds them.
 */
package com.brironia.weather;

/** One row of the city picker's list. */
public class CityItem {
	public String city;
	public String address;
}
