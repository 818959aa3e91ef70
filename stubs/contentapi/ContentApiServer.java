// Stand-in for the content and catalog API servers (not reachable here): a small HTTP server on
// loopback that answers the app's requests from data.json beside this file and serves plain
// one-colour PNGs for every image URL it hands out.
package contentapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ContentApiServer {

    private static final Gson GSON = new Gson();

    private final Map<String, List<Map<String, Object>>> data;
    private final HttpServer server;
    public final String base;

    /** Starts on a free loopback port; base is the URL to put in the api.base property. */
    public ContentApiServer(String dataFile) throws IOException {
        data = GSON.fromJson(Files.readString(Paths.get(dataFile)),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/img/")) {
                send(exchange, "image/png", image(path.substring(5)));
            } else if (path.equals("/categories-api")) {
                LinkedHashSet<Object> names = new LinkedHashSet<>();
                for (Map<String, Object> item : data.get(query.get("section"))) names.add(item.get("category"));
                json(exchange, Map.of("success", true, "data", Map.of(query.get("section"), names)));
            } else if (path.equals("/stock-wallpapers-api")) {
                json(exchange, wallpapers(query));
            } else if (data.containsKey(path.substring(1))) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> item : data.get(path.substring(1))) {
                    Map<String, Object> out = new LinkedHashMap<>(item);
                    out.put("thumbnail_url", base + "/img/" + item.get("color") + "_200x200.png");
                    items.add(out);
                }
                json(exchange, Map.of("success", true, "data", items));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> wallpapers(Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        String category = query.get("category");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> item : data.get("stock_wallpapers")) {
            if (category == null || category.equalsIgnoreCase((String) item.get("category"))) matching.add(item);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> item : matching.subList(Math.min(offset, matching.size()), Math.min(offset + limit, matching.size()))) {
            Map<String, Object> out = new LinkedHashMap<>(item);
            out.put("image_url", base + "/img/" + item.get("color") + "_" + item.get("size") + ".png");
            out.put("thumbnail_url", base + "/img/" + item.get("color") + "_216x384.png");
            page.add(out);
        }
        Map<String, Object> pagination = Map.of("total", matching.size(), "limit", limit, "offset", offset,
                "has_more", offset + page.size() < matching.size());
        return Map.of("success", true, "data", page, "pagination", pagination);
    }

    /** "2e7d32_1080x1920" gives a 1080 by 1920 PNG of that colour. */
    private static byte[] image(String name) throws IOException {
        String[] parts = name.replace(".png", "").split("[_x]");
        BufferedImage image = new BufferedImage(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(parts[0], 16)));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }
}
