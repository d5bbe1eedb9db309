/*
 * Converts a Calendar to epoch milliseconds and back, mapping null to null both ways. toModel
 * builds its Calendar with Calendar.getInstance, so it uses the default time zone and locale.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

@AllowedSubtypes(allowedSubtypes = GregorianCalendar.class)
public class CalendarLongConverter extends ModelConverter<Long, Calendar> {

  @Override
  public Long toData(Calendar o) {
    return (o == null) ? null : o.getTimeInMillis();
  }

  @Override
  public Calendar toModel(Long aLong) {
    if (aLong != null) {
      Calendar result = Calendar.getInstance();
      result.setTimeInMillis(aLong);
      return result;
    }
    return null;
  }
}
