/*
 * Follows the gallery from download to full-screen view. Opening it after sign-in saves two images
 * in a folder under external storage and records the gallery date in PrefManager. Reopening it
 * lists those files in the grid, and tapping the second cell opens FullScreenViewActivity on that
 * image. The wait loop keeps advancing the main looper and requesting collection until both files
 * are non-empty.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import info.androidhive.materialdesign.AppHost;
import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.PrefManager;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    AppHost app = new AppHost();

    @Test
    public void downloadsTheImagesShowsTheGridAndOpensOneFullScreen() throws Exception {
        app.signIn("2020-2021");
        app.tap("छायाचित्रे");
        File folder = new File(Environment.getExternalStorageDirectory(), "AcmeMills/Gallery");
        File first = new File(folder, "Crushing0.jpg"), second = new File(folder, "FarmersMeet1.jpg");
        // Picasso delivers in delayed batches, so the clock moves on; a collection may come at any time.
        app.waitFor(() -> {
            System.gc();
            // Each pass moves the main looper's clock on by 50 ms so delayed messages become due.
            // File.length is 0 for a file that is missing or still empty, so both must exist with
            // content.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return first.length() > 0 && second.length() > 0;
        });
        assertEquals("29/10/2020", new PrefManager(app.activity()).getGalleryDate());
        // The grid is checked only after leaving and reopening the gallery. Its adapter items are
        // the absolute paths of the two saved files, first then second.
        app.tap("होम");
        app.tap("छायाचित्रे");
        GridView grid = app.activity().findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()),
                Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
        // Tapping the cell at index 1 must open a pager with two pages on page 1.
        app.tap("#grid_view 1");
        assertTrue(app.activity() instanceof FullScreenViewActivity);
        ViewPager pager = app.activity().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
