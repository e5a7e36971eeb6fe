package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The purchase log: one row per order (type, JSON, signature, product, state, time) in the
 * database "lic_log". The store is static; the constructor opens it.
 */
public final class LicenseLogStore {
	private static SQLiteDatabase db;
	private static final ArrayList<PurchaseInfo> pending = new ArrayList<PurchaseInfo>();

	public LicenseLogStore(Context ctx) {
		synchronized (LicenseLogStore.class) {
			if (db == null) {
				db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("lic_log"), null);
				db.execSQL("CREATE TABLE IF NOT EXISTS orders (order_id TEXT PRIMARY KEY, type TEXT,"
						+ " json TEXT, signature TEXT, sku TEXT, state INTEGER, time INTEGER)");
			}
		}
	}

	/** All rows, or those of one product, oldest first. */
	public static Cursor query(String sku) {
		return db.query("orders", null, sku == null ? null : "sku=?",
				sku == null ? null : new String[] {sku}, null, null, "time");
	}

	/** The row's order, with its stored state; null when its JSON can't be read. */
	public static PurchaseInfo readPurchase(Cursor c) {
		try {
			PurchaseInfo pi = new PurchaseInfo(c.getString(c.getColumnIndex("type")),
					c.getString(c.getColumnIndex("json")), c.getString(c.getColumnIndex("signature")), false);
			pi.purchaseState = c.getInt(c.getColumnIndex("state"));
			return pi;
		} catch (Throwable t) {
			return null;
		}
	}

	public static void add(PurchaseInfo pi) {
		synchronized (pending) {
			pending.add(pi);
		}
	}

	/** Writes the orders added since the last save. */
	public static void save() {
		synchronized (pending) {
			for (PurchaseInfo pi : pending) {
				save(pi);
			}
			pending.clear();
		}
	}

	public static void save(PurchaseInfo pi) {
		ContentValues v = new ContentValues();
		v.put("order_id", pi.orderId);
		v.put("type", pi.type);
		v.put("json", pi.json);
		v.put("signature", pi.signature);
		v.put("sku", pi.productId);
		v.put("state", pi.purchaseState);
		v.put("time", pi.purchaseTime);
		db.insertWithOnConflict("orders", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Drops every row; the caller saves the current orders again. */
	public static void compact() {
		db.delete("orders", null, null);
	}

	public static void flush() {
		save();
	}

	public static void close() {
		synchronized (LicenseLogStore.class) {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
}
