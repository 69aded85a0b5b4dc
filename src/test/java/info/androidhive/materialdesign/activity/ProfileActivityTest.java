/*
 * Tests ProfileActivity, reached by logging in or started directly with a login already stored.
 * The farmer's photo is shown and can be reloaded with the fab. Save Profile fills the database
 * with seasons, years, account seasons, one notification and one stored image, and sets the year
 * and photo in PrefManager. Choosing a season then opens MainActivity and stores it. Other tests
 * cover a save done offline and a farmer who has no photo.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;
import info.androidhive.materialdesign.model.Notification;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    AppHost app = new AppHost();

    private ImageView photo() {
        return (ImageView) app.activity().findViewById(R.id.imgProfile);
    }

    @Test
    public void profileShowsPhotoSavesSeasonsAndYearsThenOpensMain() throws Exception {
        app.launch();
        app.type("txtMobile", "9876543210");
        app.tap("लॉगिन / Login");
        // The downloaded photo is a bitmap 64 pixels wide. After the ImageView is cleared and the
        // fab clicked, app.settle() must leave a bitmap of the same width shown again.
        assertEquals(64, ((BitmapDrawable) photo().getDrawable()).getBitmap().getWidth());
        photo().setImageDrawable(null);
        app.activity().findViewById(R.id.fab).performClick();
        app.settle();
        assertEquals(64, ((BitmapDrawable) photo().getDrawable()).getBitmap().getWidth());
        app.tap("Save Profile");
        DatabaseHandler db = new DatabaseHandler(app.activity());
        assertEquals(Arrays.asList("2019-2020", "2020-2021"), db.getSeason());
        assertEquals(Arrays.asList("2020-21", "2019-20"), db.getYear());
        // Account seasons are numbered and listed newest first, unlike getSeason, which is oldest
        // first.
        assertEquals(Arrays.asList("2) 2020-2021", "1) 2019-2020"), db.getAccountSeason());
        assertEquals(1, db.getAllNotifications().size());
        assertEquals(1, db.getImageCount());
        PrefManager pref = new PrefManager(app.activity());
        assertEquals("2020-21", pref.getYear());
        // The photo is kept in PrefManager as a string, checked here only for its length.
        assertTrue(pref.getPhoto().length() > 100);
        // Tapping the older season opens MainActivity and stores that season.
        app.tap("2019-2020");
        assertTrue(app.activity() instanceof MainActivity);
        assertEquals("2019-2020", pref.getSeason());
    }

    /** Needs the CreateDatabase diff: a save whose year download fails leaves the profile unregistered, to be saved again. */
    @Test
    public void failedYearDownloadLeavesProfileUnregistered() throws Exception {
        app.launch();
        app.type("txtMobile", "9876543210");
        app.tap("लॉगिन / Login");
        // Clearing the static year_cd makes the save download the years again, and the offline
        // wrapper makes that download fail.
        ProfileActivity.year_cd = null;
        AppHost.offline(() -> app.tap("Save Profile"));
        PrefManager pref = new PrefManager(app.activity());
        assertFalse(pref.isRegister());
        app.tap("Save Profile");
        assertTrue(pref.isRegister());
        app.tap("2020-2021");
        assertTrue(app.activity() instanceof MainActivity);
    }

    @Test
    public void farmerWithoutPhotoGetsDefaultPictureAndNotice() throws Exception {
        // A login for the household's second farmer is written straight to PrefManager, so
        // ProfileActivity is started without going through the login screen.
        new PrefManager(RuntimeEnvironment.getApplication()).createLogin("Suresh Patil", "सुरेश पाटील", "1002", "9876543210");
        app.start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class), -1);
        assertEquals(R.drawable.ic_profile, shadowOf(photo().getDrawable()).getCreatedFromResId());
        // A dialog about the missing photo appears on start and must be dismissed with OK before
        // saving; only the start of its text is matched.
        assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("आही समक्ष आहोत आपला फोटो आमच्याकडे उपलब्ध नाही")));
        app.tap("OK");
        app.tap("Save Profile");
        List<Notification> messages = new DatabaseHandler(app.activity()).getAllNotifications();
        // Without a photo, the save stores a notice about it as the first notification and no
        // image row. The drawer header in MainActivity then shows the default drawable too.
        assertEquals("आपला फोटो उपलब्ध नाही कृपया आय.टी विभागाशी संपर्क साधा", messages.get(0).getDetails());
        assertEquals(0, new DatabaseHandler(app.activity()).getImageCount());
        app.tap("2020-2021");
        assertTrue(app.activity() instanceof MainActivity);
        ImageView header = ((NavigationView) app.activity().findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.profimageview);
        assertEquals(R.drawable.ic_profile, shadowOf(header.getDrawable()).getCreatedFromResId());
    }
}
