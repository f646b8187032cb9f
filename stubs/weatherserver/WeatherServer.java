package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service that the left page and WeatherCityActivity read, which is not
 * available here: a small HTTP server on this machine that works out its answers from the city
 * table stubs/weatherserver/cities.tsv (read from the project's root).
 * <ul>
 * <li>GET /cities?q=NAME: the cities whose name starts with NAME, none for a blank NAME, as
 * {"cities":[{"key","city","address"}]}.</li>
 * <li>GET /weather?key=KEY, or /weather?lat=..&amp;lon=.. for the city nearest to that point: the
 * weather now and the seven days from today, as {"key","city","code","wind","celsius",
 * "fahrenheit","daily":[{"weekday","code","high_c","low_c","high_f","low_f"}]}. Weekdays are
 * Calendar.DAY_OF_WEEK values counted from today; Fahrenheit and the wind's compass point are
 * worked out from the table. An unknown city answers 404.</li>
 * </ul>
 */
public class WeatherServer implements HttpHandler {

	private static final String[] COMPASS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

	private final List<String[]> cities = new ArrayList<>();

	private WeatherServer(List<String> lines) {
		for (String line : lines) {
			if (!line.startsWith("#") && !line.isBlank()) {
				cities.add(line.split("\t"));
			}
		}
	}

	/** Starts the server on a free port of the loopback address and returns its base URL. */
	public static String start() throws IOException {
		WeatherServer handler = new WeatherServer(Files.readAllLines(Paths.get("stubs", "weatherserver", "cities.tsv")));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", handler);
		server.start();
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort() + "/";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		String body = null;
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/cities")) {
			body = search(query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT));
		} else if (path.equals("/weather")) {
			String[] city = query.containsKey("key") ? find(query.get("key"))
					: nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
			body = city == null ? null : weather(city);
		}
		byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String search(String name) {
		StringBuilder found = new StringBuilder();
		for (String[] city : cities) {
			if (!name.isEmpty() && city[1].toLowerCase(Locale.ROOT).startsWith(name)) {
				found.append(found.length() == 0 ? "" : ",").append(String.format(Locale.ROOT,
						"{\"key\":\"%s\",\"city\":\"%s\",\"address\":\"%s\"}", city[0], city[1], city[2]));
			}
		}
		return "{\"cities\":[" + found + "]}";
	}

	private String[] find(String key) {
		for (String[] city : cities) {
			if (city[0].equals(key)) {
				return city;
			}
		}
		return null;
	}

	/** The city with the shortest distance on a flat map whose east-west scale fits the latitude. */
	private String[] nearest(double lat, double lon) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String[] city : cities) {
			double north = Double.parseDouble(city[3]) - lat;
			double east = (Double.parseDouble(city[4]) - lon) * Math.cos(Math.toRadians(lat));
			if (north * north + east * east < bestDistance) {
				bestDistance = north * north + east * east;
				best = city;
			}
		}
		return best;
	}

	private String weather(String[] city) {
		String[] days = city[8].split(" ");
		StringBuilder daily = new StringBuilder();
		Calendar day = Calendar.getInstance();
		for (String dayValues : days) {
			String[] codeHighLow = dayValues.split("/");
			daily.append(daily.length() == 0 ? "" : ",").append(String.format(Locale.ROOT,
					"{\"weekday\":%d,\"code\":%s,\"high_c\":\"%s\",\"low_c\":\"%s\",\"high_f\":\"%d\",\"low_f\":\"%d\"}",
					day.get(Calendar.DAY_OF_WEEK), codeHighLow[0], codeHighLow[1], codeHighLow[2],
					fahrenheit(codeHighLow[1]), fahrenheit(codeHighLow[2])));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		String wind = COMPASS[Math.round(Float.parseFloat(city[6]) / 45) % 8] + " " + city[7] + " km/h";
		return String.format(Locale.ROOT,
				"{\"key\":\"%s\",\"city\":\"%s\",\"code\":%s,\"wind\":\"%s\",\"celsius\":\"%s\",\"fahrenheit\":\"%d\",\"daily\":[%s]}",
				city[0], city[1], days[0].split("/")[0], wind, city[5], fahrenheit(city[5]), daily);
	}

	private static int fahrenheit(String celsius) {
		return Math.round(Integer.parseInt(celsius) * 9 / 5f + 32);
	}
}
