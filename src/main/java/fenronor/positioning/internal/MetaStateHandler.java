/*
 * Callback contract that receives a meta state event together with the current state.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.metastate.MetaStateEvent;

public interface MetaStateHandler 
{
	public void onEvent(BaseMetaState currentState, MetaStateEvent event);
}
