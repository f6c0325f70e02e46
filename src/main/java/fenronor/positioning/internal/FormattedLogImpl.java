/*
 * Formats a printf-style message and writes it to the shared FileLogger as a GENERAL entry.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import java.util.Locale;

public final class FormattedLogImpl implements FormattedLogger {

	@Override
	public final void log(String messageFormat, Object... args) {

		// Locale.ENGLISH keeps number formatting the same whatever the device locale is.
		String message = String.format(Locale.ENGLISH, messageFormat, args);

		FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL, message);
	}
}
