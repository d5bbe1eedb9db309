/*
 * Holds the fields of a parsed contact as public final arrays and strings, and reports itself to
 * its ParsedResult base as the ADDRESSBOOK type. Both constructors store the references they are
 * given, and the getters hand those same references back. getDisplayText joins the non-type fields
 * into one text through the base class append helpers.
 */
package unnamed;

import com.dcloud.zxing2.client.result.ParsedResultType;

public final class AddressBookResult extends ParsedResult {

  /**
   * Arrays are stored as passed in, not copied, so a caller that changes an array after
   * construction changes this result too.
   */
  public final String[] names;
  public final String[] nicknames;
  public final String pronunciation;
  public final String[] phoneNumbers;
  /**
   * The phone, email and address type arrays are not part of getDisplayText.
   */
  public final String[] phoneTypes;
  public final String[] emails;
  public final String[] emailTypes;
  public final String instantMessenger;
  public final String note;
  public final String[] addresses;
  public final String[] addressTypes;
  public final String title;
  public final String organization;
  public final String[] urls;
  public final String birthday;
  public final String[] geo;

  public AddressBookResult(String[] names, String[] phoneNumbers,
                           String[] phoneTypes, String[] emails, String[] emailTypes, String[] addresses, String[] addressTypes) {
    // Short form for callers that have only names, phones, emails and addresses. Nicknames,
    // pronunciation, messenger, note, organization, birthday, title, urls and geo all become null.
    this(names, null, null, phoneNumbers, phoneTypes, emails, emailTypes, null, null, addresses, addressTypes, null, null, null, null, null);
  }

  public AddressBookResult(String[] names,
                           String[] nicknames,
                           String pronunciation,
                           String[] phoneNumbers,
                           String[] phoneTypes,
                           String[] emails,
                           String[] emailTypes,
                           String instantMessenger,
                           String note,
                           String[] addresses,
                           String[] addressTypes,
                           String org,
                           String birthday,
                           String title,
                           String[] urls,
                           String[] geo) {
    super(ParsedResultType.ADDRESSBOOK);
    this.names = names;
    this.nicknames = nicknames;
    this.pronunciation = pronunciation;
    this.phoneNumbers = phoneNumbers;
    this.phoneTypes = phoneTypes;
    this.emails = emails;
    this.emailTypes = emailTypes;
    this.instantMessenger = instantMessenger;
    this.note = note;
    this.addresses = addresses;
    this.addressTypes = addressTypes;
    // The parameter is named org but fills organization. In the parameter list it comes before
    // birthday and title, which differs from the field order.
    this.organization = org;
    this.birthday = birthday;
    this.title = title;
    this.urls = urls;
    this.geo = geo;
  }

  public String[] getNames() {
    return names;
  }

  public String[] getNicknames() {
    return nicknames;
  }

  public String getPronunciation() {
    return pronunciation;
  }

  public String[] getPhoneNumbers() {
    return phoneNumbers;
  }

  public String[] getPhoneTypes() {
    return phoneTypes;
  }

  public String[] getEmails() {
    return emails;
  }

  public String[] getEmailTypes() {
    return emailTypes;
  }

  public String getInstantMessenger() {
    return instantMessenger;
  }

  public String getNote() {
    return note;
  }

  public String[] getAddresses() {
    return addresses;
  }

  public String[] getAddressTypes() {
    return addressTypes;
  }

  public String getTitle() {
    return title;
  }

  public String getOrganization() {
    return organization;
  }

  public String[] getUrls() {
    return urls;
  }

  public String getBirthday() {
    return birthday;
  }

  public String[] getGeo() {
    return geo;
  }

  @Override
  public String getDisplayText() {
    // Starts with room for 100 characters, and the builder grows past that as needed.
    StringBuilder result = new StringBuilder(100);
    // The order of these calls, not the field order, decides the text: names, nicknames,
    // pronunciation, title, organization, addresses, phones, emails, messenger, urls, birthday,
    // geo, and finally note.
    appendValues(names, result);
    appendValues(nicknames, result);
    appendValue(pronunciation, result);
    appendValue(title, result);
    appendValue(organization, result);
    appendValues(addresses, result);
    appendValues(phoneNumbers, result);
    appendValues(emails, result);
    appendValue(instantMessenger, result);
    appendValues(urls, result);
    appendValue(birthday, result);
    appendValues(geo, result);
    appendValue(note, result);
    return result.toString();
  }

}
