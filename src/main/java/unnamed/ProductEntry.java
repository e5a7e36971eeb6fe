/*
 * Plain holder of a product's type, SKU and subscription flag.
 */
package unnamed;

public final class ProductEntry {
    public String productType;
    public String sku;
    public boolean subscription;
}
