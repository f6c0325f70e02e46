/*
 * Holds one meta state's runtime record (event, times, active flag, expiry, count) and drives its
 * expiry alarm through the AlarmScheduler. start stamps lastUpdate and arms the alarm. schedule
 * and renew turn a relative timeout into an absolute expiry and rearm. stop clears expiry and
 * lastSeen and cancels the alarm. update overwrites the record in bulk without touching the alarm,
 * which is how MetaStateStore rebuilds a saved state.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

import java.util.concurrent.TimeUnit;

public class BaseMetaState {
  protected MetaStateHandler listener;
  private DeviceState scheduler;
  /**
   * Gets the relative timeout on each schedule and the cancel on stop, while expiry keeps the same
   * moment as an absolute time.
   */
  private AlarmScheduler timer;
  protected MetaStateFactory owner;

  protected MetaStateEvent event = MetaStateEvent.NONE;
  protected boolean active;
  public MetaState metaState;
  protected MetaState initialState;
  /**
   * eventTime starts at 0 and startTime comes from the constructor. lastUpdate is written only by
   * start, and lastSeen by schedule, stop and update; -1 means not yet set.
   */
  public long eventTime = 0, startTime = -1, lastUpdate = -1, lastSeen = -1;
  /**
   * Absolute wall-clock millis when the alarm fires, or -1 when none is scheduled; renew subtracts
   * the current time from it to get the time left.
   */
  protected long expiry = -1;
  protected int count = 0;

  public BaseMetaState( MetaStateHandler listener, DeviceState scheduler, AlarmScheduler timer, MetaStateFactory owner, MetaState initialState, long start ) {
    this.listener = listener;
    this.scheduler = scheduler;
    this.timer = timer;
    this.owner = owner;
    this.initialState = initialState;
    this.startTime = start;
  }

  /**
   * Restores every listed field in one call, as MetaStateStore.loadState does after building a
   * state. It neither arms nor cancels the alarm, so a caller that needs it running must call
   * start, schedule or renew afterwards.
   */
  public final void update( MetaStateEvent event, long eventTime, MetaState metaState, boolean active, long expiry, int count, long lastSeen ) {
    this.event = event;
    this.eventTime = eventTime;
    this.metaState = metaState;
    this.active = active;
    this.expiry = expiry;
    this.count = count;
    this.lastSeen = lastSeen;
  }

  public final MetaStateEvent getEvent() {
    return this.event;
  }

  public final MetaState getInitialState() {
    return this.initialState;
  }

  public final boolean isActive() {
    return this.active;
  }

  public final void setActive( boolean active ) {
    this.active = active;
  }

  /**
   * Reads the same active flag as isActive; MetaStateMachine persists the flag through this
   * getter.
   */
  public final boolean isEnabled() {
    return this.active;
  }

  public final long getExpiry() {
    return this.expiry;
  }

  /**
   * While the current expiry is still ahead, the passed timeout is replaced by the time left plus
   * a fixed 180 s. For example, expiry 30 000 ms away gives 30 000 + 180 000 = 210 000 ms. When
   * stopped (expiry -1) or overdue, the passed timeout is used as is.
   */
  public final void renew( long timeout ) {
    long remaining = this.expiry - System.currentTimeMillis();
    // Logs the fixed 180 000 ms extension even on the path where the passed timeout is used
    // instead.
    FileLogger.getInstance().log( ServiceLoggingSettings.LogType.METASTATE, ( "MetaState ".intern() ), ( "renew, extension ms: ".intern() ), TimeUnit.SECONDS.toMillis( 180 ), ( ", remaining = ".intern() ), remaining );
    if ( remaining > 0 ) {
      timeout = remaining + TimeUnit.SECONDS.toMillis( 180 );
    }
    schedule( timeout );
  }

  /**
   * Stamps lastUpdate before arming, so lastUpdate marks the start rather than any later renew.
   */
  public final void start( long timeout ) {
    this.lastUpdate = System.currentTimeMillis();
    schedule( timeout );
  }

  public final void schedule( long timeout ) {
    FileLogger.getInstance().log( ServiceLoggingSettings.LogType.METASTATE, "MetaState ".intern(), ( "schedule ".intern() ), timeout );
    // Stores the absolute time so that renew can later compute how much is left.
    this.expiry = System.currentTimeMillis() + timeout;
    this.timer.scheduleAlarm( timeout );
    // Places lastSeen two minutes (120 000 ms) before now on every scheduling.
    this.lastSeen = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis( 2 );
  }

  /**
   * Resetting expiry to -1 makes a later renew fall back to its passed timeout.
   */
  public final void stop() {
    FileLogger.getInstance().log( ServiceLoggingSettings.LogType.METASTATE, "MetaState ".intern(), "stop (alarm)".intern() );
    this.expiry = -1;
    this.lastSeen = -1;
    this.timer.cancelAlarm();
  }

  public final void setEvent( MetaStateEvent event ) {
    this.event = event;
  }

  public final int getCount() {
    return this.count;
  }

  private static String decodeString( int plus, int delta, int length, boolean moveZero, String s ) {
    final char[] in = (s != null) ? s.toCharArray() : null;

    char[] data = new char[length];

    // Shift each character by plus minus the fixed offset:
    for ( int i = 0; i < data.length; i++ ) {
      data[i] = (char) (in[i] + plus);
      data[i] -= BaseMetaState.decodeOffset;
    }

    // Rotate left by delta characters:
    if ( delta > 0 ) {
      char[] copy = new char[data.length];
      System.arraycopy( data, 0, copy, 0, copy.length );
      System.arraycopy( copy, 0, data, (copy.length - delta), (delta) );
      System.arraycopy( copy, delta, data, (0), (copy.length - delta) );
    }

    // Reverse the characters:
    if ( moveZero ) {
      char[] buffer = new char[data.length];
      for ( int i = 0; i < buffer.length; i++ ) {
        buffer[i] = data[(data.length - i - 1)];
      }
      data = buffer;
    }
    return new String( data );
  }

  private static int decodeOffset = 121;
}
