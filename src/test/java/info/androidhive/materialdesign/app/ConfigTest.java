package info.androidhive.materialdesign.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigTest {
    private static final String INFO_M = "\u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2\u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 j\u00c9\u00d6]\u00f5\u00d2";
    private static final String NET_M = "x\u00c9\u00e4]\u00f5\u00b4\u00c9E\u00c7\u00f2\u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 j\u00c9\u00d6]\u00f5\u00d2 ";
    private static final String ERR_M = "j\u00c9\u00d6]\u00f5\u00d2";
    private static final String NET_OTHER = "नेटवर्कमधील त्रुटी";

    private static String[] msg(String exp, String lag, String season) {
        return Config.ExceptionMessage(exp, lag, season, "Tonnage", "FETCH", "Cane Account", "NUMBER");
    }

    @Test
    public void illegalMeansNoInformation() {
        assertEquals("Information Error", msg("illegal property: NewDataSet", "E", "")[0]);
        assertEquals("Sorry  your Tonnage Information is not available.For details please contact to Cane Account department.\nThank You.",
                msg("illegal", "E", "")[1]);
        assertEquals("Sorry Season 2019-2020 your Tonnage Information is not available.For details please contact to Cane Account department.\nThank You.",
                msg("illegal", "E", "2019-2020")[1]);

        assertEquals(INFO_M, msg("illegal", "M", "")[0]);
        String empty = msg("illegal", "M", "")[1], season = msg("illegal", "M", "2019-2020")[1];
        assertTrue(empty.contains(" FETCH ") && empty.contains(" NUMBER ") && !empty.contains("Tonnage"));
        assertTrue(season.contains(" 2019-2020 ") && season.contains(" FETCH ") && season.contains(" NUMBER "));

        String[] other = msg("illegal", "X", "2019-2020");
        assertEquals("माहितीमधील त्रुटी", other[0]);
        assertFalse(other[1].contains("2019-2020") || other[1].contains("FETCH"));
    }

    @Test
    public void networkFailuresByLanguage() {
        assertEquals("Network Error", msg("failed to connect to /10.0.0.1", "E", "2019-2020")[0]);
        assertEquals("Due to Network Problem we can't give you information about Tonnage\nPlease check your internet connection \nThank you",
                msg("failed to connect", "E", "2019-2020")[1]);
        assertEquals(NET_M, msg("failed to connect", "M", "")[0]);
        assertTrue(msg("failed to connect", "M", "")[1].contains(" FETCH "));
        assertTrue(msg("failed to connect", "M", "2019-2020")[1].contains(" 2019-2020, "));
        assertEquals(NET_OTHER, msg("failed to connect", "", "2019-2020")[0]);

        assertEquals("Network Error", msg("Unable to resolve host \"x\"", "E", "")[0]);
        assertEquals("Sorry you can't reach to acme mill server, So Tonnage Information is not available.\nPlease check your internet connetion.\nThank You.",
                msg("Unable to resolve host", "E", "")[1]);
        assertEquals("Sorry you can't reach to acme mill server, So Season 2019-2020 your Tonnage Information is not available.\nPlease check your internet connetion.\nThank You.",
                msg("Unable to resolve host", "E", "2019-2020")[1]);
        assertEquals(NET_M, msg("Unable to resolve host", "M", "")[0]);
        assertFalse(msg("Unable to resolve host", "M", "")[1].contains("2019-2020"));
        assertTrue(msg("Unable to resolve host", "M", "2019-2020")[1].contains(" 2019-2020 , "));
        assertEquals(NET_OTHER, msg("Unable to resolve host", "X", "")[0]);

        String timeout = "java.net.SocketTimeoutException";
        assertEquals("Firewall Network Error", msg(timeout, "E", "2019-2020")[0]);
        assertEquals("Sorry you can't reach to acme mill server, So your Tonnage Information is not available.\nThank You.",
                msg(timeout, "E", "2019-2020")[1]);
        assertEquals(NET_M, msg(timeout, "M", "")[0]);
        assertEquals(NET_M, msg(timeout, "X", "")[0]);
        assertNotEquals(msg(timeout, "M", "")[1], msg(timeout, "M", "2019-2020")[1]);
        assertTrue(msg(timeout, "X", "2019-2020")[1].contains(" 2019-2020 , "));
        assertEquals("ERROR", msg(timeout + ": Read timed out", "E", "")[0]);
    }

    @Test
    public void otherAndBlankExceptions() {
        assertEquals("ERROR", msg("boom", "E", "2019-2020")[0]);
        assertEquals("Exception \nboom\nPlease retry.", msg("boom", "E", "2019-2020")[1]);
        assertEquals(ERR_M, msg("boom", "M", "")[0]);
        assertTrue(msg("boom", "M", "")[1].contains("\nboom\n"));
        assertEquals(NET_OTHER, msg("boom", "X", "")[0]);
        assertFalse(msg("boom", "X", "")[1].contains("boom"));

        assertEquals("ERROR", msg(" ", "E", "2019-2020")[0]);
        assertEquals("Unknown exception \nPlease retry.", msg("", "E", "")[1]);
        assertEquals(ERR_M, msg(" ", "M", "")[0]);
        assertNotEquals(msg("boom", "M", "")[1], msg(" ", "M", "")[1]);
        assertEquals("अनपेक्षित  त्रुटी", msg("", "X", "")[0]);
    }
}
