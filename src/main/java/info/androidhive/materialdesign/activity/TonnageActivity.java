/*
 * Shows a farmer's weighment slips and tonnage for the season stored in preferences. A worker
 * thread calls a SOAP service, and each slip row is split into parallel per-field arrays and
 * formatted detail lists. Then, on the UI thread, SetText writes the total and slip-count header,
 * and fnSummery groups the weights by serve number, category, type, quality and date. The buttons
 * switch the RecyclerView between the slip list and those summaries, and a menu of seasons from
 * the local database saves the choice and reloads. The shared flag exFlag carries load or summary
 * failure from LoadData and fnSummery into SetText, which must run after LoadData.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own click listener for the two view-switching buttons; the toolbar
 * navigation icon has a separate listener that just finishes it.
 */
public class TonnageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One multi-line text block per slip, index-aligned with dataLisDetailCaption; both are
     * replaced by LoadData on every load and may instead hold a single error row.
     */
    ArrayList<String> dataListDetail;//Detail data
    ArrayList<String> dataLisDetailCaption;//Detail Data Caption.

    /**
     * Endpoint settings for the one SOAP call in LoadData; SOAP_ACTION is the namespace followed
     * by the method name.
     */
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://smmobile.org/";
    private static String METHOD_NAME1 = "TonnageDetails";
    private static String SOAP_ACTION = "http://smmobile.org/TonnageDetails";
    /**
     * Parallel arrays: index i in every one of them belongs to row i of the response, all sized to
     * its row count. Entries for rows that are not SoapObject stay null.
     */
    private String[] WTSLIP_NO;
    private String[] WDATE;
    private String[] SERVENO;
    private String[] CANETYPE_ENG;
    private String[] CANECATEGORY_ENG;
    private String[] CANEQUALITY_ENG;
    private String[] NET_WT;

    Typeface face = null;
    PrefManager prefManager; //Used for Save preference.
    List Season = null;
    /**
     * Sum of NET_WT over the rows parsed by the last LoadData; zeroed at the start of each load
     * and rounded to three places for the header.
     */
    double tot_tonnage = 0.00;
    String str_info = null;

    Button btnserve,btnverity;
    ArrayList<String> dataListServe;//Summary data
    ArrayList<String> dataLisCaption;//Summary Data Caption.

    TextView TxCaption,TxSeason;
    private ProgressDialog pDialog;
    RecyclerView mRecyclerView;

    /**
     * True when the last load had no season or failed, or the last summary threw; SetText uses it
     * to pick the error layout instead of the totals.
     */
    boolean exFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before the first load so SetText starts from the success path unless LoadData
        // sets it.
        exFlag = false;
        // permitAll lifts every StrictMode thread check on the main thread; the SOAP call itself
        // still runs on the worker thread started at the end of this method.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tonnage);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Window bar colours are set only from Lollipop, the first level with these Window
        // setters; the toolbar colour below applies on all levels.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.tonnage1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.tonnage1));
        }
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().
                getColor(R.color.tonnage))) ;

        btnserve=(Button)findViewById(R.id.buttonServe);
        btnverity=(Button)findViewById(R.id.buttonVerity);
        mRecyclerView = (RecyclerView) findViewById(R.id.globrecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TxCaption=(TextView)findViewById(R.id.globtextcaption);
        TxSeason=(TextView)findViewById(R.id.globtextseason);

        TxCaption.setBackgroundDrawable(new ColorDrawable(getResources().
                getColor(R.color.tonnage))) ;

        TxSeason.setBackgroundDrawable(new ColorDrawable(getResources().
                getColor(R.color.tonnage))) ;

        // A non-cancelable spinner stays up from here until the first SetText finishes, so the
        // user cannot act on empty lists meanwhile.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        showProgressDialog();

        btnserve.setOnClickListener(this);
        btnverity.setOnClickListener(this);

        // A language preference of "E" picks English texts and the system sans-serif; any other
        // value picks the non-English texts, the bundled font asset and larger sizes.
        prefManager=new PrefManager(this); //Used for Save preference.
        if(prefManager.getLanguage().equals("E")){
            pDialog.setMessage("Loading...");
            btnserve.setText("Details");
            btnverity.setText("Summery");
            this.setTitle("Tonnage");
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(20);

            TxSeason.setTypeface(face);
            TxSeason.setTextSize(16);
        } else{
            this.setTitle("टनेज");
            btnserve.setText("संक्षिप्त");
            btnverity.setText("समरी");
            pDialog.setMessage("कृपया प्रतिक्षा करा ....");
            face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(25);

            TxSeason.setTypeface(face);
            TxSeason.setTextSize(20);
        }

        // Loading and display run on every creation, a recreated activity included, since the
        // slips are not kept in the saved state.
        // start a new thread to process job
        new Thread(new Runnable() {
            // LoadData blocks on the network here, off the main thread; views may be touched only
            // on the main thread, so SetText and hiding the dialog are posted back with
            // runOnUiThread.
            public void run() {
                // Do some background stuff
                LoadData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // SetText runs before the dialog is hidden, so the header and list are
                        // filled when the spinner goes away.
                        SetText();
                        hideProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Tints the action-bar overflow button, found by its content description. The listener is
     * never removed, so it runs after every layout pass; only the first matching view is tinted,
     * and nothing happens while none is found.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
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
                // The cast assumes the matched view is an AppCompatImageView; any other view type
                // would throw ClassCastException.
                AppCompatImageView overflow=(AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The season list is read again from the database each time the menu is built. Each menu
        // item takes its list position as both id and order, so items appear in list order.
        Season = new DatabaseHandler(this).getSeason();
        for (int i = 0; i < Season.size(); i++) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            SpannableStringBuilder SS = new SpannableStringBuilder(Season.get(i).toString());
            // A Typeface is no span by itself; TypefaceSpan takes one from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                SS.setSpan(new TypefaceSpan(face), 0, SS.length(), 0);
            // onOptionsItemSelected identifies the season by this title text, not by the item id.
            menu.add(Menu.NONE, i, i, SS);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item with a title is treated as a season choice and reloads with the same
        // thread pattern as onCreate.
        if (item.getTitle() != null ) {
            pDialog.show();

            // The season is saved before the thread starts, because LoadData reads it back from
            // preferences rather than taking it as an argument.
            prefManager.setSeason(item.getTitle().toString());
            new Thread(new Runnable() {
                public void run() {
                    // Do some background stuff
                    LoadData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SetText();
                            hideProgressDialog();
                        }
                    });
                }
            }).start();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only swap the adapter over data already loaded; neither one triggers a
        // network call.
        int id = v.getId();
        if (id == R.id.buttonServe) {
            fnDetails();
        } else if (id == R.id.buttonVerity) {
            fnSummery();
        }
    }

    /**
     * Shows the per-slip list from the last LoadData, which after a failure holds the error row.
     * Any exception becomes a toast.
     */
    public void fnDetails(){
        try{
            exFlag = false;
            mRecyclerView.setAdapter(new GlobAdapter(this, dataLisDetailCaption,dataListDetail));
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    public void fnSummery(){
        try{
            exFlag = false;

            // "#.000" always prints three decimals and drops a zero integer part: 0.5 gives
            // ".500", and 12.3456 gives "12.346" with the default half-even rounding.
            DecimalFormat df = new DecimalFormat("#.000");
                // Servewise Summery
                String[] filtered_serve = new HashSet<String>(Arrays.asList(SERVENO)).toArray(new String[0]);
                // For each distinct serve number, in HashSet order with no fixed sort, the inner
                // loop sums NET_WT over every row with that serve. Example: SERVENO {"7","7","9"}
                // with NET_WT {"10.5","4","8"} gives serve 7 → 14.500 and serve 9 → 8.000.
                String str_servewise="";
                dataListServe = new ArrayList<String>();
                dataLisCaption = new ArrayList<String>();
                for (int i=0;i<filtered_serve.length;i++) {
                    double sum=0;
                    for(int j=0;j<SERVENO.length;j++){
                        if(filtered_serve[i].equals(SERVENO[j].toString())){
                            // A non-numeric weight or a null array entry throws here, and the
                            // outer catch then sets exFlag.
                            sum=sum+Double.parseDouble(NET_WT[j].toString());
                        }
                    }
                    if(prefManager.getLanguage().equals("E")){
                        str_servewise+="\nServer No. - \t"+filtered_serve[i] + "\nTonnage - \t"+df.format(sum);
                        // The dotted separator goes only between groups, never after the last one.
                        if(i<filtered_serve.length-1)
                            str_servewise+="\n.........................................";
                    } else{
                        str_servewise+="\n\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa - \t"+filtered_serve[i] + "\n]\u00f5x\u00c9\u00e4V\u00c9 - \t"+df.format(sum);
                        if(i<filtered_serve.length-1)
                            str_servewise+="\n.........................................";
                    }
                }
                // Categorywise Summery
                String[] filtered_celecription = new HashSet<String>(Arrays.asList(CANECATEGORY_ENG)).toArray(new String[0]);
                // Same grouping by category. In non-English mode CANECATEGORY_ENG holds the _DEV
                // values, so groups and labels follow those.
                String str_celecription="";
                for (int i=0;i<filtered_celecription.length;i++) {
                    double sum=0;
                    for(int j=0;j<CANECATEGORY_ENG.length;j++){
                        if(filtered_celecription[i].equals(CANECATEGORY_ENG[j].toString())){
                            sum=sum+Double.parseDouble(NET_WT[j].toString());
                        }
                    }
                    if(prefManager.getLanguage().equals("E")){
                        str_celecription+="\nCane Category - \t"+filtered_celecription[i] + "\nTonnage - \t"+df.format(sum);
                        if(i<filtered_celecription.length-1)
                            str_celecription+="\n.........................................";
                    } else{
                        str_celecription+="\n>\u00f0\u00ba\u00c9 V\u00c9\u00c9i\u00c9 - \t"+ filtered_celecription[i] +  "\n]\u00f5x\u00c9\u00e4V\u00c9  - \t"+df.format(sum);
                        if(i<filtered_celecription.length-1)
                            str_celecription+="\n.........................................";
                    }
                }
                //Fn for Cane type
                String[] filtered_canetype_eng = new HashSet<String>(Arrays.asList(CANETYPE_ENG)).toArray(new String[0]);
                // Same grouping by cane type, which also holds the _DEV values in non-English
                // mode.
                String str_canetype="";
                for (int i=0;i<filtered_canetype_eng.length;i++) {
                    double sum=0;
                    for(int j=0;j<CANETYPE_ENG.length;j++){
                        if(filtered_canetype_eng[i].equals(CANETYPE_ENG[j].toString())){
                            sum=sum+Double.parseDouble(NET_WT[j].toString());
                        }
                    }
                    if(prefManager.getLanguage().equals("E")){
                        str_canetype+="\nCane Type - \t"+filtered_canetype_eng[i] + "\nTonnage - \t"+df.format(sum);
                        if(i<filtered_canetype_eng.length-1)
                            str_canetype+="\n.........................................";
                    } else{
                        str_canetype+="\n>\u00f0\u00ba\u00c9 |\u00c9E\u00f2\u00c9\u00ae - \t"+ filtered_canetype_eng[i] +  "\n]\u00f5x\u00c9\u00e4V\u00c9 - \t"+df.format(sum);
                        if(i<filtered_canetype_eng.length-1)
                            str_canetype+="\n.........................................";
                    }
                }
            //Function for cane Quality
                String[] filtered_canequality = new HashSet<String>(Arrays.asList(CANEQUALITY_ENG)).toArray(new String[0]);
                // Same grouping by cane quality, read from the _DEV fields in non-English mode.
                String str_canequality="";
                for (int i=0;i<filtered_canequality.length;i++) {
                    double sum=0;
                    for(int j=0;j<CANEQUALITY_ENG.length;j++){
                        if(filtered_canequality[i].equals(CANEQUALITY_ENG[j].toString())){
                            sum=sum+Double.parseDouble(NET_WT[j].toString());
                        }
                    }
                    if(prefManager.getLanguage().equals("E")){
                        str_canequality+="\nCane Quality - \t"+filtered_canequality[i] + "\nTonnage - \t"+df.format(sum);
                        if(i<filtered_canequality.length-1)
                            str_canequality+="\n.........................................";
                    } else{
                        str_canequality+="\n>\u00f0\u00ba\u00c9|\u00c9i\u00c9 - \t"+ filtered_canequality[i] +  "\n]\u00f5x\u00c9\u00e4V\u00c9 - \t"+df.format(sum);
                        if(i<filtered_canequality.length-1)
                            str_canequality+="\n.........................................";
                    }
                }

            // Datewise Summery
            String[] filtered_date = new HashSet<String>(Arrays.asList(WDATE)).toArray(new String[0]);
            // Date groups also count their rows: dates {"d1","d1","d2"} give d1 with 2 slips and
            // d2 with 1, each with its summed tonnage.
            String str_date="";
            for (int i=0;i<filtered_date.length;i++) {
                double sum=0;
                int int_count=0;
                for(int j=0;j<WDATE.length;j++){
                    if(filtered_date[i].equals(WDATE[j].toString())){
                        sum=sum+Double.parseDouble(NET_WT[j].toString());
                        int_count=int_count+1;
                    }
                }
                if(prefManager.getLanguage().equals("E")){
                    str_date+="\nDate - \t"+filtered_date[i] + "\nSlips - \t"+int_count+ "\nTonnage - \t"+df.format(sum);
                    if(i<filtered_date.length-1)
                        str_date+="\n.........................................";
                } else{
                    str_date+="\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9- \t"+ filtered_date[i] + "\nBE\u00da\u00f2h\u00c9 \u00ba\u00b1\u00c9\u00d2{\u00c9 \u00ba\u00c9\u00c6J\u00aa\u00c9\u00c9- \t"+int_count+"\n]\u00f5x\u00c9\u00e4V\u00c9 - \t"+df.format(sum);
                    if(i<filtered_date.length-1)
                        str_date+="\n.........................................";
                }
            }
            // The five captions and text blocks go into freshly created lists at matching indices
            // 0–4, so GlobAdapter pairs each heading with its block.
            if(prefManager.getLanguage().equals("E")){
                dataLisCaption.add(0,"Servewise Tonnage Details");
                dataListServe.add(0,str_servewise);

                dataLisCaption.add(1,"Categorywise Tonnage Details");
                dataListServe.add(1, str_celecription);

                dataLisCaption.add(2,"Canetypewise Tonnage Details");
                dataListServe.add(2, str_canetype);

                dataLisCaption.add(3,"Cane Qualitywise Tonnage Details");
                dataListServe.add(3,str_canequality);

                dataLisCaption.add(4,"Datewise Tonnage Details");
                dataListServe.add(4, str_date);
            } else{
                dataLisCaption.add(0,"\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe\u00b4\u00c9\u00c9<\u00c7V\u00c9 ]\u00f5x\u00c9\u00e4V\u00c9 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2.");
                dataListServe.add(0,str_servewise);

                dataLisCaption.add(1,">\u00f0\u00ba\u00c9 V\u00c9\u00c9i\u00c9\u00fe\u00b4\u00c9\u00c9<\u00c7V\u00c9  ]\u00f5x\u00c9\u00e4V\u00c9 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2. ");
                dataListServe.add(1, str_celecription);

                dataLisCaption.add(2,">\u00f0\u00ba\u00c9 |\u00c9E\u00f2\u00c9\u00ae\u00b4\u00c9\u00c9<\u00c7V\u00c9  ]\u00f5x\u00c9\u00e4V\u00c9 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2.");
                dataListServe.add(2,str_canetype);

                dataLisCaption.add(3,">\u00f0\u00ba\u00c9|\u00c9i\u00c9\u00b4\u00c9\u00c9<\u00c7V\u00c9 ]\u00f5x\u00c9\u00e4V\u00c9 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2.");
                dataListServe.add(3, str_canequality);

                dataLisCaption.add(4, "i\u00c9\u00c9\u00ae\u00faJ\u00c9\u00e4|\u00c9\u00a8\u00c9\u00c9h\u00c9\u00e4 ]\u00f5x\u00c9\u00e4V\u00c9 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2.");
                dataListServe.add(4, str_date);
            }
            mRecyclerView.setAdapter(new GlobAdapter(this, dataLisCaption,dataListServe));
        } catch (Exception e) {
            // Setting exFlag here makes the next SetText show the error layout. String.valueOf
            // keeps a null message from failing the toast.
            exFlag = true;
            Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run on the UI thread after LoadData. On failure it shows the error header over the
     * error rows in the detail lists. Otherwise it writes the total and the count of parsed slips,
     * then calls fnSummery, so summaries are the first view after a successful load.
     */
    public void SetText(){
        try {
            if(exFlag) {
                if(prefManager.getLanguage().equals("E")){
                    TxCaption.setText("Sorry to fetch data");
                    TxSeason.setText("Season : " + prefManager.getSeason());
                    mRecyclerView.setAdapter(new GlobAdapter(this, dataLisDetailCaption,dataListDetail));
                } else{
                    TxCaption.setText("आपली माहिती उपलब्ध नाही.");
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    mRecyclerView.setAdapter(new GlobAdapter(this, dataLisDetailCaption,dataListDetail));
                }
            }else {
                if(prefManager.getLanguage().equals("E")) {
                    TxSeason.setText("Season : " + prefManager.getSeason());
                    TxCaption.setText("Total Tonnage : " + round(tot_tonnage, 3) + "\t & Slips : " + dataListDetail.size());
                } else{
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    TxCaption.setText("एकूण टनेज  : " + round(tot_tonnage, 3) + "\t व स्लीप संख्या: " + dataListDetail.size());
                }
                fnSummery();
            }
        } catch (Exception e) {
            // Anything thrown while building the header becomes a retry toast and leaves the list
            // as it was.
            str_info = "Error " + e.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales by 10^places, rounds half up with Math.round, and scales back: round(12.3456, 3) →
     * 12345.6 → 12346 → 12.346. A negative number of places is rejected.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here detaches the dialog's window before the activity is destroyed.
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Guarded so a dialog already showing is not shown again.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * hide keeps the dialog object for reuse, as onOptionsItemSelected calls show on it again.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    /**
     * Runs on a worker thread and fills the fields SetText reads. It makes one SOAP call per
     * invocation, or none when no season is saved.
     */
    public void LoadData(){
        tot_tonnage = 0.00;
        String strFarmerCd = prefManager.getFarmerCode();
        String strSeasonCd = prefManager.getSeason();
        // Without a saved season no request is made: exFlag is set and the detail lists get a
        // single message row, which SetText then displays.
        if (strSeasonCd == null) {
            exFlag = true;
            dataListDetail = new ArrayList<String>();
            dataLisDetailCaption = new ArrayList<String>();
            dataLisDetailCaption.add(0,"E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.");
            dataListDetail.add(0, "\n\u00ba\u00c9\u00e4]\u00f5\u00d3M\u00c9\u00a8\u00c9v\u00aa\u00c9\u00e4 V\u00c9\u00c9>\u00f0x\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 \u00a8\u00c9\u00c9\u00bd\u00fe\u00d2i\u00c9\u00d2 P\u00c9\u00e4h\u00c9\u00e4\u00b4\u00c9\u00ae\u00fai\u00c9\u00d2 \u00ceC\u00b1\u00c9E\u00f2 E\u00f2\u00ae\u00fa\u00c9");
        } else {
            // The request carries the farmer and season codes from preferences, plus a null
            // "GetContactInfo" property.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
            request.addProperty("GetContactInfo", null);
            request.addProperty("farmer_cd", strFarmerCd);
            request.addProperty("season_cd", strSeasonCd);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet makes ksoap2 encode the envelope in the form .NET web services expect.
            envelope.dotNet = true;
            try{
                exFlag = false;
                // The lists are recreated before the call, so on failure they hold only the
                // message rows added in the catch.
                dataListDetail = new ArrayList<String>();
                dataLisDetailCaption = new ArrayList<String>();

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The body is read as a serialized DataSet: property 0, then "diffgram", then
                // "NewDataSet", whose children are one slip row each.
                SoapObject response = (SoapObject)envelope.bodyIn;
                if (response != null){
                    SoapObject soapObject = (SoapObject)response.getProperty(0);
                    soapObject = (SoapObject)soapObject.getProperty("diffgram");
                    soapObject = (SoapObject)soapObject.getProperty("NewDataSet");

                    // All seven arrays get the same length, the NewDataSet child count, which
                    // keeps index i aligned across them.
                    WTSLIP_NO = new String[soapObject.getPropertyCount()];
                    WDATE = new String[soapObject.getPropertyCount()];
                    SERVENO = new String[soapObject.getPropertyCount()];
                    CANETYPE_ENG = new String[soapObject.getPropertyCount()];
                    CANECATEGORY_ENG = new String[soapObject.getPropertyCount()];
                    CANEQUALITY_ENG = new String[soapObject.getPropertyCount()];
                    NET_WT = new String[soapObject.getPropertyCount()];
                    for (int i=0; i<soapObject.getPropertyCount();i++){
                        Object property = soapObject.getProperty(i);
                        if (property instanceof SoapObject){
                            SoapObject result = (SoapObject)property;
                            String strDetail=null;

                            // English mode reads the _ENG category, type and quality fields; the
                            // other branch reads the _DEV fields into the same arrays, so later
                            // code is unaware of the language.
                            if(prefManager.getLanguage().equals("E")){
                                strDetail =
                                        "\nSlip No. :\t" + result.getProperty("WTSLIP_NO").toString() + "\nSlip Date :\t" + result.getProperty("WDATE").toString() +
                                                "\nServe No. :\t" + result.getProperty("SERVENO").toString()+
                                                "\nCane Type :\t" + result.getProperty("CANETYPE_ENG").toString()+
                                                "\nCane Category :\t" + result.getProperty("CANECATEGORY_ENG").toString()+
                                                "\nCane Quality :\t" + result.getProperty("CANEQUALITY_ENG").toString()+
                                                "\nTotal Weight :\t" + result.getProperty("NET_WT").toString();
                                WTSLIP_NO[i] = result.getProperty("WTSLIP_NO").toString();
                                WDATE[i] = result.getProperty("WDATE").toString();
                                SERVENO[i] = result.getProperty("SERVENO").toString();
                                CANETYPE_ENG[i] = result.getProperty("CANETYPE_ENG").toString();
                                CANECATEGORY_ENG[i] = result.getProperty("CANECATEGORY_ENG").toString();
                                CANEQUALITY_ENG[i] = result.getProperty("CANEQUALITY_ENG").toString();
                                NET_WT[i] = result.getProperty("NET_WT").toString();
                            } else{
                                strDetail =
                                        "\n\u00ce\u00ba\u00b1\u00c9{\u00c9 x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa. :\t" + result.getProperty("WTSLIP_NO").toString() + "\n\u00ce\u00ba\u00b1\u00c9{\u00c9 i\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9 :\t" + result.getProperty("WDATE").toString() +
                                                "\n\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa :\t" + result.getProperty("SERVENO").toString()+
                                                "\n>\u00f0\u00ba\u00c9 |\u00c9E\u00f2\u00c9\u00ae\u00fa :\t" + result.getProperty("CANETYPE_DEV").toString()+
                                                "\n>\u00f0\u00ba\u00c9 V\u00c9\u00c9i\u00c9 :\t" + result.getProperty("CANECATEGORY_DEV").toString()+
                                                "\n>\u00f0\u00ba\u00c9 |\u00c9i\u00c9 : :\t" + result.getProperty("CANEQUALITY_DEV").toString()+
                                                "\nBE\u00da\u00f2h\u00c9 ]\u00f5x\u00c9\u00e4V\u00c9 :\t" + result.getProperty("NET_WT").toString();
                                WTSLIP_NO[i] = result.getProperty("WTSLIP_NO").toString();
                                WDATE[i] = result.getProperty("WDATE").toString();
                                SERVENO[i] = result.getProperty("SERVENO").toString();
                                CANETYPE_ENG[i] = result.getProperty("CANETYPE_DEV").toString();
                                CANECATEGORY_ENG[i] = result.getProperty("CANECATEGORY_DEV").toString();
                                CANEQUALITY_ENG[i] = result.getProperty("CANEQUALITY_DEV").toString();
                                NET_WT[i] = result.getProperty("NET_WT").toString();
                            }
                            // The detail text and its "Sr.No." caption are appended together, so
                            // both lists line up row for row.
                            dataListDetail.add(strDetail);
                            if (prefManager.getLanguage().equals("E")) {
                                dataLisDetailCaption.add("Sr.No." + (i + 1));
                            } else {
                                dataLisDetailCaption.add("\u00ce\u00ba\u00b1\u00c9{\u00c9 x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa " + (i + 1));
                            }
                            // The total is parsed from the same NET_WT text; a value that is not a
                            // number throws, leaving the lists partly filled before the catch adds
                            // its message at index 0.
                            tot_tonnage = tot_tonnage + Double.parseDouble(result.getProperty("NET_WT").toString());
                        }
                    }
                    str_info = "";
                } else {
                    // A toast needs the UI thread, so it is posted from this worker. exFlag stays
                    // false on this path, so SetText takes the success layout over the single
                    // error row.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                        }
                    });
                    dataListDetail.add(0, "Sorry there is No Response.Please retry");
                    dataLisDetailCaption.add(0, "Error");
                }
            } catch(Exception e){
                // On any failure exFlag is set and Config.ExceptionMessage supplies a caption and
                // a text, taken from elements 0 and 1 of its result and inserted at the top of the
                // lists.
                exFlag = true;
                String str_temp = e.toString();
                try {
                    // A null message throws NullPointerException, which is caught below and
                    // retried with e.toString(). An empty message adds no row at all.
                    if(!e.getMessage().isEmpty()) {
                        String[] strMessage = Config.ExceptionMessage(e.getMessage(), prefManager.getLanguage(), prefManager.getSeason(), "Tonnage", "]\u00f5x\u00c9\u00e4V\u00c9", "Cane Account", "E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]");
                        dataLisDetailCaption.add(0, strMessage[0]);
                        dataListDetail.add(0, strMessage[1]);
                    }
                } catch (Exception e2){
                    String[] strMessage = Config.ExceptionMessage(str_temp,prefManager.getLanguage(), prefManager.getSeason(), "Tonnage","]\u00f5x\u00c9\u00e4V\u00c9","Cane Account","E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]");
                    dataLisDetailCaption.add(0, strMessage[0]);
                    dataListDetail.add(0,strMessage[1]);
                }
            }
        }
    }
}
