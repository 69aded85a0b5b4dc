/*
 * Lists account summaries season by season or serve number by serve number, as chosen by the
 * ACCOUNTTYPE extra, and shows their total. onCreate sets the labels, toolbar title and colours
 * from that type and the stored language, then calls LoadData with the SEASONCODE extra. The
 * options menu offers seasons or serve numbers from DatabaseHandler; picking one rewrites
 * SeasonCode and SeasonDetail and reloads the list. Clicking a row opens AccDtlActivity, built
 * from those fields as they stand at click time, so it follows the latest menu choice.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.AccmastAdapter;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class AccmastActivity extends AppCompatActivity {

    private ListView lstview_AccounntMaster;
    private AccmastAdapter adapter;
    TextView txSeason;
    TextView txAmount;
    Typeface face=null;
    PrefManager prefManager;

    /**
     * Raw list of menu entries rebuilt in onCreateOptionsMenu; each entry's toString becomes a
     * menu title.
     */
    List Season = null;
    String SeasonDetail = null;
    String SeasonCode = null;
    /**
     * Decides labels, menu source and query: "SEASON" and "SERVE" load data, while "DATE" and any
     * other value only change the labels and title.
     */
    String AccountType = null;
    double TotalAmount=0;
    /**
     * Starts empty and is replaced only for SEASON or SERVE, so other types show an empty list and
     * a total of 0.0.
     */
    private List<String> detailList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accmast);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txSeason = (TextView) findViewById(R.id.txtseason_accmast);
        txAmount = (TextView) findViewById(R.id.txtamount_accmast);

        lstview_AccounntMaster = (ListView) findViewById(R.id.lstview_accmast);

        Intent intent = getIntent();
        SeasonDetail = intent.getStringExtra("SEASONDETAIL");
        SeasonCode = intent.getStringExtra("SEASONCODE");
        AccountType = intent.getStringExtra("ACCOUNTTYPE");

        prefManager = new PrefManager(this);


        if(prefManager.getLanguage().equals("E")) {
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
        else {
            face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
        }

        if(prefManager.getLanguage().equals("E")) {
            if (AccountType.equals("SERVE")) {
                txSeason.setText("Serve Number " + SeasonDetail);
                toolbar.setTitle("Servewise Account");
            } else  if (AccountType.equals("SEASON")) {
                txSeason.setText("Season " + SeasonDetail);
                toolbar.setTitle("Seasonwise Account");
            }
            else  if (AccountType.equals("DATE")) {
                txSeason.setText("Date " + SeasonDetail);
                toolbar.setTitle("Datewise Account");
            }
            else {
                txSeason.setText("Details " + SeasonDetail);
                toolbar.setTitle("Account Detail");
            }
        }
        else {
            if (AccountType.equals("SERVE"))  {
                txSeason.setText("सर्व्हे नंबर " + SeasonDetail);
                toolbar.setTitle("सर्व्हेनंबर वाईज हिशेब");
            }else if (AccountType.equals("SEASON")) {
                txSeason.setText("हंगाम " + SeasonDetail);
                toolbar.setTitle("हंगाम वाईज हिशेब");
            }
            else   if (AccountType.equals("DATE"))  {
                txSeason.setText("Date " + SeasonDetail);
                toolbar.setTitle("तारखेप्रमाणे रक्कम");
            }
            else {
                txSeason.setText("Details " + SeasonDetail);
                toolbar.setTitle("हिशेबाची विस्तृत माहिती");
            }
        }

        txSeason.setTypeface(face);
        txAmount.setTypeface(face);

        // Must run before the getSupportActionBar calls below, which need an action bar to
        // configure.
        setSupportActionBar(toolbar);

        // The stock back arrow is tinted white with SRC_ATOP so it stands out on the account
        // colour.
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The tint takes effect only after layout, because the overflow view does not exist yet at
        // this point.
        setOverflowButtonColor(AccmastActivity.this, getResources().getColor(R.color.white));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.account)));
        txSeason.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.account)));
        txAmount.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.account)));
        LoadData(SeasonCode);
    }

    // Tints the action bar overflow icon, found by its content description once laid out
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // The listener is never removed, so the tint is applied again on every later layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // Until the overflow button exists no view matches, so this pass does nothing and
                // the next one tries again.
                if (outViews.isEmpty()) {
                    return;
                }
                // Only the first match is tinted, and it is cast to AppCompatImageView.
                AppCompatImageView overflow=(AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DatabaseHandler db = new DatabaseHandler(this);
        // SEASON lists seasons and SERVE lists serve numbers; other types add no items, yet the
        // method still returns true.
        if (AccountType.equals("SEASON")) {
            Season =db.getAccountSeason();
            } else if (AccountType.equals("SERVE"))
            Season=db.getServeNumber();
        else
            Season=null;

        if (Season != null) {
            for (int i=0; i < Season.size(); i++) {

                // Titles must keep the "code)detail" form that onOptionsItemSelected parses.
                menu.add(Season.get(i).toString());
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Blank or missing titles fall through to the default handling.
            if (item.getTitle() != null && item.getTitle().toString().trim().length() > 0) {

                // Menu titles have the form "code)detail"
                String s1=item.getTitle().toString();
                // The Up arrow, whose title is the toolbar title, and titles containing "acc" in any
                // letter case are left to the default handling and cause no reload.
                if(!s1.toLowerCase().contains("acc") && item.getItemId() != android.R.id.home) {
                    // For the title "4)Rabi", strCurrentSeason is "Rabi" and, below, SeasonCode
                    // becomes "4". A title without ")" gives indexOf -1, so the whole title is
                    // kept here, and then substring(0, -1) at the code step throws into the catch
                    // toast.
                    String strCurrentSeason = item.getTitle().toString().substring(s1.indexOf(")") + 1);
                    if (AccountType.equals("SEASON")) {
                        txSeason.setText((prefManager.getLanguage().equals("E") ? "Season " : "हंगाम ") + strCurrentSeason);
                    } else if (AccountType.equals("SERVE")) {
                        txSeason.setText((prefManager.getLanguage().equals("E") ? "Serve Number " : "सर्व्हे नंबर ") + strCurrentSeason);
                    }
                    // In SERVE mode this code comes from a serve-number entry and is passed to
                    // getAccServewiseSummery.
                    SeasonCode = s1.substring(0, s1.indexOf(")"));
                    SeasonDetail = strCurrentSeason;
                    LoadData(SeasonCode);
                }
            }

        }catch (Exception e){
            Toast.makeText(this,e.getMessage().toString(),Toast.LENGTH_LONG).show();
        }
        // Every item, whether it caused a reload or not, still goes to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The parameter is the selected code and hides the field of the same name.
     */
    public void LoadData(String Season)  {
        try {
            // Reset so the total reflects only this load and not earlier menu choices.
            TotalAmount = 0;
            DatabaseHandler db = new DatabaseHandler(this);
            if (AccountType.equals("SEASON"))
                detailList = db.getAccSeasonwiseSummery(Season);
            else  if (AccountType.equals("SERVE"))
                detailList = db.getAccServewiseSummery(Season);

            // A fresh adapter on each load replaces the previous list contents.
            adapter = new AccmastAdapter(this, detailList,"MASTER");

            try {
                 // Items have the form "detail@amount"
                 for (int i=0; i < adapter.getCount(); i++) {
                    String s1=adapter.getItem(i).toString();
                    String strAmount = s1.substring(s1.indexOf("@")+1);
                    TotalAmount = TotalAmount + Double.valueOf(strAmount);
                }
            } catch (Exception e) {
                Toast.makeText(this,e.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
            // Concatenating a double prints a trailing .0, so 1500 shows as "1500.0".
            if(prefManager.getLanguage().equals("E")) {
                txAmount.setText("Total Amount " + TotalAmount);
            }
            else
                txAmount.setText("एकूण रक्कम " + TotalAmount);

            lstview_AccounntMaster.setAdapter(adapter);

            // Set again on every load; the listener reads AccountType, SeasonCode and SeasonDetail
            // when a row is clicked, not when the listener is set.
            lstview_AccounntMaster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // ListView Clicked item value
                    String itemValue = (String) parent.getItemAtPosition(position);
                    Toast.makeText(AccmastActivity.this, itemValue, Toast.LENGTH_SHORT).show();

                    Intent myIntent = new Intent(AccmastActivity.this, AccDtlActivity.class);
                    // A survey-wise row names a season: the detail then takes that season's code
                    // and this survey number.
                    String first = itemValue.substring(0, itemValue.indexOf("@"));
                    boolean serve = AccountType.equals("SERVE");
                    // In SEASON mode the row supplies the serve number and SeasonDetail the
                    // season; in SERVE mode the roles swap.
                    myIntent.putExtra("SERVE", serve ? SeasonDetail.trim() : first);
                    myIntent.putExtra("AMOUNT", itemValue.substring(itemValue.indexOf("@")+1));
                    myIntent.putExtra("SEASONDETAIL", serve ? first : SeasonDetail);
                    myIntent.putExtra("SEASONCODE", SeasonCode);
                    // Each season entry is compared by its trimmed text after ")". For the entry
                    // "4) Rabi" and the row "Rabi@900", SEASONCODE becomes "4". A later match
                    // overwrites an earlier one, and with no match the current SeasonCode stays.
                    for (String s : new DatabaseHandler(AccmastActivity.this).getAccountSeason())
                        if (serve && s.substring(s.indexOf(")") + 1).trim().equals(first))
                            myIntent.putExtra("SEASONCODE", s.substring(0, s.indexOf(")")));

                    startActivity(myIntent);
                }

            });
        } catch (Exception e) {
            Toast.makeText(this,e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
