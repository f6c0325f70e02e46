/*
 * Tracks the user's current activity and location states and reacts when one of them changes. The
 * constructor wires a UserStateFactory, a file-backed UserStateStore, a ConfidenceThresholdStore,
 * a UserStateManager, a StateBroadcaster and an EventDispatcher, and these share the same store
 * and manager instances. Incoming events go through dispatch to the dispatcher's listeners. A
 * resulting state item comes back through deliver, which replaces the stored data for that state
 * model and writes the whole CurrentUserState to a private file. Only when the status differs from
 * the previous one does deliver count activity entries, broadcast the change if the store marks
 * its type active, and log it.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.analytics.FenronorServiceAnalyticsParams;
import fenronor.pd.service.api.userstate.UserState;
import fenronor.pd.service.api.userstate.UserStateCategory;
import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.CurrentUserState;
import fenronor.pd.service.userstate.EventSource;
import fenronor.pd.service.userstate.LocationStateModel;
import fenronor.pd.service.userstate.StateModel;
import fenronor.pd.service.userstate.UserStateItem;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class UserStateTracker implements
        UserStateListener {


    // Counter pair whose parity never changes; the branches testing it always go the same way.
    private static int sequenceCounter = 0;
    private static int sequenceSeed = 1;

    private static char charKey;
    private static char[] charTable;


    private Context context;
    private UserStateFactory dataFactory;

    public UserStateStore fileStorage;
    public ConfidenceThresholdStore stateStore;
    public UserStateManager stateHolder;
    public StateBroadcaster broadcaster;

    private ServiceContext handler;

    public EventDispatcher dispatcher;


    /**
     * Order matters because each component takes ones created before it; StateHandlerImpl receives
     * this tracker, and the dispatcher is built last so its sources get the finished handler.
     */
    public UserStateTracker(Context context, DeviceState deviceState) {
        this.context = context;
        this.dataFactory = new UserStateFactory(deviceState);
        this.fileStorage = new UserStateStore(this.context);
        this.stateStore = new ConfidenceThresholdStore(this.fileStorage);
        this.stateHolder = new UserStateManager(this.fileStorage, this.stateStore, this.dataFactory);
        this.broadcaster = new StateBroadcaster(this.context, this.stateStore, this.stateHolder);
        this.handler = new StateHandlerImpl(this.stateHolder, this.stateStore, this);
        this.dispatcher = new EventDispatcher(this.handler, deviceState);
    }

    /**
     * Forwards an event and its parameters to every listener the dispatcher has registered for
     * that source; a source with no listeners is ignored.
     */
    public final void dispatch(EventSource source, Object... params) {
        sequenceSeed = (sequenceCounter + 87) % 128;
        if (sequenceSeed % 2 == 0) {
            ;
        }
        this.dispatcher.notifyListeners(source, params);
        sequenceSeed = (sequenceCounter + 47) % 128;
        if (sequenceSeed % 2 == 0) {
            ((Object) null).hashCode();
        }
        return;
    }

    @Override
    public final void deliver(UserStateItem state, Object... params) {
        // Read before the put below so the previous status can be compared with the new one; it is
        // null when this state model has no earlier data.
        UserStateData stateData = this.stateHolder.currentState.states.get(state.stateModel);
        UserStateData newStateData = this.dataFactory.create(state, params);
        UserStateManager userStateManager = this.stateHolder;
        StateModel stateModel = state.stateModel;
        // The new data replaces any earlier entry for the same state model, so the map keeps one
        // entry per model.
        userStateManager.currentState.states.put(stateModel, newStateData);
        UserStateStore userStateStore = this.fileStorage;
        CurrentUserState currentUserState = this.stateHolder.currentState;
        ObjectOutputStream objectOutputStream = null;
        OutputStream openFileOutput = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so each call overwrites the file with the full
            // current state instead of appending to it.
            openFileOutput = userStateStore.context.openFileOutput("CurrentUserState", 0);
            objectOutputStream = new ObjectOutputStream(openFileOutput);
            // Serializes the whole CurrentUserState, not just the changed entry, so after a
            // successful write the file matches the in-memory map.
            objectOutputStream.writeObject(currentUserState);

        } catch (FileNotFoundException e) {
            // A file that cannot be opened is only printed; the in-memory state is already
            // updated, so memory and file can differ until the next successful write.
            e.printStackTrace();

        } catch (IOException e2) {
            // write failures are not reported; the streams are still closed below
        } finally {
            // An IOException from closing either stream is logged instead of thrown, so deliver
            // continues to the change handling.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (openFileOutput != null) {
                    openFileOutput.close();
                }
            } catch (IOException e3) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "Failed to close the user state file");
            }
        }


        // With no previous data the old status counts as Exit. For example, a first Enter differs
        // from Exit and runs the change path, while a first Exit counts as unchanged.
        UserStateStatus userStateStateStatus = UserStateStatus.Exit;
        if (stateData != null) {
            sequenceSeed = (sequenceCounter + 39) % 128;
            if (sequenceSeed % 2 == 0) {
                userStateStateStatus = stateData.getUserStateStatus();
                int length = ((Object[]) null).length;
            } else {
                userStateStateStatus = stateData.getUserStateStatus();
            }
        }
        // Everything below runs only on a status change; a repeated status only updates and saves
        // the stored data.
        if (!state.status.equals(userStateStateStatus)) {
            // Only Activity-category items that enter are counted; exits and location states add
            // nothing to the analytics.
            if (state.getCategory() == UserStateCategory.Activity) {
                sequenceCounter = (sequenceSeed + 119) % 128;
                boolean entered;
                if (sequenceCounter % 2 != 0) {
                    UserStateStatus userStateStatus = state.status;
                    UserStateStatus userStateStatus1 = UserStateStatus.Enter;
                    ((Object) null).hashCode();
                    entered = userStateStatus == userStateStatus1;
                } else {
                    entered = state.status == UserStateStatus.Enter;
                }
                if (entered) {
                    ActivityStateModel s = (ActivityStateModel) state.stateModel;
                    // Each activity type increments its own FenronorServiceAnalyticsParams
                    // counter; any type not listed falls to default and counts nothing.
                    switch (s.activityType) {
                        case WALKING:
                            AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.l);
                            break;
                        case RUNNING:
                            AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.m);
                            sequenceCounter = (sequenceSeed + 117) % 128;
                            if (sequenceCounter % 2 != 0) {
                                ;
                            }
                            break;
                        case DRIVING:
                            AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.o);
                            break;
                        case CYCLING:
                            AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.n);
                            break;
                        case ASLEEP:
                            AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.k);
                            break;
                        default:
                            break;
                    }
                }
            }


            StateBroadcaster stateBroadcaster = this.broadcaster;
            final StateModel s5 = state.stateModel;
            boolean active;
            // Any model that is not an ActivityStateModel is cast to LocationStateModel. The
            // ConfidenceThresholdStore decides, per activity or location type, whether the change
            // is broadcast.
            if (s5 instanceof ActivityStateModel) {
                active = stateBroadcaster.stateStore.isActive(((ActivityStateModel) s5).activityType);
            } else {
                active = stateBroadcaster.stateStore.isActive(((LocationStateModel) s5).locationType);
            }
            if (active) {
                // The action tells activity changes apart from location changes. The type goes in
                // USER_STATE_TYPE and the new data goes in USER_STATE_CHANGE_DATA, which requires
                // it to be Parcelable.
                Intent intent = new Intent();
                if (s5 instanceof ActivityStateModel) {
                    intent.setAction(UserState.FENRONOR_USER_STATE_ACTIVITY);
                    intent.putExtra(UserState.USER_STATE_TYPE, ((ActivityStateModel) s5).activityType);
                } else {
                    intent.setAction(UserState.FENRONOR_USER_STATE_LOCATION);
                    intent.putExtra(UserState.USER_STATE_TYPE, ((LocationStateModel) s5).locationType);
                }
                intent.putExtra(UserState.USER_STATE_CHANGE_DATA, (Parcelable) newStateData);
                stateBroadcaster.context.sendBroadcast(intent);
            }
            // Logged on every status change, whether or not a broadcast was sent, with the type
            // name, the new status and the original parameters.
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, "User state change", state.getCategory() == UserStateCategory.Activity ? ((ActivityStateModel) state.stateModel).activityType.name() : ((LocationStateModel) state.stateModel).locationType.name(), state.status, params);
        }

    }

    static {
        charKey = 4;
        charTable = new char[]{};
    }

    /**
     * Builds a string of the requested length from encoded, two characters at a time. An equal
     * pair is shifted down by offset. Any other pair is split by IntMath into a quotient and a
     * remainder against charKey, and the recombined values index charTable.
     */
    private static String decipherString(int length, byte offset, String encoded) {
        int firstIndex;
        int secondIndex;
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = charTable;
        char key = charKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            sequenceCounter = (sequenceSeed + 1) % 128;
            if (sequenceCounter % 2 != 0) {
                length += 110;
                output[length] = (char) (input[length] >> offset);
            } else {
                length--;
                output[length] = (char) (input[length] - offset);
            }
        }
        if (length > 1) {
            int index = 0;
            while (index < length) {
                sequenceCounter = (sequenceSeed + 17) % 128;
                char first;
                char second;
                if (sequenceCounter % 2 != 0) {
                    first = input[index];
                    second = input[index >> 0];
                } else {
                    first = input[index];
                    second = input[index + 1];
                }
                if (first == second) {
                    output[index] = (char) (first - offset);
                    output[index + 1] = (char) (second - offset);
                } else {
                    int andReplaceKey = IntMath.divide(first, key);
                    int remainder = IntMath.remainder(first, key);
                    int andReplaceKey1 = IntMath.divide(second, key);
                    int remainder1 = IntMath.remainder(second, key);
                    // With the same remainder, both quotients step back through
                    // IntMath.previousIndex; with the same quotient, both remainders step back;
                    // otherwise the pair swaps remainders.
                    if (remainder == remainder1) {
                        firstIndex = IntMath.multiplyAdd(IntMath.previousIndex(andReplaceKey, key), remainder, key);
                        secondIndex = IntMath.multiplyAdd(IntMath.previousIndex(andReplaceKey1, key), remainder1, key);
                    } else if (andReplaceKey == andReplaceKey1) {
                        sequenceSeed = (sequenceCounter + 123) % 128;
                        if (sequenceSeed % 2 == 0) {
                            ;
                        }
                        int previousIndex = IntMath.previousIndex(remainder, key);
                        int previousIndex1 = IntMath.previousIndex(remainder1, key);
                        firstIndex = IntMath.multiplyAdd(andReplaceKey, previousIndex, key);
                        secondIndex = IntMath.multiplyAdd(andReplaceKey1, previousIndex1, key);
                    } else {
                        firstIndex = IntMath.multiplyAdd(andReplaceKey, remainder1, key);
                        secondIndex = IntMath.multiplyAdd(andReplaceKey1, remainder, key);
                    }
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                }
                // Advances by two because each pass writes two output characters.
                index += 2;
            }
        }
        return new String(output);
    }
}
