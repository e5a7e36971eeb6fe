/*
 * Static helpers that query content providers and return a row id, version, name, URI string or
 * bitmap. Each cursor is closed in a finally block. Most lookups turn SQL, security and argument
 * errors into a fallback value instead of throwing. getProviderVersion relies on the private
 * isStorageEmulated probe to choose its fallback when the version query fails with an SQL error.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public final class ContentQueries {
  /**
   * Looks up this app's own row in the extensions table by package name and returns its _id, or -1
   * when there is no row, no cursor, or a caught error.
   */
  public static long getPackageId(Context context) {
    Cursor cursor = null;
    long id = -1L;
    try {
      String selection = "packageName = ?";
      String[] selectionArgs = new String[] { context.getPackageName() };
      cursor = context.getContentResolver().query(
          ExtensionsContract.EXTENSIONS_URI, null, selection, selectionArgs,
          null);
      if (cursor != null && cursor.moveToFirst()) {
        int localIndex = cursor.getColumnIndex("_id");
        id = cursor.getLong(localIndex);
      }
      return id;
    } catch (SQLException localSQLException) {
      return -1L;
    } catch (SecurityException localSecurityException) {
      return -1L;
    } catch (IllegalArgumentException localIllegalArgumentException) {
      return -1L;
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Finds the registration row matching both the host package and the extension id and returns its
   * _id; the id is passed as a string because selection arguments are strings. Returns -1 when no
   * row matches or a caught error occurs.
   */
  public static long getExtensionRowId(Context context,
      String contentProviderAuthority, long extensionId) {
    Cursor cursor = null;
    long id = -1L;
    try {
      String selection = "hostAppPackageName = ? AND extensionId = ?";
      String[] selectionArgs = new String[] { contentProviderAuthority,
          Long.toString(extensionId) };
      cursor = context.getContentResolver().query(
          RegistrationUris.REGISTRATIONS_URI, null, selection,
          selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        int localIndex = cursor.getColumnIndex("_id");
        id = cursor.getLong(localIndex);
      }
      return id;
    } catch (SQLException localSQLException) {
      return -1L;
    } catch (SecurityException localSecurityException) {
      return -1L;
    } catch (IllegalArgumentException localIllegalArgumentException) {
      return -1L;
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Returns null for a null string or an IOException while reading the image.
   */
  public static Bitmap loadBitmapFromUri(Context context, String paramString) {
    Bitmap bitmap = null;
    try {
      if (paramString != null) {
        Uri localUri = Uri.parse(paramString);
        if (localUri != null) {
          bitmap = MediaStore.Images.Media.getBitmap(
              context.getContentResolver(), localUri);
          if (bitmap != null) {
            // Marks the bitmap as default density (160 dpi) so drawing scales it like an mdpi
            // resource, whatever density it was decoded with.
            int localDisplayMetricsDensityDpi = DisplayMetrics.DENSITY_DEFAULT;
            bitmap.setDensity(localDisplayMetricsDensityDpi);
          }
        }
      }
    } catch (IOException localIOException) {
    }
    return bitmap;
  }

  public static String getResourceUri(Context paramContext, int paramInt) {
    if (paramContext == null)
      throw new IllegalArgumentException("context == null");
    return new Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(paramContext.getPackageName())
        .appendPath(Integer.toString(paramInt)).toString();
  }

  /**
   * Reads the display_name column of the first row, or returns null for a null URI or an empty
   * result. Query errors are not caught here and reach the caller.
   */
  public static String getDisplayName(Context context,
      Uri ContactUri) {
    Cursor cursor = null;
    String str = null;
    try {
      if (ContactUri != null) {
        ContentResolver localContentResolver = context
            .getContentResolver();
        String[] tmpProj = new String[1];
        int i = 0;
        tmpProj[i] = "display_name";
        cursor = localContentResolver.query(ContactUri, tmpProj, null,
            null, null);
        if (cursor != null && cursor.moveToFirst()) {
          i = cursor.getColumnIndexOrThrow("display_name");
          str = cursor.getString(i);
        }
      }
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return str;
  }

  /**
   * Returns the version column of the first row, 1 when the cursor is null or empty, and 1 on
   * security or argument errors.
   */
  public static int getProviderVersion(Context paramContext) {
    Cursor cursor = null;
    boolean flag = false;
    int i = 1;
    try {
      Uri versionUri = VersionContract.VERSION_URI;
      cursor = paramContext.getContentResolver().query(versionUri,
          null, null, null, null);
      if (cursor == null || cursor.moveToFirst() == false) {
        flag = true;
      }
      if (flag) {
        return 1;
      }
      String columnName = "version";
      int i1 = cursor.getColumnIndexOrThrow(columnName);
      i1 = cursor.getInt(i1);
      return i1;
    } catch (SQLException e) {
      flag = isStorageEmulated(paramContext);
      if (flag)
        i = 2;
      return i;
    } catch (SecurityException e) {
      return 1;
    } catch (IllegalArgumentException localIllegalArgumentException) {
      return 1;
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Decodes the contact's photo stream, returning null for a null URI or when the contact has no
   * photo stream; a failure while closing the stream is ignored.
   */
  public static Bitmap loadContactPhoto(Context context, Uri contactUri) {
    Bitmap bitmap = null;
    if (contactUri != null) {
      ContentResolver localContentResolver = context
          .getContentResolver();
      InputStream localInputStream = ContactsContract.Contacts
          .openContactPhotoInputStream(localContentResolver, contactUri);
      if (localInputStream != null) {
        bitmap = BitmapFactory.decodeStream(localInputStream);
        try {
          localInputStream.close();
        } catch (IOException localIOException) {
        }
      }
    }
    return bitmap;
  }

  /**
   * Reports only whether the display query's result has an isEmulated column; the column's value
   * is never read. Any caught error or a null cursor gives false.
   */
  private static boolean isStorageEmulated(Context context) {
    Cursor cursor = null;
    boolean bool = false;
    try {
      Uri storageUri = ProviderUris.DISPLAY_URI;
      cursor = context.getContentResolver().query(storageUri, null,
          null, null, null);
      if (cursor != null) {
        String columnName = "isEmulated";
        int i = cursor.getColumnIndex(columnName);
        if (i != -1) {
          bool = true;
        }
      }
    } catch (SQLException localSQLException) {
      return false;
    } catch (SecurityException localSecurityException) {
      return false;
    } catch (IllegalArgumentException localIllegalArgumentException) {
      return false;
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return bool;
  }
}
