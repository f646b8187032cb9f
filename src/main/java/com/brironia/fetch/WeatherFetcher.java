/*
 * Wraps a Volley queue that sends JSON GET requests to the configured server. It answers the
 * caller once per request, with either the response or an empty object.
 */
package com.brironia.fetch;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Asks the weather service for JSON answers. Its base URL is the system property
 * "weather.server.url" (README: the start and the tests point it at the stand-in server).
 */
public class WeatherFetcher {

	public static final String URL_PROPERTY = "weather.server.url";

	private final RequestQueue queue;

	public WeatherFetcher(Context context) {
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Requests the base URL plus path; the listener gets the answer on the main thread, or an
	 * empty object when there is none.
	 */
	public void get(String path, final Response.Listener<JSONObject> listener) {
		// The property is read on every call, so a value set later applies to the next request;
		// for example, base B and path "/now" request B + "/now". A null body makes this a GET.
		queue.add(new JsonObjectRequest(System.getProperty(URL_PROPERTY) + path, null, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures reach the same listener, so callers tell no-data apart only by
						// an empty object.
						listener.onResponse(new JSONObject());
					}
				}));
	}

	/** Stops the requests still under way; their answers are dropped. */
	public void stop() {
		queue.stop();
	}
}
