/*
 * Pairs a state model with a status and takes its category, Activity or Location, from the model's
 * concrete class; any other StateModel subclass is rejected with an IllegalStateException.
 * Equality and hashing combine the model's type-only equality with the status, so items with the
 * same type and status match whatever their timestamp or confidence. The model is serialized
 * first, then the status.
 */
package fenronor.pd.service.userstate;

import fenronor.pd.service.api.userstate.UserStateCategory;
import fenronor.pd.service.api.userstate.UserStateStatus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserStateItem implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Shift, flags and table that decodeLabel reads.
     */
    private static int decodeShift = 120;
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;
    private static char[] decodeTable = {};

    public StateModel stateModel;
    public UserStateStatus status;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(stateModel);
        out.writeObject(status);
    }

    /**
     * Reads the fields in the order writeObject writes them: model first, then status.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        stateModel = (StateModel) in.readObject();
        status = (UserStateStatus) in.readObject();
    }

    public UserStateItem(StateModel pStateModel, UserStateStatus pStatus) {
        stateModel = pStateModel;
        status = pStatus;
    }

    /**
     * Activity is checked first; a null stateModel fails both instanceof tests and throws.
     */
    public final UserStateCategory getCategory() {
        UserStateCategory c;
        if ((stateModel instanceof ActivityStateModel) != true) {
            if ((stateModel instanceof LocationStateModel) == true) {
                c = UserStateCategory.Location;
            } else {
                throw new IllegalStateException("Unknown state model".intern());
            }
        } else {
            c = UserStateCategory.Activity;
        }
        return c;
    }

    @Override
    public boolean equals(Object comparedObj) {
        boolean result = false;
        if (comparedObj != null) {
            if (comparedObj.getClass() != getClass()) {

            } else {
                UserStateItem cmp_item = (UserStateItem) comparedObj;
                // Delegates to the model's equals, which compares only its type, so a null
                // stateModel here throws a NullPointerException.
                if (!cmp_item.stateModel.equals(stateModel)) {

                } else {
                    // Statuses are compared by reference.
                    if (cmp_item.status != status) {

                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null. Example: a model hash of 3 and a status hash of 5 give 31
        // × 3 + 5 = 98.
        return 31 * stateModel.hashCode() + status.hashCode();
    }

    @Override
    public String toString() {
        String strState;
        // Uses the same class test as getCategory, and the model's enum type name fills the state
        // field.
        if ((stateModel instanceof ActivityStateModel) != true) {
            if ((stateModel instanceof LocationStateModel) != true) {
                throw new IllegalStateException("Unknown state model".intern());
            } else {
                strState = ((LocationStateModel) stateModel).locationType.name();
            }
        } else {
            strState = ((ActivityStateModel) stateModel).activityType.name();
        }

        StringBuilder builder = new StringBuilder();
        // Produces text of the form UserStateItem{state=NAME, status=NAME}, using the enum names.
        builder.append("UserStateItem{state=".intern())
                .append(strState)
                .append(", status=".intern())
                .append(status.name())
                .append("}".intern());
        return builder.toString();
    }

    // Decodes an encoded string constant, reading it back to front through the table.
    private static String decodeLabel(int[] codes, String text, int offset, String bytesText) {
        // The byte path runs first when decodeFromBytes is set, then the char path, then the int
        // codes. Each result is a table entry minus decodeShift, with offset added to byte indices
        // and subtracted from char and code indices.
        try {
            int index = 0;
            byte[] bytes = bytesText != null ? bytesText.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = decodeTable;
            int shift = decodeShift;
            if (decodeFromBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(result);
            }
            if (decodeFromChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Failures propagate unwrapped through rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable pass undeclared; the RuntimeException return
     * type only lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
