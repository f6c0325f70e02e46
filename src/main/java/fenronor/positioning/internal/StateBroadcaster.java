/*
 * Sends a StateModel as a broadcast to this app's own package. The UserStateSource converts it,
 * the result is cast to Parcelable, and it is attached under the specific-user-state extra of an
 * intent with the current-user-state action.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.userstate.StateModel;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public final class StateBroadcaster {
	private static long key = -1436183478135173681L;
	public Context context;
	ConfidenceThresholdProvider stateStore;
	public UserStateSource serializer;

	public StateBroadcaster(Context context,
			ConfidenceThresholdProvider stateStore,
			UserStateSource serializer) {
		this.context = context;
		this.stateStore = stateStore;
		this.serializer = serializer;
	}

	public final void broadcast(StateModel item) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(UserState.FENRONOR_SPECIFIC_CURRENT_USER_STATE);
		// Limits delivery to receivers inside this context's package.
		broadcastIntent.setPackage(context.getPackageName());
		// The cast needs getUserStateData to return a Parcelable, or broadcast throws
		// ClassCastException before anything is sent.
		broadcastIntent.putExtra(UserState.USER_STATE_CURRENT_SPECIFIC, (Parcelable) serializer.getUserStateData(item));

		context.sendBroadcast(broadcastIntent);
	}

	// Decodes an encrypted string; the first four chars of the decoded buffer are a header
	public static String decode(String s) {
		char[] input = s != null ? s.toCharArray() : null;
		char[] chars = CharCipher.permute(key, input);
		for (int i = 4; i < chars.length; i++) {
			// Each character after the header is XORed with the header character at i % 4 and with
			// (i - 4) * key, truncated to a char.
			chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * key);
		}
		return new String(chars, 4, chars.length - 4);
	}
}
