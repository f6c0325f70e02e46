/*
 * Turns walking-activity events into WALKING activity-state updates with a confidence value. The
 * constructor registers ACTIVITY_WALKING as this listener's only event source. dispatch sums an
 * activity score and a speed score. The activity score comes from the first argument of a walking
 * event, and the speed score from the inherited bridge on a speed event. dispatch then hands an
 * ActivityStateModel, stamped with the time of the call, to the inherited serviceContext.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.userstate.activity.UserStateActivityType;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.EventSource;

import java.util.ArrayList;
import java.util.List;

public final class WalkingStateReporter extends AbstractEventListener
{
  // Control-flow counters; only their parity ever selects a branch.
  private static int branchState = 0;
  private static int branchStep = 1;
  // Key characters for the string cipher.
  private static char keyFourth = '\ue870';
  private static char keySecond = '\u626b';
  private static char keyThird = '\uc5ca';
  private static char keyFirst = '\u5f4a';

  /**
   * Only walking events are registered here. Speed events reach dispatch only if they are
   * delivered by other means.
   */
  public WalkingStateReporter(EventDispatching paramEventDispatching, ServiceContext paramServiceContext, DeviceState paramDeviceState)
  {
    super(paramEventDispatching, paramServiceContext, paramDeviceState);
    List<EventSource> localArrayList = new ArrayList<>();
    localArrayList.add(EventSource.ACTIVITY_WALKING);
    registerSources(localArrayList);
  }

  // Decodes two chars at a time; the first decoded char holds the string length.
  private static String decode(String paramString)
  {
    char[] input;
    if (paramString != null)
    {
      int step = branchState + 109;
      branchStep = step % 128;
      input = paramString.toCharArray();
    }
    else
    {
      input = null;
    }
    char[] output = new char[input.length];
    char[] block = new char[2];
    int index = 0;
    // Chars are taken in pairs, so an input of odd length would read one char past the end.
    while (index < input.length)
    {
      block[0] = input[index];
      block[1] = input[(index + 1)];
      CharCipher.decipherBlock(block, keyFirst, keySecond, keyThird, keyFourth);
      output[index] = block[0];
      output[(index + 1)] = block[1];
      index += 2;
      int step = branchStep + 33;
      branchState = step % 128;
    }
    // The first decoded char is the length. For example, 3 returns output chars 1 to 3, and the
    // length must not exceed output.length - 1.
    char length = output[0];
    return new String(output, 1, length);
  }

  @Override
  public final void dispatch(EventSource paramEventSource, Object... paramArrayOfObject)
  {
    // The timestamp is taken once at entry, so it marks when the event arrived, not when it was
    // processed.
    long timestamp = System.currentTimeMillis();
    float activityScore;
    if (paramEventSource != EventSource.ACTIVITY_WALKING)
    {
      activityScore = 0.0F;
    }
    else
    {
      // For a walking event, the first argument must be a Float, or the cast throws.
      activityScore = ((Float)paramArrayOfObject[0]).floatValue() + 0.0F;
      // Both branches leave the score unchanged (times 1 or plus 0), so the bridge state does not
      // affect the result.
      if (bridge.isActive())
      {
        int step = branchState + 73;
        branchStep = step % 128;
        if (step % 2 == 0)
          activityScore *= 1.0F;
        else
          activityScore += 0.0F;
      }
    }
    float baseScore = 0.0F + activityScore;
    float speedScore;
    // Any source other than SPEED_UPDATE adds no speed part.
    if (paramEventSource != EventSource.SPEED_UPDATE)
    {
      int step = branchStep + 101;
      branchState = step % 128;
      speedScore = 0.0F;
    }
    else
    {
      // The event's own value is multiplied by 0, so only bridge.getSpeed() feeds speedScore.
      float sourceValue = ((Float)paramArrayOfObject[0]).floatValue() * 0.0F + 0.0F;
      float speed = 0.0F + bridge.getSpeed() * 1.0F;
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_STATE,
          "walking speed", Float.valueOf(bridge.getSpeed()));
      speedScore = sourceValue + speed;
    }
    // One event cannot be both sources, so the confidence is one of the two parts. A walking event
    // of 0.8 gives 0.8, and a speed event with getSpeed 1.4 gives 1.4.
    float confidence = speedScore + baseScore;
    ActivityStateModel localActivityStateModel = new ActivityStateModel(timestamp, confidence, UserStateActivityType.WALKING);
    // The original event arguments are passed along unchanged with the model.
    this.serviceContext.dispatchUpdate(localActivityStateModel, paramArrayOfObject);
  }
}
