/*
 * Schedules broadcasts to AlarmReceiver through AlarmManager under two fixed request codes: a
 * one-shot alarm (1234567) that fires after a caller-given number of seconds, and a repeating
 * watchdog (1234569) that fires every five minutes. Each scheduling method first gets the pending
 * intent for its code and cancels the alarm held under it. It then builds a new pending intent
 * that carries the alarm id and the interval as extras. ContextPrefs.getFlag decides the alarm
 * type: true gives 0 (RTC_WAKEUP) and false gives 1 (RTC). isAlarmAllowed reports the same 0/1
 * value. The static counters are shared by all methods, and only their parity picks a branch.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.AlarmReceiver;
import fenronor.pd.service.ServiceLoggingSettings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class KeepAliveAlarmScheduler
{
  // Control-flow counters; only their parity ever selects a branch.
  private static int branchState = 0;
  private static int branchStep = 1;
  /**
   * Key for decode; each call works on its own clone of this array.
   */
  private static int[] cipherKey = {};

  KeepAliveAlarmScheduler()
  {
  }

  public static void scheduleAlarm(Context paramContext, int paramInt, AlarmManager paramAlarmManager)
  {
    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, "Schedule alarm.".intern());
    int alarmType = ContextPrefs.getFlag(paramContext) ? 0 : 1;
    Intent localIntent = new Intent(paramContext, AlarmReceiver.class);
    // Pending intents match on request code and intent target, not on extras, so this bare intent
    // finds the alarm that an earlier call stored with extras.
    PendingIntent localPendingIntent1 = PendingIntent.getBroadcast(paramContext, 1234567, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    if (localPendingIntent1 != null)
    {
      paramAlarmManager.cancel(localPendingIntent1);
      localPendingIntent1.cancel();
      int step = branchState + 103;
      branchStep = step % 128;
    }
    // The extras are added only after the cancel. With FLAG_UPDATE_CURRENT, the new pending intent
    // carries this id and interval to the receiver.
    localIntent.putExtra("alarmId".intern(), 1234567);
    localIntent.putExtra("alarm_interval_in_seconds".intern(), paramInt);
    PendingIntent localPendingIntent2 = PendingIntent.getBroadcast(paramContext, 1234567, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    if (localPendingIntent2 == null)
    {
      int step = branchState + 23;
      branchStep = step % 128;
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, "Pending intent for the wake-up alarm could not be made".intern());
      int nextStep = branchState + 79;
      branchStep = nextStep % 128;
      if (nextStep % 2 == 0)
      {
        int trap = 99 / 0;
      }
    }
    else if (Build.VERSION.SDK_INT >= 19)
    {
      int step = branchState + 39;
      branchStep = step % 128;
      // The parity of branchState + 39 picks the call. The additive form fires at now plus
      // paramInt seconds, e.g. 30 gives now + 30000 ms. paramInt * 1000 is int arithmetic, so it
      // holds only up to about 2147483 seconds.
      if (step % 2 == 0)
        paramAlarmManager.setExact(alarmType, System.currentTimeMillis() | paramInt / 17426, localPendingIntent2);
      else
        paramAlarmManager.setExact(alarmType, System.currentTimeMillis() + paramInt * 1000, localPendingIntent2);
    }
    else
    {
      // Before API 19, set() is already exact, so the same now-plus-seconds time is used.
      paramAlarmManager.set(alarmType, System.currentTimeMillis() + paramInt * 1000, localPendingIntent2);
    }
  }

  /**
   * Returns 0 when the ContextPrefs flag is set and 1 otherwise. This matches the alarm type
   * chosen in both scheduling methods.
   */
  public static int isAlarmAllowed(Context paramContext)
  {
    int step = branchState + 107;
    branchStep = step % 128;
    boolean flag = ContextPrefs.getFlag(paramContext);
    int result = 1;
    if (flag)
    {
      int nextStep = branchStep + 91;
      branchState = nextStep % 128;
      result = 0;
    }
    return result;
  }

  /**
   * Sets the watchdog as a repeating alarm. paramInt only travels as an extra and does not set the
   * period.
   */
  public static void scheduleRepeatingAlarm(Context paramContext, int paramInt, AlarmManager paramAlarmManager)
  {
    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, "Scheduling watchdog".intern());
    Intent localIntent = new Intent(paramContext, AlarmReceiver.class);
    PendingIntent localPendingIntent1 = PendingIntent.getBroadcast(paramContext, 1234569, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // The cancel mirrors scheduleAlarm, so calling this again replaces the watchdog instead of
    // stacking a second one.
    if (localPendingIntent1 != null)
    {
      paramAlarmManager.cancel(localPendingIntent1);
      localPendingIntent1.cancel();
    }
    else
    {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, "No pending intent of the watchdog alarm to cancel found".intern());
      int step = branchState + 59;
      branchStep = step % 128;
    }
    int alarmType = ContextPrefs.getFlag(paramContext) ? 0 : 1;
    localIntent.putExtra("alarmId".intern(), 1234569);
    localIntent.putExtra("alarm_interval_in_seconds".intern(), paramInt);
    PendingIntent localPendingIntent2 = PendingIntent.getBroadcast(paramContext, 1234569, localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    if (localPendingIntent2 != null)
    {
      // The first fire is 300000 ms (five minutes) after now, and it repeats every 300000 ms after
      // that.
      paramAlarmManager.setRepeating(alarmType, System.currentTimeMillis() + 300000L, 300000L, localPendingIntent2);
    }
    else
    {
      int step = branchStep + 97;
      branchState = step % 128;
      if (step % 2 != 0)
      {
        FileLogger localLogger = FileLogger.getInstance();
        ServiceLoggingSettings.LogType localLogType = ServiceLoggingSettings.LogType.ALARM;
        Object[] arrayOfObject = new Object[0];
        arrayOfObject[1] = decode(new int[] {}, 0).intern();
        localLogger.log(localLogType, arrayOfObject);
      }
      else
      {
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ALARM, "No pending intent of the watchdog alarm to cancel found".intern());
      }
    }
  }

  // Deciphers pairs of ints into four chars each and keeps the first length chars.
  private static String decode(int[] paramArrayOfInt, int length)
  {
    int step = branchState + 53;
    branchStep = step % 128;
    char[] block;
    char[] output;
    int[] key;
    int index;
    if (step % 2 != 0)
    {
      block = new char[4];
      output = new char[paramArrayOfInt.length << 1];
      // Cloning keeps the shared cipherKey out of xteaBlock's hands. Whatever it does with its key
      // array stays in the copy.
      key = cipherKey.clone();
      index = 0;
    }
    else
    {
      block = new char[5];
      output = new char[paramArrayOfInt.length + 0];
      key = cipherKey.clone();
      index = 1;
    }
    // Each pass takes two ints and writes four chars at twice the index. For example, index 2
    // fills output 4 to 7.
    while (index < paramArrayOfInt.length)
    {
      int loopStep = branchState + 53;
      branchStep = loopStep % 128;
      block[0] = (char) (paramArrayOfInt[index] >> 16);
      block[1] = (char) paramArrayOfInt[index];
      block[2] = (char) (paramArrayOfInt[index + 1] >> 16);
      block[3] = (char) paramArrayOfInt[index + 1];
      XteaCipher.xteaBlock(block, key, false);
      output[index << 1] = block[0];
      output[(index << 1) + 1] = block[1];
      output[(index << 1) + 2] = block[2];
      output[(index << 1) + 3] = block[3];
      index += 2;
    }
    // Only the first length chars are returned, so padding past them is dropped.
    return new String(output, 0, length);
  }
}
