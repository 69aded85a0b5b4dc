/*
 * Checks the messages screen. Three notifications of kinds News, Bill and Tonnage are added to the
 * database after sign-in, and the list shows them along with a welcome message. The clear actions
 * then remove one kind at a time and finally everything, leaving the NOTIFICATION table with zero
 * rows. shown builds the exact expected screen texts for each step.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.model.Notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    AppHost app = new AppHost();

    @SafeVarargs
    private static List<String> shown(List<String>... messages) {
        List<String> texts = new ArrayList<>(Arrays.asList("संदेश"));
        for (List<String> message : messages) texts.addAll(message);
        return texts;
    }

    @Test
    public void messagesListThenClearNewsBillsTonnageAndAll() throws Exception {
        app.signIn("2020-2021");
        DatabaseHandler db = new DatabaseHandler(app.activity());
        db.addNotification(new Notification("2", "News", "Crushing starts", "01/11/2020"));
        db.addNotification(new Notification("3", "Bill", "First bill paid", "31/12/2020"));
        db.addNotification(new Notification("4", "Tonnage", "24.350 t weighed", "05/12/2020"));
        List<String> news = Arrays.asList("News", "Crushing starts", "01/11/2020");
        List<String> bill = Arrays.asList("Bill", "First bill paid", "31/12/2020");
        List<String> tonnage = Arrays.asList("Tonnage", "24.350 t weighed", "05/12/2020");
        List<String> welcome = Arrays.asList("कृषीमित्र", "कृषीमित्र ऑपमध्ये आपले सहर्ष स्वागत आहे.आपल्याला काही अडचणी असलेस कृपया आय.टी विभागाशी संपर्क साधा.", "26/05/1985");
        app.tap("संदेश");
        assertTrue(app.activity() instanceof NotificationActivity);
        // Messages are listed by descending id (4, 3, 2), then the welcome message already in the
        // database, not by date. The tonnage message is therefore above the later-dated bill.
        assertEquals(shown(tonnage, bill, news, welcome), app.texts());
        // Each clear action removes only its own kind and leaves the welcome message, which
        // matches none of them, until Clear all.
        app.tap("Clear news");
        assertEquals(shown(tonnage, bill, welcome), app.texts());
        app.tap("Clear bills");
        assertEquals(shown(tonnage, welcome), app.texts());
        app.tap("Clear tonnage");
        assertEquals(shown(welcome), app.texts());
        app.tap("Clear all");
        assertEquals(shown(), app.texts());
        assertEquals(0, db.getRowsCount("NOTIFICATION"));
    }
}
