/*
 * Builds the concrete state object for an incoming event. It passes along the handler, device
 * state and alarm scheduler it was constructed with, and itself as owner. DRIVING, CYCLING,
 * WALKING, RUNNING and IDLE each get their own class, any other transition event gets a
 * ThresholdMetaState with MetaState.UNKNOWN, and a non-transition event yields null.
 * MetaStateStore reads the three package-private fields to rebuild saved states the same way.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public final class MetaStateFactory {
  public MetaStateFactory( MetaStateHandler listener, DeviceState notifier, AlarmScheduler timer ) {
    this.listener = listener;
    this.notifier = notifier;
    this.timer = timer;
  }

  MetaStateHandler listener;
  DeviceState notifier;
  AlarmScheduler timer;

  /**
   * Callers must handle null, which is returned whenever evt.isTransition() is false.
   */
  public final BaseMetaState createState( MetaStateEvent evt, long start ) {
    BaseMetaState ms = null;
    if ( evt.isTransition() ) {
      if ( evt.equals( MetaStateEvent.DRIVING ) ) {
        ms = new ThresholdMetaStateMachine( this.listener, this.notifier, this.timer, this, MetaState.DRIVING, start );
      }
      else if ( evt.equals( MetaStateEvent.CYCLING ) ) {
        ms = new DelayedMetaStateMachine( this.listener, this.notifier, this.timer, this, MetaState.CYCLING, start );
      }
      else if ( evt.equals( MetaStateEvent.WALKING ) ) {
        ms = new StagedThresholdMetaState( this.listener, this.notifier, this.timer, this, MetaState.WALKING, start );
      }
      else if ( evt.equals( MetaStateEvent.RUNNING ) ) {
        ms = new RunningState( this.listener, this.notifier, this.timer, this, MetaState.RUNNING, start );
      }
      else if ( evt.equals( MetaStateEvent.IDLE ) ) {
        ms = new IdleState( this.listener, this.notifier, this.timer, this, MetaState.IDLE, start );
      }
      else {
        ms = new ThresholdMetaState( this.listener, this.notifier, this.timer, this, MetaState.UNKNOWN, start );
      }
    }
    return ms;
  }
}
