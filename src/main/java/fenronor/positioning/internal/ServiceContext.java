package fenronor.positioning.internal;

import fenronor.pd.service.userstate.StateModel;

public interface ServiceContext
{
	/**
	 * Dispatch a model update.
	 * 
	 * @param data updated StateModel
	 */
	void dispatchUpdate(StateModel data, Object... args);
}
