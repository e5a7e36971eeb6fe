package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product's details from a SKU-details answer: its id, shown price, price in micros and
 * currency.
 */
public final class SkuInfo {
	final String itemType;
	final String sku;
	public String price;
	public long priceMicros;
	public String currencyCode;

	SkuInfo(String itemType, String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.itemType = itemType;
		sku = o.optString("productId");
		price = o.optString("price");
		priceMicros = o.optLong("price_amount_micros");
		currencyCode = o.optString("price_currency_code");
	}
}
