package com.zenlanor.cma.weather;

/** Show the weather of the city where the device is. */
class LocateRequest extends LocationInfo {
}
