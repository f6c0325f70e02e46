package fenronor.pd.service.usersleepdetection;

/** State of the sleep detection. */
public enum UserSleepState {
    SLEEPING, AWAKE
}
