/*
 * Persists a meta state's fields in shared preferences and rebuilds a state object from them.
 * loadState reads nine values, each with a default for a missing key, and logs them. It then picks
 * the concrete class from the stored state, as MetaStateFactory.createState does, and copies the
 * rest in through update. MetaStateMachine.onEvent writes the same keys through the
 * package-private prefs field. Keys and log texts come from decryptString.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

import android.content.Context;
import android.content.SharedPreferences;

public final class MetaStateStore {
  /**
   * Shared with MetaStateMachine, which writes the keys that loadState reads.
   */
  SharedPreferences prefs;
  private Context context;
  /**
   * Must be assigned before loadState runs, which reads its handler, device state and scheduler
   * without a null check.
   */
  MetaStateFactory stateFactory;

  public MetaStateStore( Context context ) {
    this.context = context;
    // Mode 0 is Context.MODE_PRIVATE.
    this.prefs = this.context.getSharedPreferences(decryptString( '\u3267', 14, 0 ).intern(), 0);
  }

  public final StateRecord loadState() {
    // Defaults for missing keys or a failed read: UNKNOWN state and event, zero times, expiry -1,
    // inactive, count 0.
    int state = MetaState.UNKNOWN.ordinal();
    int event = MetaStateEvent.UNKNOWN.ordinal();
    long eventTime = 0, lastUpdate = 0, expiry = -1, lastSeen = 0;
    int count = 0;
    boolean active = false;
    int metaState = MetaState.UNKNOWN.ordinal();

    // Reads run in order, so if one throws ClassCastException the values read before it are kept
    // and the rest keep their defaults. For example, a wrong type under the lastSeen key keeps
    // state, event, eventTime, metaState and lastUpdate, but leaves lastSeen 0, active false,
    // expiry -1 and count 0.
    try {
      state = prefs.getInt(decryptString( '\u6727', 9, 14 ).intern(), MetaState.UNKNOWN.ordinal());
      event = prefs.getInt(decryptString( '\0', 15, 23 ).intern(), MetaStateEvent.UNKNOWN.ordinal());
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
      // Clears every stored value, so the next load starts from defaults instead of hitting the
      // same bad entry again.
      prefs.edit().clear().commit();
    }

    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.METASTATE, decryptString( '\u4b5b', 10, 133 ).intern(), decryptString( '\uadd5', 21, 180 ).intern(), MetaState.reverseOrdinal( state ), MetaStateEvent.reverseOrdinal( event ), eventTime, active, expiry);

    // Restore state:
    MetaStateFactory f = this.stateFactory;
    // Turns the stored ordinals, as written by onEvent, back into enum values.
    MetaState s = MetaState.reverseOrdinal( state );
    MetaStateEvent e = MetaStateEvent.reverseOrdinal( event );
    BaseMetaState ms;

    // Same state-to-class mapping as MetaStateFactory.createState, with the stored time passed as
    // start. Any state other than the five named ones becomes a ThresholdMetaState with UNKNOWN.
    if ( s.equals( MetaState.DRIVING ) ) {
      ms = new ThresholdMetaStateMachine( f.listener, f.notifier, f.timer, f, MetaState.DRIVING, lastUpdate );
      // update restores the remaining fields but not the lastUpdate field, which stays -1, and it
      // schedules no alarm.
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else if ( s.equals( MetaState.CYCLING ) ) {
      ms = new DelayedMetaStateMachine( f.listener, f.notifier, f.timer, f, MetaState.CYCLING, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }
    else if ( s.equals( MetaState.WALKING ) ) {
      ms = new StagedThresholdMetaState( f.listener, f.notifier, f.timer, f, MetaState.WALKING, lastUpdate );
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
      ms = new ThresholdMetaState( f.listener, f.notifier, f.timer, f, MetaState.UNKNOWN, lastUpdate );
      ms.update( e, eventTime, MetaState.reverseOrdinal( metaState ), active, expiry, count, lastSeen );
    }

    // Throws ClassCastException if the class built above does not implement StateRecord.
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

  /**
   * Multiplied by the char position, so each position in a slice is masked differently.
   */
  private static long keyLong = 2520268977016689006L;
  private static char[] key = {
      '\u322a', '\u636c', '\u90cf', '\uc64c', '\u778c', '\ua535', '\uda92', '\u0811', '\ub972',
      '\ueee9', '\u1c59', '\u4db8', '\ue329', '\u1082', '\u676c', '\u360c', '\uc5a2', '\u9332',
      '\u22cc', '\uf055', '\u8ff2', '\u5d71', '\uec12', '\u004b', '\u512b', '\ua285', '\uf415',
      '\u45eb', '\u9772', '\ue8d5', '\u3a56', '\u8b35', '\udc81', '\u2e09', '\u7fec', '\ud16d',
      '\u22d8', '\u7450', '\u004b', '\u512b', '\ua285', '\uf415', '\u45fd', '\u9770', '\ue8d1',
      '\u3a4c', '\u8b24', '\udc81', '\u2e1f', '\u7fee', '\ud169', '\u22c4', '\u7450', '\u004b',
      '\u512b', '\ua285', '\uf415', '\u45f5', '\u9763', '\ue8c0', '\u3a43', '\u8b23', '\udc8a',
      '\u2e0d', '\u7fee', '\ud16d', '\u562f', '\u074f', '\uf4e1', '\ua271', '\u138f', '\uc116',
      '\ubeb1', '\u6c34', '\udd40', '\u0720', '\u5640', '\ua5ee', '\uf37e', '\u429f', '\u900c',
      '\uefac', '\u3d3d', '\u8c44', '\udbf1', '\u2962', '\u7885', '\ud606', '\u25be', '\u733b',
      '\uc25c', '\u11cf', '\u004b', '\u512b', '\ua285', '\uf415', '\u45f1', '\u9775', '\ue8cb',
      '\u3a52', '\u8b35', '\udc90', '\u2e08', '\u7ff3', '\ud166', '\u22d1', '\u1e77', '\u4f17',
      '\ubcb9', '\uea29', '\u5bd0', '\u8953', '\uf6e5', '\u247b', '\u951e', '\uc2bd', '\u3035',
      '\u61c8', '\ucf50', '\ud22a', '\u834a', '\u70e4', '\u2674', '\u979c', '\u4511', '\u3ab0',
      '\ue82d', '\u5945', '\u0efc', '\ufc62', '\uad8e', '\u0307', '\uf0a3', '\u4b08', '\u1a41',
      '\ue9e6', '\ubf65', '\u0e86', '\udc2e', '\ua3bb', '\u7136', '\uc059', '\u97e0', '\u3da8',
      '\u6ce1', '\u9f48', '\uc9c3', '\u7826', '\uaab9', '\ud54f', '\u078a', '\ub6ff', '\ue144',
      '\u13c3', '\u4224', '\uecf3', '\u1f18', '\u4991', '\uf8fb', '\u2b7e', '\u55d4', '\u8423',
      '\u36b0', '\u6101', '\u9391', '\uc2ea', '\u6d35', '\u9f8b', '\uce26', '\u78bb', '\uab04',
      '\ud592', '\u04ff', '\ub776', '\ue1c7', '\u105c', '\u42f5', '\ued0e', '\u1f85', '\u4eb9',
      '\uad87', '\ufcde', '\u0f7a', '\u59eb', '\ue802', '\u3a81', '\u4524', '\u97b3', '\u2685',
      '\u7178', '\u83ed', '\ud20e', '\u7c89', '\u8f26', '\ud9f1', '\u68d1', '\ubb54', '\uc5f7',
      '\u141c', '\ua69a', '\uf13e'
  };
}
