/*
 * Robolectric tests of the read-only data screens opened from the home menu after signing in:
 * shares, cane registration, tonnage, cane bills with deductions, sugar, fertiliser and seed, and
 * irrigation. Each test taps through a screen, switches season or year from its menu, and checks
 * the shown texts against the figures AppHost serves. AppHost.offline makes the load of a single
 * tap fail, and recreate rebuilds a screen from saved state. Several tests first switch the app to
 * English so that labels can be matched in that language.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.app.Config;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataScreensTest {
    AppHost app = new AppHost();

    /**
     * Passes when each part is a substring of some shown text, and on failure the message dumps
     * the whole screen.
     */
    private void shows(String... parts) {
        List<String> texts = app.texts();
        for (String part : parts) {
            assertTrue("no \"" + part + "\" in\n" + app.screen(), texts.stream().anyMatch(t -> t.contains(part)));
        }
    }

    /**
     * Changes the language under Settings, then backs out to the screen that was open before.
     */
    private void english() {
        app.tap("Settings");
        app.tap("भाषा बदलणे");
        app.tap("English");
        app.back();
    }

    @Test
    public void shares() throws Exception {
        app.signIn("2020-2021");
        app.tap("शेअर्स");
        assertTrue(app.activity() instanceof ShareActivity);
        shows(" :\t5\n", " :\t10000.00");
    }

    /** Needs the onCreate diffs: a screen rebuilt from saved state, as on rotation, loads its data again. */
    @Test
    public void recreatedScreensLoadTheirDataAgain() throws Exception {
        app.signIn("2020-2021");
        // Each pair is a menu label and a text its screen must show again after being rebuilt; the
        // sugar screen writes its year as "2020-21".
        String[][] screens = {{"शेअर्स", "10000.00"}, {"ऊस करार", "2020-2021"}, {"टनेज", "2020-2021"}, {"ऊस बिले", "2020-2021"},
                {"सभासद व टनेज साखर", "2020-21"}, {"खते व बी-बियाणे", "2020-2021"}, {"पाणी चौथाई", "2020-2021"}};
        for (String[] screen : screens) {
            app.tap(screen[0]);
            app.recreate();
            // No dialog may be left open once the rebuilt screen has loaded.
            assertNull(app.screen(), app.dialog());
            shows(screen[1]);
            app.back();
        }
    }

    @Test
    public void caneRegistration() throws Exception {
        app.signIn("2020-2021");
        english();
        app.tap("Registration");
        // The village row alone holds all 1.20 of the registered area.
        shows("Total Register Area : 1.20", "Season : 2020-2021",
                "Server No. - \t45/2\nArea - \t0.80", "Cane Category - \tRatoon\nArea - \t0.40",
                "Cane Type - \tCo-86032\nArea - \t0.80", "Village Name - \tKagal\nArea - \t1.20");
        app.tap("Details");
        shows("Registration No. :\t5013", "Date :\t12/06/2020\nVillage Name :\tKagal\nServe No. :\t47/1\nCane Category :\tRatoon\nCane Type :\tCoM-0265\nTotal Area :\t0.40");
        app.tap("2019-2020");
        shows("Sorry to fetch data", "Season : 2019-2020", "Information Error");
    }

    @Test
    public void tonnage() throws Exception {
        app.signIn("2020-2021");
        english();
        app.tap("Tonnage");
        // The summary groups tonnage by serve number, cane quality and date, while the details
        // view below lists each slip.
        shows("Total Tonnage : 65.77\t & Slips : 3", "Server No. - \t45/2\nTonnage - \t47.130",
                "Cane Quality - \tAverage\nTonnage - \t18.640", "Date - \t06/12/2020\nSlips - \t1\nTonnage - \t22.780");
        app.tap("Details");
        shows("Sr.No.3", "Slip No. :\t10457\nSlip Date :\t06/12/2020\nServe No. :\t45/2\nCane Type :\tCo-86032\nCane Category :\tAdsali\nCane Quality :\tGood\nTotal Weight :\t22.780");
        app.tap("2019-2020");
        shows("Sorry to fetch data", "Season : 2019-2020", "Information Error");
    }

    @Test
    public void caneBillsAndDeductions() throws Exception {
        app.signIn("2020-2021");
        app.tap("ऊस बिले");
        // The two half-month bills add up to the total: 121820.50 + 48924.00 = 170744.50.
        shows("एकूण रक्कम  : 170744.50", "हंगाम : 2020-2021", "पहिले बिल 1-15 डिसेंबर  रु.121820.50",
                "दुसरे बिल 16-31 डिसेंबर  रु.48924.00", ":\t134320.50\n", ":\tजिल्हा मध्यवर्ती बँक");
        // Only this tap runs offline, so the deduction view reports no data; after moving to the
        // bill view, the same tap made online loads 16700.00 of deductions.
        AppHost.offline(() -> app.tap("कपाती माहिती"));
        assertEquals("आपली कपातीची माहिती उपलब्ध नाही.", app.toast());
        app.tap("बिल माहिती");
        app.tap("कपाती माहिती");
        shows("एकूण कपात रक्कम :  16700.00", "सोसायटी कर्ज", ":\tविकास सोसायटी\n", ":\t2500.00\n");
        // Season 2019-2020 has neither deductions nor bills, so each view shows its own
        // not-available text under that season's heading.
        app.tap("2019-2020");
        shows("आपली कपातीची माहिती उपलब्ध नाही.", "हंगाम : 2019-2020");
        app.tap("बिल माहिती");
        shows("आपली माहिती उपलब्ध नाही.", "हंगाम : 2019-2020");
    }

    @Test
    public void sugarByYearAndAgainstTonnage() throws Exception {
        app.signIn("2020-2021");
        english();
        app.tap("Sugar");
        // The allocation less the issued quantity gives the remainder: 50.00 - 35.00 = 15.00.
        shows("Allocated : 50.00\t Issue Quantity : 35.00\n Remaining Quantity : 15.00", "Year : 2020-21",
                "Main Gate Counter", "Slip No. :\t1422\nDate :\t05/03/2021\nQuantity :\t15\nRate :\t20.00\nAmount :\t300.00");
        // The tonnage view fails offline, yet the member view still loads afterwards, and the
        // tonnage view loads once the app is back online.
        AppHost.offline(() -> app.tap("Tonnage"));
        shows("Sorry to fetch data");
        app.tap("Member");
        shows("Allocated : 50.00", "Year : 2020-21");
        app.tap("Tonnage");
        shows("Tonnage : 65.770\tAllocate Quantity : 33.0\nRemaining Sugar: 23.0", "Season : 2020-2021",
                "Kagal Counter", "Slip No. :\t2210\nDate :\t20/03/2021\nQuantity :\t10");
    }

    @Test
    public void cdfSdfBySurveyNumber() throws Exception {
        app.signIn("2020-2021");
        app.tap("खते व बी-बियाणे");
        shows("एकूण खते बी-बियाणे रक्कम  : 7266.00", "हंगाम : 2020-2021",
                " : 45/2\t", "रु.  2266.0)", " : 47/1\t", "रु.  5000.0)", ":\tयुरिया\n", ":\tपोटॅश\n", ":\tबियाणे विकास निधी\n");
        app.tap("2019-2020");
        shows("आपली माहिती उपलब्ध नाही.", "हंगाम : 2019-2020");
    }

    @Test
    public void irrigationCreditAndDebit() throws Exception {
        app.signIn("2020-2021");
        english();
        app.tap("Irrigation");
        // The two credit rows add up to the total: 12.500 + 8.250 = 20.750.
        shows("Total Credit Tonnage : 20.750", "Season : 2020-2021", "Sunil Jadhav", "Tonnage : 12.500", "Anil More", "Tonnage : 8.250");
        app.tap("Debit Tonnage");
        shows("Total Debit Tonnage : 5.125", "Vijay Shinde", "Tonnage : 5.125");
        app.tap("2019-2020");
        shows("Sorry to fetch data", "Season : 2019-2020");
    }

    /** Needs the IrrigationActivity diff: a failed debit load leaves credit shown, and a season picked in one view reloads the other. */
    @Test
    public void irrigationViewsFailApartAndFollowTheSeason() throws Exception {
        app.signIn("2020-2021");
        english();
        app.tap("Irrigation");
        // Only the debit load fails here, so the credit view must still hold its figures when it
        // is reopened.
        AppHost.offline(() -> app.tap("Debit Tonnage"));
        shows("Sorry to fetch data");
        app.tap("Credit Tonnage");
        shows("Total Credit Tonnage : 20.750", "Sunil Jadhav");
        app.tap("Debit Tonnage");
        app.tap("Credit Tonnage");
        // A season picked in the credit view must carry over, so the debit view loads 2019-2020
        // and shows its error rather than the 2020-2021 debit entry.
        app.tap("2019-2020");
        app.tap("Debit Tonnage");
        shows("Sorry to fetch data", "Season : 2019-2020");
        assertFalse(app.screen(), app.texts().stream().anyMatch(t -> t.contains("Vijay Shinde")));
        app.tap("2020-2021");
        app.tap("Credit Tonnage");
        shows("Total Credit Tonnage : 20.750", "Season : 2020-2021");
    }

    @Test
    public void seasonWithoutDataShowsNotAvailable() throws Exception {
        app.signIn("2019-2020");
        app.tap("टनेज");
        // Builds, from these arguments, the message pair the app derives for this no-data case;
        // its first line and its trimmed second line must both be on screen.
        String[] expected = Config.ExceptionMessage("illegal", "M", "2019-2020", "Tonnage",
                "]\u00f5x\u00c9\u00e4V\u00c9", "Cane Account", "E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]");
        List<String> texts = app.texts();
        assertTrue(app.screen(), texts.contains("आपली माहिती उपलब्ध नाही.") && texts.contains("हंगाम : 2019-2020"));
        assertTrue(app.screen(), texts.contains(expected[0]) && texts.contains(expected[1].trim()));
        // The summary button opens the tonnage screen, which repeats the same not-available
        // message; the registration summary and the bill deductions screen are then checked the
        // same way.
        app.tap("समरी");
        assertTrue(app.activity() instanceof TonnageActivity);
        shows("आपली माहिती उपलब्ध नाही.", expected[0]);
        app.back();
        app.tap("ऊस करार");
        app.tap("समरी");
        assertTrue(app.activity() instanceof CaneRegActivity);
        shows("आपली माहिती उपलब्ध नाही.", "हंगाम : 2019-2020");
        app.back();
        app.tap("ऊस बिले");
        app.tap("कपाती माहिती");
        assertTrue(app.activity() instanceof CaneBillActivity);
        shows("आपली कपातीची माहिती उपलब्ध नाही.", "हंगाम : 2019-2020");
    }

    @Test
    public void yearChosenFromMenuIsSent() throws Exception {
        app.signIn("2020-2021");
        english();
        app.tap("Sugar");
        // The sugar menu lists years in short form, and the chosen year goes into the request:
        // 2019-20 returns the error texts, while 2020-21 loads the data again.
        app.tap("2019-20");
        shows("Sorry to fetch data", "Information Error", "Member Sugar Information is not available", "Year : 2019-20");
        app.tap("2020-21");
        shows("Allocated : 50.00", "Year : 2020-21", "Kagal Counter");
    }
}
