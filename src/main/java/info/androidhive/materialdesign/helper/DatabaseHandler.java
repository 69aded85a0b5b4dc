/*
 * Keeps the app's local SQLite store. When the database file is first opened, it creates nine
 * tables: notifications, a profile image, seasons, financial years, serve codes, deduction codes,
 * account entries, account seasons and farmers. When the version is raised, it drops and rebuilds
 * all of them. Each add method opens the database, inserts one row built from its arguments and
 * closes it again. Most readers run one query, turn each row into a display string or a
 * Notification, and swallow errors, so a failed query gives an empty or partial list or zero. The
 * account readers match GLOB_ACCOUNT codes against GLOB_SERVE, GLOB_DEDUCTION and ACCOUNT_SEASON,
 * so those code tables must hold the codes before an entry shows up in a joined listing.
 */
package info.androidhive.materialdesign.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.model.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * One helper instance serves every table; methods share no fields, only the database file, so they
 * can be called in any order once the tables exist.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "sam";


    public DatabaseHandler(Context context) {
        // SQLiteOpenHelper opens nothing here; the file is created or upgraded on the first
        // getReadableDatabase or getWritableDatabase call, and the null factory gives default
        // cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Because srno is an INTEGER PRIMARY KEY it aliases the rowid, so a second insert with the
        // same srno is rejected rather than stored twice.
        String CREATE_TABLE = "CREATE TABLE NOTIFICATION("
                + "srno" +" INTEGER PRIMARY KEY,"
                + "type" + " TEXT,"
                + "datetime" + " TEXT,"
                + "details" + " TEXT"
                + ")";
        // The helper runs onCreate only when the file does not exist yet, inside its own
        // transaction, so a failure in any CREATE below leaves none of the tables behind.
        db.execSQL(CREATE_TABLE);


        // PROFILE_IMAGE has no key, so every addImage call adds another row and getImage returns
        // only the first row its query yields.
        CREATE_TABLE = "CREATE TABLE PROFILE_IMAGE("
                + "IMAGE" + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);
        // SEASON_CD and YEAR_CD are TEXT, so the ORDER BY in getSeason and getYear compares them
        // as strings, not numbers.
        CREATE_TABLE = "CREATE TABLE SEASON("
                + "SEASON_CD" + " TEXT,"
                + "DETAIL" + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);

        CREATE_TABLE = "CREATE TABLE FINANCIAL_YEAR("
                + "YEAR_CD" + " TEXT,"
                + "DETAIL" + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);

        // Neither code table enforces unique codes; if a code appears twice, each joined account
        // query returns that account entry once per copy.
        CREATE_TABLE = "CREATE TABLE GLOB_SERVE("
                + "SERVE_CD" + " INTEGER,"
                + "DETAIL" + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);

        CREATE_TABLE = "CREATE TABLE GLOB_DEDUCTION("
                + "DED_CD" + " INTEGER,"
                + "DETAIL" + " TEXT,"
                + "FLAG"  + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);


        // Account entries refer to serve, deduction and season only by code, with no constraints,
        // so an entry whose code is missing from a lookup table is dropped by every joined query
        // but still listed by getAccountDetail.
        db.execSQL("CREATE TABLE GLOB_ACCOUNT"
                + "(SEASON_CD INTEGER,TRANS_CD INTEGER,TRANS_DATE DATE,SERVE_CD INTEGER,DED_CD INTEGER,AMOUNT DOUBLE"
                + ",REMARK TEXT)");
        db.execSQL("CREATE TABLE ACCOUNT_SEASON"
                + "(SEASON_CD INTEGER,DETAIL TEXT)");

        // FARMER_CD is TEXT although addFarmers passes an int, so codes are stored as text and
        // getFarmer orders "10" before "9".
        CREATE_TABLE = "CREATE TABLE GLOB_FARMER("
                + "FARMER_CD" + " TEXT,"
                + "NAME_ENG" + " TEXT,"
                + "NAME_DEV" + " TEXT,"
                + "IMAGE" + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);

        // Exposes the handle passed to onCreate through a static field on Config for code outside
        // this class.
        Config.smdatabase = db ;
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed


         db.execSQL("DROP TABLE IF EXISTS notification ");
        // Runs when DATABASE_VERSION is higher than the stored version; the lowercase
        // "notification" above still matches NOTIFICATION because SQLite table names ignore case.
        // All nine tables and their data are dropped before onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS PROFILE_IMAGE ");
        db.execSQL("DROP TABLE IF EXISTS SEASON ");
        db.execSQL("DROP TABLE IF EXISTS FINANCIAL_YEAR ");
       db.execSQL("DROP TABLE IF EXISTS GLOB_SERVE");
       db.execSQL("DROP TABLE IF EXISTS GLOB_DEDUCTION");
       db.execSQL("DROP TABLE IF EXISTS GLOB_ACCOUNT");
       db.execSQL("DROP TABLE IF EXISTS ACCOUNT_SEASON");
       db.execSQL("DROP TABLE IF EXISTS GLOB_FARMER");

        // Create tables again
        onCreate(db);
    }

    // Adding new account entry
    public void addAccount(int TransNo,String TransDate,int ServeNo,int DedType,double Amount,String Remark,int SeasonCd) {
        // Declared outside the try so the finally block can reach it; any exception from the
        // insert is swallowed, so a failed insert is silent to the caller.
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // For the entry to appear in the joined listings, ServeNo must exist in GLOB_SERVE,
            // DedType in GLOB_DEDUCTION and SeasonCd in ACCOUNT_SEASON.
            values.put("TRANS_CD", TransNo);
            values.put("TRANS_DATE", TransDate); // Trans Date
            values.put("SERVE_CD", ServeNo);
            values.put("DED_CD", DedType);
            values.put("AMOUNT", Amount);
            values.put("REMARK", Remark);
            values.put("SEASON_CD", SeasonCd);
            // Inserting Row
            db.insert("GLOB_ACCOUNT", null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {


        } finally {
            db.close();
        }
    }

    // Adding new notification
    public void addNotification(Notification contact) {
        // SQLiteDatabase.insert returns -1 instead of throwing on a conflict, and the result is
        // ignored, so a notification whose srno already exists is not stored and the caller is not
        // told.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("srno", contact.getSrno());
        values.put("type", contact.getType());
        values.put("datetime", contact.getDatetime());
        values.put("details", contact.getDetails());
        // Inserting Row
        db.insert("NOTIFICATION", null, values);
        db.close(); // Closing database connection
    }

    public void addImage(String Image) {
        // Appends a row; an image added earlier stays the one getImage returns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("IMAGE", Image);
        // Inserting Row
        db.insert("PROFILE_IMAGE", null, values);
        db.close(); // Closing database connection
    }
    public void addSeason(String str,String detail) {
        // The season code is stored as text, which sets the string ordering used by getSeason.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("SEASON_CD",str);
        values.put("DETAIL", detail);
        // Inserting Row
        db.insert("SEASON", null, values);
        db.close(); // Closing database connection
    }
    public void addYear(String str,String detail) {
        // Like addSeason, but for FINANCIAL_YEAR; getYear returns only the DETAIL values.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("YEAR_CD",str);
        values.put("DETAIL", detail);
        // Inserting Row
        db.insert("FINANCIAL_YEAR", null, values);
        db.close(); // Closing database connection
    }
    public void addDeduction(int code,String detail,String flag) {
        try {
            // Stores code, detail and flag in one row; getDeduction lists only the code and the
            // detail.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("DED_CD", code);
            values.put("DETAIL", detail);
            values.put("FLAG", flag);
            // Inserting Row
            db.insert("GLOB_DEDUCTION", null, values);
            db.close(); // Closing database connection
        }catch (Exception e){
            String mystring=e.getMessage().toString();
        }
    }
    public void addFarmers(int code,String name_eng,String name_dev,String image) {
        try {
            // The int code lands in a TEXT column and is kept as text, which decides the order
            // getFarmer returns.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("FARMER_CD", code);
            values.put("NAME_ENG", name_eng);
            values.put("NAME_DEV", name_dev);
            values.put("IMAGE", image);
            // Inserting Row
            db.insert("GLOB_FARMER", null, values);
            db.close(); // Closing database connection
        }catch (Exception e){
            String mystring=e.getMessage().toString();
        }
    }

    public void addServe(int code,String detail) {
        try {
            // The code goes into an INTEGER column that the account joins and
            // getAccSeasonwiseSummery compare with GLOB_ACCOUNT.SERVE_CD.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("SERVE_CD", code);
            values.put("DETAIL", detail);
            // Inserting Row
            db.insert("GLOB_SERVE", null, values);
            db.close(); // Closing database connection
        }catch (Exception e){
            String mystring=e.getMessage().toString();
        }
    }

    public void addAccountSeason(int str,String detail) {
        // Writes to ACCOUNT_SEASON, not SEASON; the account joins and getAccServewiseSummery look
        // season details up here by the integer code.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("SEASON_CD",str);
        values.put("DETAIL", detail);
        // Inserting Row
        db.insert("ACCOUNT_SEASON", null, values);
        db.close(); // Closing database connection
    }
    public int getImageCount() {
        int count=0;

        try {
            // Counts by running a full SELECT and reading the cursor's row count; if the query
            // throws, count stays at 0.
            String countQuery = "SELECT  * FROM PROFILE_IMAGE";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
        }catch (Exception e){
            String mystring=e.getMessage().toString();
        }
        // return count
        return count;
    }
    public String getImage() {
        String image="";
        // Empty string is the result when the table has no rows, because the loop body never runs.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery =  "SELECT  * FROM PROFILE_IMAGE";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // The break leaves the loop after the first row, so only column 0 (IMAGE) of
                    // the first returned row is used.
                    image=cursor.getString(0).toString();
                    break;
                } while (cursor.moveToNext());
            }

        }catch (Exception e){
            // A failed read or a null image gives no image, not the error text.
            image = "";

        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return image;
    }

    public List<String> getAccountWithForeignKey() {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // Result column indexes used below: 0 TRANS_CD, 1 TRANS_DATE, 2 SERVE_CD, 3 serve
            // DETAIL, 4 DED_CD, 5 deduction DETAIL, 6 AMOUNT, 7 REMARK, 8 season DETAIL. The comma
            // join keeps only entries whose three codes all match, with the highest TRANS_CD
            // first.
            String selectQuery = "SELECT a.TRANS_CD,a.TRANS_DATE,a.SERVE_CD,b.DETAIL,a.DED_CD,c.DETAIL,a.AMOUNT,a.REMARK,d.DETAIL" +
                    " FROM GLOB_ACCOUNT a,GLOB_SERVE b,GLOB_DEDUCTION c,ACCOUNT_SEASON d where a.SERVE_CD=b.SERVE_CD and a.DED_CD=c.DED_CD" +
                    " and a.SEASON_CD=d.SEASON_CD order by a.TRANS_CD desc";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // The labels show detail text rather than codes: "Season Code" carries index
                    // 8, "Serve No." index 3 and "Ded Type" index 5, each separated by a newline.
                    contactList.add("Season Code : "+cursor.getString(8)+"\nTrans No.: "
                            +cursor.getString(0)+"\nDate : "+cursor.getString(1)+"\nServe No. : "
                            +cursor.getString(3)+"\nDed Type : "+cursor.getString(5)+"\nAmount : "
                            +cursor.getString(6)+"\nRemark : "+cursor.getString(7));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getAccountWithForeignKeyDetail(String condition) {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // The condition text is placed as raw SQL after AND, so it must be a complete boolean
            // expression and may use the aliases a to d, for example "a.SEASON_CD=3"; an invalid
            // fragment makes rawQuery throw and the empty list is returned.
            String selectQuery = "SELECT a.TRANS_CD,a.TRANS_DATE,a.SERVE_CD,b.DETAIL,a.DED_CD,c.DETAIL,a.AMOUNT,a.REMARK,d.DETAIL " +
                    " FROM GLOB_ACCOUNT a,GLOB_SERVE b,GLOB_DEDUCTION c,ACCOUNT_SEASON d" +
                    " where a.SERVE_CD=b.SERVE_CD and a.DED_CD=c.DED_CD and a.SEASON_CD=d.SEASON_CD AND "+condition+" " +
                    " order by a.TRANS_CD desc";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Each row becomes six fields joined by "@" in this order: serve detail,
                    // amount, deduction detail, TRANS_CD, season detail, TRANS_DATE. Callers that
                    // split on "@" rely on this order, and an "@" inside a detail would shift the
                    // fields.
                    contactList.add(cursor.getString(3)+"@"+cursor.getString(6)+"@"+cursor.getString(5)+"@"+cursor.getString(0)+"@"+cursor.getString(8)+"@"+cursor.getString(1));

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getAccountWithForeignKey(String condition) {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // Same filtered join as getAccountWithForeignKeyDetail, but each row is rendered in
            // the labelled multi-line form of the unfiltered overload.
            String selectQuery = "SELECT a.TRANS_CD,a.TRANS_DATE,a.SERVE_CD,b.DETAIL,a.DED_CD,c.DETAIL,a.AMOUNT,a.REMARK,d.DETAIL " +
                    " FROM GLOB_ACCOUNT a,GLOB_SERVE b,GLOB_DEDUCTION c,ACCOUNT_SEASON d" +
                    " where a.SERVE_CD=b.SERVE_CD and a.DED_CD=c.DED_CD and a.SEASON_CD=d.SEASON_CD AND "+condition+" " +
                    " order by a.TRANS_CD desc";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    contactList.add("Season Code : "+cursor.getString(8)+"\nTrans No.: "
                            +cursor.getString(0)+"\nDate : "+cursor.getString(1)+"\nServe No. : "
                            +cursor.getString(3)+"\nDed Type : "+cursor.getString(5)+"\nAmount : "
                            +cursor.getString(6)+"\nRemark : "+cursor.getString(7));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getAccSeasonwiseSummery(String Season) {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // Totals AMOUNT per serve code within one season. For example, two entries for serve 5
            // in season 2 with amounts 100 and 150.5 give a single row whose sum reads "250.5".
            String selectQuery = "SELECT a.SERVE_CD,b.DETAIL,sum(a.AMOUNT) " +
                    " FROM GLOB_ACCOUNT a,GLOB_SERVE b " +
                    " where a.SERVE_CD=b.SERVE_CD and a.SEASON_CD = ? " +
                    " GROUP BY a.SERVE_CD,b.DETAIL";

            // Season is bound as a string; SQLite applies the INTEGER affinity of SEASON_CD to it,
            // so "2" matches the stored 2. Each result is "serve detail@total".
            cursor = db.rawQuery(selectQuery, new String[]{Season});
            if (cursor.moveToFirst()) {
                do {
                    contactList.add(cursor.getString(1)+"@"+cursor.getString(2));

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getAccServewiseSummery(String ServeNo) {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // The same totals, turned around: grouped per season for one serve code, with the
            // highest season code first; each result is "season detail@total".
            String selectQuery = "SELECT a.SEASON_CD,b.DETAIL,sum(a.AMOUNT) " +
                    " FROM GLOB_ACCOUNT a,ACCOUNT_SEASON b " +
                    " where a.SEASON_CD=b.SEASON_CD and a.SERVE_CD = ? " +
                    " GROUP BY a.SEASON_CD,b.DETAIL ORDER BY a.SEASON_CD DESC";

            cursor = db.rawQuery(selectQuery, new String[]{ServeNo});
            if (cursor.moveToFirst()) {
                do {
                    contactList.add(cursor.getString(1)+"@"+cursor.getString(2));

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }


    public List<String> getAccountDetail() {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // Reads GLOB_ACCOUNT alone, so entries are listed even when their codes have no match
            // in the lookup tables, and the raw serve and deduction codes are shown instead of
            // details.
            String selectQuery =  "SELECT  TRANS_CD,TRANS_DATE,SERVE_CD,DED_CD,AMOUNT,REMARK FROM GLOB_ACCOUNT" +
                    " order by TRANS_CD desc";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    contactList.add("Trans No.: "+cursor.getString(0)+"\nDate : "+cursor.getString(1)+"\nServe No. : "
                            +cursor.getString(2)+"\nDed Type : "+cursor.getString(3)+"\nAmount : "
                            +cursor.getString(4)+"\nRemark : "+cursor.getString(5));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getServeNumber() {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            String selectQuery = "SELECT  * FROM GLOB_SERVE order by SERVE_CD desc";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Produces "code) detail", such as "12) detail text", with the highest
                    // SERVE_CD first; SERVE_CD is INTEGER, so the order is numeric.
                    contactList.add((cursor.getString(0)+") "+cursor.getString(1)));

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getDeduction() {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // SELECT * returns DED_CD, DETAIL and FLAG in creation order; only the first two are
            // used.
            String selectQuery = "SELECT  * FROM GLOB_DEDUCTION order by DED_CD desc";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    contactList.add(cursor.getString(0)+") "+cursor.getString(1));

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // return contact list
        return contactList;
    }

    public List<String> getYear() {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // YEAR_CD is text, so descending order puts "9" before "10"; only the DETAIL column
            // (index 1) is returned.
            String selectQuery = "SELECT  * FROM FINANCIAL_YEAR order by YEAR_CD desc";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    contactList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        // return contact list
        return contactList;
    }

    public List<String> getSeason() {
            List<String> contactList = new ArrayList<String>();
            SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Ascending text order on SEASON_CD, so "10" comes before "9"; only DETAIL is
            // returned.
            String selectQuery = "SELECT  * FROM SEASON order by SEASON_CD";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    contactList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
            // return contact list
            return contactList;
        }

    public List<String> getFarmer() {
        List<String> contactList = new ArrayList<String>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM GLOB_FARMER order by FARMER_CD";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    // Each farmer becomes "code@English name@second name@image", the four columns
                    // in creation order.
                    contactList.add(cursor.getString(0)+"@"+cursor.getString(1)+"@"+cursor.getString(2)+"@"+cursor.getString(3));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        // return contact list
        return contactList;
    }

    public List<String> getAccountSeason() {
        List<String> contactList = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            // Same "code) detail" shape as getServeNumber, with the highest season code first.
            String selectQuery = "SELECT  * FROM ACCOUNT_SEASON order by SEASON_CD desc";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    contactList.add((cursor.getString(0)+") "+cursor.getString(1)));

                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        // return contact list
        return contactList;
    }

    public List<Notification> getAllNotifications() {
        List<Notification> contactList = new ArrayList<Notification>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Highest srno first; the columns are copied into a Notification by position, in the
            // order the CREATE statement defines them.
            String selectQuery = "SELECT  * FROM NOTIFICATION order by srno DESC";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Notification contact = new Notification();
                    contact.setSrno(cursor.getString(0));
                    contact.setType(cursor.getString(1));
                    contact.setDatetime(cursor.getString(2));
                    contact.setDetails(cursor.getString(3));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
        }catch (Exception e){

        }finally{
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
            db.close();
        }
        // return contact list
        return contactList;
    }

    // Getting notifications count
    public int getContactsCount() {
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Counts NOTIFICATION rows through the cursor's row count; if the query throws, 0 is
            // returned.
            String countQuery = "SELECT  * FROM NOTIFICATION";
            cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
        }catch (Exception e){
           String mystring=e.getMessage().toString();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // return count
        return count;
    }
    public int DeteleData(String sql){
        int success=0;
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // execSQL runs any single statement that returns no rows and reports no row count, so
            // a return of 1 only means it did not throw, even when no row matched; 0 means it
            // threw.
            db.execSQL(sql);
            db.close();
            success=1  ;
        }
        catch (Exception ex) {
        } finally {
            db.close();
        }
        return success;
    }

    public int getRowsCount(String tabname) {
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The table name is joined into the SQL unquoted; an unknown table makes the query
            // throw and the count stays at 0.
            String countQuery = "SELECT  * FROM "+tabname;
            cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();
        }catch (Exception e){
            String mystring=e.getMessage().toString();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        // return count
        return count;
    }
    public int getMaxRowsCount(String tabname,String fieldName) {
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The field and table names are joined into the SQL as given, so they must be valid
            // identifiers.
            String countQuery = "SELECT  MAX("+fieldName+") as maxval  FROM "+tabname;
            cursor = db.rawQuery(countQuery, null);
            if (cursor.moveToFirst()) {
                do {
                   // MAX yields a single row. With TRANS_CD values 3, 7 and 12 it reads "12" and
                   // returns 12. On an empty table it yields NULL, and a non-integer maximum such
                   // as "250.5" also fails to parse; in either case the parse throws and 0 is
                   // returned.
                   count=Integer.valueOf(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            String mystring=e.getMessage().toString();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        // return count
        return count;
    }


    public int UpdateData(String sql){
        int success=0;
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // Same contract as DeteleData: any statement can be run, and 1 means execSQL did not
            // throw, not that a row changed.
            db.execSQL(sql);
            db.close();
            success=1  ;
        }
        catch (Exception ex) {
        } finally {
            db.close();
        }
        return success;
    }
}
