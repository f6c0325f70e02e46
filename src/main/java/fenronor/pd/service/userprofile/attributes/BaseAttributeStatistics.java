package fenronor.pd.service.userprofile.attributes;

import fenronor.positioning.internal.AttributeRule;
import fenronor.positioning.internal.ConfigNode;
import fenronor.pd.service.userprofile.config.poi.PoiPeriod;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * Dwell statistics of one POI, week by week (weeks start on Sunday 00:00 local time).
 */
public class BaseAttributeStatistics implements Serializable {
  private static final long serialVersionUID = 1L;

  LinkedList<Week> weeks = new LinkedList<Week>();

  int activeDays = 0;

  double totalHours = 0;

  int sampleCount = 0;

  public BaseAttributeStatistics(long now) {
    addWeek(now);
  }

  /** Appends weeks until the last one holds the given time. */
  public final void advanceTo(long time) {
    while (startOfWeek(time) > weeks.getLast().startTime) {
      addWeek(weeks.getLast().startTime + 8 * 86400000L);
    }
  }

  public final void addWeek(long instant) {
    weeks.add(new Week(instant));
  }

  /** Adds a dwell of the given length to a day of the given week. */
  public final void addSample(long durationMillis, Week week, int dayIndex) {
    double hours = millisToHours(durationMillis);
    Day day = week.days[dayIndex];
    if (day.hours == 0) {
      week.offset++;
      activeDays++;
    }
    day.hours += hours;
    day.count++;
    week.weight += hours;
    week.count++;
    totalHours += hours;
    sampleCount++;
  }

  public static double millisToHours(long millis) {
    return millis / 3600000.0;
  }

  public static long startOfWeek(long instant) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(instant);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
    return calendar.getTimeInMillis();
  }

  /**
   * Whether these statistics meet every rule of the node: at least firstValue firstPeriods (hours or days) in a
   * secondPeriod (day or week), in at least secondValue secondPeriods; with a third period, that many of them in a
   * week, in at least thirdValue weeks.
   */
  public final boolean accepts(ConfigNode node) {
    for (AttributeRule rule : node.rules) {
      int unitsMet = 0;
      int weeksMet = 0;
      for (Week week : weeks) {
        int met = 0;
        if (rule.secondPeriod == PoiPeriod.WEEK) {
          met = amount(rule.firstPeriod, week.weight, week.offset) >= rule.firstValue ? 1 : 0;
        } else {
          for (Day day : week.days) {
            met += amount(rule.firstPeriod, day.hours, day.hours > 0 ? 1 : 0) >= rule.firstValue ? 1 : 0;
          }
        }
        unitsMet += met;
        weeksMet += met >= rule.secondValue ? 1 : 0;
      }
      if (rule.thirdPeriod == null ? unitsMet < rule.secondValue : weeksMet < rule.thirdValue) {
        return false;
      }
    }
    return true;
  }

  private static double amount(PoiPeriod unit, double hours, int days) {
    return unit == PoiPeriod.HOUR ? hours : unit == PoiPeriod.DAY ? days : 0;
  }

  @Override
  public String toString() {
    return "BaseAttributeStatistics{activeDays=" + activeDays + ", totalHours=" + totalHours + ", sampleCount="
        + sampleCount + ", weeks=" + weeks + "}";
  }
}
