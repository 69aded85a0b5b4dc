/*
 * Records account entries (amount, note, season, serve number, deduction type and date) in the
 * local database through DatabaseHandler, and lists the entries whose TRANS_DATE matches the text
 * on btDate. The picker dialogs write their chosen item into a button's label as "code)detail",
 * and SaveData reads each code back as the text before the first ')'. Deduction types can be
 * refreshed from a server JSON array with Volley: the response fills the static ded_cd and
 * ded_details arrays, and ModifyDeductionInDatabase then rewrites the FLAG 'N' rows of
 * GLOB_DEDUCTION. Tapping a listed row parses its '@'-separated text into a MyDialogFragment,
 * which can delete that row using the TRANS_CD held in the static mTrans.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.AccmastAdapter;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener{
       /**
        * SaveData parses this text as a double, so any text that is not a number ends in the catch
        * there.
        */
       EditText txAmount;
       EditText txRemark;
       /**
        * Besides opening pickers, these buttons hold the current selections in their labels, and
        * SaveData reads those labels back.
        */
       Button btSave,btSeason,btDed,btServe,btDate;
       /**
        * Set only by mDateSetListener. The month is stored 1-based (1 to 12), unlike Calendar's
        * 0-based month.
        */
       public   int year;
       public   int month;
       public   int day;

    ListView lstacc;
       PrefManager prefManager;
       Typeface face=null;
    Activity mActivity;

    /**
     * Taken once in the constructor and used by onCreateDialog as the picker's starting date. The
     * date listener writes to year/month/day instead, so these values never change after
     * construction.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

     public int  hour;
     public int minute;


    /**
     * Reads the current date and time when the activity object is created, which happens before
     * onCreate.
     */
    public AccountActivity() {
        // Get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    /** Callback received when the user "picks" a date in the dialog */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // DatePicker passes a 0-based month, hence the +1. The label pads only the day to
                // two digits, so day 5 and monthOfYear 2 give "05/3/" followed by the year. This
                // matches the "dd/M/yyyy" pattern in onCreate and SaveData, which keeps saved
                // dates and the list filter comparable as plain strings.
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    AccountActivity.this.year =year;
                    AccountActivity.this.month = monthOfYear+1;
                    AccountActivity.this.day = dayOfMonth;
                    btDate.setText(new StringBuilder().append(day < 10 ? "0" : "").append(day).append("/").append(month).append("/").append(year));

                }
            };
    /**
     * Parallel arrays filled by LoadDeduction's response, both sized to the response length. An
     * element stays null when its JSON object fails to parse. They are static, so they are shared
     * by every instance of this activity.
     */
    public static String[] ded_cd;
    public static String[] ded_details;
     /**
      * Expected to return a JSON array of objects that each have "DED_CD" and "DETAIL" string
      * fields.
      */
     private static final String url = "http://www.deductions.example/Myphp/Deduction.php?offset=0";
    /**
     * Recreated in every onCreate and dismissed in onDestroy.
     */
    private ProgressDialog pDialog;
        /**
         * Tag used by VolleyLog when the deduction request fails.
         */
        private static final String TAG = SettingsActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // The toolbar becomes the action bar, so menu_account's items appear on it, and its
        // navigation icon closes the screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Window.setStatusBarColor and setNavigationBarColor exist only from API 21, so older
        // devices keep the default bar colours.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.account1));

            window.setStatusBarColor(getResources().getColor(R.color.account1));
        }



        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.account)));

        txAmount=(EditText)findViewById(R.id.txtAmount);
        txRemark=(EditText)findViewById(R.id.txtRemark);
        lstacc=  (ListView) findViewById(R.id.lstview_account);
        btSave=(Button)findViewById(R.id.btnSave);
        btServe=(Button)findViewById(R.id.btnServe);
        btDed=(Button)findViewById(R.id.btnDedtype);
        btDate=(Button)findViewById(R.id.btnDate);
        btSeason=(Button)findViewById(R.id.btnSeason);
        //get the current date
        String currentDate = new SimpleDateFormat("dd/M/yyyy").format(new Date());
        // Today's date in the same format the date picker produces, so the first GetAccountData
        // call filters on today.
        btDate.setText(currentDate);

        btSave.setOnClickListener(this);
        btServe.setOnClickListener(this);
        btDed.setOnClickListener(this);
        btDate.setOnClickListener(this);
        btSeason.setOnClickListener(this);

         // Must run after btDate is set to today's date, so the list is filtered on that date. The
         // language block below gives btDate its label as a hint only, so the date stays.
         GetAccountData();

        // Language "E" gives English labels and a plain sans-serif face. Any other value gives
        // Devanagari labels drawn with the font loaded from assets.
        prefManager=new PrefManager(this);
        if(prefManager.getLanguage().equals("E")) {
            face=Typeface.create(Typeface.SANS_SERIF, 0);
            setTitle("My Account");
            txAmount.setHint("Enter the Amount");
            txRemark.setHint("Add Note");
            btSave.setText("Save");
            btServe.setText("Serve Number");
            btDed.setText("Deduction Type");
             btDate.setHint("Date");
              btSeason.setText("Season");

        }else{
            face=Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            setTitle("सर्व्हेवाईज हिशेब");
            txAmount.setHint("रक्कम फीड करा.");
            txRemark.setHint("शेरा");
            btSave.setText("साठविणे");
            btServe.setText("सर्व्हे नंबर");
            btDed.setText("कपात प्रकार");
            btDate.setHint("दिनांक");
            btSeason.setText("हंगाम");

        }
        txAmount.setTypeface(face);
        btSave.setTypeface(face);
        btDate.setTypeface(face);
        btSeason.setTypeface(face);

         // A spinner that cannot be cancelled, so the user cannot dismiss it while LoadDeduction's
         // request is pending. Either of the request's listeners hides it.
         pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
    }
    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window is torn down keeps it from outliving the
        // activity's window.
        pDialog.dismiss();
        super.onDestroy();
    }
    /**
     * Lists every row from getAccountWithForeignKey as plain strings, with no date filter and
     * without AccmastAdapter.
     */
    public void GetAccountAllData(){

        try
        {
            DatabaseHandler db = new DatabaseHandler(this);
            List<String> labels =db.getAccountWithForeignKey();

            // Create the adapter and set it to the ListView
            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (this, android.R.layout.simple_list_item_1, labels)
            {
                 // Reuses the stock row view and only restyles its text1 to 15-unit black text.
                 @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Get the current item from ListView
                    View view = super.getView(position,convertView,parent);

                    // Finally, return the modified view object for ListView item
                    TextView txtView = (TextView) view.findViewById(android.R.id.text1);
                    txtView.setTextSize(15);
                    txtView.setTextColor(Color.BLACK);
                    return view;
                }
            };
            lstacc.setAdapter(adapter);
            lstacc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selectedFromList=(String)(parent.getItemAtPosition(position));
                }
            }
            );
        }
        catch (Exception ex) {
            ShowDialogBox("Error \n"+ex.getMessage().toString() );
        }
    }
    /**
     * Rebuilds the list from scratch with only the rows whose TRANS_DATE equals btDate's text.
     * Each row's text is handed to showDialog(String), which expects it to hold six '@'-separated
     * fields.
     */
    public void GetAccountData(){

        try
        {
            DatabaseHandler db = new DatabaseHandler(this);



            List<String> labels =new ArrayList<String>();


            // The filter is passed as a raw SQL condition on alias "a", with the trimmed date text
            // placed inside single quotes.
            labels =db.getAccountWithForeignKeyDetail("a.TRANS_DATE ='"+btDate.getText().toString().trim()+"'");
            // Create the adapter and set it to the ListView
            AccmastAdapter adapter = new AccmastAdapter(this, labels,"DETAIL");
            lstacc.setAdapter(adapter);
            lstacc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selectedFromList=(String)(parent.getItemAtPosition(position));

                    showDialog(selectedFromList);

                }
            }
            );
        }
        catch (Exception ex) {
            ShowDialogBox("Error \n"+ex.getMessage().toString() );
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves all five buttons, and each click is routed by view id.
        int id = view.getId();
        if (id == R.id.btnSave) {
            SaveData();
        } else if (id == R.id.btnServe) {
            OpenServeDialog();
        } else if (id == R.id.btnDedtype) {
            OpenDeductionDialog();
        } else if (id == R.id.btnDate) {
            // Uses the activity's managed-dialog API. The first call builds the picker through
            // onCreateDialog(int), and later calls show the same dialog again.
            showDialog(0);
        } else if (id == R.id.btnSeason) {
            OpenSeasonDialog();
        }
    }
     /**
      * Checks the amount first, then splits each picker label at its first ')' to get its code. A
      * label with no ')', such as the untouched "Season" text, makes indexOf return -1. That makes
      * substring throw, and the catch shows the error, so the empty-code checks below are reached
      * only when a label starts with ')'.
      */
     public void SaveData(){
         try {
             if (txAmount.getText().toString().trim().length() > 0) {
                 // Empty input never gets here because of the length check above, while text like
                 // "abc" throws NumberFormatException.
                 double TransAmount = Double.valueOf(txAmount.getText().toString().trim());

                String s=btSeason.getText().toString().trim();
                // For example, "12)ABC" yields "12". Later Integer.valueOf turns it into the
                // stored number, and a code that is not numeric throws there.
                String SeasonCd = s.substring(0, s.indexOf(")"));
                if(SeasonCd.trim().length()<=0){
                    ShowDialogBox("कृपया हंगाम निवडा");
                    return ;
                }
                 s=btServe.getText().toString().trim();
                 String ServeNumber = s.substring(0, s.indexOf(")"));
                 if(ServeNumber.trim().length()<=0){
                     ShowDialogBox("कृपया सर्व्हे नंबर निवडा");
                     return ;
                 }

                 s=btDed.getText().toString().trim();
                 String Dedcd = s.substring(0, s.indexOf(")"));
                 if(Dedcd.trim().length()<=0){
                     ShowDialogBox("कृपया कपात प्रकार निवडा");
                     return ;
                 }

                  // The date is saved exactly as the button shows it, so GetAccountData's string
                  // comparison will find this row.
                  s = btDate.getText().toString().trim();
                 String TransDate = s;
                 s=txRemark.getText().toString().trim();
                 String TransRemark = s;
                 if(TransRemark.isEmpty()){
                     TransRemark="";
                 }

                 DatabaseHandler handler = new DatabaseHandler(this);
                 // The new TRANS_CD is one above what getMaxRowsCount returns, so a result of 7
                 // makes this entry 8.
                 int currRowCount =handler.getMaxRowsCount("GLOB_ACCOUNT","TRANS_CD");
                 handler.addAccount((currRowCount+1),TransDate,Integer.valueOf(ServeNumber),
                            Integer.valueOf(Dedcd), TransAmount,TransRemark,Integer.valueOf(SeasonCd));


                // Amount, note and date are reset to their defaults, while the three picker labels
                // keep their values for the next entry. The list then reloads for today's date.
                txAmount.setText("");
                txRemark.setText("");
                String currentDate = new SimpleDateFormat("dd/M/yyyy").format(new Date());
                btDate.setText(currentDate);

                    GetAccountData();

             }else{
                 ShowDialogBox("कृपया रक्कम फीड करा");
             }

             }
        catch (Exception ex){
             ShowDialogBox("Error \n"+ex.getMessage().toString() );
         }
     }
    /**
     * Offers the seasons from getAccountSeason, and picking one puts its full "code)detail" text
     * on btSeason. The negative button opens AccountManageActivity with SDFLAG "O", whereas the
     * deduction and serve pickers pass "D" and "S".
     */
    private void OpenSeasonDialog(){

            List<String> labels =new ArrayList<String>();
            String[] myOptions=null;
             DatabaseHandler db = new DatabaseHandler(this);
            labels =db.getAccountSeason();
            int count=labels.size();
            myOptions=new String[count];
            for(int i=0;i<labels.size();i++){
                myOptions[i]=labels.get(i).toString();
            }
            AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountActivity.this);
            if(prefManager.getLanguage().equals("E"))
                alertbox.setTitle("Select Season");
            else
                alertbox.setTitle("कृपया हंगाम निवडा");

            final String[] finalMyOptions = myOptions;
            alertbox.setItems(finalMyOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String selected = finalMyOptions[i];
                    btSeason.setText(selected);
                }
            });
            alertbox.setNegativeButton("नवीन हंगाम साठविणे", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent myIntent = new Intent(((Dialog)dialogInterface).getContext(), AccountManageActivity.class);
                    myIntent.putExtra("SDFLAG","O");
                    startActivity(myIntent);
                }
            });

            alertbox.show();

    }

    /**
     * Picking an item sets btDed's label. The positive button opens AccountManageActivity with
     * SDFLAG "D", and the negative button reloads deduction types from the server.
     */
    private void OpenDeductionDialog(){

        List<String> labels =new ArrayList<String>();
        String[] myOptions=null;
        DatabaseHandler db = new DatabaseHandler(this);
        labels =db.getDeduction();
        int count=labels.size();
        myOptions=new String[count];
        for(int i=0;i<labels.size();i++){
            myOptions[i]=labels.get(i).toString();
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountActivity.this);
        if(prefManager.getLanguage().equals("E"))
            alertbox.setTitle("Select Deduction");
        else
            alertbox.setTitle("कपात प्रकार निवडा.");

        final String[] finalMyOptions = myOptions;
        alertbox.setItems(finalMyOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selected = finalMyOptions[i];
                btDed.setText(selected);
            }
        });
        alertbox.setPositiveButton("नवीन कपात साठविणे", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent myIntent = new Intent(((Dialog)dialogInterface).getContext(), AccountManageActivity.class);
                 myIntent.putExtra("SDFLAG","D");
                startActivity(myIntent);
            }
        });
        alertbox.setNegativeButton("सर्व्हर कडून माहिती घेणे", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LoadDeduction();
            }
        });
        alertbox.show();

    }

    /**
     * Runs only after LoadDeduction has filled ded_cd. If it is called while ded_cd is still null,
     * the resulting exception lands in the catch below. An empty server response gives a
     * zero-length array, so the table is left untouched. Rows with a FLAG other than 'N' always
     * survive. Only the DETAIL text is stored: the server's DED_CD values are not used, and new
     * codes are assigned locally.
     */
    public void ModifyDeductionInDatabase(){
        try {
            DatabaseHandler handler = new DatabaseHandler(this);
            if (ded_cd.length > 0) {

                 String cql="DELETE FROM GLOB_DEDUCTION WHERE FLAG='N'";
                handler.DeteleData(cql);
                // New codes continue above the highest code left, so no kept code repeats. For
                // example, kept codes 1 and 5 and 3 server entries give codes 6 to 8.
                int currRowCount = handler.getMaxRowsCount("GLOB_DEDUCTION", "DED_CD");
                for (int i = 0; i < ded_cd.length; i++) {
                    // An entry whose JSON failed to parse is left null and is skipped, so the
                    // entries after it are still inserted.
                    if (ded_details[i] != null)
                        handler.addDeduction(++currRowCount, ded_details[i].toString(),"N");
                }
            }
        }
        catch (Exception ex){
            // Any database failure during the delete or the inserts is reported in an alert.
            ShowDialogBox("Season Delete Error \n"+ex.getMessage().toString() );}}
    /**
     * Shows the spinner and queues a JSON array request on AppController's shared queue, then
     * returns at once. Volley delivers both listeners on the main thread, so they may touch the
     * dialog and call ModifyDeductionInDatabase directly. The catch covers only failures while
     * building or queueing the request, because network errors reach onErrorResponse.
     */
    private void LoadDeduction(){
        try{
            pDialog.setTitle("कृपया प्रतिक्षा करा");
            pDialog.setMessage("कपात प्रकारची माहिती घेतली जात आहे");
            pDialog.show();
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("", response.toString());
                            // New arrays are created for each response, so no entries carry over
                            // from an earlier load.
                            ded_cd = new String[response.length()];
                            ded_details = new String[response.length()];
                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject jsonObject = response.getJSONObject(i);
                                    ded_cd[i]=jsonObject.getString("DED_CD").toString();
                                    ded_details[i] = jsonObject.getString("DETAIL").toString();

                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Runs after every element has been tried, so one bad object leaves
                            // only its own slot null.
                            ModifyDeductionInDatabase();
                            pDialog.hide();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    pDialog.hide();
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);
        }catch(Exception ex)
        {
            pDialog.hide();
            ShowDialogBox("Error Load Deduction\n" + ex.getMessage().toString());
        }
    }



    /**
     * Offers the serve numbers from getServeNumber and writes the chosen "code)detail" text to
     * btServe. The negative button opens AccountManageActivity with SDFLAG "S".
     */
    private void OpenServeDialog(){

        List<String> labels =new ArrayList<String>();
        String[] myOptions=null;
        DatabaseHandler db = new DatabaseHandler(this);
        labels =db.getServeNumber();
        int count=labels.size();
        myOptions=new String[count];
        for(int i=0;i<labels.size();i++){
            myOptions[i]=labels.get(i).toString();
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountActivity.this);
        if(prefManager.getLanguage().equals("E"))
            alertbox.setTitle("Select Serve Number");
        else
            alertbox.setTitle("कृपया सर्व्हे नंबर सिलेक्ट करा.");

        final String[] finalMyOptions = myOptions;
        alertbox.setItems(finalMyOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selected = finalMyOptions[i];
                btServe.setText(selected);
            }
        });
        alertbox.setNegativeButton("नवीन सर्व्हे नंबर साठविणे ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent myIntent = new Intent(((Dialog)dialogInterface).getContext(), AccountManageActivity.class);
                myIntent.putExtra("SDFLAG","S");
                   startActivity(myIntent);
            }
        });
        alertbox.show();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_account, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The season and serve items open pickers that lead to AccmastActivity, while the date
        // item only shows a toast.
        if (id == R.id.action_season) {
              SeasonwiseDetails();
             return true;
        }
        if (id == R.id.action_serve){
            ServewiseDetails();
            return  true;
        }
        if (id == R.id.action_date){
            Toast.makeText(getApplicationContext(),"Datewise Details",Toast.LENGTH_SHORT).show();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picking a season splits it at the first ')' into a code and the rest, so "12)ABC" becomes
     * SEASONCODE "12" and SEASONDETAIL "ABC". These are passed to AccmastActivity with ACCOUNTTYPE
     * "SEASON".
     */
    private void SeasonwiseDetails()
    {
        List<String> labels =new ArrayList<String>();
        String[] myOptions=null;
        DatabaseHandler db = new DatabaseHandler(this);
        labels =db.getAccountSeason();
        int count=labels.size();
        myOptions=new String[count];
        for(int i=0;i<labels.size();i++){
            myOptions[i]=labels.get(i).toString();
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountActivity.this);
        if(prefManager.getLanguage().equals("E"))
            alertbox.setTitle("Select Season");
        else
            alertbox.setTitle("हंगाम सिलेक्ट करा.");

        final String[] finalMyOptions = myOptions;
        alertbox.setItems(finalMyOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selected = finalMyOptions[i];
                String SeasonCd = selected.substring(0, selected.indexOf(")"));
                String SeasonDetail = selected.substring(selected.indexOf(")")+1);

                Intent myIntent = new Intent(((Dialog)dialogInterface).getContext(), AccmastActivity.class);
                myIntent.putExtra("SEASONDETAIL",SeasonDetail);
                myIntent.putExtra("SEASONCODE",SeasonCd);
                myIntent.putExtra("ACCOUNTTYPE","SEASON");
                startActivity(myIntent);
            }

        });

        alertbox.show();
    }
    /**
     * Static helper that tints the action bar's overflow icon. It finds the icon by the content
     * description the AppCompat library gives it. The layout listener stays registered, so the
     * tint is reapplied on every layout pass, which also covers the icon appearing after the first
     * pass. Only the first match is tinted, and it is cast to AppCompatImageView.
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
                AppCompatImageView overflow=(AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }


    /**
     * Works like SeasonwiseDetails but lists serve numbers and sends ACCOUNTTYPE "SERVE". The
     * serve code and detail still travel in the SEASONCODE and SEASONDETAIL extras.
     */
    private void ServewiseDetails()
    {
        List<String> labels =new ArrayList<String>();
        String[] myOptions=null;
        DatabaseHandler db = new DatabaseHandler(this);
        labels =db.getServeNumber();
        int count=labels.size();
        myOptions=new String[count];
        for(int i=0;i<labels.size();i++){
            myOptions[i]=labels.get(i).toString();
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(AccountActivity.this);
        if(prefManager.getLanguage().equals("E"))
            alertbox.setTitle("Select Serve Number");
        else
            alertbox.setTitle("सर्व्हेनंबर निवड करा");

        final String[] finalMyOptions = myOptions;
        alertbox.setItems(finalMyOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selected = finalMyOptions[i];
                String SeasonCd = selected.substring(0, selected.indexOf(")"));
                String SeasonDetail = selected.substring(selected.indexOf(")")+1);

                Intent myIntent = new Intent(((Dialog)dialogInterface).getContext(), AccmastActivity.class);
                myIntent.putExtra("SEASONDETAIL",SeasonDetail);
                myIntent.putExtra("SEASONCODE",SeasonCd);
                myIntent.putExtra("ACCOUNTTYPE","SERVE");
                startActivity(myIntent);
            }

        });

        alertbox.show();

    }
    /**
     * The id is ignored because showDialog(0) is the only managed-dialog call here, so every id
     * gives a date picker that starts at mYear/mMonth/mDay.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this,
                mDateSetListener,
                mYear, mMonth, mDay);
    }
    /**
     * TRANS_CD of the row most recently opened through MyDialogFragment.newInstance. The DELETE
     * button reads it, so it always refers to the last dialog created.
     */
    public static String mTrans = null;
    /**
     * Expects six '@'-separated fields in the order serve number, amount, deduction type,
     * TRANS_CD, season, date. For example, "S@100@D@8@H@X" gives serve S, amount 100, deduction D,
     * TRANS_CD 8, season H and date X. If fewer than five '@' are present, indexOf returns -1 and
     * substring throws. Any earlier "dialog" fragment is removed in the same transaction, so only
     * one is shown, and the back stack entry lets Back close it.
     */
    void showDialog(String DialogText) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        String temp="";
        //split the text
        temp = DialogText.substring(0,DialogText.indexOf("@"));
        String ServeNumber =temp;

        // Each step drops the field just read plus its '@', then reads up to the next '@'.
        String t=DialogText.substring(temp.length()+1);
        temp =t.substring(0,t.indexOf("@"));
        String TransAmt =temp;

        t=t.substring(temp.length()+1);
        temp=t.substring(0,t.indexOf("@"));
        String DedType=temp;

         t=t.substring(temp.length()+1);
        temp=t.substring(0,t.indexOf("@"));
        String TransCd=temp;

        t=t.substring(temp.length()+1);
        temp=t.substring(0,t.indexOf("@"));

        String msgSeason="";
        msgSeason="हंगाम : "+temp;
        msgSeason+="\nअ.नं.: "+TransCd;
        // The date is everything after the season's '@', so it may itself contain further '@'
        // characters.
        temp=t.substring(temp.length()+1);
        msgSeason+="\nतारीख : "+temp;
        // Create and show the dialog.
        DialogFragment newFragment = MyDialogFragment.newInstance(msgSeason+ "\nसर्वे नंबर : "+ServeNumber+
                "\nरक्कम : "+TransAmt +
                "\nकपात प्रकार: "+DedType,TransCd);
        newFragment.show(ft, "dialog");
        // Reloads the list for the date currently on btDate.
        GetAccountData();
    }

    /**
     * Shared error and validation popup, whose OK button just closes it.
     */
    public void ShowDialogBox(String s_Msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(s_Msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
    /**
     * Static nested class so the framework can recreate the fragment without an outer activity
     * instance. The display text lives in the arguments bundle and survives recreation, but the
     * TRANS_CD to delete is read from the static mTrans.
     */
    public static class MyDialogFragment extends DialogFragment {
        String mText;
        /**
         * Sets mTrans as a side effect before building the fragment, so the id must be passed here
         * and not set later.
         */
        static MyDialogFragment newInstance(String text,String accTrans) {
            mTrans=accTrans;
            MyDialogFragment f = new MyDialogFragment();
            Bundle args = new Bundle();
            args.putString("text", text);
            f.setArguments(args);
            return f;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mText = getArguments().getString("text");
            return new AlertDialog.Builder(getActivity())
                    .setIcon(R.drawable.ic_launcher)
                    .setTitle("View Bills")
                    .setMessage(mText)
                    .setPositiveButton("DELETE",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    DatabaseHandler db = new DatabaseHandler(getActivity().getApplicationContext());

                                    // Deletes by the TRANS_CD parsed from the row text.
                                    // DeteleData's return value is treated as a count, so 0 means
                                    // no row matched.
                                    String cql="DELETE FROM GLOB_ACCOUNT WHERE TRANS_CD="+mTrans;
                                    int delcount = db.DeteleData(cql);

                                    if(delcount>0) {
                                        Toast.makeText(getActivity(), "सदर रेकोर्ड खोडण्यात आले आहे.", Toast.LENGTH_LONG).show();
                                    }else{
                                        Toast.makeText(getActivity(), "Operation Failed", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                    )
                    .setNegativeButton("OK",
                            null
                    )
                    .setNeutralButton("MODIFY",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                                 // Shows a toast with the button's name.
                                 Toast.makeText(getActivity(), "MODIFY", Toast.LENGTH_LONG).show();


                        }
                    })
                    .create();
        }
    }


}
