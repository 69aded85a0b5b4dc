/*
 * Robolectric tests for the season-wise and serve-wise account summary. A fresh local ledger is
 * seeded before each test. The summary is started through AppHost with the extras that a picked
 * list row supplies. Taps on rows, menu seasons and the Up arrow are then checked against the
 * texts shown and the screen that opens.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.helper.DatabaseHandler;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccmastActivityTest {
    AppHost app = new AppHost();

    @Before
    public void ledger() {
        // The seeded amounts give the totals checked below: season 1 holds only the 300 entry,
        // season 2 holds 1500 + 700 = 2200, and serve 45/2 holds 1500 + 300 = 1800 across both
        // seasons.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addAccountSeason(1, "2019-2020");
        db.addAccountSeason(2, "2020-2021");
        db.addServe(1, "45/2");
        db.addServe(2, "46/1");
        db.addDeduction(1, "Fertiliser", "N");
        db.addAccount(1, "10/11/2020", 1, 1, 1500, "", 2);
        db.addAccount(2, "10/11/2020", 2, 1, 700, "", 2);
        db.addAccount(3, "12/11/2019", 1, 1, 300, "", 1);
    }

    /** Opens the summary as AccountActivity does for the picked "code) detail" entry. */
    private void open(String type, String picked) throws Exception {
        // "1) 2019-2020" splits into code "1" and detail " 2019-2020", and the detail keeps its
        // leading space, so the season heading is expected with two spaces.
        app.start(new Intent(RuntimeEnvironment.getApplication(), AccmastActivity.class)
                .putExtra("SEASONDETAIL", picked.substring(picked.indexOf(")") + 1))
                .putExtra("SEASONCODE", picked.substring(0, picked.indexOf(")")))
                .putExtra("ACCOUNTTYPE", type), -1);
    }

    private boolean shows(String part) {
        return app.texts().stream().anyMatch(t -> t.contains(part));
    }

    @Test
    public void seasonFromMenuReplacesTotalAndRowOpensItsEntries() throws Exception {
        open("SEASON", "1) 2019-2020");
        assertTrue(app.texts().containsAll(Arrays.asList("45/2", "एकूण रक्कम 300.0")));
        // The menu row is a "code) detail" string, and choosing it must replace the heading, rows
        // and total rather than add to them.
        app.tap("2) 2020-2021");
        assertTrue(app.texts().containsAll(Arrays.asList("हंगाम  2020-2021", "45/2", "46/1", "एकूण रक्कम 2200.0")));
        app.tap("46/1");
        assertTrue(app.activity() instanceof AccDtlActivity);
        assertTrue(shows("अ.नं. : 2"));
        // The detail list is filtered by both season 2 and serve 46/1, so only entry 2 may appear.
        assertFalse(shows("अ.नं. : 1") || shows("अ.नं. : 3"));
    }

    /** Needs the onOptionsItemSelected diff: the Up arrow is not read as a season. */
    @Test
    public void upArrowKeepsTheSeason() throws Exception {
        open("SEASON", "1) 2019-2020");
        app.tap("Navigate up");
        assertTrue(app.screen(), app.texts().contains("हंगाम  2019-2020"));
        assertNull(app.toast());
    }

    /** Needs the AccmastActivity diff: a serve-wise row names a season, not a serve number. */
    @Test
    public void serveWiseRowOpensThatSeasonsEntries() throws Exception {
        open("SERVE", "1) 45/2");
        assertTrue(app.texts().containsAll(Arrays.asList("2020-2021", "2019-2020", "एकूण रक्कम 1800.0")));
        app.tap("2019-2020");
        // Here the detail heading takes its season from the tapped row, written with a single
        // space, and keeps the serve number the summary was opened for.
        assertEquals(Arrays.asList("हंगाम 2019-2020", "सर्व्हे नंबर 45/2"), app.texts().subList(1, 3));
        assertTrue(shows("अ.नं. : 3"));
        assertFalse(shows("अ.नं. : 1"));
    }
}
