package com.zenlanor.cma.weather;

import java.io.Serializable;

/** A request to WeatherService, which takes it as its "info" extra. */
abstract class LocationInfo implements Serializable {
}
