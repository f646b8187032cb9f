package com.brironia.weather;

/** One row of the city picker's list. */
class CityItem {
	String city;
	String address;
}
