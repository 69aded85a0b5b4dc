/*
 * Hosts the app's main screen: a navigation drawer whose items either swap a fragment into
 * container_body or start another activity, and whose header shows the selected farmer's name,
 * code and Base64 photo read from PrefManager. Labels, typefaces and titles are chosen from the
 * stored language, "E" for English and anything else for Devanagari. While the activity is
 * resumed, a local broadcast receiver reacts to push messages and keeps the notification badge in
 * step with the count in preferences. The refresh action loads season and year lists over SOAP on
 * a worker thread and replaces the local tables only when both succeed. The gallery item fetches a
 * JSON folder list with Volley and saves one image per folder to external storage through Picasso.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own drawer listener: onCreate passes this to
 * setNavigationItemSelectedListener, so every drawer tap arrives in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built in onCreate, registered in onResume and unregistered in onPause, so push and
     * registration broadcasts only reach it while the activity is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Read by GetGalleryInformation; each element of the returned array becomes one entry in
     * FolderName, CntImage and GDates.
     */
    public static final String URL_GALLERYINFORMATION = "http://www.acme-mills.example/Myphp/gallery.php?offset=0";
    private static final String IMAGENAME = "";
    /**
     * Static header views, set once in onCreate from the inflated nav header and rewritten by
     * SetControls and by the farmer picker.
     */
    static TextView FarmerName;
    /**
     * Stays null until onCreateOptionsMenu runs; until then setRefreshActionButtonState does
     * nothing.
     */
    public Menu optionsMenu;
    public ProgressDialog pDialog;
    private static final String DB_NAME = "acmemills.jpeg";
    private static final String FRIEND_ID1 = "village_cd";
    private static final String FRIEND_NAME1 = "village_name";
    private static final String TABLE_NAME1 = "village";
    /**
     * Static so the farmer picker's click handler can reopen the drawer after the header is
     * updated.
     */
    public static DrawerLayout drawer;
    static TextView profcode;
    /**
     * Badge inside the notification action view; shown or hidden only by setupBadge.
     */
    TextView textNotificationCount;


    private Spinner my_spinner;
    /**
     * Mirror of the count stored in preferences as a string; it is re-read after each push and set
     * to zero when the notification screen is opened.
     */
    private static int notification_count;
    /**
     * Filled by the SOAP loaders on the refresh thread and consumed by AddSeasonInDatabase;
     * name_eng holds the raw '@'-joined farmer entries, not only the English names.
     */
    public static String[] farmer_cd, season_cd, season_details, name_eng, year_cd,
            year_details;
    /**
     * face_eng is the system sans-serif; face_dv is loaded from the bundled asset font for
     * Devanagari labels.
     */
    static Typeface face_eng, face_dv;
    /**
     * Status flags for the two SOAP loads: "S" means success, anything else is the failure text or
     * the empty string set before the load.
     */
    public String ErrSeason = null, ErrYear = null;
    /**
     * Written by the Firebase success listener, which runs later on the main thread, and sent to
     * the server by UpdateGCMData.
     */
    String regId = "";
    String farmercode = null;
    public static ImageView profile_imageview;
    PrefManager prefManager;
    /**
     * FolderName and GDates are parallel to the gallery JSON array; ImageName is the current local
     * file name that SaveImage captures.
     */
    String FolderName[], ImageName, GDates[];
    int CntImage[];
    // Picasso holds a Target weakly, so each download's target is kept here.
    List<Target> targets = new ArrayList<>();

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private List<String> Farmer;
    int mCurCheckPosition = 0;
    private Bundle savedState = null;
    /**
     * Reference to the fragment last committed to container_body; onNavigationItemSelected
     * compares it by identity to decide whether to run a transaction.
     */
    static Fragment stacfragment = null;
    public Fragment fragment = null;
    /**
     * SOAP endpoint and the namespace and actions shared by the year, season and registration
     * calls; METHOD_NAME1 with SOAP_ACTION1 fetches years, METHOD_NAME2 with SOAP_ACTION2 fetches
     * seasons.
     */
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://smmobile.org/";
    private static String SOAP_ACTION1 = "http://smmobile.org/GetYear";
    private static String METHOD_NAME1 = "GetYear";
    private static String SOAP_ACTION2 = "http://smmobile.org/GetSeason";
    private static String METHOD_NAME2 = "GetSeason";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain toolbar, drawer_layout, nav_view and container_body; later calls
        // look these ids up and would fail on a null view.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Installs a layout listener that tints the overflow icon once it exists; it cannot tint
        // now because the toolbar menu is not laid out yet.
        setOverflowButtonColor(this, getResources().getColor(R.color.white));
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Both flags start empty, so neither counts as a successful load until a refresh sets it
        // to "S".
        ErrSeason = "";
        ErrYear = "";
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(this);
        prefManager = new PrefManager(this);
        // The header is inflated without a parent and attached in code, so its views are found
        // through v rather than through the activity.
        View v = LayoutInflater.from(this).inflate(R.layout.nav_header_main, null);
        navigationView.addHeaderView(v);
        FarmerName = (TextView) v.findViewById(R.id.profname);
        profcode = (TextView) v.findViewById(R.id.profcode);
        face_eng = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        face_dv = Typeface.createFromAsset(getAssets(), "fonts/Dvyg0btt.ttf");
        // The stored count is a string; a value that is not a whole number makes parseInt throw
        // and stops onCreate.
        notification_count = Integer.parseInt(prefManager.GetNotificationCount());
        farmercode = prefManager.getFarmerCode();
        profile_imageview = (ImageView) v.findViewById(R.id.profimageview);
        // The photo is kept as Base64 text; an empty string falls back to the placeholder drawable
        // instead of decoding.
        String imgphoto = prefManager.getPhoto();
        if (imgphoto.length() > 0) {
            byte[] decodedString = Base64.decode(imgphoto.getBytes(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // empty rather than throwing.
            Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            profile_imageview.setImageBitmap(bm);
        } else profile_imageview.setImageResource(R.drawable.ic_profile);

        // Handles two actions: registration completion subscribes to the global topic, and a push
        // message either locks the screen with a dialog or updates the badge.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals(Config.REGISTRATION_COMPLETE)) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic(Config.TOPIC_GLOBAL);

                } else if (intent.getAction().equals(Config.PUSH_NOTIFICATION)) {

                    String message = intent.getStringExtra("message");

                    // The two tests are not exclusive: a message such as "ACCOUNT CLOSE" without
                    // "VERSION" shows the closing dialog and also falls into the else branch
                    // below, so its toast and badge update run too.
                    if (message.toUpperCase().contains("CLOSE")) {
                        LockAccountDialog("आम्ही क्षमस्व आहोत आपले अकौंट बंद करणेत आले आहे.कृपया अधिक माहितीसाठी शेती विभागाशी संपर्क साधा.धन्यवाद...!");
                    }
                    if (message.toUpperCase().contains("VERSION")) {
                        LockAccountDialog("सदर डीव्हाइस वरील एक्मे मिल्स App चे व्हर्जन जुने आहे. कृपया नवीन App आपल्या मोबाईलवरती लोड करा अधिक माहितीसाठी संगणक विभागाशी संपर्क साधा.धन्यवाद...!");
                    } else {
                        Toast.makeText(getApplicationContext(), "Notification: " + message, Toast.LENGTH_LONG).show();
                        // The count is re-read from preferences rather than incremented here, so
                        // whatever stores the push also owns the counter.
                        notification_count = Integer.parseInt(prefManager.GetNotificationCount());
                        setupBadge();
                    }


                }

            }
        };
        // Runs after the receiver is built; it labels the drawer and commits the first
        // HomeFragment.
        SetControls();
        // No network only produces a warning toast; startup continues and later calls fail in
        // their own handlers.
        if (!isNetworkConnected())
            Toast.makeText(this,"कृपया आपले इंटरनेट चेक करून पहा.",Toast.LENGTH_LONG).show();
    }


    /**
     * Applies the language choice to the header and every drawer item and then shows a fresh
     * HomeFragment with the matching title. It is called again after the settings screen returns,
     * so a language change takes effect and the screen goes back to Home.
     */
    private void SetControls() {


        String title = "";
        if (prefManager.getLanguage().equals("E")) {
            FarmerName.setText(prefManager.getFarmerNameEng());
            FarmerName.setTypeface(face_eng);
            FarmerName.setTextSize(20);
            profcode.setTypeface(face_eng);
            profcode.setText("Farmer Code " + prefManager.getFarmerCode());
            title = "Acme Mills";
            navigationView.getMenu().findItem(R.id.nav_logout).setTitle("LogOut");
            navigationView.getMenu().findItem(R.id.nav_home).setTitle("Home");
            navigationView.getMenu().findItem(R.id.nav_news).setTitle("News");
            navigationView.getMenu().findItem(R.id.nav_account).setTitle("Account");
            navigationView.getMenu().findItem(R.id.nav_suggestion).setTitle("Suggestion");
            navigationView.getMenu().findItem(R.id.nav_crushing).setTitle("Crushing");
            navigationView.getMenu().findItem(R.id.nav_director).setTitle("Directors");
            navigationView.getMenu().findItem(R.id.nav_gallery).setTitle("Gallery");
            navigationView.getMenu().findItem(R.id.nav_plants).setTitle("Plants");

        } else {
            FarmerName.setText(prefManager.getFarmerNameDev());
            FarmerName.setTypeface(face_dv);
            FarmerName.setTextSize(25);
            profcode.setTypeface(face_dv);
            profcode.setText("शेतकरी कोड " + prefManager.getFarmerCode());
            title = "एक्मे मिल्स";
            navigationView.getMenu().findItem(R.id.nav_logout).setTitle("शेतकरी कोड बदलणे");
            navigationView.getMenu().findItem(R.id.nav_home).setTitle("होम");
            navigationView.getMenu().findItem(R.id.nav_news).setTitle("बातम्या");
            navigationView.getMenu().findItem(R.id.nav_account).setTitle("क्षेत्रवाईज हिशेब");
            navigationView.getMenu().findItem(R.id.nav_suggestion).setTitle("सूचना");
            navigationView.getMenu().findItem(R.id.nav_crushing).setTitle("गाळप माहिती");
            navigationView.getMenu().findItem(R.id.nav_director).setTitle("संचालक");
            navigationView.getMenu().findItem(R.id.nav_gallery).setTitle("छायाचित्रे");
            navigationView.getMenu().findItem(R.id.nav_plants).setTitle("रोपवाटिका");

        }
        // The same instance is stored in stacfragment, so the identity check in
        // onNavigationItemSelected sees a new Home fragment as different and replaces this one.
        fragment = new HomeFragment();
        stacfragment = fragment;
        stacfragment.setRetainInstance(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_body, fragment);
        transaction.commit();
        getSupportActionBar().setTitle(title);
    }


    /**
     * Does nothing before the menu exists. A count of zero hides the badge; any other value,
     * including a negative one, is shown capped at 99, so 150 shows "99" and 7 shows "7".
     */
    private void setupBadge() {

        if (textNotificationCount != null) {
            if (notification_count == 0) {
                if (textNotificationCount.getVisibility() != View.GONE) {
                    textNotificationCount.setVisibility(View.GONE);
                }
            } else {
                textNotificationCount.setText(String.valueOf(Math.min(notification_count, 99)));
                if (textNotificationCount.getVisibility() != View.VISIBLE) {
                    textNotificationCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Shows a blocking message whose OK button dismisses the dialog and finishes the activity;
     * closing it with back only dismisses it, because the dialog stays cancelable.
     */
    public void LockAccountDialog(String msg) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("सिस्टीम मेसेज");
            builder.setIcon(R.drawable.tick);
            builder.setMessage(msg)
                    .setPositiveButton("ठीक आहे",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }

                    ).create();
            builder.show();


        } catch (Exception ex) {
            // Any exception while building or showing the dialog is reported as a toast and the
            // activity stays open.
            Toast.makeText(MainActivity.this, ex.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Finds the overflow button by its content description, which depends on the appcompat string,
     * and applies the colour as a filter. The listener is never removed, so it runs again after
     * every layout pass.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // Before the toolbar is laid out, or when the menu has no overflow items, nothing
                // matches and the pass is skipped.
                if (outViews.isEmpty()) return;

                // The cast assumes the first match is an AppCompatImageView, which holds for the
                // appcompat toolbar's overflow button.
                AppCompatImageView overflowViewImageView = (AppCompatImageView) outViews.get(0);
                overflowViewImageView.setColorFilter(color);
            }
        });

    }


    /**
     * Requests a Firebase instance id token, then in onPostExecute marks registration in
     * preferences and sends the token with UpdateGCMData. getInstanceId returns a task; regId
     * changes only when its success listener later runs on the main thread.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                pDialog.show();
                FirebaseApp.initializeApp(MainActivity.this);
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String newToken = instanceIdResult.getToken();
                                regId = newToken;
                                Toast.makeText(MainActivity.this, regId, Toast.LENGTH_SHORT).show();
                            }
                        });


                // This check runs right after the request is queued, so regId holds only what an
                // earlier callback already wrote; an empty value queues a second request.
                if (regId.trim().length() == 0) {
                    FirebaseApp.initializeApp(MainActivity.this);
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String newToken = instanceIdResult.getToken();
                                    regId = newToken;
                                    Toast.makeText(MainActivity.this, regId, Toast.LENGTH_SHORT).show();
                                }
                            });
                }


                return regId;
            }

            @Override
            protected void onPostExecute(String msg) {
                // The decision reads regId at the moment onPostExecute runs, not the returned msg;
                // UpdateGCMData can still clear the flag set just before it.
                if (!TextUtils.isEmpty(regId)) {
                    prefManager.setGCMRegFlag(true);
                    pDialog.hide();
                    UpdateGCMData();

                    Toast.makeText(MainActivity.this, "Update SAM ID Successfully.", Toast.LENGTH_SHORT).show();

                } else {
                    prefManager.setGCMRegFlag(false);
                    Toast.makeText(MainActivity.this,
                            "Registration ID with Acme Mills Creation Failed.\nEither you haven't enabled Internet or GCM server is busy right now.\nMake sure you enabled Internet and try registering again after some time.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(null, null, null);
    }


    /**
     * Sends the farmer code and token to the UpdateGCM method and records the outcome in the GCM
     * flag: a first result other than "0" sets it, while "0", a null body or any exception clears
     * it.
     */
    public void UpdateGCMData() {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateGCM");
        request.addProperty("farmercode", prefManager.getFarmerCode());
        request.addProperty("GCM_REGID", regId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // dotNet makes ksoap2 encode the request the way a .NET web service expects, with
        // namespaced parameters.
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call("http://smmobile.org/UpdateGCM", envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response == null) {
                prefManager.setGCMRegFlag(false);
            }
            else {
               // The result is compared as trimmed text, so " 1 " counts as success and " 0 " as
               // failure.
               if (!response.getProperty(0).toString().trim().equals("0")) {
                    prefManager.setGCMRegFlag(true);
                } else {
                    prefManager.setGCMRegFlag(false);
                }
            }
        } catch (Exception ex) {
            prefManager.setGCMRegFlag(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // One filter carries both actions the receiver distinguishes by getAction.
        IntentFilter filter = new IntentFilter(Config.REGISTRATION_COMPLETE);
        filter.addAction(Config.PUSH_NOTIFICATION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so no broadcast reaches the activity while it is
        // leaving the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press; only a closed drawer lets the activity handle it
        // normally.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        optionsMenu = menu;
        // The notification item uses a custom action view, so its clicks are forwarded by hand
        // below; an action view does not trigger onOptionsItemSelected by itself.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_notification);
        View actionView = MenuItemCompat.getActionView(menuItem);
        // The action view must contain cart_badge. Until this runs, textNotificationCount is null and
        // setupBadge does nothing.
        textNotificationCount = (TextView) actionView.findViewById(R.id.cart_badge);
        // Paints the badge with the count read in onCreate or after the latest push.
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    /**
     * Routes the three toolbar actions; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        if (id == R.id.action_setting) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            // onActivityResult ignores this request code and rebuilds the controls for any result.
            startActivityForResult(intent, 10001);
            return true;
        }

        if (id == R.id.action_refresh) {


            // Swaps the refresh icon for a progress view; it is restored on the main thread once
            // both loads finish.
            setRefreshActionButtonState(true);
            // The order matters. Both lists are fetched first, and only when both loads succeeded
            // are the existing rows deleted and the new ones inserted, so a failed refresh keeps
            // the stored seasons and years.
            new Thread(new Runnable() {
                public void run() {
                    // Reset on each run so a success flag left by an earlier refresh cannot count
                    // for this one.
                    ErrSeason = "";
                    ErrYear = "";
                    LoadSeasonDetails();
                    LoadYearDetails();
                    if (ErrSeason.equals("S") && ErrYear.equals("S")) {
                        RemoveSeasonInDatabase();
                        AddSeasonInDatabase();
                    }
                    // Dialogs, toasts and the menu item must be touched on the main thread, so the
                    // result is posted back there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setRefreshActionButtonState(false);
                            // Each flag is "S" after a successful load and otherwise holds the
                            // exception message; a null SOAP response leaves it empty. The message
                            // comes from the load that failed.
                            if (!(ErrSeason.equals("S") && ErrYear.equals("S")))
                            {
                                // ExceptionMessage builds the texts from the failure string and
                                // the labels passed; element 1 is shown to the user.
                                String message[] = Config.ExceptionMessage(ErrSeason.equals("S") ? ErrYear : ErrSeason, "U", "", "Shares", "¶Éä+ºÉÇ ", "Update Season & Year ", "¶Éä+ºÉÇ");
                                ShowDialogBox(message[1]);
                            } else {
                                Toast.makeText(getApplicationContext(), "Operation Successfull", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).start();

            return true;
        }

        if (id == R.id.action_notification) {
            // The count is cleared in memory and in preferences before the screen opens; the badge
            // view changes only when setupBadge next runs.
            notification_count = 0;
            prefManager.SetNotificationCount("0");
            Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
            startActivity(intent);
            return true;

        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Empties the Season and FINANCIAL_YEAR tables with two separate statements and returns the
     * result of the second one. If the second throws, Season is already empty; the error is posted
     * to the main thread because the caller is the refresh worker thread.
     */
    public int RemoveSeasonInDatabase() {
        int tag = 0;
        try {
            DatabaseHandler dh = new DatabaseHandler(MainActivity.this);

            tag = dh.DeteleData("DELETE FROM Season");
            tag = dh.DeteleData("DELETE FROM FINANCIAL_YEAR");
        } catch (final Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainActivity.this, "Season Delete Error \n" + ex.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
        return tag;
    }


    /**
     * Inserts one row per code into the season and year tables, pairing each code with the detail
     * at the same index. It runs only after both loads set their flag to "S", so both arrays
     * exist; an empty array simply inserts nothing.
     */
    public void AddSeasonInDatabase() {
        try {
            DatabaseHandler dh = new DatabaseHandler(MainActivity.this);
            if (season_cd.length > 0)

            {
                for (int i = 0; i < season_cd.length; i++) {
                    // An index whose NewDataSet child was not a SoapObject still holds null in
                    // both arrays, and that null is passed on here.
                    dh.addSeason(season_cd[i], season_details[i]);
                }

            }
            if (year_cd.length > 0)

            {
                for (int i = 0; i < year_cd.length; i++) {
                    dh.addYear(year_cd[i], year_details[i]);
                }

            }


        } catch (final Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(MainActivity.this, ex.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    /**
     * Calls GetSeason and walks the DataSet-shaped reply: the first result property, then
     * diffgram, then NewDataSet, whose children are the rows. Both arrays are sized from the row
     * count, so three rows give arrays of length three, each filled from SEASON_CD and DETAILS.
     */
    public void LoadSeasonDetails() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION2, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            // A null body leaves ErrSeason as it was, empty from the refresh reset, so the refresh
            // reports a failure without an exception text.
            if (response != null) {
                SoapObject soapObject = (SoapObject) response.getProperty(0);
                SoapObject soap1 = (SoapObject) soapObject.getProperty("diffgram");
                SoapObject s_deals = (SoapObject) soap1.getProperty("NewDataSet");
                season_cd = new String[s_deals.getPropertyCount()];
                season_details = new String[s_deals.getPropertyCount()];
                for (int i = 0; i < s_deals.getPropertyCount(); i++) {
                    Object property = s_deals.getProperty(i);
                    if (property instanceof SoapObject) {

                        SoapObject j_obj = (SoapObject) property;
                        season_cd[i] = j_obj.getProperty("SEASON_CD").toString();
                        season_details[i] = j_obj.getProperty("DETAILS").toString();

                    }
                }
                // Set only after every row has been read; a failure part way through leaves the
                // arrays partly filled and the flag not equal to "S".
                ErrSeason = "S";
            }

        } catch (Exception ex) {
            // String.valueOf turns a null message into the text "null", which is still not "S", so
            // the load counts as failed.
            ErrSeason = String.valueOf(ex.getMessage());
        }


    }

    /**
     * Same walk as LoadSeasonDetails for GetYear, reading YEAR_CD and DETAILS into year_cd and
     * year_details and setting ErrYear.
     */
    public void LoadYearDetails() {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION1, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                SoapObject soapObject = (SoapObject) response.getProperty(0);
                SoapObject soap1 = (SoapObject) soapObject.getProperty("diffgram");
                SoapObject s_deals = (SoapObject) soap1.getProperty("NewDataSet");
                year_cd = new String[s_deals.getPropertyCount()];
                year_details = new String[s_deals.getPropertyCount()];
                for (int i = 0; i < s_deals.getPropertyCount(); i++) {
                    Object property = s_deals.getProperty(i);
                    if (property instanceof SoapObject) {

                        SoapObject j_obj = (SoapObject) property;
                        year_cd[i] = j_obj.getProperty("YEAR_CD").toString();
                        year_details[i] = j_obj.getProperty("DETAILS").toString();

                    }
                }
                ErrYear = "S";
            }

        } catch (Exception ex) {
            ErrYear = String.valueOf(ex.getMessage());
        }

    }


    /**
     * Stores the first folder's date the first time only, then starts a download for every folder
     * from the latest gallery response.
     */
    private void CheckGalleryStatus() {


        // A date already stored is never overwritten here, so later responses do not change it.
        if (prefManager.getGalleryDate() == null) {
            if (GDates != null) {
                prefManager.setGalleryDate(GDates[0].toString());
            }
        }

        for (int i = 0; i < FolderName.length; i++) {

            // The local name is the folder name plus the zero-based index; for example, folder
            // "Events" at index 2 gives "Events2". SaveImage keeps the name given at the call.
            ImageName = FolderName[i].toString() + String.valueOf(i).toString();
            Toast.makeText(getApplicationContext(), ImageName.toString(), Toast.LENGTH_SHORT).show();
            // Remote files are numbered from one while local names use the zero-based index:
            // folder index 0 fetches remote image 1 and saves it under its folder name plus "0".
            SaveImage(i + 1);

        }

    }

    /**
     * Downloads the remote image numbered i and writes it as a JPEG named after the current
     * ImageName.
     */
    public void SaveImage(int i) {
        // The name is copied into a final local because the field changes on the next loop pass,
        // long before this image arrives.
        final String ImageName = this.ImageName;
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    // The AcmeMills/Gallery folder is created on first use; an existing file with
                    // the same name is overwritten.
                    File file = new File(Environment.getExternalStorageDirectory(), "AcmeMills" + File.separator + "Gallery");
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    File saveFile = new File(file, ImageName + ".jpg");  // the File to save to
                    FileOutputStream fos = new FileOutputStream(saveFile); // file that's getting saved to
                    // The image is saved as JPEG at quality 90 into the AcmeMills/Gallery folder
                    // on external storage. The stream is closed on the error path too.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (Exception ex) {
                    // Any write failure, such as unavailable storage or a missing permission, is
                    // reported as a toast and the image is skipped.
                    Toast.makeText(MainActivity.this, ex.getMessage().toString(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                Toast.makeText(MainActivity.this, "onBitmapFailed", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                Toast.makeText(MainActivity.this, "onPrepareLoad", Toast.LENGTH_LONG).show();
            }
        };

        // Added before loading so the target is strongly held for as long as Picasso needs it.
        targets.add(target);
        String url = "http://app.acme-mills.example/gallery/" + i + ".jpg";
        Picasso.with(MainActivity.this)
                .load(url)
                .into(target);
    }


    /**
     * Queues a Volley request on AppController's shared queue; the response callback parses every
     * folder and then starts the downloads through CheckGalleryStatus.
     */
    private void GetGalleryInformation() {
        JsonArrayRequest jsonReq = new JsonArrayRequest(URL_GALLERYINFORMATION,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The arrays are sized from the response, so an empty array gives empty
                        // arrays and the download loop runs zero times.
                        FolderName = new String[response.length()];
                        CntImage = new int[response.length()];
                        GDates = new String[response.length()];
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject obj = response.getJSONObject(i);
                                FolderName[i] = obj.getString("foldername").toString();
                                // The count is sent as a string and parsed to int here.
                                CntImage[i] = Integer.parseInt(obj.getString("count").toString());
                                GDates[i] = obj.getString("gdate").toString();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        CheckGalleryStatus();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq);
    }


    /**
     * Lists the farmers stored in the local database by English name and, on a choice, makes that
     * farmer the current login, updating preferences, the header photo and name and reopening the
     * drawer.
     */
    public void ShowFarmerListviewDialog() {
        try {


            DatabaseHandler dba = new DatabaseHandler(MainActivity.this);
            Farmer = dba.getFarmer();
            // All arrays are sized from the database list; an empty list shows a dialog with no
            // items.
            farmer_cd = new String[Farmer.size()];
            name_eng = new String[Farmer.size()];
            String fnames[] = new String[Farmer.size()];
            for (int i = 0; i < Farmer.size(); i++) {

                name_eng[i] = Farmer.get(i).toString();
            }

            // Each entry is "code@english name@devanagari name@photo"; the list shows the english name
            for (int i = 0; i < Farmer.size(); i++) {
                String value = name_eng[i].toString();
                int pos = value.indexOf("@");
                // This equals the first '@' index plus one; for "101@Ram@राम@..." pos is 4, the
                // remainder is "Ram@राम@..." and the name kept is "Ram". An entry without '@'
                // throws, and the outer catch shows the message as a toast.
                pos = value.substring(0, pos).length() + 1;
                value = value.substring(pos);
                pos = value.indexOf("@");
                value = value.substring(0, pos);
                fnames[i] = value;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Please Select Farmer");
            builder.setItems(fnames, new DialogInterface.OnClickListener() {
                // The click runs after the surrounding try has already returned, so an exception
                // while parsing here is not caught by it.
                public void onClick(DialogInterface dialog, int which) {

                    String value = name_eng[which].toString();
                    String FarmerCode, farmernameeng = "", farmernamedev = "", mobileno = "", imgphoto = "";
                    int pos = value.indexOf("@");
                    FarmerCode = value.substring(0, pos);
                    value = value.substring(FarmerCode.length() + 1);
                    pos = value.indexOf("@");
                    farmernameeng = value.substring(0, pos);
                    value = value.substring(farmernameeng.length() + 1);
                    pos = value.indexOf("@");
                    farmernamedev = value.substring(0, pos);
                    // Everything after the third '@' is the photo, so an entry ending in '@' gives
                    // an empty photo and the placeholder image.
                    imgphoto = value.substring(farmernamedev.length() + 1);
                    mobileno = prefManager.getMobileNo();
                    // The stored mobile number is kept, so only the names and code change.
                    prefManager.createLogin(farmernameeng, farmernamedev, FarmerCode, mobileno);

                    if (imgphoto.length() > 0) {
                        byte[] decodedString = Base64.decode(imgphoto.getBytes(), Base64.DEFAULT);
                        Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        profile_imageview.setImageBitmap(bm);
                        prefManager.setPhoto(imgphoto);
                    } else {
                        profile_imageview.setImageResource(R.drawable.ic_profile);
                    }

                    if (prefManager.getLanguage().equals("E")) {
                        FarmerName.setText(farmernameeng);
                        profcode.setText("Farmer Code " + FarmerCode);
                    } else {
                        FarmerName.setText(farmernamedev);
                        profcode.setText("शेतकरी कोड " + FarmerCode);
                    }

                    // Saved even when empty, so a farmer without a photo replaces the previous
                    // farmer's photo and the placeholder shows on the next start.
                    prefManager.setPhoto(imgphoto);
                    // Opens the drawer so the updated header is visible right after the choice.
                    drawer.openDrawer(Gravity.LEFT);


                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
            Toast.makeText(MainActivity.this, String.valueOf(ex.getMessage()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        String title;
        // Default title, left in place for Home, which sets no title of its own.
        title = getString(R.string.app_name);

        if (item.getItemId() == R.id.nav_logout) {
            ShowFarmerListviewDialog();
        } else if (item.getItemId() == R.id.nav_home) {

            fragment = new HomeFragment();
            fragment.setRetainInstance(true);
        } else if (item.getItemId() == R.id.nav_news) {
            fragment = new NewsFragment();
            fragment.setRetainInstance(true);
            title = prefManager.getLanguage().equals("E") ? "News" : "बातम्या";
        } else if (item.getItemId() == R.id.nav_account) {
            title = prefManager.getLanguage().equals("E") ? "My Account" : "वैयक्तिक क्षेत्रचा  हिशेब";
            Intent intent = new Intent(MainActivity.this, AccountActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_suggestion) {
            title = prefManager.getLanguage().equals("E") ? "Suggestions" : "सूचना";
            Intent intent = new Intent(MainActivity.this, SuggestionActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.nav_crushing) {
            fragment = new CrushingFragment();
            fragment.setRetainInstance(true);
            title = prefManager.getLanguage().equals("E") ? "Crushing" : "गाळप माहिती";

        } else if (item.getItemId() == R.id.nav_director) {
            fragment = new DirectorFragment();
            fragment.setRetainInstance(true);
            title = prefManager.getLanguage().equals("E") ? "Directors" : "संचालक";
        } else if (item.getItemId() == R.id.nav_gallery) {
            // The gallery fetch runs asynchronously while the fragment is shown at once; the
            // images are saved later, independently of the fragment.
            GetGalleryInformation();
            fragment = new GalleryFragment();
            title = prefManager.getLanguage().equals("E") ? "Gallery" : "छायाचित्रे";
        } else if (item.getItemId() == R.id.nav_plants) {
            fragment = new PlantsFragment();
            title = prefManager.getLanguage().equals("E") ? "Plants" : "रोपवाटिका";
        }

        // For nav_logout, nav_account and nav_suggestion, fragment is left unchanged, so the
        // fragment already shown and its title stay. A newly chosen fragment is committed with the
        // title chosen above.
        if (fragment != stacfragment) {
            stacfragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
            getSupportActionBar().setTitle(title);
        }
        // The drawer is closed for every item, including those that start an activity or show a
        // dialog.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Assigned in onCreate and read by SetControls to relabel the drawer items.
     */
    static NavigationView navigationView;

    /**
     * Nothing extra is saved; the fragments use setRetainInstance, and SetControls rebuilds the
     * header and labels when onCreate runs again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Replaces the refresh item's action view with the indeterminate progress layout while busy
     * and clears it afterwards so the normal icon returns; it must be called on the main thread
     * and does nothing before the menu exists.
     */
    public void setRefreshActionButtonState(final boolean refreshing) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu
                    .findItem(R.id.action_refresh);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }
    }

    public void ShowDialogBox(String msg) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        // The OK handler is empty; the dialog closes on its own when the button is pressed.
        alertDialogBuilder.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void AddDeductionInDatabase() {

    }

    /**
     * Runs for every request code and result, including a cancelled settings screen, so the labels
     * are rebuilt and Home is shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SetControls();
    }

    /**
     * A non-null active network only means some network is selected; it does not show that the
     * server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


}
