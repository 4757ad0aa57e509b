/*
 * Stand-in for the registration database the message server posts to: appends each posted
 * registration as one line to a file and answers that the registration was successful.
 * Run: java stubs/registration/RegistrationServer.java <port> <file>
 */
import com.sun.net.httpserver.HttpServer;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class RegistrationServer {
  public static void main(String[] args) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/register/", exchange -> {
      try (OutputStream out = new FileOutputStream(args[1], true)) {
        out.write(exchange.getRequestBody().readAllBytes());
        out.write('\n');
      }
      byte[] reply = "<html><body>Registration successful</body></html>".getBytes();
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
  }
}
