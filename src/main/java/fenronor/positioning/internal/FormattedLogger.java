/*
 * Declares printf-style logging: a format string plus the arguments that fill it.
 */
package fenronor.positioning.internal;

public interface FormattedLogger {
    void log(String messageFormat, Object... args);
}
