/*
 * Opens the plants list after sign-in, checks both entries appear, and opens each in turn in
 * SugarPlant, going back between them. detailShows waits for the WebView's HTML, then checks the
 * activity title and the expected sentence.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlantsFragmentTest {
    AppHost app = new AppHost();

    /**
     * The title is compared exactly, while the details need only be a substring of the loaded
     * HTML. That HTML is also passed as the failure message.
     */
    private void detailShows(String title, String details) {
        WebView web = app.activity().findViewById(R.id.webView1);
        app.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(title, app.activity().getTitle().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data, shadowOf(web).getLastLoadDataWithBaseURL().data.contains(details));
    }

    @Test
    public void listShowsThePlantsAndEachOpensItsOwnDetail() throws Exception {
        app.signIn("2020-2021");
        app.tap("रोपवाटिका");
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("साखर कारखाना", "आसवनी प्रकल्प")));
        app.tap("आसवनी प्रकल्प");
        assertTrue(app.activity() instanceof SugarPlant);
        detailShows("आसवनी प्रकल्प", "आसवनी प्रकल्पात दररोज 30000 लिटर स्पिरिट तयार होते.");
        // Opening the other entry after back checks that each entry loads its own details rather
        // than the first one's.
        app.back();
        app.tap("साखर कारखाना");
        detailShows("साखर कारखाना", "साखर कारखान्याची गाळप क्षमता दररोज 7500 टन आहे.");
    }
}
