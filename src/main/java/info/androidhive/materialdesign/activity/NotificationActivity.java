/*
 * Lists the notifications stored in the local database and lets the menu delete them all or by
 * type. onCreate sets up the toolbar, bar colours and a title chosen by the language preference,
 * then calls LoadData and DisplayView. LoadData copies every stored notification into three lists
 * that run parallel by index (type, detail, datetime), and DisplayView wraps them in a new
 * NotifyAdapter. Each clear action runs ClearRecord, then LoadData, then DisplayView, so the list
 * is rebuilt from what remains in the database.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;
import info.androidhive.materialdesign.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {

    boolean exFlag;

    Button btnserve, btnverity;
    TextView TxCaption;
    RecyclerView mRecyclerView;
    /**
     * Parallel by index: NotifyAdapter reads caption, detail and datetime at the same position for
     * one card.
     */
    ArrayList<String> dataLisCaption, dataListdatetime, dataListDetail;
    String str_info = null;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        exFlag = false;

        // Lifts all StrictMode thread checks for this thread, so disk or network work on the main
        // thread, such as the database reads in LoadData, is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Navigation and status bar colours can only be set from API 21 on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.share1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.share1));
        }

        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share)));

        mRecyclerView = (RecyclerView) findViewById(R.id.sharerecyclerView);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager lmr = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lmr);

        prefManager = new PrefManager(this);
        // "E" picks the English title; any other stored value picks the other-language title.
        if (prefManager.getLanguage().equals("E"))
            setTitle("Messages");
        else
            setTitle("संदेश");

        LoadData();
        DisplayView();
    }

    /* Changing the color of the overflow button */
    public static void setOverflowButtonColor(final Activity activity, final int colorRes) {

        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(colorRes);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The clear branches don't return early; every item, handled or not, ends with the
        // superclass result.
        int id = item.getItemId();

        if (id == R.id.action_clearall) {
            // The order matters: reloading before the delete would still show the deleted rows.
            ClearRecord("All");
            LoadData();
            DisplayView();
        }

        if (id == R.id.action_clearnews) {
            ClearRecord("News");
            LoadData();
            DisplayView();
        }

        if (id == R.id.action_clearbill) {
            ClearRecord("Bill");
            LoadData();
            DisplayView();
        }

        if (id == R.id.action_cleartonnage) {
            ClearRecord("Tonnage");
            LoadData();
            DisplayView();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "All" empties the table; any other value deletes only the rows whose type equals it exactly.
     */
    public void ClearRecord(String searchData) {
        DatabaseHandler db = new DatabaseHandler(this);

        if (searchData.equals("All")) {
            String sqry = "DELETE FROM NOTIFICATION";
            db.DeteleData(sqry);
        } else {
            String sqry = "DELETE FROM NOTIFICATION WHERE type='" + searchData + "'";
            db.DeteleData(sqry);
        }
    }

    public void LoadData() {

        // New lists on each call, so the adapter already on screen keeps its own lists until
        // DisplayView replaces it.
        dataListDetail = new ArrayList<String>();
        dataLisCaption = new ArrayList<String>();
        dataListdatetime = new ArrayList<String>();

        try {
            DatabaseHandler db = new DatabaseHandler(this);
            int CNT = 0;
            List<Notification> notifications = db.getAllNotifications();
            for (Notification cn : notifications) {
                // The leading newline puts the detail text one line below the top of its view.
                String secMessage = "\n" + cn.getDetails();
                // CNT always equals the current list size, so add(CNT, ...) appends, keeping the
                // order getAllNotifications returns.
                dataLisCaption.add(CNT, cn.getType());
                dataListDetail.add(CNT, secMessage);
                dataListdatetime.add(CNT, cn.getDatetime().toString());
                CNT = CNT + 1;
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void DisplayView() {

        try {
            exFlag = false;
            // A new adapter each time also restarts the title colour cycle at its first colour.
            NotifyAdapter adapter = new NotifyAdapter(this, dataLisCaption, dataListDetail, dataListdatetime);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
