/*
 * Covers MainActivity after sign-in: the drawer header and menu, the toolbar's three actions and
 * notification badge, and the home texts. It also covers the Refresh action online and offline, a
 * drawer entry that opens another activity, and switching to another farmer of the same household
 * after fetching them from Settings. header and badge dig the shown views out of the navigation
 * header and the toolbar's notification action. State is read back through PrefManager or
 * DatabaseHandler after acting through AppHost.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    AppHost app = new AppHost();

    /**
     * Reads a TextView from the drawer's first header view, which can be looked up without opening
     * the drawer.
     */
    private String header(int id) {
        View header = ((NavigationView) app.activity().findViewById(R.id.nav_view)).getHeaderView(0);
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /**
     * The badge lives inside the notification menu item's action view, so it is looked up through
     * the toolbar menu on each call rather than kept.
     */
    private TextView badge() {
        Menu menu = ((Toolbar) app.activity().findViewById(R.id.toolbar)).getMenu();
        return (TextView) menu.findItem(R.id.action_notification).getActionView().findViewById(R.id.cart_badge);
    }

    @Test
    public void mainShowsFarmerDrawerMenuAndEightTiles() throws Exception {
        app.signIn("2020-2021");
        assertTrue(app.activity() instanceof MainActivity);
        assertEquals("रमेश पाटील", header(R.id.profname));
        assertEquals("शेतकरी कोड 1001", header(R.id.profcode));
        Menu drawer = ((NavigationView) app.activity().findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.size(); i++) titles.add(drawer.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("होम", "बातम्या", "क्षेत्रवाईज हिशेब", "सूचना", "गाळप माहिती", "संचालक", "छायाचित्रे",
                "रोपवाटिका", "शेतकरी कोड बदलणे"), titles);
        Menu menu = ((Toolbar) app.activity().findViewById(R.id.toolbar)).getMenu();
        assertEquals(Arrays.asList("Messages", "Refresh", "Settings"), Arrays.asList(menu.getItem(0).getTitle().toString(),
                menu.getItem(1).getTitle().toString(), menu.getItem(2).getTitle().toString()));
        assertEquals(View.GONE, badge().getVisibility());
        // The home screen's visible texts must equal this list exactly and in order, so any added,
        // removed or reordered label fails the test.
        assertEquals(Arrays.asList("एक्मे मिल्स", "शेअर्स", "ऊस करार", "टनेज", "ऊस बिले", "सभासद व टनेज साखर", "खते व बी-बियाणे",
                "पाणी चौथाई", "संदेश"), app.texts());
        app.tap("Open navigation drawer");
        assertTrue(app.texts().containsAll(Arrays.asList("रमेश पाटील", "शेतकरी कोड 1001", "होम", "शेतकरी कोड बदलणे")));

        // A stored count of 150, kept as a string, must show as 99 once MainActivity is launched
        // again; right after sign-in the badge was GONE.
        new PrefManager(app.activity()).SetNotificationCount("150");
        app.launch();
        assertTrue(app.activity() instanceof MainActivity);
        assertEquals(View.VISIBLE, badge().getVisibility());
        assertEquals("99", badge().getText().toString());
    }

    @Test
    public void refreshReplacesSeasonsAndYears() throws Exception {
        app.signIn("2020-2021");
        DatabaseHandler db = new DatabaseHandler(app.activity());
        // The stored lists are made stale first: an extra season is added and every financial year
        // is deleted. Refresh must therefore both drop the extra season and restore the years.
        db.addSeason("9", "2030-2031");
        db.DeteleData("DELETE FROM FINANCIAL_YEAR");
        app.tap("Refresh");
        assertEquals("Operation Successfull", app.toast());
        assertEquals(Arrays.asList("2019-2020", "2020-2021"), db.getSeason());
        // Years come back newest first, while seasons come back oldest first.
        assertEquals(Arrays.asList("2020-21", "2019-20"), db.getYear());

        // Needs the refresh diff: offline, as on a first use with nothing loaded, the stored lists stay.
        MainActivity.season_cd = null;
        MainActivity.year_cd = null;
        AppHost.offline(() -> app.tap("Refresh"));
        // The offline message is the untrimmed second entry of Config.ExceptionMessage for type U.
        // The season and year lists read afterwards must match those from the online refresh
        // exactly.
        assertTrue(app.texts().contains(Config.ExceptionMessage("x", "U", "", "", "", "", "")[1]));
        assertEquals(Arrays.asList("2019-2020", "2020-2021"), db.getSeason());
        assertEquals(Arrays.asList("2020-21", "2019-20"), db.getYear());
    }

    /** Needs the onNavigationItemSelected diff: a drawer item that opens a screen keeps the shown fragment's title. */
    @Test
    public void drawerScreenKeepsTheFragmentTitle() throws Exception {
        app.signIn("2020-2021");
        app.tap("बातम्या");
        app.tap("सूचना");
        assertTrue(app.activity() instanceof SuggestionActivity);
        app.back();
        assertEquals("बातम्या", ((Toolbar) app.activity().findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void switchFarmerOfHouseholdAfterSettingsReloadsIt() throws Exception {
        app.signIn("2020-2021");
        app.tap("Settings");
        // Fetching the household's other farmers ends in a dialog that must be dismissed with OK
        // before leaving Settings. Only then does the farmer switch list show both names.
        app.tap("इतर शेतकरी माहिती घेणे");
        assertTrue(app.texts().contains("इतर शेतकरी माहिती पूर्ण घेतलेली आहे."));
        app.tap("OK");
        app.back();
        app.tap("शेतकरी कोड बदलणे");
        assertTrue(app.texts().containsAll(Arrays.asList("Ramesh Patil", "Suresh Patil")));
        app.tap("Suresh Patil");
        PrefManager pref = new PrefManager(app.activity());
        // Switching changes the code and English name but keeps the mobile number, and clears the
        // stored photo to an empty string. The drawer header then shows the new name and code with
        // the ic_profile drawable.
        assertEquals(Arrays.asList("1002", "Suresh Patil", "9876543210", ""),
                Arrays.asList(pref.getFarmerCode(), pref.getFarmerNameEng(), pref.getMobileNo(), pref.getPhoto()));
        assertEquals("सुरेश पाटील", header(R.id.profname));
        assertEquals("शेतकरी कोड 1002", header(R.id.profcode));
        View header = ((NavigationView) app.activity().findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(R.drawable.ic_profile, shadowOf(((ImageView) header.findViewById(R.id.profimageview)).getDrawable()).getCreatedFromResId());
    }
}
