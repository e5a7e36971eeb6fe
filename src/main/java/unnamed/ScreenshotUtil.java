/*
 * Captures the content view of an activity once, through a background ScreenshotTask. It also
 * writes a bitmap as a PNG into an external "screenshot" folder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotUtil {

    /**
     * Set before the task starts. Once true, every later captureScreen call returns at once, and
     * nothing in this class clears it.
     */
    static boolean captured;

    /**
     * Returns the written file, or null if the folder is unavailable or not a directory, prefName
     * is null, compress reports failure, or opening or closing the stream throws.
     */
    static File saveBitmap(Context ctx, Bitmap bitmap, String prefName) {
        File fileToSaveIn = null;
        File myScreenshot;
        File screenshotsFolder = StorageUtil.getExternalFilesDir(ctx, "screenshot");
        if (screenshotsFolder != null) {
            if (!screenshotsFolder.exists()) {
                // The mkdirs result is not checked; the isDirectory test below covers a failed
                // creation.
                screenshotsFolder.mkdirs();
            }
            if (screenshotsFolder.isDirectory()) {
                if (prefName != null) {
                    myScreenshot = new File(screenshotsFolder, prefName);
                    fileToSaveIn = myScreenshot;
                }
            }
        }

        try {
            if (fileToSaveIn != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(fileToSaveIn);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    fileToSaveIn = null;
                }
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            fileToSaveIn = null;
        } catch (IOException e) {
            fileToSaveIn = null;
        }
        return fileToSaveIn;
    }

    public static void captureScreen(Activity activity) {
        if (captured) {
            return;
        }

        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (root == null) {
            return;
        }

        // The decor view's first child is the view handed to the task.
        View view = root.getChildAt(0);
        captured = true;
        ScreenshotTask task = new ScreenshotTask(activity, view);
        task.start(new Void[0]);
    }

}
