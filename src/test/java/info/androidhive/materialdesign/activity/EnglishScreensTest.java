/*
 * Checks that setting the stored language flag to E makes the directors, crushing and plants
 * screens show their English texts. The three screens are visited in turn on one signed-in
 * session, going back between them. webText waits for a detail WebView's HTML and returns it.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnglishScreensTest {
    AppHost app = new AppHost();

    /**
     * Waits until the shadow WebView reports a loadDataWithBaseURL call, so callers get the detail
     * HTML even if it is loaded after the screen opens. Callers invoke it twice per assertion,
     * once for the message and once for the check.
     */
    private String webText() {
        WebView web = app.activity().findViewById(R.id.webView1);
        app.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void directorsCrushingAndPlantsReadTheEnglishColumns() throws Exception {
        app.signIn("2020-2021");
        // The language is set after sign-in but before any screen opens. The drawer labels tapped
        // below are still the Marathi ones, so only the screens' contents switch language.
        new PrefManager(app.activity()).setLanguage("E");

        app.tap("संचालक");
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("Shivaji Deshmukh", "Kagal", "Chairman", "Pandurang Kale", "Murgud", "Vice Chairman")));
        app.tap("Shivaji Deshmukh");
        // The detail activity carries the language in its Flag extra.
        assertEquals("E", app.activity().getIntent().getStringExtra("Flag"));
        assertTrue(webText(), webText().contains("<h2>Shivaji Deshmukh</h2>Chairman<h3>Address</h3>Kagal<h3>Mobile</h3>9800000001<br><br>Chairman since 2018"));
        app.back();

        app.tap("गाळप माहिती");
        app.waitFor(() -> app.texts().contains("Season : 2020-2021"));
        List<String> texts = app.texts();
        // Crushing texts are found by offset from the season header. The three section titles sit
        // at offsets 1, 3 and 5, and the cane crushing figures at offset 2. Each figure row is a
        // label, a tab and a value, and rows are joined by newlines.
        int season = texts.indexOf("Season : 2020-2021");
        assertEquals(Arrays.asList("Cane Crushing", "Distillery", "Co-generation"),
                Arrays.asList(texts.get(season + 1), texts.get(season + 3), texts.get(season + 5)));
        assertEquals("Crushing Date :\t15/01/2021\nCrop Day :\t78\nCane Crush Today :\t7520.500\nCane Crush Todate :\t512340.250"
                + "\nToday Sugar :\t8650\nTodate Sugar :\t590120\nToday Recovery :\t11.50\nTodate Recovery :\t11.52", texts.get(season + 2));

        app.tap("रोपवाटिका");
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("Sugar Plant", "Distillery")));
        app.tap("Distillery");
        assertTrue(webText(), webText().contains("The distillery makes 30000 litres of spirit a day."));
    }
}
