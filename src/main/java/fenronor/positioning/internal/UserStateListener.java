/*
 * Callback that receives each UserStateItem StateHandlerImpl delivers, with extra arguments.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userstate.UserStateItem;

public interface UserStateListener
{
	void deliver(UserStateItem item, Object... args);
}
