/*
 * Starts MobilityService through an explicit Intent carrying an action, any caller extras and a
 * "source" extra naming the StartServiceSource constant. startService does the validation, logging
 * and launch; startServiceWithBundle and start are thin wrappers that supply the action. A null
 * source throws NullPointerException("source") before the action is checked, and a null action
 * throws NullPointerException("action"). Any Throwable from Context.startService is logged and
 * swallowed, so callers get no failure signal.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.util.StartServiceSource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ServiceLauncher {
   private static int branchCounter = 0;
   private static int branchState = 1;
   /**
    * Subtracted from every char in decode after its shift is added.
    */
   private static int charShift = 29;

   /**
    * Package-private and unused by the static methods, which need no instance.
    */
   ServiceLauncher() {
      super();
   }

   public static void startService(Context context, String action, StartServiceSource source, Bundle extras) {
      int pass = branchCounter + 65;
      branchState = pass % 128;

      // Leaving this block by "break checked" falls through to the NullPointerException for a null
      // source at the end of the method.
      checked: {
         switch(pass % 2 == 0 ? 13 : 59) {
         case 59:
            if(source != null) {
               break;
            }
            break checked;
         default:
            {
               int trap = 94 / 0;
               if(source == null) {
                  break checked;
               }
               break;
            }
         }

         if(action == null) {
            throw new NullPointerException("action");
         }

         String sourceName = source.name();
         Intent intent = new Intent(context, MobilityService.class);
         intent.setAction(action);
         // Logged before the Intent is sent, so the log line appears even when the start fails;
         // extras is passed here even when null.
         FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SERVICE, "start service with action: " + action, " source=" + sourceName, " extras=" + StreamUtil.bundleToString(extras));
         switch(extras != null ? 0 : 1) {
         case 1:
            break;
         default:
            // Copies every caller extra first, so a caller "source" key is overwritten by the put
            // that follows.
            intent.putExtras(extras);
            break;
         }

         intent.putExtra("source", sourceName);

         // Catching Throwable also covers runtime refusals such as Android's IllegalStateException
         // for background service starts.
         try {
            context.startService(intent);
         } catch (Throwable error) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SERVICE, "failed to start service");
            return;
         }

         int after = branchCounter + 41;
         branchState = after % 128;
         switch(after % 2 == 0 ? 1 : 0) {
         case 0:
            break;
         default:
            {
               int trap = 62 / 0;
               break;
            }
         }
         return;
      }

      throw new NullPointerException("source");
   }

   public static void startServiceWithBundle(Context context, StartServiceSource source, Bundle extras) {
      int pass = branchState + 107;
      branchCounter = pass % 128;

      if(pass % 2 != 0) {
         ;
      }

      // Uses the service's fully qualified class name as the action.
      startService(context, "fenronor.pd.service.MobilityService", source, extras);
      int after = branchCounter + 79;
      branchState = after % 128;

      if(after % 2 == 0) {
         ;
      }

   }

   public static void start(Context context, StartServiceSource source) {
      int nonZero = 1;
      int pass = branchCounter + 3;
      branchState = pass % 128;
      switch(pass % 2 == 0 ? 1 : 0) {
      case 0:
         // Passes null extras, so only the action and "source" reach the service.
         startService(context, "fenronor.pd.service.MobilityService", source, null);
         break;
      default:
         startService(context, decode(3125, 21, 18, false, "").intern(), source, null);
         break;
      }

      int after = branchCounter + 33;
      branchState = after % 128;
      switch(after % 2 != 0 ? 0 : nonZero) {
      case 0:
         break;
      default:
         ((ServiceLauncher)null).superHashCode();
         break;
      }
   }

   // Decodes an encoded string: shifts each char, rotates the result and optionally reverses it.
   private static String decode(int shift, int rotation, int length, boolean reverse, String data) {
      int position = 0;
      Object source;
      switch(data != null ? 0 : 1) {
      case 1:
         source = data;
         break;
      default:
         // Only non-null data is turned into an array; null is kept as is.
         source = data.toCharArray();
         break;
      }

      char[] input = (char[])source;
      char[] output = new char[length];
      int index = 0;

      while(true) {
         switch(index < length ? 48 : 60) {
         case 60:
            {
               // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
               if(rotation > 0) {
                  char[] copy = new char[length];
                  System.arraycopy(output, 0, copy, 0, length);
                  System.arraycopy(copy, 0, output, length - rotation, rotation);
                  System.arraycopy(copy, rotation, output, 0, length - rotation);
               }

               char[] result;
               // Reversal runs after the rotation, so "cdeab" becomes "baedc".
               switch(reverse ? 32 : 70) {
               case 32:
                  result = new char[length];
                  while(position < length) {
                     result[position] = output[length - position - 1];
                     position++;
                     int step = branchState + 91;
                     branchCounter = step % 128;
                     if(step % 2 != 0) {
                        ;
                     }
                  }
                  break;
               default:
                  result = output;
                  break;
               }

               String text = new String(result);
               int after = branchCounter + 17;
               branchState = after % 128;
               if(after % 2 == 0) {
                  ;
               }
               return text;
            }
         default:
            {
               // The net change per char is shift - charShift; for shift 3125 that is +3096,
               // wrapping at 16 bits.
               output[index] = (char)(input[index] + shift);
               output[index] -= charShift;
               index++;
               int step = branchCounter + 95;
               branchState = step % 128;
               switch(step % 2 == 0 ? 62 : 25) {
               default:
                  continue;
               }
            }
         }
      }
   }

   /**
    * Returns Object's identity hash for this instance.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
