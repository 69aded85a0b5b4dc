/*
 * Drives the director list through AppHost on one signed-in session. It opens the directors screen
 * and waits until both directors appear with their places and posts. It then opens one director
 * and checks the detail screen's collapsing toolbar title and the HTML loaded into its WebView.
 * Finally it goes back home and opens the list a second time.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectorFragmentTest {
    AppHost app = new AppHost();

    @Test
    public void listShowsTheDirectorsAndAnItemOpensHisDetail() throws Exception {
        app.signIn("2020-2021");
        app.tap("संचालक");
        // The list is awaited with waitFor rather than asserted right after the tap, while the
        // detail screen below is asserted at once after its tap.
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("शिवाजी देशमुख", "कागल", "अध्यक्ष", "पांडुरंग काळे", "मुरगूड", "उपाध्यक्ष")));
        app.tap("पांडुरंग काळे");
        assertTrue(app.activity() instanceof DetailDirectorsActivity);
        assertEquals("पांडुरंग काळे", ((CollapsingToolbarLayout) app.activity().findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        String shown = shadowOf((WebView) app.activity().findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        // The detail HTML runs as a heading with the name, the post, an address section, a mobile
        // section and a closing line after two breaks. The whole run is matched as one substring,
        // so field order and the tags between fields matter; the HTML is also the failure message.
        assertTrue(shown, shown.contains("<h2>पांडुरंग काळे</h2>उपाध्यक्ष<h3>पत्ता</h3>मुरगूड<h3>मोबाईल नंबर</h3>9800000002<br><br>2015 पासून संचालक"));

        // Needs the OpenCount diff: directors opened again are fetched again.
        app.back();
        app.tap("होम");
        app.tap("संचालक");
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("शिवाजी देशमुख", "पांडुरंग काळे")));
    }
}
