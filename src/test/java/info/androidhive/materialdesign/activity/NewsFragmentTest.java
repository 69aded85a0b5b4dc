/*
 * Exercises the news list. The two fetched items show title, text and date, and tapping one opens
 * DetailNewsActivity with its title, HTML body and image URL extra. A pull-to-refresh reloads the
 * list, and leaving and reopening the fragment fetches it again. The refresh test reaches
 * SwipeRefreshLayout's private listener by reflection and reads MainActivity's current fragment to
 * check its OpenCount.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    AppHost app = new AppHost();

    @Test
    public void listShowsTheNewsAndAnItemOpensItsDetail() throws Exception {
        app.signIn("2020-2021");
        app.tap("बातम्या");
        app.waitFor(() -> app.texts().containsAll(Arrays.asList(
                "Crushing season 2020-2021 begins", "The mill started crushing for season 2020-2021 on 29 October 2020.", "29/10/2020",
                "माती परीक्षण शिबिर", "सभासदांसाठी मोफत माती परीक्षण 15 जानेवारी रोजी कारखाना कार्यालयात.", "05/01/2021")));
        // The second item is opened here. Its text is loaded into the WebView as HTML and checked
        // by containment, and its image URL reaches the detail activity in the IMAGE_PATH extra.
        app.tap("माती परीक्षण शिबिर");
        Activity detail = app.activity();
        assertTrue(detail instanceof DetailNewsActivity);
        assertEquals("माती परीक्षण शिबिर", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        String shown = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("सभासदांसाठी मोफत माती परीक्षण 15 जानेवारी रोजी कारखाना कार्यालयात."));
        assertEquals("http://online.service.example/smfarmmob/images/news2.jpg", detail.getIntent().getStringExtra("IMAGE_PATH"));
    }

    @Test
    public void pullToRefreshReplacesTheListAndStopsTheSpinner() throws Exception {
        app.signIn("2020-2021");
        app.tap("बातम्या");
        ListView list = app.activity().findViewById(R.id.list);
        app.waitFor(() -> list.getAdapter().getCount() == 2);
        SwipeRefreshLayout swipe = app.activity().findViewById(R.id.swipe_refresh_layout);
        // The listener is read from the private mListener field and onRefresh is called directly,
        // skipping the swipe gesture. The test therefore depends on SwipeRefreshLayout keeping
        // that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner must be on as soon as onRefresh returns and off once the reload ends. The
        // list then still has exactly two items, so a refresh replaces rather than appends.
        assertTrue(swipe.isRefreshing());
        app.waitFor(() -> !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getCount());
        // OpenCount, read through MainActivity's fragment field, must still be 1, so the refresh
        // does not add to it.
        assertEquals(1, ((NewsFragment) ((MainActivity) app.activity()).fragment).OpenCount);
    }

    /** Needs the NewsFragment diff: a new fragment fetches again, and a malformed first entry is skipped. */
    @Test
    public void reopenedNewsFetchesAgain() throws Exception {
        app.signIn("2020-2021");
        app.tap("बातम्या");
        app.tap("होम");
        app.tap("बातम्या");
        ListView list = app.activity().findViewById(R.id.list);
        app.waitFor(() -> list.getAdapter().getCount() == 2);
        // Tapping the first visible title must pass that item's own image path, so list rows stay
        // lined up with their entries.
        app.tap("Crushing season 2020-2021 begins");
        assertEquals("http://online.service.example/smfarmmob/images/news1.jpg", app.activity().getIntent().getStringExtra("IMAGE_PATH"));
    }
}
