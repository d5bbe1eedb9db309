/*
 * Holds the fields of a product parsed from a scanned code, tagged with ParsedResultType.PRODUCT.
 * The display text is productId alone. equals and hashCode cover normalizedProductId and the
 * descriptive fields but not productId or description, so two results differing only in those
 * compare equal and hash alike. Null fields go through equalsNullSafe and hashCodeNullSafe.
 */
package unnamed;

import com.dcloud.zxing2.client.result.ParsedResultType;

import java.util.Map;

/**
 * <p>Parsed result of type {@link ParsedResultType#PRODUCT}.</p>
 *
 */
public final class ProductResult extends ParsedResult  {

  /**
   * Unit strings for kilograms and pounds.
   */
  public static final String UNIT_KG = "KG";
  public static final String UNIT_LB = "LB";
  
  public final String productId;
  public final String normalizedProductId;
  public final String brand;
  public final String category;
  public final String weight;
  public final String title;
  public final String imageUrl;
  public final String unit;
  public final String quantity;
  public final String specification;
  public final String price;
  public final String currency;
  public final String vendor;
  public final String description;
  /**
   * The caller's map is stored as given, so changes to it later show up here and in equals and
   * hashCode.
   */
  public final Map<String,String> extras;

  /**
   * All but the last parameter are Strings in a fixed order, with description sixth between weight
   * and title, so swapped arguments still compile.
   */
  public ProductResult(String productId,
			String normalizedProductId,
			  String brand,
			  String category,
			  String weight,
			  String description,
			  String title,
			  String imageUrl,
			  String unit, 
			  String quantity,
			  String specification,
			  String price,
			  String currency,
			  String vendor,
			  
			  Map<String,String> extras) {
    super(ParsedResultType.PRODUCT);
    this.productId = productId;
    this.normalizedProductId = normalizedProductId;
    this.brand = brand;
    this.category = category;
    this.weight = weight;
    this.description = description;
    this.title = title;
    this.imageUrl = imageUrl;
    this.unit = unit;
    this.quantity = quantity;
    this.specification = specification;
    this.price = price;
    this.currency = currency;
    this.vendor = vendor;
    this.extras = extras;
  }

  public String getBrand() {
	return brand;
  }

  public String getCategory() {
	return category;
  }

  public String getWeight() {
	return weight;
  }

  public String getDescription(){
    return description;
  }

  public String getTitle() {
	return title;
  }

  public String getImageUrl() {
	return imageUrl;
  }

  public String getUnit() {
	return unit;
  }

  public String getQuantity() {
	return quantity;
  }

  public String getSpecification() {
	return specification;
  }

  public String getPrice() {
	return price;
  }

  public String getCurrency() {
	return currency;
  }

  public String getVendor() {
	return vendor;
  }
  
  public Map<String,String> getExtras() {
	return extras;
  }
  
  public String getNormalizedProductId() {
    return normalizedProductId;
  }

  public String getProductId() {
    return productId;
  }

  @Override
  public String getDisplayText() {
    // String.valueOf turns a null productId into the text "null" instead of throwing.
    return String.valueOf(productId);
  }

  @Override
  public boolean equals(Object o) {
    // The instanceof test also rejects null, and since the class is final no subclass can make
    // equality one-sided.
    if (!(o instanceof ProductResult)) {
      return false;
    }
    ProductResult other = (ProductResult) o;
    // productId and description are not compared, so two results with different productId values
    // but the same compared fields are equal.
    return
    		equalsNullSafe(normalizedProductId, other.normalizedProductId) &&
    		equalsNullSafe(this.brand, other.brand) &&
    		equalsNullSafe(this.category, other.category) &&
    		equalsNullSafe(this.weight, other.weight) &&
    		equalsNullSafe(this.title, other.title) &&
    		equalsNullSafe(this.imageUrl, other.imageUrl) &&
    		equalsNullSafe(this.unit, other.unit) && 
    		equalsNullSafe(this.quantity, other.quantity) &&
    		equalsNullSafe(this.specification, other.specification) &&
    		equalsNullSafe(this.price, other.price) &&
    		equalsNullSafe(this.currency, other.currency) &&
    		equalsNullSafe(this.vendor, other.vendor) &&
    		equalsNullSafe(this.extras, other.extras);
    		
  }

  public static boolean equalsNullSafe(Object o1, Object o2) {
    // Null equals only null; otherwise o1's equals decides.
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  @Override
  public int hashCode() {
    // Field hashes are XORed, and the leading 0 has no effect; equal values in two fields cancel,
    // so brand and category both "X" hash the same as both null.
    return
            0 ^
            hashCodeNullSafe(normalizedProductId) ^
    		hashCodeNullSafe(this.brand) ^
    		hashCodeNullSafe(this.category) ^
    		hashCodeNullSafe(this.weight) ^
    		hashCodeNullSafe(this.title) ^
    		hashCodeNullSafe(this.imageUrl) ^
    		hashCodeNullSafe(this.unit) ^ 
    		hashCodeNullSafe(this.quantity) ^
    		hashCodeNullSafe(this.specification) ^
    		hashCodeNullSafe(this.price) ^
    		hashCodeNullSafe(this.currency) ^
    		hashCodeNullSafe(this.vendor) ^
    		hashCodeNullSafe(this.extras);
  }

  public static int hashCodeNullSafe(Object o) {
    // A null field contributes 0, which leaves the XOR unchanged.
    return o == null ? 0 : o.hashCode();
  }

}
