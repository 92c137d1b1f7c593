// Stand-in for the tracking and login server. events: each /event package, with its User-Agent.
package com.fenberia.standin;

import com.sun.net.httpserver.*;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

public class BackendServer {
  public final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
  private final Set<String> tokens = new HashSet<>();
  private HttpServer server;

  public void start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      JSONObject body = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
      JSONObject answer = new JSONObject().put("code", 0).put("msg", "ok");
      String path = exchange.getRequestURI().getPath();
      if (path.equals("/event")) {
        events.add(body.put("user_agent", exchange.getRequestHeaders().getFirst("User-Agent")));
        System.out.println("server got " + body);
      } else if (path.equals("/login") && body.optString("device_id").isEmpty()) {
        answer.put("code", 1001).put("msg", "device_id missing");
      } else if (path.equals("/login")) {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        answer.put("data", new JSONObject().put("uid", "u-" + body.get("device_id")).put("token", token));
      } else if (!tokens.contains(body.optString("token"))) {
        answer.put("code", 1002).put("msg", "unknown token");
      } else if (body.optString("name").isEmpty() || body.optString("id_card").length() != 18) {
        answer.put("code", 1003).put("msg", "name or id_card invalid");
      }
      byte[] bytes = answer.toString().getBytes("UTF-8");
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    } catch (Exception e) {
      throw new IOException(e);
    }
  }
}
