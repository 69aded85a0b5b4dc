package info.androidhive.materialdesign.helper;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerLedgerTest {
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Before
    public void ledger() {
        db.addAccountSeason(1, "2019-2020");
        db.addAccountSeason(2, "2020-2021");
        db.addServe(1, "45/2");
        db.addServe(2, "46/1");
        db.addDeduction(1, "Fertiliser", "N");
        db.addDeduction(2, "Labour", "M");
        db.addAccount(1, "10/11/2020", 1, 1, 1500, "", 2);
        db.addAccount(2, "10/11/2020", 1, 2, 250.5, "", 2);
        db.addAccount(3, "11/11/2020", 2, 1, 700, "", 2);
        db.addAccount(4, "10/11/2020", 1, 1, 300, "", 1);
    }

    @Test
    public void summariesTotalOneSeasonByServeAndOneServeBySeason() {
        // The codes come split off "2) 2020-2021" and "1) 45/2" as text, as the screens pass them.
        assertEquals(Arrays.asList("45/2@1750.5", "46/1@700"), db.getAccSeasonwiseSummery("2"));
        assertEquals(Arrays.asList("45/2@300"), db.getAccSeasonwiseSummery("1"));
        assertEquals(Arrays.asList("2020-2021@1750.5", "2019-2020@300"), db.getAccServewiseSummery("1"));
        assertEquals(Arrays.asList("2020-2021@700"), db.getAccServewiseSummery("2"));
    }

    @Test
    public void detailJoinNamesTheMastersNewestFirst() {
        // AccDtlActivity's condition: one season and one serve number.
        assertEquals(Arrays.asList("45/2@250.5@Labour@2@2020-2021@10/11/2020", "45/2@1500@Fertiliser@1@2020-2021@10/11/2020"),
                db.getAccountWithForeignKeyDetail("a.SEASON_CD = '2' and b.DETAIL='45/2'"));
        // AccountActivity's condition: one date, whatever the season.
        assertEquals(Arrays.asList("45/2@300@Fertiliser@4@2019-2020@10/11/2020", "45/2@250.5@Labour@2@2020-2021@10/11/2020",
                "45/2@1500@Fertiliser@1@2020-2021@10/11/2020"), db.getAccountWithForeignKeyDetail("a.TRANS_DATE ='10/11/2020'"));
    }
}
