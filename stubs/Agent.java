/*
 * Stand-in for the system-management agent's web server, which can't be had here. It serves the
 * data set files of one folder and takes the values that DataSetControl posts to /$SetDMIValue.
 *
 *   java stubs/Agent.java PORT FOLDER [USER:PASSWORD]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class Agent {
  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? args[2] : null);
    System.out.println("Agent serving " + args[1] + " on http://localhost:" + args[0] + "/");
  }

  /** Starts the server on loopback; port 0 takes a free one. userPassword null asks for none. */
  public static HttpServer start(int port, File folder, String userPassword) throws IOException {
    String expected = userPassword == null ? null
        : "Basic " + Base64.getEncoder().encodeToString(userPassword.getBytes(StandardCharsets.ISO_8859_1));
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      try {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path);
        if (expected != null && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
          answer(exchange, 401, "Unauthorized\n".getBytes(StandardCharsets.ISO_8859_1));
        } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/$SetDMIValue")) {
          String result = setDMIValue(decode(read(exchange.getRequestBody())));
          answer(exchange, 200, (result + "\n").getBytes(StandardCharsets.ISO_8859_1));
        } else if (file.isFile()) {
          answer(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
          answer(exchange, 404, "Not found\n".getBytes(StandardCharsets.ISO_8859_1));
        }
      } finally {
        exchange.close();
      }
    });
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    exchange.getResponseBody().write(body);
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
  }

  /** Undoes the control's UrlEncode: + is a space, %xx one char, $xxxx one wide char. */
  static String decode(String body) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < body.length(); i++) {
      char c = body.charAt(i);
      if (c == '+') {
        out.append(' ');
      } else if (c == '%') {
        out.append((char) Integer.parseInt(body.substring(i + 1, i + 3), 16));
        i += 2;
      } else if (c == '$') {
        out.append((char) Integer.parseInt(body.substring(i + 1, i + 5), 16));
        i += 4;
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }

  /** Reads the c=, a=, k=, v=, t= lines as records and prints each whole one. */
  static String setDMIValue(String lines) {
    int records = 0;
    Map<String, String> record = new LinkedHashMap<>();
    for (String line : lines.split("\n")) {
      int equals = line.indexOf('=');
      if (equals > 0) {
        record.put(line.substring(0, equals), line.substring(equals + 1));
      }
      if (record.keySet().containsAll(Arrays.asList("c", "a", "k", "v", "t"))) {
        System.out.println("SetDMIValue " + record);
        records++;
        record.clear();
      }
    }
    return records > 0 ? "Success" : "Failure";
  }
}
