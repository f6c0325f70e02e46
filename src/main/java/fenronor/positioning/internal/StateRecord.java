/*
 * Interface for states that report events with extra arguments and expose their MetaState.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.metastate.MetaState;
import fenronor.pd.service.metastate.MetaStateEvent;

public interface StateRecord {
  void report( MetaStateEvent evt, Object... param );
  MetaState getState();
}
