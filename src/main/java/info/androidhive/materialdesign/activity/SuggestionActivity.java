/*
 * Collects a free-text suggestion from the farmer and sends it to a SOAP service. onCreate sets up
 * the toolbar, a non-cancellable progress dialog, a Devanagari font and the Marathi labels.
 * onClick checks that the trimmed text is not empty, stores it in SUGGEST and runs SaveOnServer on
 * a plain thread. SaveOnServer sets str_info to the message to show and exFlag to whether the save
 * failed. A UI-thread runnable then hides the dialog and shows str_info through ShowDialogBox,
 * whose OK button closes the screen only when exFlag is false. Two AsyncTask variants send the
 * same text, one over SOAP and one as a form POST, and report through the same dialog.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.PrefManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SuggestionActivity extends AppCompatActivity implements View.OnClickListener
{
    EditText txSuggestion;
    Button btSave;
    Typeface face = null;
    /**
     * Written on the worker thread by SaveOnServer and read on the UI thread only after that
     * method returns. Every branch of SaveOnServer assigns it.
     */
    String str_info;
    /**
     * True when the last attempt failed or the text was empty. The OK handler in ShowDialogBox
     * reads it to decide whether to close the screen.
     */
    boolean exFlag;
    PrefManager prefManager;
    private ProgressDialog pDialog;
    public static int SaveFlag = 0;
    /**
     * Holds the trimmed reply body, or an error text, from the form-POST variant. Its
     * onPostExecute compares it with "1".
     */
    public static String ErrorMessage = "";
    /**
     * The SOAP endpoint taken from Config; a new transport for it is created on every call.
     */
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://sugarapp.example/";
    /**
     * Namespace plus operation name. SaveOnServer and insertToDatabase reassign it to the same
     * value before each call.
     */
    private static String SOAP_ACTION = NAMESPACE+"SaveSuggestion";
    /**
     * Static, and set on the UI thread before the worker starts; all three senders read it as the
     * suggestion text.
     */
    private static String SUGGEST;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuggestionActivity.this.finish();

            }
        });

        // The window's status-bar and navigation-bar colour setters exist only from API 21, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.account1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.account1));
        }

        toolbar.setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(R.color.account)));

        prefManager = new PrefManager(this);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("कृपया प्रतिक्षा करा.");
        pDialog.setMessage("आपली सूचना नोंदवली जात आहे.");
        pDialog.setCancelable(false);

        // Loaded from the app's assets and applied only to the button, not to the text box.
        face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");

        txSuggestion = (EditText)findViewById(R.id.txtSuggestion);
        btSave = (Button)findViewById(R.id.btnSave);

        btSave.setTypeface(face);


            setTitle("सूचना");
            txSuggestion.setHint("कृपया आपली सूचना येथे टाईप करा.");
            btSave.setText("सूचना पूर्ण करणे");


        btSave.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Unlike the one in SugarPlant, this shows the dialog without first checking isShowing.
     */
    private void showProgressDialog() {
        // Display spinner

            pDialog.show();


    }

//	 Removing dialog
    private void hideProgressDialog() {
        pDialog.hide();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btnSave:
                // Whitespace-only input counts as empty: "   " trims to length 0 and takes the
                // else branch. That branch sets exFlag so that OK leaves the screen open.
                if (txSuggestion.getText().toString().trim().length() > 0)
                {
                    SUGGEST = txSuggestion.getText().toString().trim();
                    pDialog.setMessage("कृपया प्रतिक्षा करा....");
                    pDialog.show();
                    // The SOAP call blocks, so it runs off the UI thread. Its result is passed
                    // back through runOnUiThread because dialogs may only be touched from the UI
                    // thread.
                    new Thread(new Runnable() {
                        public void run() {
                            SaveOnServer();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // A screen closed or rotated away meanwhile shows nothing.
                                    if (isFinishing() || isChangingConfigurations()) return;
                                    // Hides rather than dismisses, keeping the dialog for another
                                    // attempt; onDestroy dismisses it.
                                    pDialog.hide();
                                    ShowDialogBox(str_info);

                                }
                            });
                        }
                    }).start();

                }
                else
                {
                    exFlag = true;
                    ShowDialogBox("कृपया आपली सूचना टाईप करा");
                }
                break;
        }
    }

    private void SaveOnServer()
    {
        // Reset first so that a failure flag left by an earlier empty-text attempt does not carry
        // into this save.
        exFlag=false;
        // Formats today as day, abbreviated month name and four-digit year, separated by slashes,
        // with the month name in the default locale. It is sent as REMARK.
        String suggDate= new SimpleDateFormat("dd/MMM/yyyy").format(new Date());
        String farmer_cd = prefManager.getFarmerCode();
        final SoapObject SOut;
        // Request for the SaveSuggestion operation, carrying the farmer code, the suggestion text
        // and the date as three properties.
        SOut = new SoapObject(NAMESPACE, "SaveSuggestion");

        SOut.addProperty("CRE_BY", farmer_cd);
        SOut.addProperty("DETAILS", SUGGEST);
        SOut.addProperty("REMARK", suggDate);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(SOut);
        // Switches ksoap2 to .NET-style serialisation of the request body.
        envelope.dotNet = true;
        try
        {
            SOAP_ACTION = NAMESPACE+"SaveSuggestion";
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject SIn = (SoapObject) envelope.bodyIn;
            // There are three outcomes. A null body means no reply. A first property equal to "1"
            // means the save succeeded. Anything else is a failure. Network errors, SOAP faults
            // and a failed cast land in the catch below.
            if(SIn==null)
            {
                exFlag=true;
                str_info = "No Response,Please retry or check your internet connection";
            }
            else if(SIn.getProperty(0).toString().equals("1"))
            {
                exFlag = false;
                str_info = "धन्यवाद,\nआपली सूचना आमच्याकडे नोंद केली आहे.\nआपणास आमच्या प्रतिनिधी कडून सूचनेचे उत्तर दिले जाईल. ";

            }
            else
            {
                exFlag = true;
                str_info = "Sorry No Response.Please retry.";
            }
        }
        catch (Exception ex)
        {
            exFlag = true;
            // If the exception has no message, the text reads "Error null" followed by the retry
            // line.
            str_info="Error "+ex.getMessage()+"\nPlease retry.";
        }

    }

    /**
     * Performs the same SOAP exchange as SaveOnServer, but inside an AsyncTask. On success
     * str_info becomes "1", and onPostExecute replaces it with the thank-you text and clears the
     * text box.
     */
    private void insertToDatabase(String fullName, String email)
    {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String>
        {

            @Override
            protected String doInBackground(String... params)
            {
                exFlag=false;
                String suggDate= new SimpleDateFormat("dd/MMM/yyyy").format(new Date());
                String farmer_cd = prefManager.getFarmerCode();
                final SoapObject SOut;
                SOut = new SoapObject(NAMESPACE, "SaveSuggestion");

                SOut.addProperty("CRE_BY", farmer_cd);
                SOut.addProperty("DETAILS", SUGGEST);
                SOut.addProperty("REMARK", suggDate);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(SOut);
                envelope.dotNet = true;
                try
                {
                    SOAP_ACTION = NAMESPACE+"SaveSuggestion";
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    SoapObject SIn = (SoapObject) envelope.bodyIn;
                    if(SIn==null)
                    {
                        exFlag=true;
                        str_info = "No Response";
                    }
                    else if(SIn.getProperty(0).toString().equals("1"))
                    {
                        exFlag = false;
                        str_info = "1";
                    }
                    else
                    {
                        exFlag = true;
                        str_info = "Sorry No Response.Please retry.";
                    }
                }
                catch (Exception ex)
                {
                    exFlag = true;
                    str_info="Error "+ex.getMessage()+"\nPlease retry.";
                }

                return str_info;
            }


            @Override
            protected void onPostExecute(String result)
            {

                super.onPostExecute(result);
                hideProgressDialog();
                // Tests str_info rather than result; they are equal, because doInBackground
                // returns str_info.
                if(str_info.trim().equals("1"))
                {
                    ShowDialogBox("धन्यवाद,\nआपली सूचना आमच्याकडे नोंद केली आहे.\nआपणास आमच्या प्रतिनिधी कडून सूचनेचे उत्तर दिले जाईल. ");
                    txSuggestion.setText("");
                }
                else
                {
                    ShowDialogBox(result);
                }
            }

        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(fullName, email);
    }

    /**
     * Posts the farmer code and the suggestion as UTF-8 form fields to a PHP endpoint. A trimmed
     * reply body of "1" counts as success, and any other body is shown as the message.
     */
    private void insertToDatabase1(String fullName, String email, String url)
    {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String>
        {

            @Override
            protected String doInBackground(String... params) {
                String farmer_cd = prefManager.getFarmerCode();
                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("http://www.sugarmill.example/smApp/myphp/InsertSuggestion.php");

                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("farmer_cd", farmer_cd));
                params1.add(new BasicNameValuePair("details", SUGGEST));

                try
                {
                    httppost.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));
                    // Url Encoding the POST parameters
                    httppost.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent()));

                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    String NL = System.getProperty("line.separator");
                    // Reads the whole reply line by line, adding the platform line separator after
                    // each line.
                    while ((line = reader.readLine()) != null)
                    {
                        sb.append(line).append(NL);
                    }
                    reader.close();
                    // Trimmed so that the separator added after the last line does not break the
                    // comparison with "1": "1\n" becomes "1".
                    ErrorMessage = sb.toString().trim();
                }
                catch (ClientProtocolException ex)
                {
                    // Only ClientProtocolException and IOException are caught here; both produce
                    // the same retry message.
                    ErrorMessage = "Operation failed,\n" + ex.getMessage().toString() + "\n please retry";
                }
                catch (IOException ex)
                {
                    ErrorMessage = "Operation failed,\n" + ex.getMessage().toString() + "\n please retry";
                }

                return ErrorMessage;
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                hideProgressDialog();
                // A successful POST also clears the text box, so OK then closes an empty form.
                if(ErrorMessage.trim().equals("1"))
                {
                    ShowDialogBox("धन्यवाद,\nआपली सूचना आमच्याकडे नोंद केली आहे.\nआपणास आमच्या प्रतिनिधी कडून सूचनेचे उत्तर दिले जाईल. ");
                    txSuggestion.setText("");
                }
                else
                {
                    ShowDialogBox(result);
                }
            }

        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(fullName, email, url);
    }

    /**
     * Registers a global-layout listener on the decor view. On every layout pass it looks for
     * views whose content description matches the overflow-menu description and tints the first
     * one with color. The listener is never removed, so it keeps running on later passes.
     */
    public static void setOverflowButtonColor(final Activity activity,final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                    final ArrayList<View> outViews = new ArrayList<View>();
                    decorView.findViewsWithText(outViews, overflowDescription,
                            View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    if (outViews.isEmpty()) {
                        // No match, for example before a menu has been inflated, simply waits for
                        // a later layout pass.
                        return;
                    }
                    // The cast assumes the overflow button is an AppCompatImageView; any other
                    // view type would throw ClassCastException.
                    AppCompatImageView overflowViewOfP21 =
                            (AppCompatImageView) outViews.get(0);
                    overflowViewOfP21.setColorFilter(color);
            }
        });
    }


    /**
     * Builds a one-button alert showing message. Its OK handler reads exFlag at the moment it is
     * pressed, not when the alert was built.
     */
    public void ShowDialogBox(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
               // Only a saved suggestion closes the screen; after an empty text or a failed save
               // the farmer can type and try again.
               if (!exFlag)
                   SuggestionActivity.this.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
