package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.helper.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    AppHost app = new AppHost();

    @Test
    public void signInReachesProfileThenMain() throws Exception {
        app.launch();
        app.type("txtMobile", "9876543210");
        app.tap("लॉगिन / Login");
        System.out.println(app.screen());
        assertTrue(app.activity() instanceof ProfileActivity);
        app.tap("Save Profile");
        System.out.println(app.screen());
        app.tap("2020-2021");
        System.out.println(app.screen());
        assertTrue(app.activity() instanceof MainActivity);
        assertEquals("1001", new PrefManager(app.activity()).getFarmerCode());
    }
}
