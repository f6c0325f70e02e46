/*
 * Acts as the MetaStateHandler that swaps the current state. onEvent stamps the incoming state
 * with the outgoing state's initial state and the event, then tells the TransitionListener about
 * old and new. It then makes the new state current and writes its fields into MetaStateStore's
 * preferences. The keys come from MetaStateStore.decryptString with the same arguments loadState
 * uses, so a saved record can be read back.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class MetaStateMachine implements MetaStateHandler {
  interface TransitionListener {
    void onTransition( BaseMetaState prev, BaseMetaState next );
  }

  private TransitionListener noOpListener = new NoOpTransitionListener();
  final class NoOpTransitionListener implements TransitionListener {
    private NoOpTransitionListener() {
    }

    @Override
    public final void onTransition( BaseMetaState prev, BaseMetaState next ) {
    }
  }

  /**
   * Must be non-null before the first onEvent, which reads its initial state.
   */
  BaseMetaState currentState;
  private TransitionListener listener = this.noOpListener;
  MetaStateStore store;

  public MetaStateMachine( TransitionListener listener, MetaStateStore store ) {
    this.store = store;
    this.listener = listener;
  }

  @Override public final void onEvent( BaseMetaState model, MetaStateEvent evt ) {

    // The model must also implement StateRecord; otherwise this cast and the ones below throw
    // ClassCastException.
    FileLogger.getInstance().log( ServiceLoggingSettings.LogType.METASTATE, "Meta state changed to", ( (StateRecord) model ).getState() );

    // Stores the initial state of the state being left, so the saved metaState describes the
    // previous state, not the new one.
    model.metaState = currentState.getInitialState();
    model.setEvent( evt );
    // Notifies before currentState is replaced, so the listener receives both the previous and the
    // new state.
    this.listener.onTransition( this.currentState, model );
    this.currentState = model;

    MetaStateStore s = this.store;

    // Each value is committed in its own edit, so one transition makes nine synchronous writes,
    // and an exception midway leaves the earlier ones saved.
    s.prefs.edit().putInt( MetaStateStore.decryptString( '\u6727', 9, 14 ).intern(), ( (StateRecord) model ).getState().ordinal() ).commit();
    s.prefs.edit().putInt( MetaStateStore.decryptString( '\0', 15, 23 ).intern(), model.getEvent().ordinal() ).commit();
    s.prefs.edit().putLong( MetaStateStore.decryptString( '\0', 15, 38 ).intern(), model.eventTime ).commit();
    s.prefs.edit().putInt( MetaStateStore.decryptString( '\0', 13, 53 ).intern(), model.metaState.ordinal() ).commit();
    // startTime goes under the key that loadState reads as lastUpdate and passes back in as the
    // start time.
    s.prefs.edit().putLong( MetaStateStore.decryptString( '\u5664', 9, 66 ).intern(), model.startTime ).commit();
    s.prefs.edit().putLong( MetaStateStore.decryptString( '\u076b', 17, 75 ).intern(), model.lastSeen ).commit();
    s.prefs.edit().putBoolean( MetaStateStore.decryptString( '\0', 14, 92 ).intern(), model.isEnabled() ).commit();
    s.prefs.edit().putLong( MetaStateStore.decryptString( '\u1e3c', 13, 106 ).intern(), model.getExpiry() ).commit();
    s.prefs.edit().putInt( MetaStateStore.decryptString( '\ud261', 14, 119 ).intern(), model.getCount() ).commit();
  }

  // Deciphers the input two chars at a time; the first output char holds the length
  private static String decodeString( String s ) {
    char[] in = (s != null) ? s.toCharArray() : null;
    char[] data = new char[in.length];
    char[] pp = new char[2];
    for ( int i = 0; i < in.length; i += 2 ) {
      pp[0] = in[i];
      pp[1] = in[i + 1];

      CharCipher.decipherBlock( pp, keyD, keyB, keyC, keyA );

      data[i] = pp[0];
      data[i + 1] = pp[1];
    }

    int length = 0;
    length |= data[0];

    return new String( data, 1, length );
  }

  private static char keyA = '\u4ae2', keyB = '\ub828', keyC = '\u18fa', keyD = '\u24cb';
}
