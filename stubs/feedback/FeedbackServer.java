package feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the feedback server that the feedback form (UserFeedBack) posts to: it takes
 * URL-encoded form posts at /feedback on this machine, keeps each form and prints it. Run it with
 * {@code java -cp target/classes feedback.FeedbackServer [port]} (default 8093), or point the app
 * elsewhere with the system property {@code feedback.url}.
 */
public class FeedbackServer {

	private final HttpServer server;
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

	private FeedbackServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/feedback", this::handle);
		server.start();
	}

	/** Starts the server on the given port (0: any free port). */
	public static FeedbackServer start(int port) throws IOException {
		return new FeedbackServer(port);
	}

	/** The address to give the app as {@code feedback.url}. */
	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/feedback";
	}

	/** The forms received so far, oldest first. */
	public List<Map<String, String>> received() {
		return received;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
		} else {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new LinkedHashMap<>();
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (form.isEmpty()) {
				status = 400;
			} else {
				received.add(form);
				System.out.println("feedback: " + form);
			}
		}
		byte[] answer = (status == 200 ? "ok" : "refused").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws IOException {
		FeedbackServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
		System.out.println("Feedback stand-in listening at " + server.url());
	}
}
