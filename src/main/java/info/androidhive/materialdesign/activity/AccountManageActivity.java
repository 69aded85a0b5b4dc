/*
 * Lets the user list, add, edit and delete the entries of one of three code tables: serve numbers,
 * deductions or account seasons. The table is chosen by SD_Flag, which onCreate reads from the
 * intent's SDFLAG extra. GetData loads that table's entries into the list through DatabaseHandler
 * and wires each row to displayAlertDialog, which splits an entry into code and detail and builds
 * DELETE or UPDATE SQL for the same table. InsertData adds a new entry whose code is one more than
 * the value DatabaseHandler reports for the code column. After a save, or a delete or update that
 * reports success, GetData runs again so the list matches the database; labels and typeface follow
 * the language held by PrefManager.
 */
package info.androidhive.materialdesign.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.List;

public class AccountManageActivity  extends AppCompatActivity implements  View.OnClickListener {
    /**
     * Typeface chosen in onCreate from the language setting and applied to the input field and
     * both buttons.
     */
    Typeface face = null;
    PrefManager prefManager;
    Button btSave;
    Button btExit;
    ListView lstviewServe ;
    private String[] lv_arr = {};
    /**
     * Mode selector: "S" means serve numbers, "D" means deductions, and any other value means
     * account seasons.
     */
    String SD_Flag ="S";
    EditText txDetail;
    /**
     * Ordinary void method, not a constructor, so it runs only when called; onCreate overwrites
     * the flag from the intent in any case.
     */
    public void AccountManageActivity(String flag){
        this.SD_Flag = flag;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTheme(android.R.style.Theme);
        setContentView(R.layout.activity_accountmanage);
        // Every table choice below calls equals on this value, so the starting intent must carry a
        // non-null SDFLAG extra.
        SD_Flag = this.getIntent().getStringExtra("SDFLAG");
        btSave = (Button) findViewById(R.id.btSave);
        btExit = (Button) findViewById(R.id.btExit);
        lstviewServe = (ListView) findViewById(R.id.listviewDetail);
        txDetail = (EditText) findViewById(R.id.txtDetail);
        btSave.setOnClickListener(this);
        btExit.setOnClickListener(this);
        // The list loads before the language is read, because only the input field and buttons are
        // restyled below.
        GetData();
        prefManager = new PrefManager(this);
        // The language code "E" selects the system sans-serif face and English labels; any other
        // value selects the bundled asset font and Devanagari labels.
        if (prefManager.getLanguage().equals("E")) {
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            txDetail.setHint("Enter Details");
            btSave.setText("Save Information");
            btExit.setText("Exit");
        } else {
            face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            txDetail.setHint("कृपया माहिती भरा.");
            btSave.setText("माहिती साठविणे");
            btExit.setText("बाहेर पडणे");
        }
        txDetail.setTypeface(face);
        btSave.setTypeface(face);
        btExit.setTypeface(face);
    }
    @Override
    public void onClick(View view ) {

        switch(view.getId()) {
            // Saving inserts the typed detail and then reloads the list so the new entry shows.
            case R.id.btSave:
                 InsertData();
                 GetData();
                break;
            case R.id.btExit:
                finish();
            default:
                break;
        }

    }
    /**
     * Builds a fresh adapter on each call instead of updating the old one, so calling it again
     * after any change redraws the whole list.
     */
    public void GetData(){
        try
        {
            DatabaseHandler db = new DatabaseHandler(this);
            List<String> contacts ;
            if (SD_Flag.equals("S"))  // Manage Serve Number
                 contacts = (List<String>) db.getServeNumber();
            else  if (SD_Flag.equals("D")) // Manage Deduction
                 contacts = (List<String>) db.getDeduction();
            else
                 contacts = (List<String>) db.getAccountSeason();

            // Each entry is expected to have the form code, then ')', then detail;
            // displayAlertDialog relies on that split.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contacts) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // Reuses the stock row view and only sets a 15sp black text style on each row.
                    View itemView =  super.getView(position, convertView, parent);

                    TextView text = (TextView) itemView.findViewById(android.R.id.text1);

                    text.setTextSize(15);
                    text.setTextColor(Color.BLACK);
                    return itemView;
                }
            };
            lstviewServe.setAdapter(arrayAdapter);
            lstviewServe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Passes the row's full text, which still holds both the code and the detail,
                    // to the edit dialog.
                    String selectedFromList =(String) (lstviewServe.getItemAtPosition(position));
                    displayAlertDialog(selectedFromList);
                }
            });;
        }
        catch ( Exception e ){
            // Any failure in loading or binding is reported as a short toast, and the list keeps
            // whatever adapter it had.
            Toast.makeText(this, "Error" + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }


    }
    public void displayAlertDialog(String value) {
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_accountmod, null);
        final EditText etCode = (EditText) dialogView.findViewById(R.id.et_Code);
        final EditText etName = (EditText) dialogView.findViewById(R.id.et_Detail);
        // Splits at the first ')': "12)Harvest" gives code "12" and detail "Harvest". A value with
        // no ')' makes indexOf return -1, and substring throws.
        String code =value.substring(0,value.indexOf(")"));
        String name =value.substring(value.indexOf(")")+1);
        etCode.setText(code);
        etName.setText(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (SD_Flag.equals("S"))
            builder.setTitle("Modify Serve Number");
        else  if (SD_Flag .equals("D"))
            builder.setTitle("Modify Deduciton");
        else
            builder.setTitle("Modify Season");
        builder.setView(dialogView);
        // With cancel disabled, back presses and outside touches do not close the dialog, so it
        // closes only through one of its three buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int result  ;
                String query;
                // The code field is editable, so it is parsed again before use; text that is not a
                // number stops the action here without touching the database.
                String Code =parseCode(etCode.getText().toString());
                if (Code == null)
                {
                    Toast.makeText(getBaseContext(),"Operation Failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The captured inflater supplies the activity context inside this anonymous
                // listener.
                DatabaseHandler db = new DatabaseHandler(inflater.getContext()) ;
                if (SD_Flag.equals("S"))
                    query ="DELETE FROM GLOB_SERVE WHERE SERVE_CD=" + Code;
                else  if (SD_Flag.equals("D"))
                     query ="DELETE FROM GLOB_DEDUCTION WHERE DED_CD=" + Code;
                else
                     query ="DELETE FROM ACCOUNT_SEASON WHERE SEASON_CD=" + Code;
                result = db.DeteleData(query);
                // Only a result of exactly 1 counts as success, and only then is the list
                // reloaded.
                if (result == 1)
                {
                    Toast.makeText(getBaseContext(),"Operation Successfull",Toast.LENGTH_SHORT).show();
                    GetData();
                }
                else
                {
                    Toast.makeText(getBaseContext(),"Operation Failed",Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int result  ;
                String query="";
                // Same check as for delete, so only a canonical number string is placed into the
                // WHERE clause.
                String Code =parseCode(etCode.getText().toString());
                if (Code == null)
                {
                    Toast.makeText(getBaseContext(),"Operation Failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Escape single quotes so the detail stays a single SQL string literal
                String detail =etName.getText().toString().replace("'", "''");
                DatabaseHandler db = new DatabaseHandler(inflater.getContext()) ;
                if (SD_Flag.equals("S"))
                     query ="UPDATE GLOB_SERVE SET DETAIL='" + detail + "' WHERE SERVE_CD=" + Code;
                else   if (SD_Flag.equals("D"))
                     query ="UPDATE GLOB_DEDUCTION SET DETAIL='" + detail + "' WHERE DED_CD=" + Code;
                else
                     query ="UPDATE ACCOUNT_SEASON SET DETAIL='" + detail + "' WHERE SEASON_CD=" + Code;

                result = db.UpdateData(query);
                if (result == 1)
                {
                    Toast.makeText(getBaseContext(),"Operation Successfull",Toast.LENGTH_SHORT).show();
                    GetData();
                }
                else
                {
                    Toast.makeText(getBaseContext(),"Operation Failed",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // An empty handler still adds the button; pressing it just closes the dialog with no
        // change.
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Returns the trimmed text as a canonical decimal: " 007 " gives "7", while "7a" or an empty
     * string gives null. The range is that of a long.
     */
    private String parseCode(String text) {
        try {
            return String.valueOf(Long.parseLong(text.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
    /**
     * Asks DatabaseHandler for a value from the chosen table's code column and adds one to get the
     * new code; for example, a returned 5 makes the new entry's code 6.
     */
    public void InsertData() {
        int MaxNo;
        DatabaseHandler db = new DatabaseHandler(this);
       try
       {
           if (SD_Flag.equals("S"))
               MaxNo = db.getMaxRowsCount("GLOB_SERVE", "SERVE_CD");
           else if (SD_Flag.equals("D"))
               MaxNo = db.getMaxRowsCount("GLOB_DEDUCTION", "DED_CD");
           else
               MaxNo = db.getMaxRowsCount("ACCOUNT_SEASON", "SEASON_CD");
           MaxNo = MaxNo + 1;
           // Whitespace-only input is rejected with a prompt, and nothing is written.
           if (txDetail.getText().toString().trim().length() > 0) {
               // Deductions are added with an extra "M" argument that the other two tables do not
               // take.
               if (SD_Flag.equals("S"))
                   db.addServe(MaxNo, txDetail.getText().toString().trim());
               else if (SD_Flag.equals("D"))
                   db.addDeduction(MaxNo, txDetail.getText().toString().trim(),"M");
               else
                   db.addAccountSeason(MaxNo, txDetail.getText().toString().trim());
               // The input is cleared only after a successful call, so text that fails to insert
               // stays for another try.
               txDetail.setText("");
           }
           else {
               Toast.makeText(this, "Please enter details", Toast.LENGTH_SHORT).show();
           }
       }
       catch (Exception e){
           Toast.makeText(this, "Error" + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
       }
    }
}
