/*
 * Runs a settings screen that shows the stored farmer name and photo above a seven-entry menu, in
 * English or Marathi depending on the stored language flag. Each menu position starts one action.
 * These are the language dialog, a SOAP fetch of seasons or financial years that then replaces the
 * matching local table, push-token registration, the profile screen, a SOAP fetch of the
 * household's other farmers into GLOB_FARMER, and a store-page version check. Worker threads leave
 * their results in static arrays and in the str_info and exFlag fields. A runOnUiThread step reads
 * those fields afterwards, so each fetch must finish before its UI step runs. A single
 * ProgressDialog is shown and hidden across actions and dismissed in onDestroy.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SettingsActivity extends AppCompatActivity {

    /**
     * JSON endpoint read by GetGalleryInformation; each array element supplies foldername, count
     * and gdate.
     */
    public  static  final  String URL_GALLERYINFORMATION="http://www.mill-portal.example/Myphp/gallery.php?offset=0";
    /**
     * Parallel with ded_cd: index i of both arrays comes from the same JSON object in
     * LoadDeduction's listener.
     */
    public static String[] ded_details;
    public static String[]  ded_cd;
    /**
     * Deduction list endpoint queued through Volley in LoadDeduction.
     */
    private static final String url = "http://www.mill-portal.example/Myphp/Deduction.php?offset=0";
    private static final String TAG = SettingsActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    /**
     * Null until LoadYearDetails parses a response; AddYearInDatabase and the Remove methods read
     * its length, so a null here makes them fall into their catch blocks.
     */
    public static String [] year_cd=null;
    public static String []  year_details=null;
    /**
     * SOAP action and method name for the household member list requested in LoadFarmerDetails.
     */
    private static String SOAP_ACTION4 = "http://smmobile.org/GetWebMobAllMembers";
    private static String METHOD_NAME4 = "GetWebMobAllMembers";
    /**
     * FARMER_CD, NAME_ENG, NAME_DEV and PHOTO are parallel and static, so their contents outlive
     * this activity instance until the next successful LoadFarmerDetails replaces them.
     */
    public static String[] FARMER_CD = null ;
    public static String[] NAME_ENG = null;
    public static String[] NAME_DEV=null;
    public static String[] PHOTO=null;
    /**
     * Namespace shared by every SOAP request built in this class.
     */
    private static String NAMESPACE = "http://smmobile.org/";
    private static String SOAP_ACTION1 = "http://smmobile.org/GetYear";
    private static String SOAP_ACTION2 = "http://smmobile.org/GetSeason";
    private static String METHOD_NAME1 = "GetYear";
    private static String METHOD_NAME2 = "GetSeason";
    /**
     * Filled by LoadSeasonDetails, with season_details parallel to it by index.
     */
    public static String [] season_cd;
    public static String [] season_details;
    /**
     * Service endpoint from Config, used for each HttpTransportSE in this class.
     */
    private static String URL = Config.URL;
    /**
     * regId holds the push token, and an empty value means no token is known, which is the only
     * case where menu position 3 registers. ImageName is rewritten for every folder in
     * CheckGalleryStatus and read when a saved bitmap arrives.
     */
    String regId="",ImageName;
    PrefManager prefManager;
    /**
     * Set true by LoadFarmerDetails on any failure; the UI step after that fetch checks it instead
     * of str_info.
     */
    boolean exFlag;
    TextView TxFarmerName,tvFCM;
    ImageView ImgFarmerPhoto;
    /**
     * CntImage, FolderName and GDates are parallel, with one slot per gallery JSON element.
     */
    int CntImage[];
    String FolderName[],GDates[];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before any fetch so that a stale failure flag cannot suppress the first farmer
        // load.
        exFlag=false;
        // Permits network and disk access on the main thread. The SOAP calls of this screen run on
        // worker threads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The relaxed thread policy is installed before super.onCreate, so it is already in effect
        // for everything that follows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Setting");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is Activity.RESULT_OK, so the caller sees a normal close when the toolbar
                // arrow is pressed.
                setResult(-1);
                finish();
            }
        });
        // Window status and navigation bar colours can only be set from API 21 on, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.tonnage1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.tonnage1));
        }
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tonnage)));
        // ArrayEng and ArrayMar are instance field initializers, so they are already filled here
        // even though they are declared at the end of the class.
        arrayAdapterEnglish=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,ArrayEng );
        arrayAdapterMarathi=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,ArrayMar);
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        // Non-cancelable, so the user cannot close the spinner while a worker thread is still
        // running.
        pDialog.setCancelable(false);
        prefManager=new PrefManager(this);

        lstview_menu=(ListView)findViewById(R.id.lstviewprofile_menu);
        TxFarmerName=(TextView)findViewById(R.id.txtprofile_farmername);
        tvFCM=(TextView)findViewById(R.id.tvFCM);
        ImgFarmerPhoto=(ImageView)findViewById(R.id.imgprofile_farmerphoto);
        // The photo is stored as Base64 text; an empty string shows the bundled logo instead.
        String photo=prefManager.getPhoto();
        if (photo.length()>0) {
            byte[] decodedString = Base64.decode(photo.getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ImgFarmerPhoto.setImageBitmap(decodedByte);
        }
        else
            ImgFarmerPhoto.setImageResource(R.drawable.logo_marathi);
        // Any exception while reading the token leaves regId as the empty string and the version
        // line unset.
        try {
            regId=prefManager.getFCM().trim();
            tvFCM.setText(regId + "\n\nApp Version 1.1.1");
        }
        catch (Exception e)
        {
        }

        // Only "E" selects English, and any other stored value, including "M", takes the Marathi
        // branch.
        if (prefManager.getLanguage().equals("E")) {
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            TxFarmerName.setTypeface(face);
            TxFarmerName.setTextSize(18);
            TxFarmerName.setText(prefManager.getFarmerNameEng().toString());
            lstview_menu.setAdapter(arrayAdapterEnglish);
            setTitle("Settings");
        }
        else {
            face = Typeface.createFromAsset(getAssets(), "fonts/Dvyg0btt.ttf");
            TxFarmerName.setTypeface(face);
            TxFarmerName.setTextSize(25);
            TxFarmerName.setText(prefManager.getFarmerNameDev().toString());
            lstview_menu.setAdapter(arrayAdapterMarathi);
            setTitle("सेटिंग");
        }
        lstview_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of ArrayEng and ArrayMar: 0 language, 1 season, 2
                // year, 3 message registration, 4 profile, 5 other farmers, 6 app update.
                if (position == 0) {
                    LanguageDialog();
                }
                if (position == 1) {
                    //Load Season Information

                    pDialog.setTitle("कृपया प्रतिक्षा करा");
                    pDialog.setMessage("हंगामची माहिती घेतली जात आहे");
                    pDialog.show();
                    // The SOAP call blocks, so it runs on a plain thread and hands its outcome
                    // back through str_info.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoadSeasonDetails();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // "S" means LoadSeasonDetails parsed a reply. The old rows are
                                    // deleted before the new ones are added, so the Season table
                                    // ends with only the fetched rows rather than duplicates.
                                    if (str_info.equals("S")) {
                                        RemoveSeasonInDatabase();
                                        AddSeasonInDatabase();
                                        pDialog.hide();
                                        ShowDialogBox("हंगाम माहिती पूर्ण घेतलेली आहे.");
                                    } else {
                                        pDialog.hide();
                                        ShowDialogBox("Error \n" + str_info);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                if (position == 2) {
                    //Load Financial Year Information
                    pDialog.setTitle("कृपया प्रतिक्षा करा");
                    pDialog.setMessage("आर्थिक वर्षाची माहिती घेतली जात आहे");
                    pDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoadYearDetails();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (str_info.equals("S")) {
                                        // RemoveYearInDatabase deletes only when year_cd has
                                        // entries, so an empty reply keeps the previous years.
                                        RemoveYearInDatabase();
                                        AddYearInDatabase();
                                        pDialog.hide();
                                        ShowDialogBox("आर्थिक वर्ष माहिती पूर्ण घेतलेली आहे.");
                                    } else {
                                        pDialog.hide();
                                        ShowDialogBox("Error \n"+str_info);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                if (position == 3) {
                    // A token already held means registration has happened; the worker runs only
                    // when none is known.
                    if (regId.trim().length() <= 0) {
                        pDialog.setTitle("कृपया प्रतिक्षा करा");
                        pDialog.setMessage("संदेश रजिस्ट्रेशन केले जात आहे.");
                        pDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                GetFCMValue();
                                // The token, once it came, is sent from this worker thread.
                                if (regId.trim().length() > 0)
                                    UpdateGCMData();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success is judged only by whether a token was obtained;
                                        // the server's answer in UpdateGCMData goes to the GCM
                                        // flag and is not shown here.
                                        if (regId.trim().length() > 0) {
                                            pDialog.hide();
                                            ShowDialogBox("संदेश रजिस्ट्रेशन पूर्ण झाले आहे, धन्यवाद..!");
                                        } else {
                                            pDialog.hide();
                                            ShowDialogBox("कृपया पुन्हा प्रयत्न करा.");
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                    else
                        ShowDialogBox("आपण अगोदर आमच्याकडे संदेश रजिस्ट्रेशन केले आहे, पुन्हा करण्याची गरज नाही धन्यवाद..!");
                }
                if (position==4)
                {
                    // Starts the profile screen without finishing this one, so back returns here.
                    Intent intent = new Intent(getApplicationContext(), ProfileSettingActivity.class);
                    startActivity(intent);
                }
                if (position==5)
                {
                    //Load the other farmers of the household
                    pDialog.setTitle("कृपया प्रतिक्षा करा");
                    pDialog.setMessage("आपल्या घरातील इतर शेतकरी माहिती घेतली जात आहे.");
                    pDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoadFarmerDetails();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // exFlag false means the member list was parsed, so
                                    // GLOB_FARMER is cleared and rebuilt from the parallel arrays,
                                    // even if the list had no rows.
                                    if (!exFlag) {
                                        DatabaseHandler db=new DatabaseHandler(SettingsActivity.this);
                                        db.DeteleData("DELETE FROM GLOB_FARMER");
                                        // A child that was not a row left a null slot, which is
                                        // skipped.
                                        for (int i=0;i<FARMER_CD.length;i++)
                                        {
                                            if (FARMER_CD[i] != null)
                                            db.addFarmers(Integer.parseInt(FARMER_CD[i].toString()),NAME_ENG[i].toString()
                                                    ,NAME_DEV[i].toString(),PHOTO[i].toString());
                                        }
                                        pDialog.hide();
                                        ShowDialogBox("इतर शेतकरी माहिती पूर्ण घेतलेली आहे.");

                                    }
                                    else {
                                        pDialog.hide();
                                        ShowDialogBox("Error \n" + str_info);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                if (position==6)
                {
                    pDialog.setTitle("कृपया प्रतिक्षा करा ");
                    pDialog.show();
                    // The version check runs in an AsyncTask whose onPostExecute hides this dialog
                    // and shows the outcome.
                    AppUpdateInBackground();
                }
            }
        });
    }
    /**
     * Expects bodyIn, then property 0, then "diffgram", then "DocumentElement", with one child per
     * farmer. Columns are read by index: 0 into FARMER_CD, 1 into NAME_ENG, 2 into NAME_DEV, 3
     * into PHOTO. The four arrays are parallel and sized to the child count; a child that is not a
     * SoapObject leaves null in its slot. A null body counts as a failure.
     */
    public void LoadFarmerDetails() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME4);
        // The stored mobile number is the only parameter sent and selects which household's
        // farmers come back.
        request.addProperty("MobileNo", prefManager.getMobileNo());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
                (SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // dotNet makes ksoap2 encode the request the way .NET web services expect; every SOAP call
        // here sets it.
        envelope.dotNet = true;
        try {
            // Cleared at the start of every call so that a previous failure does not carry over.
            exFlag=false;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION4, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                SoapObject diffgram=(SoapObject)response.getProperty(0);
                SoapObject newdataset=(SoapObject)diffgram.getProperty("diffgram");
                final SoapObject nodeMain = (SoapObject) newdataset.getProperty("DocumentElement");
                // The arrays are replaced before parsing, so an exception partway leaves them
                // partly filled; exFlag is then true, and the UI step writes nothing.
                FARMER_CD = new String[nodeMain.getPropertyCount()];
                NAME_DEV = new String[nodeMain.getPropertyCount()];
                NAME_ENG = new String[nodeMain.getPropertyCount()];
                PHOTO = new String[nodeMain.getPropertyCount()];
                for (int i=0;i<nodeMain.getPropertyCount();i++) {
                    Object property = nodeMain.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject nodeSubMain = (SoapObject) property;
                        FARMER_CD[i]=nodeSubMain.getProperty(0).toString();
                        NAME_DEV[i]=nodeSubMain.getProperty(2).toString();
                        NAME_ENG[i]=nodeSubMain.getProperty(1).toString();
                        PHOTO[i]=nodeSubMain.getProperty(3).toString();
                    }
                }
            } else {
                exFlag=true;
                str_info="No Response";
            }
        } catch (Exception e)
        {
            exFlag=true;
            str_info=String.valueOf(e.getMessage());
        }
    }

    /**
     * Shows a single-choice list; picking an entry stores "E" or "M" and applies the same font,
     * size, name, menu adapter and title that onCreate applies for that language.
     */
    public  void LanguageDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(SettingsActivity.this);
        builderSingle.setIcon(R.drawable.tick);
        builderSingle.setTitle("कृपया भाषा निवडा.");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SettingsActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("मराठी");
        arrayAdapter.add("English");

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the adapter in insertion order: 0 is Marathi and 1 is English.
                String strName = arrayAdapter.getItem(which);

                // Matched by the item text, so any entry other than "English" stores "M".
                if (strName.equals("English")) {
                    prefManager.setLanguage("E");
                    face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                    TxFarmerName.setTypeface(face);
                    TxFarmerName.setTextSize(18);
                    TxFarmerName.setText(prefManager.getFarmerNameEng().toString());
                    lstview_menu.setAdapter(arrayAdapterEnglish);
                    setTitle("Settings");
                }
                else {
                    prefManager.setLanguage("M");
                    face = Typeface.createFromAsset(getAssets(), "fonts/Dvyg0btt.ttf");
                    TxFarmerName.setTypeface(face);
                    TxFarmerName.setTextSize(25);
                    TxFarmerName.setText(prefManager.getFarmerNameDev().toString());
                    lstview_menu.setAdapter(arrayAdapterMarathi);
                    setTitle("सेटिंग");
                }
            }
        });
        builderSingle.show();

    }
    /**
     * Compares the installed versionName with the version text scraped from the app's store page
     * and returns true when the store's is higher. Any failure returns false, including a timeout,
     * a page with no softwareVersion element (first() returns null and ownText throws), or a
     * non-numeric part.
     */
    private  boolean web_update(){
        try {
            String curVersion=getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            String newVersion= Jsoup.connect("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()+"&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();
            final String versionText = "newVersion" + newVersion + "\ncurVersion" + curVersion;
            // Called from a background thread, so the toast goes to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SettingsActivity.this, versionText, Toast.LENGTH_LONG).show();
                }
            });

            // Example: value("1.1.1") is (1*100+1)*100+1 = 10101 and value("1.2.0") is
            // (1*100+2)*100+0 = 10200, so 10101 < 10200 and an update is reported.
            return value(curVersion) < value(newVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Splits at the last dot and recurses on the left side, giving each part after the first a
     * factor of 100. The result follows version order only while those parts stay below 100. An
     * empty or non-numeric part makes Long.valueOf throw, and the caller catches it.
     */
    private  long value(String string) {
        string = string.trim();
        if( string.contains( "." )){
            final int index = string.lastIndexOf( "." );
            return value( string.substring( 0, index ) ) * 100 + value( string.substring( index + 1 ) );
        }
        else {
            return Long.valueOf( string );
        }
    }

    /**
     * The boolean travels as the string "true" or "false", and onPostExecute turns it back with
     * Boolean.valueOf, so any other string counts as false.
     */
    private void  AppUpdateInBackground()
    {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return String.valueOf(web_update());
                } catch (Exception e) {
                    // web_update already catches its own errors; this catch keeps the task's
                    // result a parsable string.
                    return "false";
                }
            }
            @Override
            protected void onPostExecute(String jsonStr) {
                pDialog.hide();
                Toast.makeText(SettingsActivity.this,(Boolean.valueOf(jsonStr)) ? "Update Available" : "Already updated", Toast.LENGTH_SHORT).show();
            }
        }.execute(null, null, null);
    }
    /**
     * Must run off the main thread because Tasks.await blocks, and it refuses to run on the main
     * thread.
     */
    private void GetFCMValue()
    {
        // Initialises Firebase before FirebaseInstanceId.getInstance is called, so that call has
        // an app to attach to.
        FirebaseApp.initializeApp(this);
        // Runs on a worker thread and waits there for the token, so when this returns regId holds
        // the token, or is left as it was when none came.
        try {
            regId = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
        } catch (Exception e) {
        }
    }
    /**
     * Sends the farmer code and the current regId to the UpdateGCM operation and records the
     * outcome in the GCM registration flag.
     */
    public void UpdateGCMData()
    {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateGCM");
        request.addProperty("farmercode",  prefManager.getFarmerCode());
        request.addProperty("GCM_REGID",  regId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
                (SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call("http://smmobile.org/UpdateGCM", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response == null) {
                prefManager.setGCMRegFlag(false);
            }
            else {
                // A reply of "0" is taken as not stored; any other first property sets the flag
                // true, and a null body or any exception sets it false.
                if (!response.getProperty(0).toString().trim().equals("0"))
                    prefManager.setGCMRegFlag(true);
                else
                    prefManager.setGCMRegFlag(false);
            }

        } catch (Exception e)

        {
            prefManager.setGCMRegFlag(false);
        }
    }
    /**
     * Queues a Volley request for the gallery list. The listener fills the three parallel arrays,
     * leaving null or 0 at any index whose object fails to parse, and then calls
     * CheckGalleryStatus.
     */
    private void  GetGalleryInformation(){
        JsonArrayRequest req = new JsonArrayRequest(URL_GALLERYINFORMATION,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        FolderName=new String[response.length()];
                        CntImage=new int[response.length()];
                        GDates=new String[response.length()];
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject res = response.getJSONObject(i);
                                FolderName[i]=res.getString("foldername").toString();
                                // count arrives as a string and is parsed; a non-numeric value
                                // throws NumberFormatException, which the JSONException catch does
                                // not cover.
                                CntImage[i]=Integer.parseInt(res.getString("count").toString());
                                GDates[i]=res.getString("gdate").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        CheckGalleryStatus();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "Error: " + error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }
    /**
     * Records the first gallery date only when no date is stored yet, then requests one image per
     * folder.
     */
    private void CheckGalleryStatus(){
        if (prefManager.getGalleryDate()==null)
            if (GDates !=null)
                prefManager.setGalleryDate(GDates[0].toString());

        for (int i=0;i<FolderName.length;i++)
        {
            // The file name is the folder name followed by its index, so folder "Fair" at index 0
            // becomes "Fair0".
            ImageName = FolderName[i].toString()+String.valueOf(i).toString();
            Toast.makeText(getApplicationContext(), ImageName.toString()+ " छायाचित्र साठविले आहे",Toast.LENGTH_SHORT).show();
            // Server images are numbered from 1 while names use the index from 0, so index 0
            // fetches image 1.
            SaveImage(i+1);
        }

    }
    /**
     * Picasso fetches image number i. On success the bitmap is written as JPEG at quality 90 into
     * MillApp/Gallery on external storage, using ImageName as it stands when the bitmap arrives.
     */
    public void SaveImage(int i){
        Picasso.with(this).load("http://app.mill-portal.example/gallery/"+i+".jpg").into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                try
                {
                    //Create Path to save Image
                    File path = new File(Environment.getExternalStorageDirectory(), "MillApp" + File.separator + "Gallery");
                    // mkdirs also creates the MillApp parent when it is absent.
                    if(!path.exists()) {
                        path.mkdirs();
                    }
                    File imageFile = new File(path, ImageName + ".jpg");
                    FileOutputStream out = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                }
                catch(Exception e){
                    Toast.makeText(SettingsActivity.this,"छायाचित्रे घेताना प्रोब्लेम\n"+e.getMessage().toString()
                            ,Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBitmapFailed(Drawable drawable) {
                Toast.makeText(SettingsActivity.this,"कृपया पुन्हा प्रयत्न करा."
                        ,Toast.LENGTH_LONG).show();
            }
            @Override
            public void onPrepareLoad(Drawable drawable) {
                // onPrepareLoad runs before the download starts, so the waiting toast appears
                // first.
                Toast.makeText(SettingsActivity.this,"कृपया प्रतिक्षा करा  छायाचित्रे घेतली जात आहेत."
                        ,Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Shows the spinner and queues a Volley request; both the response and the error listener hide
     * the spinner, and the catch block covers only failures while building or queuing the request.
     */
    private void LoadDeduction(){
        try {
            showProgressDialog();
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("", response.toString());
                            // Both arrays are sized to the response, and an element that fails to
                            // parse leaves null at its index.
                            ded_cd=new String[response.length()];
                            ded_details=new String[response.length()];
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject res = response.getJSONObject(i);
                                    ded_cd[i]=res.getString("DED_CD").toString();
                                    ded_details[i]=res.getString("DETAIL").toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            hideProgressDialog();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    hideProgressDialog();
                }
            });
            AppController.getInstance().addToRequestQueue(req);
        }
        catch(Exception e){
            hideProgressDialog();
            Toast.makeText(SettingsActivity.this,"Error Load Deduction\n"+e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Expects bodyIn, then property 0, then "diffgram", then "NewDataSet", with YEAR_CD and
     * DETAILS read by name. setYear runs for each row, so the preference ends up holding the last
     * row's details. str_info becomes "S" only when a response was parsed, and "No Response" for
     * a null body.
     */
    public void LoadYearDetails()
    {

        // GetYear takes no parameters, so every caller receives the same list.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
                (SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION1, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                SoapObject diffgram=(SoapObject)response.getProperty(0);
                SoapObject newdataset=(SoapObject)diffgram.getProperty("diffgram");
                final SoapObject nodeMain = (SoapObject) newdataset.getProperty("NewDataSet");
                year_cd = new String[nodeMain.getPropertyCount()];
                year_details = new String[nodeMain.getPropertyCount()];
                for (int i=0;i<nodeMain.getPropertyCount();i++) {
                    Object property = nodeMain.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject nodeSubMain = (SoapObject) property;
                        year_cd[i]=nodeSubMain.getProperty("YEAR_CD").toString();
                        year_details[i]=nodeSubMain.getProperty("DETAILS").toString();
                        prefManager.setYear(year_details[i].toString());
                    }
                }
                str_info="S";
            } else {
                str_info="No Response";
            }
        } catch (Exception e)
        {
            // String.valueOf turns a null message into the text "null", so str_info is never left
            // null after a failure and never equals "S".
            str_info=String.valueOf(e.getMessage());
        }
    }
    /**
     * Returns DeteleData's result, or 0 when no years were fetched or any exception occurs, with
     * the message then put in str_info.
     */
    public int RemoveYearInDatabase(){
        try {
            DatabaseHandler db=new DatabaseHandler(SettingsActivity.this);
            if (year_cd.length > 0)
                return db.DeteleData("DELETE FROM FINANCIAL_YEAR");
            else
                return 0;
        } catch (Exception e)
        {
            str_info="Season Delete Error \n"+e.getMessage().toString();
            return 0;
        }
    }
    /**
     * Returns DeteleData's result for clearing GLOB_FARMER, or 0 when year_cd is empty or any
     * exception occurs.
     */
    public int RemoveFarmerInDatabase(){
        try {
            DatabaseHandler db=new DatabaseHandler(SettingsActivity.this);
            if (year_cd.length > 0)
                return db.DeteleData("DELETE FROM GLOB_FARMER");
            else
                return 0;
        } catch (Exception e)
        {
            str_info="Farmer Delete Error \n"+e.getMessage().toString();
            return 0;
        }
    }
    /**
     * Adds one row per index, pairing year_cd[i] with year_details[i]; an empty array adds
     * nothing, and an exception stops the loop and stores its message in str_info.
     */
    public void AddYearInDatabase(){
        try {
            DatabaseHandler db = new DatabaseHandler(SettingsActivity.this);
            if (year_cd.length > 0) {
                for (int i = 0; i < year_cd.length; i++) {
                    db.addYear(year_cd[i], year_details[i]);
                }
            }
        }
        catch (Exception e)
        {
            str_info=e.getMessage().toString();
        }
    }


    /**
     * Same shape as LoadYearDetails: it calls GetSeason, reads NewDataSet with SEASON_CD and
     * DETAILS by name, and leaves the last row's details in the season preference. str_info ends
     * as "S", "No Response" or the exception message.
     */
    public void LoadSeasonDetails()
    {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
                (SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION2, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                SoapObject diffgram=(SoapObject)response.getProperty(0);
                SoapObject newdataset=(SoapObject)diffgram.getProperty("diffgram");
                final SoapObject nodeMain = (SoapObject) newdataset.getProperty("NewDataSet");
                season_cd = new String[nodeMain.getPropertyCount()];
                season_details = new String[nodeMain.getPropertyCount()];
                for (int i=0;i<nodeMain.getPropertyCount();i++) {
                    Object property = nodeMain.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject nodeSubMain = (SoapObject) property;
                        season_cd[i]=nodeSubMain.getProperty("SEASON_CD").toString();
                        season_details[i]=nodeSubMain.getProperty("DETAILS").toString();
                        prefManager.setSeason(season_details[i].toString());
                    }
                }
                str_info="S";
            } else {
                str_info="No Response";
            }
        } catch (Exception e)
        {
            str_info=String.valueOf(e.getMessage());
        }
    }
    /**
     * Unlike the year delete, this always clears the Season table, even when no seasons were
     * fetched.
     */
    public int RemoveSeasonInDatabase(){
        try {
            DatabaseHandler db=new DatabaseHandler(SettingsActivity.this);
            return db.DeteleData("DELETE FROM Season");
        } catch (Exception e)
        {
            str_info="Season Delete Error \n"+e.getMessage().toString();
            return 0;
        }
    }
    /**
     * Pairs season_cd[i] with season_details[i] by index; a null season_cd throws and is caught,
     * and its message goes into str_info.
     */
    public void AddSeasonInDatabase(){
        try {
            DatabaseHandler db = new DatabaseHandler(SettingsActivity.this);

            if (season_cd.length > 0) {
                for (int i = 0; i < season_cd.length; i++) {
                    db.addSeason(season_cd[i], season_details[i]);
                }
            }
        }
        catch (Exception e)
        {
            str_info=e.getMessage().toString();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing here releases the dialog's window, which hide leaves attached, before the
        // activity goes away.
        pDialog.dismiss();
        super.onDestroy();
    }
    /**
     * The guards keep show and hide from repeating on a dialog already in that state. hide rather
     * than dismiss keeps the dialog reusable until onDestroy.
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
     * Shows a plain message with an OK button whose listener does nothing, so the dialog closes
     * through the button's default dismissal.
     */
    public void ShowDialogBox(String msg){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        alertDialog.create().show();

    }
    /**
     * On every global layout pass, finds the first view whose content description matches the
     * overflow-menu text and tints it with color. The listener is never removed, so the tint is
     * applied again after each layout.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // No overflow button is on screen yet, so this pass does nothing.
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow=(AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }
    /**
     * The order of the entries fixes the positions handled in onItemClick.
     */
    private String[] ArrayEng={"Change Language","Update Season ","Update Year ","Message Registration","Profile",
            "Other Farmer","Update App"};
    /**
     * Same seven actions in the same order as ArrayEng, so a position means the same action in
     * either language.
     */
    private String[] ArrayMar={"भाषा बदलणे","हंगाम माहिती घेणे ","आर्थिक वर्ष माहिती घेणे","संदेश रजिस्ट्रेशन","प्रोफाईल",
            "इतर शेतकरी माहिती घेणे","अपडेट ऑप"};
    private ArrayAdapter arrayAdapterEnglish,arrayAdapterMarathi;
    private ListView lstview_menu;
    /**
     * Current typeface for the farmer name; reassigned on every language switch.
     */
    Typeface face=null;
    List Season=null;
    /**
     * Holds "S" after a parsed season or year reply, otherwise an error text. It is written on a
     * worker thread and read on the UI thread in the callback that follows.
     */
    String str_info=null;
}
