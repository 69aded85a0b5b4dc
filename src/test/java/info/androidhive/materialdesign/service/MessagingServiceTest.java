package info.androidhive.materialdesign.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.activity.MainActivity;
import info.androidhive.materialdesign.activity.NotificationActivity;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    AppHost app = new AppHost();

    private void push(String title, String message) {
        app.push(title, message, "15/01/2021 10:30");
    }

    private TextView badge() {
        return (TextView) ((Toolbar) app.activity().findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_notification).getActionView().findViewById(R.id.cart_badge);
    }

    @Test
    public void messageReachesBadgeAndMessagesList() throws Exception {
        app.signIn("2020-2021");
        push("Bill", "First bill paid");
        push("News", "Crushing starts");
        assertEquals("Notification: Crushing starts", app.toast());
        assertEquals(View.VISIBLE, badge().getVisibility());
        assertEquals("2", badge().getText().toString());
        app.tap("Messages");
        assertTrue(app.activity() instanceof NotificationActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("News", "Crushing starts", "Bill", "First bill paid", "15/01/2021 10:30")));
        assertEquals("0", new PrefManager(app.activity()).GetNotificationCount());
    }

    @Test
    public void versionOrCloseMessageShowsLockDialog() throws Exception {
        MainActivity main = (MainActivity) app.signIn("2020-2021");
        push("System", "New version 2.0");
        assertTrue(app.texts().contains("सदर डीव्हाइस वरील एक्मे मिल्स App चे व्हर्जन जुने आहे. कृपया नवीन App आपल्या मोबाईलवरती लोड करा अधिक माहितीसाठी संगणक विभागाशी संपर्क साधा.धन्यवाद...!"));
        assertEquals(View.GONE, badge().getVisibility());
        app.back();
        push("System", "Account close");
        assertTrue(app.texts().contains("आम्ही क्षमस्व आहोत आपले अकौंट बंद करणेत आले आहे.कृपया अधिक माहितीसाठी शेती विभागाशी संपर्क साधा.धन्यवाद...!"));
        app.tap("ठीक आहे");
        assertTrue(main.isFinishing());
    }

    @Test
    public void newTokenIsStoredSubscribedAndKeptBySettings() throws Exception {
        FirebaseApp.clearInstancesForTest();
        app.signIn("2020-2021");
        app.token("token-1");
        assertEquals("token-1", new PrefManager(app.activity()).getFCM());
        assertTrue(app.activity().getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "").contains("S!global"));
        app.tap("Settings");
        assertTrue(app.texts().contains("token-1\n\nApp Version 1.1.1"));
        app.tap("संदेश रजिस्ट्रेशन");
        assertTrue(app.texts().contains("आपण अगोदर आमच्याकडे संदेश रजिस्ट्रेशन केले आहे, पुन्हा करण्याची गरज नाही धन्यवाद..!"));
    }
}
