package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

import android.content.Context;
import android.content.SharedPreferences;

public final class MetaStateStore {
  SharedPreferences prefs;
  private Context context;
  MetaStateFactory stateFactory;

  public MetaStateStore( Context context ) {
    this.context = context;
    this.prefs = this.context.getSharedPreferences(decryptString( '\u3267', 14, 0 ).intern(), 0);
  }

  public final StateRecord loadState() {
    int state = MetaState.UNKNOWN.ordinal();
    int event = MetaStateEvent.NONE.ordinal();
    long eventTime = 0, lastUpdate = 0, expiry = -1, lastSeen = 0;
    int count = 0;
    boolean active = false;
    int metaState = MetaState.UNKNOWN.ordinal();

    try {
      state = prefs.getInt(decryptString( '\u6727', 9, 14 ).intern(), MetaState.UNKNOWN.ordinal());
      event = prefs.getInt(decryptString( '\0', 15, 23 ).intern(), MetaStateEvent.NONE.ordinal());
      eventTime = prefs.getLong(decryptString( '\0', 15, 38 ).intern(), 0);
      metaState = prefs.getInt(decryptString( '\0', 13, 53 ).intern(), MetaState.UNKNOWN.ordinal());
      lastUpdate = prefs.getLong(decryptString( '\u5664', 9, 66 ).intern(), 0);
      lastSeen = prefs.getLong(decryptString( '\u076b', 17, 75 ).intern(), 0);
      active = prefs.getBoolean(decryptString( '\0', 14, 92 ).intern(), false);
      expiry = prefs.getLong(decryptString( '\u1e3c', 13, 106 ).intern(), -1);
      count = prefs.getInt(decryptString( '\ud261', 14, 119 ).intern(), 0);
    }
    catch ( ClassCastException ex ) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString( '\u4b5b', 10, 133 ).intern(), decryptString( '\u3dfb', 37, 143 ).intern(), ex.getMessage());
      prefs.edit().clear().commit();
    }

    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString( '\u4b5b', 10, 133 ).intern(), decryptString( '\uadd5', 21, 180 ).intern(), MetaState.reverseOrdinal( state ), MetaStateEvent.reverseOrdinal( event ), eventTime, active, expiry);

    // Restore state:
    MetaStateFactory f = this.stateFactory;
    MetaState s = MetaState.reverseOrdinal( state );
    MetaStateEvent e = MetaStateEvent.reverseOrdinal( event );
    BaseMetaState ms;

    if ( s.equals( MetaState.DRIVING ) ) {
      ms = new ThresholdMetaStateMachine( f.listener, f.notifier, f.timer, f, MetaState.DRIVING, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else if ( s.equals( MetaState.CYCLING ) ) {
      ms = new DelayedMetaStateMachine( f.listener, f.notifier, f.timer, f, MetaState.CYCLING, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else if ( s.equals( MetaState.WALKING ) ) {
      ms = new WalkingState( f.listener, f.notifier, f.timer, f, MetaState.WALKING, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else if ( s.equals( MetaState.RUNNING ) ) {
      ms = new RunningState( f.listener, f.notifier, f.timer, f, MetaState.RUNNING, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else if ( s.equals( MetaState.IDLE ) ) {
      ms = new IdleState( f.listener, f.notifier, f.timer, f, MetaState.IDLE, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else {
      ms = new UnknownState( f.listener, f.notifier, f.timer, f, MetaState.UNKNOWN, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }

    return (StateRecord) ms;
  }

  // XORs a slice of the key table with the position-scaled long key and the first char
  static String decryptString( char firstChar, int length, int index ) {
    char[] out = new char[length];
    for ( int i = 0; i < length; i++ ) {
      out[i] = (char) (key[index + i] ^ i * keyLong ^ firstChar);
    }
    return new String( out );
  }

  private static long keyLong = 2520268977016689006L;
  private static char[] key = {};
}
