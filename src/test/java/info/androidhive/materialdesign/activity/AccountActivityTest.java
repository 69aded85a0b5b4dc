/*
 * End-to-end Robolectric runs of the local cane account book. The first test signs in, adds a
 * serve number through its master screen and loads deduction types from the server. It then saves
 * two entries, follows them into the season-wise and serve-wise summaries and the entry detail,
 * deletes one, and reads what is left straight from the database. The second test checks that
 * reloading deductions after adding one by hand keeps every code distinct.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.helper.DatabaseHandler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    AppHost app = new AppHost();

    private boolean shows(String part) {
        return app.texts().stream().anyMatch(t -> t.contains(part));
    }

    @Test
    public void ledgerJob() throws Exception {
        app.signIn("2020-2021");
        app.tap("क्षेत्रवाईज हिशेब");
        app.tap("सर्व्हे नंबर");
        app.tap("नवीन सर्व्हे नंबर साठविणे");
        app.type("txtDetail", "45/2");
        app.tap("माहिती साठविणे");
        assertTrue(app.texts().contains("1) 45/2"));
        app.back();
        app.tap("कपात प्रकार");
        app.tap("सर्व्हर कडून माहिती घेणे");
        app.tap("कपात प्रकार");
        // The deduction, season and serve picked here are what the following saves store, as the
        // shown entries confirm further down.
        app.tap("2) Labour");
        app.tap("हंगाम");
        app.tap("2) 2020-2021");
        app.tap("सर्व्हे नंबर");
        app.tap("1) 45/2");

        // With no amount typed, the save must stop at the amount prompt, and back dismisses that
        // prompt before the amount is entered.
        app.tap("साठविणे");
        assertTrue(app.texts().contains("कृपया रक्कम फीड करा"));
        app.back();
        app.type("txtAmount", "1500");
        app.tap("साठविणे");
        // Picking a date through the picker's OK between the two saves still leaves the second
        // entry under Labour and season 2020-2021.
        app.tap("#btnDate");
        app.tap("OK");
        app.type("txtAmount", "500");
        app.tap("साठविणे");
        assertTrue(shows("रक्कम : 1500\nकपात प्रकार : Labour\nअ.नं. : 1\nहंगाम : 2020-2021"));
        assertTrue(shows("रक्कम : 500\nकपात प्रकार : Labour\nअ.नं. : 2\nहंगाम : 2020-2021"));

        app.tap("Season-wise account");
        app.tap("2) 2020-2021");
        assertTrue(app.activity() instanceof AccmastActivity);
        // Both entries fall under season 2 and serve 45/2, so the summary shows one row of 1500 +
        // 500 = 2000.
        assertTrue(app.texts().containsAll(Arrays.asList("45/2", "रक्कम : 2000", "एकूण रक्कम 2000.0")));
        app.tap("45/2");
        assertTrue(app.activity() instanceof AccDtlActivity);
        assertTrue(shows("अ.नं. : 1") && shows("अ.नं. : 2"));
        app.back();
        // The two backs leave the detail screen and then the summary, returning to the entry
        // screen whose menu opens the serve-wise view.
        app.back();
        app.tap("Serve-number-wise account");
        app.tap("1) 45/2");
        assertTrue(app.texts().containsAll(Arrays.asList("2020-2021", "रक्कम : 2000", "एकूण रक्कम 2000.0")));
        app.back();

        app.tap("सर्व्हे नंबर : 45/2");
        app.tap("DELETE");
        assertEquals("सदर रेकोर्ड खोडण्यात आले आहे.", app.toast());
        // Only the 1500 entry survives, so the season 2 summary reduces to the single
        // "serve@amount" string "45/2@1500".
        assertEquals(Arrays.asList("45/2@1500"), new DatabaseHandler(app.activity()).getAccSeasonwiseSummery("2"));
    }

    /** Needs the ModifyDeductionInDatabase diff: a reload numbered after a manual deduction. */
    @Test
    public void deductionReloadKeepsCodesApartFromManualOnes() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class), -1);
        app.tap("कपात प्रकार");
        app.tap("सर्व्हर कडून माहिती घेणे");
        app.tap("कपात प्रकार");
        app.tap("नवीन कपात साठविणे");
        app.type("txtDetail", "Tractor");
        app.tap("माहिती साठविणे");
        app.back();
        app.tap("कपात प्रकार");
        app.tap("सर्व्हर कडून माहिती घेणे");
        List<String> deductions = new DatabaseHandler(app.activity()).getDeduction();
        // After the reload there are five rows in all, with the hand-added Tractor still at code
        // 5; the set size then proves that no two rows share a code.
        assertEquals(5, deductions.size());
        assertTrue(deductions.contains("5) Tractor"));
        HashSet<String> codes = new HashSet<>();
        // Each row reads "code) name", so the code is the text before ")".
        for (String d : deductions) codes.add(d.substring(0, d.indexOf(")")));
        assertEquals(5, codes.size());
    }
}
