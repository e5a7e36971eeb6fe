/*
 * Keeps one JSONObject in a gzip-compressed file in a private app directory. save writes the
 * object's text through LongStringIo. load first waits briefly on JsonFileHandler's lock when that
 * handler has a save queued, then reads and parses the file. Both report failure by their result,
 * false or null, and log errors with Logger2 through the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileStore {
  public JsonFileStore(Context context, String sPath, String sFile) {
    appContext = context.getApplicationContext();
    file = getFile(context, sPath, sFile);
  }

  public static File getFile(Context context, String sPath, String sFile) {
    File dir = context.getDir(sPath, Context.MODE_PRIVATE);
    // getDir already returns an existing directory, so mkdirs then returns false, and that result
    // is ignored.
    dir.mkdirs();
    File file = new File(dir, sFile);
    return file;
  }

  protected final boolean canSave(JSONObject data) {
    if (file == null || data == null) {
      return false;
    }
    return true;
  }

  private void logError(String s, Throwable oThrowable) {
    Logger2.log(appContext, s, oThrowable);
  }

  final boolean save(JSONObject data) {
    if (!canSave(data)) {
      return false;
    }
    DataOutputStream out = null;
    try {
      out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file), 4096));
      LongStringIo.writeLongString(out, data.toString());
      // Closing inside the try writes the gzip trailer, so a failure there counts as a failed
      // save; clearing out keeps finally from closing twice.
      out.close();
      out = null;
      return true;
    } catch (Throwable t) {
      logError("blJsonFile.Save [" + file.getName() + "]", t);
      return false;
    } finally {
      if (out != null)
        try {
          out.close();
        } catch (IOException oException) {
        }
    }
  }

  private JSONObject readJson() {
    DataInputStream dis = null;
    try {
      dis = new DataInputStream(new GZIPInputStream(new FileInputStream(file), 4096));
      String s = LongStringIo.readLongString(dis);
      dis.close();
      dis = null;
      // An empty stored string loads as an empty object rather than null.
      return TextUtils.isEmpty(s) ? new JSONObject() : new JSONObject(s);
    } catch (EOFException eof) {
      return null;
    } catch (Exception t) {
      logError("blJsonFile.Load  [" + file.getName() + "]", t);
    } finally {
      if (dis != null) {
        try {
          dis.close();
          dis = null;
        } catch (IOException ioe) {
        }
      }
    }
    return null;
  }

  /**
   * Shallow copy: nested objects and arrays are shared with the source, not duplicated.
   */
  protected static JSONObject copyJson(JSONObject oJson) {
    JSONObject ret = new JSONObject();
    for (Iterator<String> iterator = oJson.keys(); iterator.hasNext();) {
      String key = (String) iterator.next();
      Object value = oJson.opt(key);
      if (value != null) {
        try {
          ret.put(key, value);
        } catch (JSONException oException) {
        }
      }
    }
    return ret;
  }

  public final JSONObject load() {
    // A missing or unreadable file returns null without touching the handler.
    boolean bExist = (file != null && file.exists() && file.canRead());
    if (!bExist) {
      return null;
    }
    // With a save message queued, wait up to 1500 ms on the writer's lock before reading. wait
    // releases the lock so the writer can take it.
    if (JsonFileHandler.isCreated()) {
      JsonFileHandler instance = JsonFileHandler.getInstance();
      synchronized (instance.lock) {
        // 100 and 101 are the handler's pending save messages
        boolean bAdded = instance.hasMessages(100)
            || instance.hasMessages(101);
        if (bAdded) {
          try {
            // An interrupt ends the wait early, and the read goes ahead anyway.
            instance.lock.wait(1500);
          } catch (InterruptedException oException) {
          }
        }
      }
    }
    return readJson();
  }

  private final Context appContext;
  final File file;
  
}
