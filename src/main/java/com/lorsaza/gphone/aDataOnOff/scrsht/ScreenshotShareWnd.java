/*
 * A dialog activity that shows the screenshot file named by EXTRA_PATH. The share button sends the
 * file through the system chooser as a content URI from the app's FileProvider, then the window
 * closes.
 */
package com.lorsaza.gphone.aDataOnOff.scrsht;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.File;

import unnamed.BaseDialogActivity;

/**
 * Shows a saved screenshot (EXTRA_PATH) and shares it as a PNG through a content URI.
 */
public final class ScreenshotShareWnd extends BaseDialogActivity implements View.OnClickListener {
	public static final String EXTRA_PATH = ScreenshotShareWnd.class.getName() + ".path";
	private File file;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(EXTRA_PATH);
		// Without a path there is nothing to show, so the window closes before any layout is set,
		// and file stays null.
		if (path == null) {
			finish();
			return;
		}
		file = new File(path);
		setContentView(R.layout.screenshot_share_wnd);
		((ImageView) findViewById(R.id.screenshot)).setImageBitmap(BitmapFactory.decodeFile(path));
		findViewById(R.id.share).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// The authority is the package name plus ".screenshot". It must match the provider's
		// declared authority, and the file must lie in a path that provider serves.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".screenshot", file);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the receiving app read the content URI without its own file access.
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(send, getString(R.string.share)));
		// Closes this window as soon as the chooser is started.
		finish();
	}

	@Override
	public final String getTrackingName() {
		return "/ScreenshotShare";
	}
}
