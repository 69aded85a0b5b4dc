/*
 * Signs the seed farmer in through AppHost and drives the settings screen. One test switches the
 * language to English and checks that settings, profile, the main screen and the navigation header
 * take the English labels. The other empties the season and financial-year tables, runs each
 * download from settings and checks the rows stored and the dialog each step ends in, then the
 * registration and update-check steps.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    AppHost app = new AppHost();

    @Test
    public void englishLanguageRelabelsSettingsProfileAndMain() throws Exception {
        app.signIn("2020-2021");
        app.tap("Settings");
        assertTrue(app.activity() instanceof SettingsActivity);
        app.tap("भाषा बदलणे");
        app.tap("English");
        // The choice is read back through a new PrefManager on the current activity, so it must
        // already be saved, not just shown.
        assertEquals("E", new PrefManager(app.activity()).getLanguage());
        assertTrue(app.texts().containsAll(Arrays.asList("Ramesh Patil", "Change Language", "Update Season", "Update App")));
        app.tap("Profile");
        assertTrue(app.activity() instanceof ProfileSettingActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("Farmer Name - Ramesh Patil", "Village Name - Kagal",
                "Bank Name - District Central Bank\nAccount No.100200300401")));
        // The first back closes ProfileSettingActivity and the second closes SettingsActivity;
        // AppHost then resumes MainActivity.
        app.back();
        app.back();
        assertTrue(app.activity() instanceof MainActivity);
        // assertEquals on the whole list, so any extra, missing or reordered label on the main
        // screen fails the test.
        assertEquals(Arrays.asList("Acme Mills", "Share", "Registration", "Tonnage", "Bills", "Sugar", "CDF-SDF", "Irrigation",
                "Messages"), app.texts());
        NavigationView nav = (NavigationView) app.activity().findViewById(R.id.nav_view);
        assertEquals("Ramesh Patil", ((TextView) nav.getHeaderView(0).findViewById(R.id.profname)).getText().toString());
        assertEquals("Farmer Code 1001", ((TextView) nav.getHeaderView(0).findViewById(R.id.profcode)).getText().toString());
        assertEquals("LogOut", nav.getMenu().findItem(R.id.nav_logout).getTitle().toString());
    }

    @Test
    public void downloadsRegistrationAndUpdateCheckEndInTheirMessages() throws Exception {
        app.signIn("2020-2021");
        DatabaseHandler db = new DatabaseHandler(app.activity());
        // With both tables emptied first, the lists asserted below can only come from the
        // downloads.
        db.DeteleData("DELETE FROM SEASON");
        db.DeteleData("DELETE FROM FINANCIAL_YEAR");
        app.tap("Settings");
        app.tap("हंगाम माहिती घेणे");
        assertTrue(app.texts().contains("हंगाम माहिती पूर्ण घेतलेली आहे."));
        assertEquals(Arrays.asList("2019-2020", "2020-2021"), db.getSeason());
        app.tap("OK");
        app.tap("आर्थिक वर्ष माहिती घेणे");
        assertTrue(app.texts().contains("आर्थिक वर्ष माहिती पूर्ण घेतलेली आहे."));
        // The financial years are expected newest first, while the seasons are oldest first.
        assertEquals(Arrays.asList("2020-21", "2019-20"), db.getYear());
        app.tap("OK");
        app.tap("संदेश रजिस्ट्रेशन");
        assertTrue(app.texts().contains("कृपया पुन्हा प्रयत्न करा."));
        app.tap("OK");
        app.tap("अपडेट ऑप");
        // The update check reports by toast and can return after settle's quiet period, so waitFor
        // polls toast() until it matches or 20 s pass.
        app.waitFor(() -> "Already updated".equals(app.toast()));
    }
}
