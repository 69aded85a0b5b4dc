/*
 * Shows the account entries for one serve number within one season, both passed in as intent
 * extras by the screen that opens it. onCreate reads the extras and fills the list through
 * GetAccountData. It then labels the season, amount and serve number in English when the stored
 * language is "E", and in Marathi with a bundled Devanagari font otherwise. The Exit button closes
 * the screen.
 */
package info.androidhive.materialdesign.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.AccmastAdapter;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class AccDtlActivity extends AppCompatActivity implements View.OnClickListener {

    ListView lstaccdtl;
    TextView txSeason;
    TextView txAmount;
    TextView txServe;
    Button btExit;
    String ServeNumber;
    String Amount;
    String SeasonCode;
    String SeasonDetail;
    Typeface face=null;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accdtl);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txSeason=(TextView)findViewById(R.id.txtseason_accdtl) ;
        txAmount=(TextView)findViewById(R.id.txtamount_accdtl) ;
        txServe=(TextView)findViewById(R.id.txtserve_accdtl) ;

        btExit=(Button)findViewById(R.id.btnExit) ;
        btExit.setOnClickListener(this);

        Intent intent = getIntent();
        ServeNumber = intent.getStringExtra("SERVE");
        Amount = intent.getStringExtra("AMOUNT");
        SeasonDetail = intent.getStringExtra("SEASONDETAIL");
        SeasonCode = intent.getStringExtra("SEASONCODE");

        lstaccdtl = (ListView) findViewById(R.id.lstview_accdtl);

        // Must follow the reading of the extras above, since the query is built from ServeNumber
        // and SeasonCode; it does not use prefManager, so it can run before that is created.
        GetAccountData();

        prefManager = new PrefManager(this);

        // Any language value other than "E" takes the Marathi branch.
        if(prefManager.getLanguage().equals("E")) {
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            txSeason.setText("Season "+ SeasonDetail);
            txAmount.setText("Amount Rs." + Amount );
            txServe.setText("Serve Number "+ServeNumber);
        }
        else {
            face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            txSeason.setText("हंगाम "+ SeasonDetail);
            txAmount.setText("रक्कम रु." + Amount );
            txServe.setText("सर्व्हे नंबर "+ServeNumber);
        }

        txSeason.setTypeface(face);
        txAmount.setTypeface(face);
    }
    public void GetAccountData() {

        try {
            DatabaseHandler db = new DatabaseHandler(this);
            List<String> records = new ArrayList<>();

            // Quotes in the serve number are doubled so they stay inside the SQL literal
            String serve = String.valueOf(ServeNumber).replace("'", "''");
            // sqlEscapeString wraps the code in single quotes and doubles any inner quotes; a
            // missing extra becomes the text "null" through String.valueOf.
            String season = DatabaseUtils.sqlEscapeString(String.valueOf(SeasonCode));
            // For season code 3 and serve number 12'A the condition reads a.SEASON_CD = '3' and
            // b.DETAIL='12''A'.
            records = db.getAccountWithForeignKeyDetail("a.SEASON_CD = " + season + " and b.DETAIL='" + serve + "'");
            // "DETAIL" is passed here where AccmastActivity passes "MASTER" for its summary list.
            AccmastAdapter adapter = new AccmastAdapter(this, records,"DETAIL");
            lstaccdtl.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(this, "Error" + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only btnExit has this activity as its click listener, so this check is the only click
        // path.
        if (view.getId() == R.id.btnExit) {
            finish();
        }
    }
}
