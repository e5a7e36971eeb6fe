package unnamed;

/**
 * A running service: sku is its package, productType its process or class, subscription true
 * when it runs in the foreground.
 */
final class ProductDetails {
	String sku;
	String productType;
	boolean subscription;
}
