/*
 * Holds process-wide settings as static fields and turns an exception message plus a language code
 * into a heading and body text. Most fields are constants such as notification ids, message keys,
 * broadcast names and service endpoints. The mutable statics, including the database handle, OTP,
 * GCMID and the sm-prefixed strings, are shared state that other code assigns and reads.
 * ExceptionMessage builds the texts, and ShowDialogBox shows any string in a one-button alert
 * dialog, so a caller can pass it the body that ExceptionMessage returned.
 */
package info.androidhive.materialdesign.app;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;

public class Config {

    /**
     * Not final and never initialised here, so it stays null until other code assigns it.
     */
    public static String app_name;


    /**
     * Final constant; nothing in this class reads it.
     */
    public static final String GOOGLE_PROJ_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Final constants with no use inside this class; OTP_DELIMITER is the single character ":".
     */
    public static final String SMS_ORIGIN="SHAHUG";
    public static final String OTP_DELIMITER=":";

    /**
     * Final constant with no use inside this class.
     */
    public static final String TOPIC_GLOBAL = "global";

    // Broadcast reciver ID
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * Android's notification manager replaces a posted notification that has the same id, so 100
     * and 101 must stay distinct for both kinds to be shown at once.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * Keys for reading title, message and time values; they are plain lowercase strings, so they
     * must match the sender's keys exactly.
     */
    public static final String MSGTITLE_KEY="title";
    public static final String MSG_KEY="message";
    public static final String MSGDATETIME_KEY="time";

    /**
     * Mutable flag that starts false, so readers see false until some caller sets it.
     */
    public static boolean playService_falg=false;

    /**
     * One database handle shared by the whole process; it stays null until assigned, so readers
     * must check for null before use.
     */
    public static SQLiteDatabase smdatabase=null;

    // gallery information url
    public static final String URL_GALLERYINFORMATION = "http://www.temple.example/Myphp/gallery.php?offset=0";
    // gallery folder url
    public static final String URL_GALLERYFOLDER = "http://app.temple.example/gallery/";
    // gallery update folder url
    public static final String URL_UPDATE_GALLERY = "http://app.temple.example/gallery/";

    // web service info
    public static String URL="http://online.service.example/smfarmmob/Service.asmx";
    /**
     * NAMESPACE is final, but SOAP_ACTION is mutable and starts with the same text, so code may
     * reassign SOAP_ACTION without changing the namespace.
     */
    public static final String NAMESPACE="http://smmobile.org/";
    public static String SOAP_ACTION="http://smmobile.org/";

    /**
     * Both start as the string "0" rather than null, so reading them before any assignment gives
     * "0".
     */
    public static String OTP="0";
    public static String GCMID="0";

    /**
     * These five start as null and are only meaningful after other code has assigned them.
     */
    public static String smfarmer;
    public static String smvillage;
    public static String smseason;
    public static String trans_cd;
    public static String trans_patientcd;

    /**
     * Returns a new two-element array holding a heading and a body. exp, the exception text, picks
     * the group by prefix, and lag picks the language. season, information, fatch, department and
     * number are only spliced into some texts. exp and lag must not be null because trim and
     * equals are called on them. season must also not be null in the branches that call isEmpty.
     */
    public static String[] ExceptionMessage(String exp,String lag,String season, String information,String fatch,String department, String number)
    {

        String[] error_messg=new String[2];
        String error_heading="";
        String error_message="";
        // A blank or whitespace-only exp skips all prefix checks and falls to the final else,
        // which gives the generic unknown-error texts.
        if (exp.trim().length()>0)
        {
            // Example: exp "illegal state", lag "E", season "", information "Cane", department
            // "Accounts" gives the heading "Information Error" and a body beginning "Sorry  your
            // Cane Information is not available.For details please contact to Accounts
            // department."
            if (exp.startsWith("illegal"))
            {
                if (lag.equals("E"))
                {
                    // An empty season selects the text without a season, and a non-empty one puts
                    // "Season <season>" into the message.
                    if (season.isEmpty() )
                    {
                        error_message="Sorry  your "+information+" Information is not available.For details please contact to "+department+" department.\nThank You.";
                    }
                    else {
                        error_message="Sorry Season "+season+" your "+information+" Information is not available.For details please contact to "+department+" department.\nThank You.";
                    }
                    error_heading="Information Error";
                }
                else if (lag.equals("M"))
                {
                    if (season.isEmpty() )
                    {
                        error_message="\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00d2 "+fatch+" \u00a8\u00c9\u00c9\u00ca\u00bdi\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9\u00cav\u00c9E\u00f2 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2\u00ba\u00c9\u00c9`\u00f6\u00d2 \n "+number+"  \u00ca\u00b4\u00c9\u00a6\u00c9\u00c9M\u00c9\u00c9\u00b6\u00c9\u00d2 \u00ba\u00c9\u00c6{\u00c9\u00c7E\u00f2 \u00ba\u00c9\u00c9v\u00c9\u00c9.\n+\u00c9\u00a6\u00c9\u00c9\u00ae\u00fa\u00d2 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9.";
                    }
                    else {
                        error_message="\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00d2 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9  "+season+" \u00a8\u00c9\u00cav\u00c9\u00b1\u00c9 "+fatch+" \u00a8\u00c9\u00c9\u00ca\u00bdi\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9\u00cav\u00c9E\u00f2 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2\u00ba\u00c9\u00c9`\u00f6\u00d2 \n "+number+"  \u00ca\u00b4\u00c9\u00a6\u00c9\u00c9M\u00c9\u00c9\u00b6\u00c9\u00d2 \u00ba\u00c9\u00c6{\u00c9\u00c7E\u00f2 \u00ba\u00c9\u00c9v\u00c9\u00c9.\n+\u00c9\u00a6\u00c9\u00c9\u00ae\u00fa\u00d2 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9.";
                    }
                    error_heading="\u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2\u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 j\u00c9\u00d6]\u00f5\u00d2";
                }
                else
                {
                    // Any lag other than "E" or "M" ends here, and these texts use none of the
                    // arguments.
                    error_message="\nआम्ही क्षमस्व आहोत आपली  माहिती उपलब्ध नाही.कृपया अधिक माहितीसाठी संगणक विभागाशी संपर्क साधा.\nआभारी आहोत.";
                    error_heading="माहितीमधील त्रुटी";
                }
            }
            else if(exp.startsWith("failed to connect"))
            {
                // As in the other groups, "M" picks the escaped texts and any other lag the final
                // else text.
                if (lag.equals("E"))
                {
                    // The English network text uses only information, so season is ignored here.
                    error_message="Due to Network Problem we can't give you information about "+information+"\nPlease check your internet connection \nThank you";
                    error_heading="Network Error";
                }
                else if (lag.equals("M"))
                {

                    if (season.isEmpty() )
                    {
                        // The "M" texts in this group include fatch but not information.
                        error_message="\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9, E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00e4 <\u00c6]\u00f5\u00ae\u00fax\u00c9\u00e4]\u00f5 E\u00f2x\u00c9\u00e4C\u00b6\u00c9x\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.+\u00c9{\u00c9h\u00c9 +\u00c9\u00a8\u00c9S\u00aa\u00c9\u00c9 \u00ba\u00c9\u00b4\u00bd\u00c7\u00fe\u00ae\u00fa  V\u00c9\u00c9\u00e4b\u00f7\u00b1\u00c9\u00e4 V\u00c9\u00c9i\u00c9 x\u00c9\u00ba\u00c9\u00b1\u00c9\u00e4\u00a8\u00c9\u00d6\u00b3\u00e4\u00fd "+fatch+" \u00a8\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 \u00bd\u00fe\u00c9\u00e4>\u00f0 \u00b6\u00c9E\u00f2i\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.\n\n+\u00c9\u00a6\u00c9\u00c9\u00ae\u00fa\u00d2 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9.";
                    }
                    else {
                        error_message="\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935  +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9, E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00e4 <\u00c6]\u00f5\u00ae\u00fax\u00c9\u00e4]\u00f5 E\u00f2x\u00c9\u00e4C\u00b6\u00c9x\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.+\u00c9{\u00c9h\u00c9 +\u00c9\u00a8\u00c9S\u00aa\u00c9\u00c9  \u00ba\u00c9\u00b4\u00bd\u00c7\u00fe\u00ae\u00fa  V\u00c9\u00c9\u00e4b\u00f7\u00b1\u00c9\u00e4 V\u00c9\u00c9i\u00c9 x\u00c9\u00ba\u00c9\u00b1\u00c9\u00e4\u00a8\u00c9\u00d6\u00b3\u00e4\u00fd \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 "+season+", \u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 "+fatch+" \u00a8\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 \u00bd\u00fe\u00c9\u00e4>\u00f0 \u00b6\u00c9E\u00f2i\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.\n\n+\u00c9\u00a6\u00c9\u00c9\u00ae\u00fa\u00d2 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9.";
                    }
                    error_heading="x\u00c9\u00e4]\u00f5\u00b4\u00c9E\u00c7\u00f2\u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 j\u00c9\u00d6]\u00f5\u00d2 ";
                }
                else
                {
                    error_message="आम्ही' समक्ष आहोत.कृपया आपले इंटरनेट कनेक्शन तपासून पहा.आपण आमच्या सर्व्हरशी जोडले जात नसलेमुळे माहिती उपलब्ध होऊ शकत नाही \nआभारी आहोत.";
                    error_heading="नेटवर्कमधील त्रुटी";
                }
            }
            else if(exp.startsWith("Unable to resolve host"))
            {
                // Matches the usual message of a failed DNS lookup; the English text mentions
                // season only when it is non-empty.
                if (lag.equals("E"))
                {
                    if (season.isEmpty() )
                    {
                        error_message="Sorry you can't reach to acme mill server, So "+ information+ " Information is not available.\nPlease check your internet connetion.\nThank You.";
                    }
                    else {
                        error_message="Sorry you can't reach to acme mill server, So Season "+season+" your "+ information+ " Information is not available.\nPlease check your internet connetion.\nThank You.";
                    }
                    error_heading="Network Error";
                }
                else if (lag.equals("M"))
                {
                    if (season.isEmpty() )
                    {
                        error_message="\n+\u00c9{\u00c9h\u00c9 +\u00c9\u00a8\u00c9S\u00aa\u00c9\u00c9  \u00ba\u00c9\u00b4\u00bd\u00c7\u00fe\u00ae\u00fa\u00b6\u00c9\u00d2 V\u00c9\u00c9\u00e4b\u00f7\u00b1\u00c9\u00e4 V\u00c9\u00c9i\u00c9 x\u00c9\u00ba\u00c9\u00b1\u00c9\u00e4\u00a8\u00c9\u00d6\u00b3\u00e4\u00fd "+fatch+" \u00a8\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 \u00bd\u00fe\u00c9\u00e4>\u00f0 \u00b6\u00c9E\u00f2i\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 .E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00e4 <\u00c6]\u00f5\u00ae\u00fax\u00c9\u00e4]\u00f5 E\u00f2x\u00c9\u00e4C\u00b6\u00c9x\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.\n+\u00c9\u00a6\u00c9\u00c9\u00ae\u00fa\u00d2 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9.";
                    }
                    else {
                        error_message="\n+\u00c9{\u00c9h\u00c9 +\u00c9\u00a8\u00c9S\u00aa\u00c9\u00c9  \u00ba\u00c9\u00b4\u00bd\u00c7\u00fe\u00ae\u00fa\u00b6\u00c9\u00d2 V\u00c9\u00c9\u00e4b\u00f7\u00b1\u00c9\u00e4 V\u00c9\u00c9i\u00c9 x\u00c9\u00ba\u00c9\u00b1\u00c9\u00e4\u00a8\u00c9\u00d6\u00b3\u00e4\u00fd \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9  "+season+" , \u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 "+fatch+" \u00a8\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 \u00bd\u00fe\u00c9\u00e4>\u00f0 \u00b6\u00c9E\u00f2i\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935  +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 .E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00e4 <\u00c6]\u00f5\u00ae\u00fax\u00c9\u00e4]\u00f5 E\u00f2x\u00c9\u00e4C\u00b6\u00c9x\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.\n+\u00c9\u00a6\u00c9\u00c9\u00ae\u00fa\u00d2 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9.";
                    }
                    error_heading="x\u00c9\u00e4]\u00f5\u00b4\u00c9E\u00c7\u00f2\u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 j\u00c9\u00d6]\u00f5\u00d2 ";
                }
                else
                {
                    error_message="आम्ही' समक्ष आहोत.कृपया आपले इंटरनेट कनेक्शन तपासून पहा.आपण आमच्या सर्व्हरशी जोडले जात नसलेमुळे माहिती उपलब्ध होऊ शकत नाही \nआभारी आहोत.";
                    error_heading="नेटवर्कमधील त्रुटी";
                }
            }
            else if(exp.equals("java.net.SocketTimeoutException"))
            {
                if (lag.equals("E"))
                {
                    error_message="Sorry you can't reach to acme mill server, So your "+information+ " Information is not available.\nThank You.";
                    error_heading="Firewall Network Error";
                }
                else {

                    // Every lag other than "E", including "M", reaches this block, so this group
                    // has no separate third-language text.
                    if (season.isEmpty() )
                    {
                        error_message="\n+\u00c9{\u00c9h\u00c9 +\u00c9\u00a8\u00c9S\u00aa\u00c9\u00c9  \u00ba\u00c9\u00b4\u00bd\u00c7\u00fe\u00ae\u00fa\u00b6\u00c9\u00d2 V\u00c9\u00c9\u00e4b\u00f7\u00b1\u00c9\u00e4 V\u00c9\u00c9i\u00c9 x\u00c9\u00ba\u00c9\u00b1\u00c9\u00e4\u00a8\u00c9\u00d6\u00b3\u00e4\u00fd "+fatch+" \u00a8\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 \u00bd\u00fe\u00c9\u00e4>\u00f0 \u00b6\u00c9E\u00f2i\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 .";
                    }
                    else
                    {
                        error_message="\n+\u00c9{\u00c9h\u00c9 +\u00c9\u00a8\u00c9S\u00aa\u00c9\u00c9  \u00ba\u00c9\u00b4\u00bd\u00c7\u00fe\u00ae\u00fa\u00b6\u00c9\u00d2 V\u00c9\u00c9\u00e4b\u00f7\u00b1\u00c9\u00e4 V\u00c9\u00c9i\u00c9 x\u00c9\u00ba\u00c9\u00b1\u00c9\u00e4\u00a8\u00c9\u00d6\u00b3\u00e4\u00fd \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9  "+season+" , \u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 "+fatch+" \u00a8\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2 ={\u00c9\u00b1\u00c9\u00a4v\u00c9 \u00bd\u00fe\u00c9\u00e4>\u00f0 \u00b6\u00c9E\u00f2i\u00c9 x\u00c9\u00c9\u00bd\u00fe\u00d2.\n+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 .";
                    }
                    error_heading="x\u00c9\u00e4]\u00f5\u00b4\u00c9E\u00c7\u00f2\u00a8\u00c9v\u00c9\u00d2\u00b1\u00c9 j\u00c9\u00d6]\u00f5\u00d2 ";
                }
            }
            else
            {
                // Fallback for a non-blank exp with no known prefix; the English and "M" bodies
                // embed exp itself, so the user sees the raw exception text.
                if (lag.equals("E"))
                {
                    error_message="Exception \n"+exp+"\nPlease retry.";
                    error_heading="ERROR";
                }
                else if (lag.equals("M"))
                {
                    error_message="+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9 \n"+exp+"\nE\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00e4 <\u00c6]\u00f5\u00ae\u00fax\u00c9\u00e4]\u00f5 E\u00f2x\u00c9\u00e4C\u00b6\u00c9x\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.";
                    error_heading="j\u00c9\u00d6]\u00f5\u00d2";
                }
                else
                {
                    error_message="आम्ही  समक्ष आहोत.कृपया आपले इंटरनेट कनेक्शन तपासून पहा.आपण आमच्या सर्व्हरशी जोडले जात नसलेमुळे माहिती उपलब्ध होऊ शकत नाही \nआभारी आहोत.";
                    error_heading="नेटवर्कमधील त्रुटी";
                }
            }
        }
        else
        {
            // Reached only when exp trims to empty; no argument other than lag affects these
            // texts.
            if (lag.equals("E"))
            {
                error_message="Unknown exception \nPlease retry.";
                error_heading="ERROR";
            }
            else if (lag.equals("M"))
            {
                error_message="+\u00c9\u00a8\u00bd\u00fe\u00d2 \u0915\u094d\u0937\u092e\u0938\u094d\u0935 +\u00c9\u00bd\u00fe\u00c9\u00e4i\u00c9  \nE\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9{\u00c9\u00b1\u00c9\u00e4 <\u00c6]\u00f5\u00ae\u00fax\u00c9\u00e4]\u00f5 E\u00f2x\u00c9\u00e4C\u00b6\u00c9x\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.";
                error_heading="j\u00c9\u00d6]\u00f5\u00d2";
            }
            else
            {
                // Any lag other than "E" or "M" ends here, and the text includes none of the
                // arguments.
                error_message="अनपेक्षित  त्रुटीमुळे   आम्ही  समक्ष आहोत.कृपया संगणक विभागाशी संपर्क साधा. \nआभारी आहोत.";
                error_heading="अनपेक्षित  त्रुटी";
            }
        }
        // Each branch assigns both strings, so neither slot is left at its initial "" or null.
        // Index 0 is always the heading and index 1 the body.
        error_messg[0]=error_heading;
        error_messg[1]=error_message;
        return error_messg;
    }

    /**
     * Builds and shows a dialog that has only a message and an OK button, with no title. context
     * must be able to host a dialog, and show() must run on the UI thread.
     */
    public static void ShowDialogBox( String msg,Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // The listener does nothing; AlertDialog closes itself when one of its buttons is pressed,
        // so OK just closes the dialog.
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        // create() turns the builder into the dialog and show() displays it at once; nothing is
        // returned, so callers cannot close or update it later.
        builder.create().show();
    }
}
