/*
 * Shows the signed-in farmer's profile: a photo stored in preferences, plus name, village and bank
 * details fetched from a SOAP service. onCreate sets up the toolbar, progress dialog and views,
 * decodes the stored Base64 photo or falls back to a drawable, then shows the spinner and starts
 * an AsyncTask. The task runs LoadProfileDetails off the UI thread. That method writes its results
 * into the str_farmername, str_villagename and str_bankdetails fields, or an error message into
 * str_info. onPostExecute reads those fields on the UI thread, hides the spinner, and either
 * toasts the error or fills the three text views. The PrefManager language flag chooses both the
 * font and size and which response columns are read.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProfileSettingActivity extends AppCompatActivity {

    private ProgressDialog pDialog;
    /**
     * The request is built from NAMESPACE plus METHOD_NAME1 and sent with SOAP_ACTION1 as its
     * action, so these three values must agree with the service.
     */
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://mobileservice.example/";

    private static String METHOD_NAME1 = "GetFarmerInfo";
    private static String SOAP_ACTION1 = "http://mobileservice.example/GetFarmerInfo";

    public static String[] season_cd;
    Typeface face = null;
    List Season = null;
    TextView TxFarmerName, TxVillageName, TxBankName;
    PrefManager prefManager;
    ImageView ImgFarmerPhoto;
    boolean exFlag;
    /**
     * Empty means the load succeeded; LoadProfileDetails sets it only on an exception, and
     * onPostExecute checks it to choose between a toast and filling the views.
     */
    String str_info = "";
    /**
     * These stay empty when the response is null or has no row children, in which case
     * onPostExecute sets all three views to empty text.
     */
    String str_farmername = "", str_villagename = "", str_bankdetails = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        exFlag = false;
        // Relaxes the thread policy so StrictMode raises no disk or network violations on the UI
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilesettings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitle("Setting");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.tonnage1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.tonnage1));
        }
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tonnage)));

        // Each instance has its own dialog, dismissed in onDestroy.
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        prefManager = new PrefManager(this);

        TxFarmerName = (TextView) findViewById(R.id.txtprofile_farmername);
        TxVillageName = (TextView) findViewById(R.id.txtprofile_Villagename);
        TxBankName = (TextView) findViewById(R.id.txtprofile_Bankdetails);
        ImgFarmerPhoto = (ImageView) findViewById(R.id.imgprofile_farmerphoto);

        // getPhoto must not return null, since length() is called on the result; an empty string
        // selects the fallback drawable.
        String encodedImage = prefManager.getPhoto();
        if (encodedImage.length() > 0) {
            // Flag 0 is Base64.DEFAULT; if the bytes are not a decodable image, decodeByteArray
            // returns null and the view shows no bitmap.
            byte[] decodedByte = Base64.decode(encodedImage.getBytes(), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
            ImgFarmerPhoto.setImageBitmap(bitmap);
        } else {
            ImgFarmerPhoto.setImageResource(R.drawable.logo_marathi);
        }

        // The spinner is shown before the task starts and is hidden only in onPostExecute.
        showProgressDialog();
        registerInBackground();

        // Only the exact value "E" takes the English branch; any other language code gets the
        // asset font at size 25.
        if (prefManager.getLanguage().equals("E")) {
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            TxFarmerName.setTypeface(face);
            TxFarmerName.setTextSize(18);
            TxVillageName.setTypeface(face);
            TxVillageName.setTextSize(18);
            TxBankName.setTypeface(face);
            TxBankName.setTextSize(18);
            setTitle("Profile Settings");

        } else {
            face = Typeface.createFromAsset(getAssets(), "fonts/Dvyg0btt.ttf");
            TxFarmerName.setTypeface(face);
            TxFarmerName.setTextSize(25);
            TxVillageName.setTypeface(face);
            TxVillageName.setTextSize(25);
            TxBankName.setTypeface(face);
            TxBankName.setTextSize(25);
            setTitle("प्रोफाईल सेटिंग");


        }

    }

    /**
     * Runs LoadProfileDetails on a worker thread, then applies its results on the UI thread; the
     * three nulls only fill the Void varargs.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                LoadProfileDetails();
                return "";
            }

            @Override
            protected void onPostExecute(String msg) {
                hideProgressDialog();
                // A non-empty str_info takes priority: for example, an exception message "timeout"
                // is toasted and the text views keep their layout text.
                if (!str_info.isEmpty()) {
                    Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_LONG).show();
                } else {
                    TxFarmerName.setText(str_farmername);
                    TxVillageName.setText(str_villagename);
                    TxBankName.setText(str_bankdetails);
                }


            }
        }.execute(null, null, null);
    }

    /**
     * The farmer name comes from preferences, not from the response. Village and bank come from
     * each row under first property, then diffgram, then NewDataSet, so with several rows the last
     * one wins. Any missing property or failed cast is caught below.
     */
    public void LoadProfileDetails() {
        String luser_code = prefManager.getFarmerCode();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
        request.addProperty("GetContactInfo", null);
        request.addProperty("FarmerCode", luser_code);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Serializes the parameters in the style .NET web services expect.
        envelope.dotNet = true;
        try {
            new HttpTransportSE(URL).call(SOAP_ACTION1, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;

            if (response != null) {
                SoapObject request1 = (SoapObject) response.getProperty(0);
                SoapObject table = (SoapObject) request1.getProperty("diffgram");

                SoapObject table1 = (SoapObject) table.getProperty("NewDataSet");

                // Children that are not SoapObject, such as plain text nodes, are skipped without
                // touching the result strings.
                for (int i = 0; i < table1.getPropertyCount(); i++) {
                    Object property = table1.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject rsBill = (SoapObject) property;

                        if (prefManager.getLanguage().equals("E")) {
                            str_farmername = "Farmer Name - " + prefManager.getFarmerNameEng();
                            str_villagename = "Village Name - " + rsBill.getProperty("VILLAGE_ENG").toString();
                            str_bankdetails = "Bank Name - " + rsBill.getProperty("BANK_NAME_ENG").toString() + "\nAccount No." + rsBill.getProperty("BANKAC_NO").toString();

                        } else {
                            // This branch reads the _DEV columns and the stored getFarmerNameDev
                            // value; the bank account number column is shared with the English
                            // branch.
                            str_farmername = "\u00b6\u00c9\u00e4i\u00c9E\u00f2\u00ae\u00fa\u00d2 x\u00c9\u00c9\u00c6\u00b4\u00c9 - " + prefManager.getFarmerNameDev();
                            str_villagename = "M\u00c9\u00c9\u00b4\u00c9\u00c9S\u00c9\u00e4 x\u00c9\u00c9\u00c6\u00b4\u00c9 - " + rsBill.getProperty("VILLAGE_DEV").toString();
                            str_bankdetails = "\u00a4\u00c9\u00c6\u00ecE\u00e4\u00f2S\u00c9\u00e4 x\u00c9\u00c9\u00c6\u00b4\u00c9 - " + rsBill.getProperty("BANK_NAME_DEV").toString() + "\nJ\u00c9\u00c9i\u00c9\u00e4 x\u00c9\u00c6." + rsBill.getProperty("BANKAC_NO").toString();
                        }
                    }
                }

            }
        } catch (Exception e) {
            // The message reaches onPostExecute through str_info and is shown as a toast instead
            // of the profile; a missing message is shown as "null".
            str_info = String.valueOf(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // pDialog is created in onCreate, so it is set here; dismiss releases the window that
        // hideProgressDialog only hid.
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The isShowing guard makes repeated calls harmless.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * hide keeps the dialog for reuse; it is dismissed for good in onDestroy.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    /**
     * Shows a message with an OK button whose click only closes the dialog.
     */
    public void ShowDialogBox(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Registers a global layout listener on the decor view and never removes it, so the lookup and
     * tint repeat on every layout pass. The first view whose content description matches the
     * overflow string is cast to AppCompatImageView and tinted. When no such view exists yet, the
     * pass just returns.
     */
    public static void setOverflowButtonColor(final Activity activity,
                                              final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }
}
