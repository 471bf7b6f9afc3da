/*
 * Stand-in for the cloud ML service: a small HTTP server on the loopback address. It checks the
 * request headers (401 with retCode "001001" for another API key), decodes the uploaded JPEG and
 * answers from its pixels.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CloudMlServer implements AutoCloseable {
    private final HttpServer server;
    private final String apiKey;

    /** Starts on a free loopback port, accepting only the given API key. */
    public CloudMlServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/image/recognition/label", exchange -> answer(exchange, this::label));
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

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        Map<String, java.util.List<String>> headers = exchange.getRequestHeaders();
        int status = 200;
        JsonObject reply;
        if (!headers.containsKey("appId") || !headers.containsKey("X-Package-Name")
                || !("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            reply = retCode("001001");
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
                reply = retCode("2005");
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

    static JsonObject retCode(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", code);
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
        JsonObject reply = retCode("0");
        reply.add("responses", responses);
        return reply;
    }
}
