/*
 * Tests the login screen. A known mobile number stores the farmer's code, English and Devanagari
 * names and number in PrefManager, then moves to ProfileActivity. An empty number gives a toast.
 * An unknown number keeps LoginActivity with an error text and stores no farmer code.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    AppHost app = new AppHost();

    @Test
    public void signInStoresFirstFarmerThenOpensProfile() throws Exception {
        app.launch();
        app.type("txtMobile", "9876543210");
        app.tap("लॉगिन / Login");
        assertTrue(app.activity() instanceof ProfileActivity);
        PrefManager pref = new PrefManager(app.activity());
        assertEquals(Arrays.asList("1001", "Ramesh Patil", "रमेश पाटील", "9876543210"),
                Arrays.asList(pref.getFarmerCode(), pref.getFarmerNameEng(), pref.getFarmerNameDev(), pref.getMobileNo()));
    }

    @Test
    public void emptyOrUnknownNumberStaysWithMessage() throws Exception {
        app.launch();
        app.tap("लॉगिन / Login");
        assertEquals("कृपया मोबाईल नंबर भरा.", app.toast());
        app.type("txtMobile", "1111111111");
        app.tap("लॉगिन / Login");
        assertTrue(app.activity() instanceof LoginActivity);
        // The expected error is the second element of the array Config.ExceptionMessage builds for
        // these arguments, trimmed. The on-screen text therefore follows whatever that method
        // returns rather than a fixed string.
        assertTrue(app.texts().contains(Config.ExceptionMessage("illegal", "M", "", "Farmer", "", "Agriculture", "")[1].trim()));
        assertNull(new PrefManager(app.activity()).getFarmerCode());
    }
}
