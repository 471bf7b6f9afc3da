/*
 * Stand-in for the cloud ML service: a small HTTP server on the loopback address. It checks the
 * request headers (401 with retCode "001001" for another API key), decodes the uploaded JPEG and
 * answers from its pixels: colour labels, and product search in a small catalogue of its own.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CloudMlServer implements AutoCloseable {
    private final HttpServer server;
    private final String apiKey;

    /** Starts on a free loopback port, accepting only the given API key. */
    public CloudMlServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/image/recognition/label", exchange -> answer(exchange, "retCode", this::label));
        server.createContext("/v1/image/recognition/snapshop", exchange -> answer(exchange, "code", this::search));
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    interface Handler {
        JsonObject handle(JsonObject request, int[] pixels, int width, int height);
    }

    private void answer(HttpExchange exchange, String codeKey, Handler handler) throws IOException {
        Map<String, java.util.List<String>> headers = exchange.getRequestHeaders();
        int status = 200;
        JsonObject reply;
        if (!headers.containsKey("appId") || !headers.containsKey("X-Package-Name")
                || !("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            reply = code("retCode", "001001");
        } else {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(request.get("imgBase64").getAsString())));
            } catch (IllegalArgumentException | IOException e) {
                // not an image: answered below
            }
            if (image == null) {
                reply = code(codeKey, "2005");
            } else {
                int width = image.getWidth();
                int height = image.getHeight();
                reply = handler.handle(request, image.getRGB(0, 0, width, height, null, 0, width), width, height);
            }
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject code(String key, String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, code);
        return reply;
    }

    /** Colour labels, as many as topNum asks for (all when it is 0 or less). */
    private JsonObject label(JsonObject request, int[] pixels, int width, int height) {
        int topNum = request.get("topNum").getAsInt();
        JsonArray responses = new JsonArray();
        for (Map.Entry<String, Float> label : PixelLabels.label(pixels).entrySet()) {
            if (topNum > 0 && responses.size() == topNum) {
                break;
            }
            JsonObject result = new JsonObject();
            result.addProperty("description", label.getKey());
            result.addProperty("score", label.getValue());
            responses.add(result);
        }
        JsonObject reply = code("retCode", "0");
        reply.add("responses", responses);
        return reply;
    }

    static final String PRODUCT_SET = "demo-products";
    /** Product id, type and colour. */
    static final String[][] CATALOGUE = {{"mug-red", "cup", "ff0000"}, {"vase-blue", "vase", "0000ff"},
            {"bottle-green", "bottle", "00a000"}, {"lamp-yellow", "lamp", "ffff00"}, {"plate-white", "plate", "ffffff"},
            {"pan-black", "pan", "000000"}};

    /**
     * The object is the pixels that differ from the top-left one; its box and mean colour pick the
     * products, closest colour first, as many as topNum asks for (all when it is absent).
     */
    private JsonObject search(JsonObject request, int[] pixels, int width, int height) {
        JsonElement productSet = request.get("productSetId");
        if (!productSet.isJsonNull() && !PRODUCT_SET.equals(productSet.getAsString())) {
            return code("code", "2034");
        }
        int left = width;
        int top = height;
        int right = 0;
        int bottom = 0;
        long[] sums = new long[3];
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                if (PixelLabels.distance(pixel, pixels[0]) > 3000) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                    sums[0] += (pixel >> 16) & 0xff;
                    sums[1] += (pixel >> 8) & 0xff;
                    sums[2] += pixel & 0xff;
                    count++;
                }
            }
        }
        JsonObject reply = code("code", "0");
        reply.addProperty("message", "success");
        JsonArray results = new JsonArray();
        reply.add("results", results);
        if (count == 0) {
            return reply;
        }
        int mean = (int) (sums[0] / count << 16 | sums[1] / count << 8 | sums[2] / count);
        List<String[]> ranked = new ArrayList<>(List.of(CATALOGUE));
        ranked.sort((a, b) -> Long.compare(PixelLabels.distance(mean, Integer.parseInt(a[2], 16)),
                PixelLabels.distance(mean, Integer.parseInt(b[2], 16))));
        JsonElement topNum = request.get("topNum");
        int limit = topNum.isJsonNull() || topNum.getAsInt() <= 0 ? ranked.size() : topNum.getAsInt();
        JsonArray products = new JsonArray();
        for (String[] entry : ranked.subList(0, Math.min(limit, ranked.size()))) {
            JsonObject image = new JsonObject();
            image.addProperty("imageId", entry[0] + "-1");
            image.addProperty("possibility",
                    1 - Math.sqrt(PixelLabels.distance(mean, Integer.parseInt(entry[2], 16)) / (3.0 * 255 * 255)));
            JsonArray images = new JsonArray();
            images.add(image);
            JsonObject product = new JsonObject();
            product.addProperty("productId", entry[0]);
            product.addProperty("productUrl", "products/" + entry[0]);
            product.addProperty("customContent", entry[1]);
            product.add("images", images);
            products.add(product);
        }
        JsonObject box = new JsonObject();
        box.addProperty("left", left);
        box.addProperty("top", top);
        box.addProperty("right", right);
        box.addProperty("bottom", bottom);
        JsonObject result = new JsonObject();
        result.addProperty("type", ranked.get(0)[1]);
        result.add("box", box);
        result.add("products", products);
        results.add(result);
        return reply;
    }
}
