/*
 * Checks two effects of the message server window. Its Flush button writes a line to ms_log.txt in
 * the working directory. A registration record posts its form to a local HTTP server, after which
 * the window reports the database as up. The server's URL reaches the code under test through a
 * system property.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The message server window logs its Flush; a registration is posted to the registration database. */
class MessageServerTest {
    @Test
    void flushIsLogged() throws Exception {
        File log = new File("ms_log.txt");
        // The log is deleted first so only this click's output is read, and deleted again
        // afterwards.
        log.delete();
        MessageServerWindow.getInstance().flushButton.doClick();
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("(MS) Flush requested."));
        log.delete();
    }

    @Test
    void registrationReachesTheDatabase() throws Exception {
        ByteArrayOutputStream posted = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port. The handler copies the request body, then
        // answers 200 with a page reporting success.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().transferTo(posted);
            byte[] reply = "<html>Registration successful</html>".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("registration.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/register/FMPro?");
        try {
            // The empty entries in the array are still sent as fields. The body check expects form
            // encoding, with '+' standing for a space.
            assertTrue(new RegistrationRecord("host.example", "127.0.0.1", "Linux",
                    new String[] {"S123", "", "", "", "Ada", "Lovelace"}).register());
        } finally {
            server.stop(0);
        }
        String body = posted.toString();
        assertTrue(body.contains("&SerialNumber=S123&") && body.contains("First+Name=Ada&"), body);
        // The same window instance is used by both tests, so its database label reflects this
        // registration.
        assertEquals("Database: up", MessageServerWindow.getInstance().databaseLabel.getText());
    }
}
