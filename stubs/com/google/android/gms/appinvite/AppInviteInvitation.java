// Stand-in for Google Play services' App Invites: builds the invite intent for Play services'
// invite screen and reads the sent invitation ids out of its result.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {
	static final String ACTION = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
	static final String EXTRA_TITLE = "com.google.android.gms.appinvite.TITLE";
	static final String EXTRA_MESSAGE = "com.google.android.gms.appinvite.MESSAGE";
	static final String EXTRA_BUTTON_TEXT = "com.google.android.gms.appinvite.BUTTON_TEXT";
	static final String EXTRA_DEEP_LINK = "com.google.android.gms.appinvite.DEEP_LINK_URL";
	static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

	private AppInviteInvitation() {
	}

	public static String[] getInvitationIds(int resultCode, Intent result) {
		if (resultCode != Activity.RESULT_OK || result == null) {
			return null;
		}
		return result.getStringArrayExtra(EXTRA_INVITATION_IDS);
	}

	/**
	 * Unlike the SDK's builder, this stub has no setCustomImage, setEmailSubject or
	 * setEmailHtmlContent, so only the title, message, call-to-action text and deep link reach the
	 * intent.
	 */
	public static final class IntentBuilder {
		private final Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");

		public IntentBuilder(CharSequence title) {
			if (title == null) {
				throw new NullPointerException("title must not be null");
			}
			intent.putExtra(EXTRA_TITLE, title);
		}

		public IntentBuilder setMessage(CharSequence message) {
			if (message != null && message.length() > 100) {
				throw new IllegalArgumentException(String.format("Message must be %d chars or less.", 100));
			}
			intent.putExtra(EXTRA_MESSAGE, message);
			return this;
		}

		public IntentBuilder setCallToActionText(CharSequence text) {
			if (text == null || text.length() < 2 || text.length() > 20) {
				throw new IllegalArgumentException(String.format("Text must be between %d and %d chars in length.", 2, 20));
			}
			intent.putExtra(EXTRA_BUTTON_TEXT, text);
			return this;
		}

		public IntentBuilder setDeepLink(Uri deepLink) {
			if (deepLink != null) {
				intent.putExtra(EXTRA_DEEP_LINK, deepLink);
			} else {
				intent.removeExtra(EXTRA_DEEP_LINK);
			}
			return this;
		}

		public Intent build() {
			return new Intent(intent);
		}
	}
}
