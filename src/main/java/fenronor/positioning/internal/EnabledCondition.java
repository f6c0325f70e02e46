/*
 * A gate that is active exactly when the held device state reports support.
 */
package fenronor.positioning.internal;

public final class EnabledCondition implements Gate 
{
	private DeviceState settings;

	public EnabledCondition(DeviceState settings) 
	{
		this.settings = settings;
	}
	
	@Override
	public boolean isActive() 
	{
		return settings.isSupported();
	}

}
