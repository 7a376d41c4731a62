/*
 * Stand-in for the Places web API server (maps.googleapis.com/maps/api/place/), which can't be had
 * here: an HTTP server on 127.0.0.1 (a free port) answering queryautocomplete/json and
 * findplacefromtext/json from the place list in places.json beside it, in the API's JSON shapes.
 * A place matches the input when each word of the input begins a word of its description
 * ("name, address"); nearer places to the given location come first, and a find-place request
 * gets the nearest match. An empty key is answered with REQUEST_DENIED, no results.
 */
package com.google.maps.places.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the two endpoints from the list in places.json. The constructor loads the list and binds
 * the paths, and start() then opens the port. For each request, answer() reads the query and gets
 * the matching, sorted places from matches().
 */
public final class PlacesServer {
    private static final String PATH = "/maps/api/place/";

    private final HttpServer server;
    private final List<JsonObject> places = new ArrayList<>();

    private PlacesServer() throws IOException {
        try (Reader reader = new InputStreamReader(PlacesServer.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
            for (JsonElement place : JsonParser.parseReader(reader).getAsJsonArray()) {
                places.add(place.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH + "queryautocomplete/json", exchange -> answer(exchange, true));
        server.createContext(PATH + "findplacefromtext/json", exchange -> answer(exchange, false));
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PlacesServer start() throws IOException {
        PlacesServer placesServer = new PlacesServer();
        placesServer.server.start();
        return placesServer;
    }

    /** The URL the API's paths resolve against, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean autocomplete) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        JsonArray results = new JsonArray();
        JsonObject body = new JsonObject();
        body.add(autocomplete ? "predictions" : "candidates", results);
        if (query.getOrDefault("key", "").isEmpty()) {
            body.addProperty("error_message", "The request is missing a valid API key.");
            body.addProperty("status", "REQUEST_DENIED");
        } else {
            String near = autocomplete ? query.get("location") : query.getOrDefault("locationbias", "").replaceFirst("^point:", "");
            // The inputtype parameter, which the public find-place endpoint requires, is ignored
            // here, and an empty input gives ZERO_RESULTS where the API answers INVALID_REQUEST.
            List<JsonObject> found = matches(query.getOrDefault("input", ""), near);
            // Predictions carry only a description, without the place_id and other fields the
            // public API sends, and a candidate holds only those listed fields that places.json
            // has.
            for (JsonObject place : autocomplete ? found : found.subList(0, Math.min(1, found.size()))) {
                JsonObject result = new JsonObject();
                if (autocomplete) {
                    result.addProperty("description", description(place));
                } else {
                    for (String field : query.getOrDefault("fields", "").split(",")) {
                        if (place.has(field)) {
                            result.add(field, place.get(field));
                        }
                    }
                }
                results.add(result);
            }
            body.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String description(JsonObject place) {
        return place.get("name").getAsString() + ", " + place.get("formatted_address").getAsString();
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    /** The places whose description matches input, nearest to "lat,lng" first (list order without one). */
    private List<JsonObject> matches(String input, String near) {
        List<String> wanted = words(input);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            List<String> have = words(description(place));
            if (!wanted.isEmpty() && wanted.stream().allMatch(w -> have.stream().anyMatch(h -> h.startsWith(w)))) {
                found.add(place);
            }
        }
        String[] point = near == null ? new String[0] : near.split(",");
        if (point.length == 2) {
            double lat = Double.parseDouble(point[0]);
            double lng = Double.parseDouble(point[1]);
            found.sort(Comparator.comparingDouble(place -> {
                JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
                double dLat = location.get("lat").getAsDouble() - lat;
                double dLng = (location.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
                return dLat * dLat + dLng * dLng;
            }));
        }
        return found;
    }
}
