package info.androidhive.materialdesign.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the gallery images that MainActivity.SaveImage writes, in name order, and gives the
 * screen width. Written for this project: the first commit lacked it.
 */
public class Utils {
    private Context _context;

    public Utils(Context context) {
        this._context = context;
    }

    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();
        File directory = new File(Environment.getExternalStorageDirectory(), "AcmeMills" + File.separator + "Gallery");
        // listFiles gives null while the folder does not exist, that is before any download.
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles);
            for (File file : listFiles) {
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }

    public int getScreenWidth() {
        return _context.getResources().getDisplayMetrics().widthPixels;
    }
}
