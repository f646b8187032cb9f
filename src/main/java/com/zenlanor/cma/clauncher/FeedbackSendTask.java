/*
 * Runs UserFeedBack.sendFeedback off the UI thread and offers post, which sends a form as a
 * URL-encoded POST to the server named by the feedback.url property or by DEFAULT_URL.
 */
package com.zenlanor.cma.clauncher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the feedback form off the UI thread.
 */
final class FeedbackSendTask implements Runnable {

    /** The feedback server; the system property "feedback.url" points it elsewhere. */
    static final String DEFAULT_URL = "http://localhost:8093/feedback";

    final UserFeedBack back;

    FeedbackSendTask(UserFeedBack back) {
	this.back = back;
    }

    @Override
    public void run() {
	UserFeedBack.sendFeedback(back);
    }

    /** Posts the form, URL-encoded; throws when the server cannot be reached or refuses it. */
    static void post(Map<String, String> form) throws IOException {
	StringBuilder body = new StringBuilder();
	for (Map.Entry<String, String> field : form.entrySet()) {
	    if (body.length() > 0)
		body.append('&');
	    // Keys and values are encoded as UTF-8 in the map's iteration order: {a=x y, b=1&2}
	    // becomes a=x+y&b=1%262.
	    body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
		    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
	}
	HttpURLConnection connection = (HttpURLConnection) new URL(
		System.getProperty("feedback.url", DEFAULT_URL)).openConnection();
	try {
	    connection.setDoOutput(true);
	    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	    // Closing the stream sends the body before the response code is read.
	    try (OutputStream out = connection.getOutputStream()) {
		out.write(body.toString().getBytes(StandardCharsets.UTF_8));
	    }
	    int code = connection.getResponseCode();
	    // Any 2xx passes; 302 gives 3 and 404 gives 4, so both throw.
	    if (code / 100 != 2)
		throw new IOException("feedback server answered " + code);
	} finally {
	    // Runs whether the post succeeds or throws.
	    connection.disconnect();
	}
    }
}
