package fenronor.positioning.internal;

import fenronor.pd.service.AlarmReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * This class implements the component responsible for scheduling and canceling Alarms
 */
public final class AlarmScheduler {

    private static char[] table = {
        '\u0061', '\ua7dd', '\u4f03', '\uf761', '\u9ea9', '\u2e93', '\u892f', '\u61f1', '\ud993',
        '\ub05b', '\u68ce', '\uc0b0'
    };
    private static long seed = 5989088855991625649L;
    private Context context;
    private AlarmManager alarmManager;


    /**
     * Creates a new instance of alarm scheduler using the given context
     *
     * @param c the context used to reach the alarm service
     */
    public AlarmScheduler(Context c) {
        this.context = c;
        alarmManager = (AlarmManager) c.getSystemService(decryptString('\0', 5, 0).intern());
    }

    /**
     * Schedules an alarm to be triggered in time given in milliseconds
     *
     * @param timeMillis delay from now in milliseconds
     */
    public void scheduleAlarm(long timeMillis) {

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 3000000, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (pendingintent == null) {
        } else {
            alarmManager.cancel(pendingintent);//cancel the alarm manager of the pending intent
            pendingintent.cancel();//cancel the pending intent

        }
        alarmIntent.putExtra(decryptString('\u2ef2', 7, 5).intern(), 3000000);
        // Re-schedule the alarm.
        //now a new pending intent will have the updated values.
        pendingintent = PendingIntent.getBroadcast(context, 3000000, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (pendingintent == null)
            return;
        int alarmType = KeepAliveAlarmScheduler.isAlarmAllowed(context);
        if (Build.VERSION.SDK_INT >= 19)
            alarmManager.setExact(alarmType, System.currentTimeMillis() + timeMillis, pendingintent);
        else
            alarmManager.set(alarmType, System.currentTimeMillis() + timeMillis, pendingintent);
    }

    /**
     * Cancels the active alarm.
     */
    public void cancelAlarm() {
        Intent ii = new Intent(context, AlarmReceiver.class);
        PendingIntent pdi = PendingIntent.getBroadcast(context, 3000000, ii, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (pdi != null) {
            alarmManager.cancel(pdi);//cancel the alarm manager of the pending intent
            pdi.cancel();//cancel the pending intent
        }
    }

	// Decodes an obfuscated string constant.
	private static String decryptString(char key, int length, int offset) {
		char[] decrypted = new char[length];
		for (int index = 0; index < length; index++) {
			decrypted[index] = (char) (table[offset + index] ^ index * seed ^ key);
		}
		return new String(decrypted);
	}

}
