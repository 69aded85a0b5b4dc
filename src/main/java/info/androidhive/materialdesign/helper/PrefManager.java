/*
 * Wraps one SharedPreferences file with a getter and a setter per setting. Each setter writes
 * through a shared Editor and calls commit, which writes synchronously, so the value is stored
 * when the call returns. Getters read straight from the preferences, so separate PrefManager
 * instances in the same process see each other's committed values. createLogin stores the farmer's
 * names, code and mobile number in a single commit.
 */
package info.androidhive.materialdesign.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. Written for this project: the first commit
 * lacked it. Language is "M" until changed; season, year, gallery date and FCM token are null
 * until set; the photo is "" and the notification count "0" until set.
 */
public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    int PRIVATE_MODE = 0;

    /**
     * Every key below lives in this one file; renaming it would start every setting from its
     * default.
     */
    private static final String PREF_NAME = "acmemills";

    private static final String KEY_NAME_ENG = "name_eng";
    private static final String KEY_NAME_DEV = "name_dev";
    private static final String KEY_FARMER_CODE = "farmer_code";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SEASON = "season";
    private static final String KEY_YEAR = "year";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_FCM = "fcm";
    private static final String KEY_GCM_REG_FLAG = "gcm_reg_flag";
    private static final String KEY_IS_REGISTER = "is_register";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";
    private static final String KEY_GALLERY_DATE = "gallery_date";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One Editor is kept for the object's life and reused by every setter; each commit writes
        // the puts made since the previous commit.
        editor = pref.edit();
    }

    public void createLogin(String nameEng, String nameDev, String farmerCode, String mobileNo) {
        editor.putString(KEY_NAME_ENG, nameEng);
        editor.putString(KEY_NAME_DEV, nameDev);
        editor.putString(KEY_FARMER_CODE, farmerCode);
        editor.putString(KEY_MOBILE, mobileNo);
        // Four puts and a single commit, so the four values are written together.
        editor.commit();
    }

    public String getFarmerNameEng() {
        return pref.getString(KEY_NAME_ENG, null);
    }

    public String getFarmerNameDev() {
        return pref.getString(KEY_NAME_DEV, null);
    }

    public String getFarmerCode() {
        return pref.getString(KEY_FARMER_CODE, null);
    }

    public String getMobileNo() {
        return pref.getString(KEY_MOBILE, null);
    }

    public void setLanguage(String language) {
        editor.putString(KEY_LANGUAGE, language);
        editor.commit();
    }

    public String getLanguage() {
        // "M" is the default, and AccmastAdapter compares against "E" to choose English, so any
        // other value gives the Devanagari labels.
        return pref.getString(KEY_LANGUAGE, "M");
    }

    public void setSeason(String season) {
        editor.putString(KEY_SEASON, season);
        editor.commit();
    }

    public String getSeason() {
        return pref.getString(KEY_SEASON, null);
    }

    public void setYear(String year) {
        editor.putString(KEY_YEAR, year);
        editor.commit();
    }

    public String getYear() {
        return pref.getString(KEY_YEAR, null);
    }

    public void setPhoto(String photo) {
        editor.putString(KEY_PHOTO, photo);
        editor.commit();
    }

    public String getPhoto() {
        return pref.getString(KEY_PHOTO, "");
    }

    public void setFCM(String fcm) {
        editor.putString(KEY_FCM, fcm);
        editor.commit();
    }

    public String getFCM() {
        return pref.getString(KEY_FCM, null);
    }

    public void setGCMRegFlag(boolean flag) {
        editor.putBoolean(KEY_GCM_REG_FLAG, flag);
        editor.commit();
    }

    /**
     * Overloaded: this form stores the flag and the no-argument isRegister reads it; LoginActivity
     * checks the read form to skip sign-in.
     */
    public void isRegister(boolean register) {
        editor.putBoolean(KEY_IS_REGISTER, register);
        editor.commit();
    }

    public boolean isRegister() {
        return pref.getBoolean(KEY_IS_REGISTER, false);
    }

    public void SetNotificationCount(String count) {
        editor.putString(KEY_NOTIFICATION_COUNT, count);
        editor.commit();
    }

    /**
     * Kept as a string; MessagingService parses it with Integer.parseInt and writes back one more.
     */
    public String GetNotificationCount() {
        return pref.getString(KEY_NOTIFICATION_COUNT, "0");
    }

    public void setGalleryDate(String date) {
        editor.putString(KEY_GALLERY_DATE, date);
        editor.commit();
    }

    public String getGalleryDate() {
        return pref.getString(KEY_GALLERY_DATE, null);
    }
}
