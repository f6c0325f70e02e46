/*
 * Injects a lazily resolved LocationDispatcher into a MobilityService. create wraps the given
 * provider in a new injector, and injectMembers stores a DoubleCheck.lazy view of that provider in
 * the service's locationDispatcher field. A null service makes injectMembers throw
 * NullPointerException with a message built by decode from the static byte table. branchCounter
 * and branchState are static and are rewritten by most methods here, so every instance and call
 * shares them.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class MobilityServiceMembersInjector implements MembersInjector<MobilityService> {
   /**
    * Each update sets one counter to (the other + constant) % 128, keeping both in 0..127; the
    * parity of the sum picks a branch.
    */
   private static int branchCounter;
   private static int branchState;
   /**
    * Added to decode's index argument to locate bytes in table; injectMembers passes -525698576,
    * so the first index used is 0.
    */
   private static int tableOffset;
   private static int lengthBias;
   private static int charBase;
   private static byte[] table;
   /**
    * True when assertions are off for this class; the constructor then skips its null check on the
    * provider.
    */
   private static boolean assertionsDisabled;
   private final Provider<LocationDispatcher> locationDispatcherProvider;

   static {
      boolean disabled = false;
      branchCounter = 0;
      branchState = 1;
      tableOffset = 525698576;
      lengthBias = 16;
      charBase = 59610094;
      table = new byte[]{-108, 99, -97, 101, -101, 105, -105, 101, -60, 34, -106, 97, -111, -40, 41, -41, 39, 109, -112, -109, -33, 59, -105, -101, -107, 99, -98, 110, -37, 58, -121, 104, 109, 106, -109, -33, 58, -109, -105, -106, -101, -120};
      // 79 is chosen when assertions are disabled, which reaches the default case and sets
      // disabled; 33 leaves it false.
      switch(!MobilityServiceMembersInjector.class.desiredAssertionStatus() ? 79 : 33) {
      case 33:
         {
            int pass = branchState + 121;
            branchCounter = pass % 128;
            if(pass % 2 != 0) {
               ;
            }
            break;
         }
      default:
         {
            int pass = branchCounter + 17;
            branchState = pass % 128;
            if(pass % 2 == 0) {
               ;
            }
            disabled = true;
            break;
         }
      }
      assertionsDisabled = disabled;
   }

   @Override
   public final void injectMembers(MobilityService service) {
      int nonZero = 1;
      int pass = branchCounter + 113;
      branchState = pass % 128;

      checked: {
         switch(pass % 2 == 0 ? 0 : 1) {
         case 0:
            {
               int trap = 73 / 0;
               if(service == null) {
                  break;
               }
               break checked;
            }
         default:
            // A null service leaves the checked block and throws instead of reaching the field
            // assignment.
            if(service == null) {
               break;
            }
            break checked;
         }

         // length 27 plus lengthBias 16 gives count 43, so the message has one seed char plus 42
         // chars read from table.
         String message = decode(27, (byte)-106, (short)0, -59610027, -525698576).intern();
         throw new NullPointerException(message);
      }

      // The Lazy calls the provider at most once, on its first get, and caches that instance for
      // the service.
      service.locationDispatcher = DoubleCheck.lazy(this.locationDispatcherProvider);
      int after = branchState + 77;
      branchCounter = after % 128;
      switch(after % 2 == 0 ? 0 : nonZero) {
      case 0:
         break;
      default:
         {
            int trap = 79 / 0;
            break;
         }
      }
   }

   /**
    * Private, so instances come only from create.
    */
   private MobilityServiceMembersInjector(Provider<LocationDispatcher> locationDispatcherProvider) {
      super();
      if(!assertionsDisabled && locationDispatcherProvider == null) {
         throw new AssertionError();
      } else {
         this.locationDispatcherProvider = locationDispatcherProvider;
      }
   }

   /**
    * The new injector is returned whether the parity check passes or not.
    */
   public static MembersInjector<MobilityService> create(final Provider<LocationDispatcher> locationDispatcherProvider) {
      MobilityServiceMembersInjector injector = new MobilityServiceMembersInjector(locationDispatcherProvider);
      int pass = branchState + 119;
      branchCounter = pass % 128;
      if(pass % 2 != 0) {
         ;
      }

      return injector;
   }

   // Decodes an encoded string from the byte table, each char derived from the previous one.
   private static String decode(int length, byte mask, short delta, int base, int index) {
      int none = 0;
      StringBuilder builder = new StringBuilder();
      // The table lookup below is used only when this sum is -1; otherwise count stays length +
      // lengthBias.
      int count = length + lengthBias;
      int fromTable;
      switch(count == -1 ? 0 : 1) {
      case 1:
         fromTable = 0;
         break;
      default:
         {
            int pass = branchState + 69;
            branchCounter = pass % 128;
            if(pass % 2 != 0) {
               ;
            }
            fromTable = 1;
            break;
         }
      }

      if(fromTable != 0) {
         if(table != null) {
            // Narrowed to a byte, so a table-derived count never exceeds 127.
            count = (byte)(table[tableOffset + index] + lengthBias);
         } else {
            count = (short)(((short[])null)[tableOffset + index] + lengthBias);
         }
      }

      // A count of zero or less skips the loop and yields an empty string.
      switch(count > 0 ? 58 : 95) {
      case 58:
         {
            int pass = branchCounter + 61;
            branchState = pass % 128;
            if(pass % 2 == 0) {
               ;
            }

            // Starts at the highest index the loop reads and walks down; for count 43 and index
            // -tableOffset it is 41, reaching 0 on the last char.
            int position = (fromTable != 0 ? 1 : none) + (index + count - 2 + tableOffset);
            // The first char comes only from charBase + base, not from the table.
            char current = (char)(charBase + base);
            builder.append(current);
            int step = branchCounter + 57;
            branchState = step % 128;
            if(step % 2 == 0) {
               ;
            }

            int appended = 1;
            while(appended < count) {
               int turn = branchState + 53;
               branchCounter = turn % 128;
               if(turn % 2 != 0) {
                  ;
               }

               int previous;
               switch(table != null ? 73 : 67) {
               case 73:
                  {
                     byte[] bytes = table;
                     previous = position - 1;
                     // Each char is the previous one plus ((byte)(table byte + delta) XOR mask),
                     // truncated to 16 bits, so one wrong byte shifts every later char.
                     current = (char)(((byte)(bytes[position] + delta) ^ mask) + current);
                     break;
                  }
               default:
                  previous = position - 1;
                  current = (char)(((short)(((short[])null)[position] + delta) ^ mask) + current);
                  break;
               }

               builder.append(current);
               appended++;
               position = previous;
            }
            break;
         }
      default:
         break;
      }

      String text = builder.toString();
      int after = branchState + 97;
      branchCounter = after % 128;
      if(after % 2 != 0) {
         int trap = 43 / 0;
      }

      return text;
   }
}
