/*
 * Robolectric tests for the master-list editor, whose SDFLAG extra picks the list it edits. The
 * stored helper reads serve numbers for "S", deductions for "D" and seasons for any other flag.
 * Each test adds, edits or deletes rows through the screen and compares the stored list with what
 * it expects.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.helper.DatabaseHandler;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {
    AppHost app = new AppHost();

    private List<String> stored(String flag) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Any flag other than "S" or "D", such as "O", reads the season list.
        return flag.equals("S") ? db.getServeNumber() : flag.equals("D") ? db.getDeduction() : db.getAccountSeason();
    }

    @Test
    public void eachMasterAddsUpdatesAndDeletesInItsOwnTable() throws Exception {
        for (String flag : Arrays.asList("S", "D", "O")) {
            app.start(new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class).putExtra("SDFLAG", flag), -1);
            app.type("txtDetail", "A" + flag);
            app.tap("माहिती साठविणे");
            app.type("txtDetail", "B" + flag);
            app.tap("माहिती साठविणे");
            // Codes are given in insert order, 1 then 2, and the stored list comes back newest
            // first.
            assertEquals(Arrays.asList("2) B" + flag, "1) A" + flag), stored(flag));

            app.tap("1) A" + flag);
            app.type("et_Detail", "C" + flag);
            app.tap("Update");
            assertEquals("Operation Successfull", app.toast());
            app.tap("2) B" + flag);
            app.tap("Delete");
            assertEquals(Arrays.asList("1) C" + flag), stored(flag));
            // The last text on screen must be the one row left, which shows that the displayed
            // list is refreshed after the delete.
            assertEquals(Arrays.asList("1) C" + flag), app.texts().subList(app.texts().size() - 1, app.texts().size()));
            app.tap("बाहेर पडणे");
        }
        // When checked again after all three passes, each table still holds only its own row, so
        // no pass wrote into another table.
        for (String flag : Arrays.asList("S", "D", "O")) assertEquals(Arrays.asList("1) C" + flag), stored(flag));
    }

    @Test
    public void blankDetailAndNonNumericCodeChangeNothing() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class).putExtra("SDFLAG", "S"), -1);
        // A detail made only of whitespace counts as blank, so the save is refused with a toast
        // and nothing is stored.
        app.type("txtDetail", "  ");
        app.tap("माहिती साठविणे");
        assertEquals("Please enter details", app.toast());
        assertTrue(stored("S").isEmpty());
        app.type("txtDetail", "45/2");
        app.tap("माहिती साठविणे");
        app.tap("1) 45/2");
        // A code field that is not a plain number must make the delete fail and leave the row in
        // place.
        app.type("et_Code", "1 or 1=1");
        app.tap("Delete");
        assertEquals("Operation Failed", app.toast());
        assertEquals(Arrays.asList("1) 45/2"), stored("S"));
    }
}
