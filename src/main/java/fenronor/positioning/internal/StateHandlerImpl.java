/*
 * Decides whether a state model update reaches the UserStateListener, and with which Enter or Exit
 * status. dispatchUpdate compares the update with the state the UserStateSource holds for the same
 * model. computeStatus picks the status from the provider's enter and exit thresholds, using the
 * held status for hysteresis. Each update that passes is wrapped with its status in a
 * UserStateItem and delivered with the caller's extra arguments.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.userstate.ConfidenceLevelThresholds;
import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.LocationStateModel;
import fenronor.pd.service.userstate.StateModel;
import fenronor.pd.service.userstate.UserStateItem;

public final class StateHandlerImpl implements ServiceContext
{
	/**
	 * Source of the enter and exit thresholds used by computeStatus.
	 */
	private ConfidenceThresholdProvider thresholdProvider;
	/**
	 * Holds the current user state that updates are compared against.
	 */
	private UserStateSource stateHolder;
	/**
	 * Receives every update that is not suppressed.
	 */
	private UserStateListener listener;

	public StateHandlerImpl(UserStateSource stateHolder,
			ConfidenceThresholdProvider thresholdProvider,
			UserStateListener listener)
	{
		this.stateHolder = stateHolder;
		this.thresholdProvider = thresholdProvider;
		this.listener = listener;
	}

	@Override
	public final void dispatchUpdate(StateModel data, Object... args)
	{
		/// Retrieve items if any for specified model
		boolean updatable = true;
		// The held state map is keyed by the model itself; null means nothing is held yet, and
		// then the update is always dispatched.
		UserStateData item = stateHolder.getCurrentUserState().states.get(data);
		if (item != null)
		{
			// A zero confidence skips the suppression check, so such an update is always
			// dispatched.
			if (data.confidence != 0)
			{
				float diff = Math.abs(item.getConfidenceLevel() - data.confidence);
				// An update is dropped only when the confidence moved by less than 0.05 and the
				// status would stay the same. Held 0.70 Enter and new 0.72 gives a diff of 0.02;
				// with the status unchanged, nothing is dispatched. A new value of 0.80 gives a
				// diff of 0.10 and is dispatched.
				if (diff < 0.05f)
				{
					/// No need to notify application
					UserStateStatus nStatus = computeStatus(item, data);
					if (nStatus == item.getUserStateStatus())
					{
						// Do not dispatch
						updatable = false;
					}
				}
			}
		}
		if (!updatable)
		{
			return;
		}

		// The held state is read again here rather than reusing item, and the status is computed
		// afresh for the item that is delivered.
		UserStateStatus status = computeStatus(stateHolder.getCurrentUserState().states.get(data),
				data);
		UserStateItem container = new UserStateItem(data, status);
		listener.deliver(container, args);
	}

	private UserStateStatus computeStatus(UserStateData current, StateModel data)
	{
		ConfidenceLevelThresholds thresholds;
		// Thresholds are looked up by the model's concrete type; any other StateModel subclass
		// throws IllegalStateException, which also propagates out of dispatchUpdate.
		if (data instanceof ActivityStateModel)
		{
			thresholds = thresholdProvider.getThresholds(((ActivityStateModel) data).activityType);
		}
		else if (data instanceof LocationStateModel)
		{
			thresholds = thresholdProvider.getThresholds(((LocationStateModel) data).locationType);
		}
		else
		{
			throw new IllegalStateException("Unknown StateModel subclass");
		}

		// With no held state the model counts as exited, so a first update reports Enter only if
		// it reaches the enter threshold.
		UserStateStatus status = current != null ? current.getUserStateStatus() : UserStateStatus.Exit;
		float conf = data.confidence;
		// Entering needs the enter threshold and leaving needs the exit threshold; between them
		// the held status is kept. With enter 0.7 and exit 0.3, an exited model at 0.8 becomes
		// Enter. An exited model at 0.5 stays Exit, and an entered one at 0.5 stays Enter. At 0.2
		// either becomes Exit.
		if (status == UserStateStatus.Exit && conf >= thresholds.getEnterConfidence())
		{
			status = UserStateStatus.Enter;
		}
		else if (conf <= thresholds.getExitConfidence())
		{
			status = UserStateStatus.Exit;
		}
		return status;
	}

	private static char[] empty = {};
private static char xor = 4;

/**
 * Decodes a string by mapping pairs of characters through a square lookup table.
 *
 * @param string, Target String content
 *
 * @return the decoded String
 */
private static String decodeString(int op, byte rot, String string) {
    char[] array = string != null ? string.toCharArray() : null;

    char[] resultArray = new char[op];

    int xorFactor = xor;

    char[] res = array;

    char[] xorTable = empty;

    if (op % 2 != 0) {
        --op;
        resultArray[op] = (char) (res[op] - rot);
    }

    if (op > 1) {
    for (int i = 0; i < op;) {

        if (res[i] == res[i+1]) {
            resultArray[i] = (char) (res[i] - rot);
            resultArray[i + 1] = (char) (res[i+1] - rot);
        } else {
            char ch1 = res[i];
            char ch2 = res[i + 1];

            int p1 = IntMath.divide(ch1, xorFactor);
            int q1 = IntMath.remainder(ch1, xorFactor);

            int p2 = IntMath.divide(ch2, xorFactor);
            int q2 = IntMath.remainder(ch2, xorFactor);

            int ip1 = 0;
            int ip2 = 0;

            int tempFactor = 0;

            if (q1 == q2) {
                ip1 = IntMath.previousIndex(p1, xorFactor);
                ip2 = IntMath.previousIndex(p2, xorFactor);
                tempFactor = IntMath.multiplyAdd(ip1, q1, xorFactor);
                ip1 = tempFactor;
                tempFactor = IntMath.multiplyAdd(ip2, q2, xorFactor);
                ip2 = tempFactor;

                resultArray[i] = xorTable[ip1];
                resultArray[i + 1] = xorTable[ip2];

            } else if (p1 != p2) {

                tempFactor = IntMath.multiplyAdd(p1, q2, xorFactor);
                ip1 = tempFactor;
                tempFactor = IntMath.multiplyAdd(p2, q1, xorFactor);
                ip2 = tempFactor;
                resultArray[i] = xorTable[ip1];
                resultArray[i + 1] = xorTable[ip2];

            } else {

                ip1 = IntMath.previousIndex(q1, xorFactor);
                ip2 = IntMath.previousIndex(q2, xorFactor);

                tempFactor = IntMath.multiplyAdd(p1, ip1, xorFactor);
                ip1 = tempFactor;
                tempFactor = IntMath.multiplyAdd(p2, ip2, xorFactor);
                ip2 = tempFactor;

                resultArray[i] = xorTable[ip1];
                resultArray[i + 1] = xorTable[ip2];

            }

        }
        i += 2;
    }
    }
    return new String(resultArray);
}

}
