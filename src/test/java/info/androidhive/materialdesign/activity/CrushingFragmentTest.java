/*
 * One Robolectric test signs in, opens the crushing report and checks its three cards. The cards
 * sit two, four and six texts after the season heading, and nothing is shown after the third.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertTrue;

import info.androidhive.materialdesign.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrushingFragmentTest {
    AppHost app = new AppHost();

    @Test
    public void showsTheDailyReportInThreeCards() throws Exception {
        app.signIn("2020-2021");
        app.tap("गाळप माहिती");
        // waitFor polls until the season heading is present, and only then are the texts read.
        app.waitFor(() -> app.texts().contains("हंगाम : 2020-2021"));
        List<String> texts = app.texts();
        int season = texts.indexOf("हंगाम : 2020-2021");
        // (?s) lets .* span line breaks, so each label may be any text and only the values after
        // ":\t" are pinned.
        assertTrue(texts.get(season + 2), texts.get(season + 2).matches("(?s).*:\t15/01/2021\n.*:\t78\n.*:\t7520.500\n.*:\t512340.250\n.*:\t8650\n.*:\t590120\n.*:\t11.50\n.*:\t11.52"));
        assertTrue(texts.get(season + 4), texts.get(season + 4).matches("(?s).*:\t15/01/2021\n.*:\t70\n.*:\t24500\n.*:\t1650000"));
        assertTrue(texts.get(season + 6), texts.get(season + 6).matches("(?s).*:\t15/01/2021\n.*:\t76\n.*:\t456000\n.*:\t33500000\n.*:\t298000\n.*:\t21800000"));
        assertTrue(texts.toString(), texts.size() == season + 7);
    }
}
