/*
 * Runs the first-time profile setup screen. It fetches the farmer's photo and the season and year
 * lists from a SOAP service, shows the photo, and on Save writes everything into the local
 * database and preferences. Network work runs on plain threads that hand results back through
 * runOnUiThread. Every call follows the same ksoap2 steps: build a request object, wrap it in a
 * .NET-style SOAP 1.1 envelope, post it with HttpTransportSE, then read envelope.bodyIn. Loaded
 * data lives in static fields that the save path reads later, so the loads must finish before
 * CreateDatabase runs. Save also starts Firebase token registration when no token is stored, and
 * ends either in a season picker that opens MainActivity or in a message dialog.
 */
package info.androidhive.materialdesign.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;
import info.androidhive.materialdesign.model.Notification;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements View.OnClickListener so the Save button and the profile image share one onClick; the
 * floating action button gets its own listener.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    Typeface face_dv = null;
    Typeface face_uni = null;

    /**
     * Made in onCreate and dismissed in onDestroy.
     */
    private ProgressDialog pDialog;

    PrefManager prefManager;
    TextView txtfarmername;

    private ImageView imageView;
    private FloatingActionButton fab;

    /**
     * Endpoint taken from Config; every request in this class posts to it.
     */
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://farmer-service.example/";

    /**
     * Each SOAP_ACTION is NAMESPACE plus its METHOD_NAME, so the SOAPAction header matches the
     * operation element the request names.
     */
    private static String SOAP_ACTION = NAMESPACE + "UpdateGCM";
    private static String METHOD_NAME = "UpdateGCM";

    private static String SOAP_ACTION1 = NAMESPACE + "GetPhoto";
    private static String METHOD_NAME1 = "GetPhoto";

    private static String SOAP_ACTION2 = NAMESPACE + "GetSeason";
    private static String METHOD_NAME2 = "GetSeason";

    private static String SOAP_ACTION3 = NAMESPACE + "GetYear";
    private static String METHOD_NAME3 = "GetYear";

    private static String SOAP_ACTION4 = NAMESPACE + "GetWebMobAllMembers";
    private static String METHOD_NAME4 = "GetWebMobAllMembers";


    private Button btnSaveProfile;
    /**
     * Set false when a loader starts and true when it throws. LoadImage, LoadSeasonDetails,
     * LoadYearDetails and LoadFarmerDetails all write it, so after the onCreate sequence it
     * reflects only LoadYearDetails.
     */
    public static boolean exFlag=false;

    /**
     * Parallel arrays: year_cd[i] pairs with year_details[i], season_cd with season_details, and
     * FARMER_CD, NAME_ENG, NAME_DEV and PHOTO share one row index. Being static, they outlive this
     * activity instance, so a later Save finds them filled and skips refetching.
     */
    public static String[]  year_cd,year_details,season_cd,season_details,FARMER_CD,NAME_ENG,NAME_DEV,PHOTO;
    /**
     * Base64 photo text from the server, or the value "0" when no photo came back or the fetch
     * failed; DisplayImage and CreateDatabase test for that value.
     */
    public static String imageAsString;
    /**
     * Decoded bytes of imageAsString, written only when the server returned a body.
     */
    public static byte[] imageAsBytes;
    /**
     * Firebase token, written by the save worker thread, the AsyncTask and the token listener, and
     * sent by UpdateGCMData.
     */
    String regId = "";
    String farmercode=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilesetting);

        // Window bar colours can only be set from API 21 (Lollipop) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.registration));
            getWindow().setStatusBarColor(getResources().getColor(R.color.registration));
        }


        // permitAll lets network calls run on the UI thread; the SOAP calls here run on worker
        // threads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        face_dv = Typeface.createFromAsset(this.getAssets(), "fonts/Dvyg0btt.ttf");
        face_uni = Typeface.createFromAsset(this.getAssets(), "fonts/Akrutidev_priya.ttf");

        btnSaveProfile = (Button) findViewById(R.id.btn_saveprofile);
        imageView = (ImageView) findViewById(R.id.imgProfile);
        txtfarmername=(TextView)findViewById(R.id.txprofilename);
        txtfarmername.setTypeface(face_dv);

        btnSaveProfile.setTypeface(face_dv);
        btnSaveProfile.setOnClickListener(this);
        imageView.setOnClickListener(this);

        // Name and code come from preferences filled by an earlier step; farmercode is the key
        // LoadImage sends.
        prefManager = new PrefManager(this);
        txtfarmername.setText(prefManager.getFarmerNameDev());
        farmercode = prefManager.getFarmerCode();

        // Not cancelable, so the user cannot act until the loads below finish and hide it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("प्रोफाईल सेटिंग....");
        pDialog.setIndeterminate(true);
        showProgressDialog();

        try {
            // The three loads run in order on one worker thread. Only after all return does the UI
            // thread draw the photo and hide the dialog, so imageAsString is set before
            // DisplayImage reads it.
            Thread thread = new Thread(new Runnable() {
                public void run() {

                    ProfileActivity.this.LoadImage();
                    ProfileActivity.this.LoadSeasonDetails();
                    ProfileActivity.this.LoadYearDetails();

                    runOnUiThread(new Runnable() {

                        public void run() {
                            ProfileActivity.this.DisplayImage();
                            hideProgressDialog();
                        }
                    });
                }
            });
            thread.start();

            fab = (FloatingActionButton) findViewById(R.id.fab);
            // Re-fetches only the photo; the season and year arrays keep their current values.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pDialog.setMessage("फोटो पुन्हा घेतला जात आहे....");
                    pDialog.show();

                    Thread thread = new Thread(new Runnable() {
                        public void run() {

                            ProfileActivity.this.LoadImage();
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    ProfileActivity.this.DisplayImage();
                                    // hide keeps the dialog object for reuse; onDestroy dismisses
                                    // it for good.
                                    pDialog.hide();
                                }
                            });
                        }
                    });
                    thread.start();

                }
            });
        }catch(Exception e)
        {
            // Only failures while creating or starting the thread or wiring the button reach here.
            // Exceptions inside run() happen later on the worker thread and are caught by the
            // loaders themselves.
            String errorMsg=e.getMessage().toString();

            hideProgressDialog();
            Toast.makeText(getApplicationContext(), "Error\n"+errorMsg, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Gets a Firebase token off the UI thread and, when one is found, reports it to the server
     * through UpdateGCMData.
     */
    private void RegisterFCMInBackground() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {

                // initializeApp is called before getInstance so the Firebase instance exists when
                // this runs. The token is awaited here, off the UI thread, and a token is sent to
                // the server from here too.
                FirebaseApp.initializeApp(ProfileActivity.this);
                try {
                    regId = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
                } catch (Exception e) {
                    regId = "";
                }

                // A blank result gets exactly one retry. For example, an await that throws the
                // first time and returns a token the second time still ends with that token.
                if(regId.trim().length()==0)
                {
                    FirebaseApp.initializeApp(ProfileActivity.this);
                    try {
                        regId = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
                    } catch (Exception e) {
                        regId = "";
                    }
                }

                // UpdateGCMData runs synchronously here in doInBackground, so its SOAP call also
                // stays off the UI thread.
                if (!TextUtils.isEmpty(regId))
                {
                    UpdateGCMData();
                }
                return regId;

            }

            @Override
            protected void onPostExecute(String msg) {

                // Runs on the UI thread and acts only when both attempts came back empty, clearing
                // the saved token and registration flag; a non-empty token was already handled by
                // UpdateGCMData.
                if (TextUtils.isEmpty(msg))
                {
                    regId = "";
                    prefManager.setGCMRegFlag(false);
                    prefManager.setFCM(regId);
                }
            }
        }.execute(null, null, null);
    }
    /**
     * The listener stores the token in regId later, after this method has returned, and does not
     * send it to the server.
     */
    protected void GCMRegistration()
    {
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        regId=newToken;
                    }
                });
    }
    /**
     * Sends the farmer code and the current regId to the UpdateGCM operation and records the
     * outcome in preferences; it blocks on the network, so callers run it off the UI thread.
     */
    public void UpdateGCMData()
    {
        SoapObject SoapObjectAddFarmerData=new SoapObject(NAMESPACE, METHOD_NAME);
        SoapObjectAddFarmerData.addProperty("farmercode",prefManager.getFarmerCode());
        SoapObjectAddFarmerData.addProperty("GCM_REGID",regId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.setOutputSoapObject(SoapObjectAddFarmerData);
        // dotNet makes ksoap2 write the request in the form ASP.NET web services expect; every
        // request here sets it.
        envelope.dotNet = true;

        try {

            SOAP_ACTION = NAMESPACE + "UpdateGCM";
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;

            if(response==null)
            {
                //failure notification msg
                prefManager.setGCMRegFlag(false);
            }
            else
            {
                String rtn=response.getProperty(0).toString();
                // A reply of "0" counts as rejected: the flag goes false but the token is still
                // saved. Any other reply sets the flag true. A null body or an exception leaves
                // the stored token unchanged.
                if (rtn.equals("0"))
                {
                    prefManager.setGCMRegFlag(false);
                    prefManager.setFCM(regId);

                }
                else
                {
                    prefManager.setGCMRegFlag(true);
                    prefManager.setFCM(regId);
                }
            }

        }  catch (Exception e) {
            prefManager.setGCMRegFlag(false);
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the Save button has a case; a tap on the profile image matches none and does
            // nothing.
            case R.id.btn_saveprofile://save profile: year, season, photo and flags

                pDialog.setMessage("प्रोफाईल माहिती साठविली जात आहे....");
                pDialog.show();

                Thread myThread = new Thread(new Runnable() {
                    public void run() {
                        // Year and season lists are fetched again only when the onCreate load left
                        // them null or empty.
                        if(year_cd == null || year_cd.length==0)
                            ProfileActivity.this.LoadYearDetails();

                        if(season_cd == null || season_cd.length==0)
                            ProfileActivity.this.LoadSeasonDetails();

                        try {
                            regId = prefManager.getFCM().trim();
                        } catch (Exception e) {
                            regId = "";
                        }
                        // Token registration is started but not awaited; CreateDatabase below runs
                        // whether or not it has finished.
                        if (regId.trim().length() == 0)
                            RegisterFCMInBackground();


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // Posted to the UI thread because CreateDatabase shows dialogs and
                                // toasts.
                                CreateDatabase();
                                pDialog.hide();
                            }
                        });

                    }
                });
                myThread.start();

                break;
        }
    }

    /**
     * Writes the loaded profile into preferences and the local database, then hands off to the
     * season picker. It must run on the UI thread after imageAsString and the arrays are loaded.
     */
    public void CreateDatabase() {

        try {

            // Language and photo are saved before any database work. The profile is marked
            // registered only once the years and seasons are stored, so a failed save leaves it
            // unregistered and Save can be tapped again.
            prefManager.setLanguage("M");
            // A "0" value is stored as an empty photo string rather than as "0".
            prefManager.setPhoto(imageAsString.trim().equals("0") ? "" : imageAsString);

            DatabaseHandler db = new DatabaseHandler(ProfileActivity.this);
            Notification objNotification = new Notification("1", "कृषीमित्र", "कृषीमित्र ऑपमध्ये आपले सहर्ष स्वागत आहे.आपल्याला काही अडचणी असलेस कृपया आय.टी विभागाशी संपर्क साधा.", "26/05/1985");
            db.addNotification(objNotification);

            // With no photo, a second notification is added; otherwise the Base64 text itself is
            // stored in the database.
            if(imageAsString.trim().equals("0"))
            {
                Notification objNotification1 = new Notification("2", "कृषीमित्र", "आपला फोटो उपलब्ध नाही कृपया आय.टी विभागाशी संपर्क साधा", "26/05/1985");
                db.addNotification(objNotification1);
            }
            else
            {
                db.addImage(imageAsString);
            }

            // Five tables are emptied before refilling, so repeated saves do not duplicate rows;
            // only years and seasons are refilled here.
            db.DeteleData("DELETE FROM FINANCIAL_YEAR");
            db.DeteleData("DELETE FROM Season");
            db.DeteleData("DELETE FROM GLOB_DEDUCTION");
            db.DeteleData("DELETE FROM ACCOUNT_SEASON");
            db.DeteleData("DELETE FROM GLOB_FARMER");

            // If year_cd was never loaded it is null, and this throws. The catch block below shows
            // a toast, and the profile stays unregistered.
            if(year_cd.length>0)
            {
                for(int i=0;i<year_cd.length;i++)
                {
                    db.addYear(year_cd[i].toString(), year_details[i].toString());
                    // setYear runs on every pass with the same last entry. With three years it is
                    // called three times, each time with year_details[2].
                    prefManager.setYear(year_details[year_cd.length - 1].toString());
                }
            }
            if(season_cd.length>0)
            {
                for (int i=0;i<season_cd.length;i++)
                {
                    db.addSeason(season_cd[i].toString(), season_details[i].toString());
                    // Integer.valueOf needs each season code to be numeric. A code such as "K1"
                    // throws NumberFormatException, the catch shows a toast, and isRegister is
                    // never reached.
                    db.addAccountSeason(Integer.valueOf(season_cd[i].toString()), season_details[i].toString());
                }
                prefManager.isRegister(true);//profile registered
                ProfileActivity.this.ShowSeasonListviewDialog();
            }
            else
            {
                // An empty season list still marks the profile registered, but with nothing to
                // pick it shows a message instead of the picker.
                prefManager.isRegister(true);//profile registered
                ShowDialogBox("हंगाम व वर्ष माहिती डाउनलोड झाली नसलेमुळे, कृपया सेटिंगमध्ये हंगाम व वर्ष माहिती घ्या.धन्यवाद..!");
            }
        }
        catch(Exception e)
        {
            Toast.makeText(ProfileActivity.this, "Error\n"+e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Lists season_details for choice. Picking one saves it as the current season and replaces the
     * whole task with MainActivity, so Back does not return here.
     */
    public void ShowSeasonListviewDialog() {
        try {

            final CharSequence[] items = season_details;
            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
            builder.setTitle("कृपया हंगाम निवडा");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    String value = season_details[item].toString();
                    prefManager.setSeason(value);

                    Intent mainIntent = new Intent(ProfileActivity.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();

                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }
    /**
     * Fetches the photo for farmercode through GetPhoto. Every path sets imageAsString: the reply
     * text, or "0" when the body is null or anything throws, including a Base64 decode failure.
     */
    public void LoadImage()
    {
        SoapObject SoapObjectWebMobGetDetails=new SoapObject(NAMESPACE, METHOD_NAME1);
        SoapObjectWebMobGetDetails.addProperty("farmer_cd",farmercode);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.setOutputSoapObject(SoapObjectWebMobGetDetails);
        envelope.dotNet = true;

        try {
            exFlag=false;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION1, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;
            if(response==null)
            {
                imageAsString="0";
            }
            else
            {
                imageAsString=response.getProperty(0).toString();
                // The raw text is saved to preferences before decoding, so it stays stored even if
                // the decode then throws.
                prefManager.setPhoto(imageAsString);
                imageAsBytes = Base64.decode(imageAsString.getBytes(), Base64.DEFAULT);
            }

        }  catch (Exception e) {
            exFlag=true;
            imageAsString="0";
        }
    }
    /**
     * Reads the season list from a .NET DataSet reply: response property 0 holds a diffgram whose
     * NewDataSet children are rows with SEASON_CD and DETAILS fields.
     */
    public void LoadSeasonDetails()
    {
        SoapObject SoapObjectGetSeason=new SoapObject(NAMESPACE, METHOD_NAME2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.setOutputSoapObject(SoapObjectGetSeason);
        envelope.dotNet = true;

        try {
            exFlag=false;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION2, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;

            if(response!=null)
            {

                SoapObject rtn = (SoapObject) response.getProperty(0);
                SoapObject dgram = (SoapObject) rtn.getProperty("diffgram");
                SoapObject NewDataSet=(SoapObject)dgram.getProperty("NewDataSet");
                // Arrays are sized to the child count, and a child that is not a SoapObject leaves
                // its slot null. A null body skips all of this and keeps the previous arrays.
                season_cd=new String[NewDataSet.getPropertyCount()];
                season_details=new String[NewDataSet.getPropertyCount()];

                for(int i=0; i < NewDataSet.getPropertyCount(); i++)
                {
                    Object dtls = NewDataSet.getProperty(i);
                    if(dtls instanceof SoapObject)
                    {
                        SoapObject row=(SoapObject)dtls;
                        season_cd[i]=((row.getProperty("SEASON_CD").toString()));
                        season_details[i]=((row.getProperty("DETAILS").toString()));

                    }
                }
            }
        }  catch (Exception e) {
            exFlag=true;
        }
    }
    /**
     * Looks up members for the stored mobile number. Rows sit under DocumentElement rather than
     * NewDataSet and are read by position, not by name.
     */
    public void LoadFarmerDetails()
    {
        SoapObject SoapObjectWebMobGetDetails=new SoapObject(NAMESPACE, METHOD_NAME4);
        SoapObjectWebMobGetDetails.addProperty("MobileNo",prefManager.getMobileNo());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.setOutputSoapObject(SoapObjectWebMobGetDetails);
        envelope.dotNet = true;

        try {
            exFlag=false;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION4, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;

            if(response!=null)
            {
                SoapObject rtn = (SoapObject) response.getProperty(0);
                SoapObject dgram = (SoapObject) rtn.getProperty("diffgram");
                SoapObject DocumentElement=(SoapObject)dgram.getProperty("DocumentElement");
                FARMER_CD=new String[DocumentElement.getPropertyCount()];
                NAME_DEV=new String[DocumentElement.getPropertyCount()];
                NAME_ENG=new String[DocumentElement.getPropertyCount()];
                PHOTO=new String[DocumentElement.getPropertyCount()];

                for(int i=0; i < DocumentElement.getPropertyCount(); i++)
                {
                    Object dtls = DocumentElement.getProperty(i);
                    if(dtls instanceof SoapObject)
                    {
                        SoapObject row=(SoapObject)dtls;

                        FARMER_CD[i]=(row.getProperty(0).toString());

                        // Column 2 goes to NAME_DEV and column 1 to NAME_ENG; column 0 is the code
                        // and column 3 the photo.
                        NAME_DEV[i]=(row.getProperty(2).toString());
                        NAME_ENG[i]=(row.getProperty(1).toString());

                        PHOTO[i]=(row.getProperty(3).toString());
                    }

                }
            }
        }  catch (Exception e) {
            exFlag=true;
        }
    }
    /**
     * Same DataSet parsing as LoadSeasonDetails, reading YEAR_CD and DETAILS from each row; a null
     * body keeps the previous arrays.
     */
    public void LoadYearDetails()
    {
        SoapObject SoapObjectGetYear=new SoapObject(NAMESPACE, METHOD_NAME3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.setOutputSoapObject(SoapObjectGetYear);
        envelope.dotNet = true;

        try {
            exFlag=false;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION3, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;

            if(response!=null)
            {
                SoapObject rtn = (SoapObject) response.getProperty(0);
                SoapObject dgram = (SoapObject) rtn.getProperty("diffgram");
                SoapObject NewDataSet=(SoapObject)dgram.getProperty("NewDataSet");

                year_cd=new String[NewDataSet.getPropertyCount()];
                year_details=new String[NewDataSet.getPropertyCount()];

                for(int i=0; i < NewDataSet.getPropertyCount(); i++)
                {
                    Object dtls = NewDataSet.getProperty(i);
                    if(dtls instanceof SoapObject)
                    {
                        SoapObject row=(SoapObject)dtls;
                        year_cd[i]=((row.getProperty("YEAR_CD").toString()));
                        year_details[i]=((row.getProperty("DETAILS").toString()));
                    }
                }
            }
        }  catch (Exception e) {
            exFlag=true;
        }
    }
    /**
     * Shows the loaded photo, or the default drawable and a notice when imageAsString is "0"; it
     * must run on the UI thread.
     */
    public void DisplayImage()
    {
        try{
            //check first photo
            if (imageAsString.trim().equals("0"))
            {
                //Default profile photo
                imageView.setImageResource(R.drawable.ic_profile);
                ShowDialogBox("आही समक्ष आहोत आपला फोटो आमच्याकडे उपलब्ध नाही  .कृपया रजिस्ट्रेशन पूर्ण करणे या बटन वरती किल्क करून आपले रजिस्ट्रेशन पूर्ण करा\n" +
                        "अथवा \n" +
                        "अधिक माहितीसाठी संगणक विभागाशी संपर्क साधा.\n" +
                        "धन्यवाद.");
            }
            else
            {
                // BitmapFactory returns null for bytes it cannot decode, which leaves the view
                // empty instead of throwing.
                Bitmap bitmap = BitmapFactory
                        .decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                imageView.setImageBitmap(bitmap);
            }

        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(), "Error " + e.getMessage()+"\nPlease retry.",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity;
        // hide elsewhere only makes it invisible.
        pDialog.dismiss();
        super.onDestroy();
    }
    /**
     * Checking isShowing first turns a repeated call into a no-op.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }
    /**
     * Shows msg with a single OK button; the listener is empty because AlertDialog closes itself
     * when a button is tapped.
     */
    public void ShowDialogBox(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the alert dialog message
        builder.setMessage(msg);
        // add a positive button that just closes the alert box
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        // Create the alert dialog
        AlertDialog dialog = builder.create();
        // Finally, display the dialog
        dialog.show();
    }
}
