/*
 * Captures a view into a bitmap on the UI thread in onPreExecute. doInBackground saves it as a PNG
 * named from the current time. onPostExecute frees the bitmap, then either shows a no-storage
 * dialog or opens ScreenshotShareWnd with the saved path. The bitmap must exist before the
 * background step runs and is recycled only once the result is back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.scrsht.ScreenshotShareWnd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class ScreenshotTask extends DelegatingAsyncTask {
    private Bitmap bitmap;
    private Context context;
    private View view;

    ScreenshotTask(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // The pattern letter k gives hours 1–24, so a time of 00:05:09 is written as 24-05-09. The
        // name uses only dashes and an underscore as separators.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_kk-mm-ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        String filename = format.format(new Date(System.currentTimeMillis()));
        File saved = ScreenshotUtil.saveBitmap(this.context, this.bitmap, filename + ".png");
        // A null from saveBitmap becomes a null result, which onPostExecute treats as a failed
        // save.
        return saved == null ? null : saved.getPath();
    }

    @Override
    protected final void onPreExecute() {
        ToastUtil.showToastResource(this.context.getApplicationContext(), R.string.bl_waiting, 0);
        // Runs on the UI thread, where views may be drawn. createBitmap throws
        // IllegalArgumentException if the view's width or height is 0.
        this.bitmap = Bitmap.createBitmap(this.view.getWidth(), this.view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.bitmap);
        this.view.draw(canvas);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String filename = (String) obj;
        // The bitmap is recycled before the result is checked, so it is freed on both the failure
        // and the success path.
        this.bitmap.recycle();
        this.bitmap = null;
        this.view = null;
        if (filename == null) {
            new AlertDialog.Builder(this.context).setTitle(R.string.screenshot_no_sd_title).setMessage(R.string.screenshot_no_sd).setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        Intent i = new Intent(this.context, ScreenshotShareWnd.class);
        i.putExtra(ScreenshotShareWnd.EXTRA_PATH, filename);
        this.context.startActivity(i);
        // Cleared only after the share window starts; the failure return above leaves the flag as
        // it was.
        ScreenshotUtil.captured = false;
    }
}
