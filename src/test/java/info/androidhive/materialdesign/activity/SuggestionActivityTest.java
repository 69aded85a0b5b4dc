/*
 * Checks the suggestion screen: the save request must carry the signed-in farmer's code and the
 * trimmed text, and a blank entry or a failed save must leave the screen open for another try.
 * Requests are captured by a local HTTP recorder. It is placed between the app and the mill server
 * by swapping http.proxyPort while the recorded steps run.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import info.androidhive.materialdesign.AppHost;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {
    AppHost app = new AppHost();

    /** Runs the steps with the app's requests passing through a recorder on their way to the stand-in. */
    private static List<String> recording(Step steps) throws Exception {
        // The current proxy port serves both as the forwarding target and as the value restored
        // afterwards.
        String port = System.getProperty("http.proxyPort");
        Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(port)));
        // The server's handler threads add to this list while the test thread later reads it,
        // hence a concurrent list.
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back when the proxy setting is switched.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            bodies.add(new String(body, StandardCharsets.UTF_8));
            // A request sent to a proxy carries an absolute URI, so toURL gives the full target,
            // which is then opened through the mill server.
            HttpURLConnection con = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(standIn);
            con.setRequestMethod(ex.getRequestMethod());
            // Only the first value of each header is passed on.
            ex.getRequestHeaders().forEach((name, values) -> con.setRequestProperty(name, values.get(0)));
            if (body.length > 0) {
                con.setDoOutput(true);
                con.getOutputStream().write(body);
            }
            int status = con.getResponseCode();
            byte[] answer;
            // For status 400 and above getInputStream throws, so the body comes from the error
            // stream.
            try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
                answer = in.readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", con.getContentType());
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        recorder.start();
        System.setProperty("http.proxyPort", String.valueOf(recorder.getAddress().getPort()));
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failing step still leaves the proxy pointing at the mill
            // server.
            System.setProperty("http.proxyPort", port);
            recorder.stop(0);
        }
        return bodies;
    }

    interface Step {
        void run() throws Exception;
    }

    @Test
    public void sendsTheSuggestionOfTheSignedInFarmer() throws Exception {
        app.signIn("2020-2021");
        app.tap("सूचना");
        assertTrue(app.activity() instanceof SuggestionActivity);
        app.type("txtSuggestion", "  Weighbridge queue is too long  ");
        // Only this tap is recorded, so the one body expected is the save request; the earlier
        // typing makes no request.
        List<String> sent = recording(() -> app.tap("सूचना पूर्ण करणे"));
        assertEquals(1, sent.size());
        // (?s) lets .* cross line breaks; 1001 is the seed farmer's code, and DETAILS shows the
        // typed text with its outer spaces trimmed.
        assertTrue(sent.get(0), sent.get(0).matches("(?s).*<SaveSuggestion[ >].*<CRE_BY>1001</CRE_BY><DETAILS>Weighbridge queue is too long</DETAILS>.*"));
        // The thank-you dialog appears only once the request returns, so the test polls for it.
        app.waitFor(() -> app.texts().contains("धन्यवाद,\nआपली सूचना आमच्याकडे नोंद केली आहे.\nआपणास आमच्या प्रतिनिधी कडून सूचनेचे उत्तर दिले जाईल."));
        app.tap("OK");
        assertTrue(app.activity() instanceof MainActivity);
    }

    /** Needs the ShowDialogBox diff: after a blank text or a failed save the screen stays for another try. */
    @Test
    public void blankTextOrFailedSaveKeepsTheScreen() throws Exception {
        app.signIn("2020-2021");
        app.tap("सूचना");
        app.type("txtSuggestion", "   ");
        app.tap("सूचना पूर्ण करणे");
        assertTrue(app.texts().contains("कृपया आपली सूचना टाईप करा"));
        app.tap("OK");
        assertTrue(app.activity() instanceof SuggestionActivity);
        app.type("txtSuggestion", "Weighbridge queue");
        // offline points the proxy at port 1, so the save connection is refused; the screen is
        // passed as the failure message.
        AppHost.offline(() -> app.tap("सूचना पूर्ण करणे"));
        assertTrue(app.screen(), app.texts().stream().anyMatch(t -> t.startsWith("Error ")));
        app.tap("OK");
        assertTrue(app.activity() instanceof SuggestionActivity);
        // Back online, the same typed text saves, and OK returns to MainActivity.
        app.tap("सूचना पूर्ण करणे");
        app.tap("OK");
        assertTrue(app.activity() instanceof MainActivity);
    }
}
