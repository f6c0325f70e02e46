/*
 * Keeps one shared set of string key/value settings in memory and persists it to a private app
 * file named settings.config. load merges that file into the table, the typed getters parse
 * entries with a caller default as fallback, and save writes the whole table back. getObject reads
 * Base64 text in a property and turns it back into a Java object, logging and returning null on
 * failure. decodeString is a standalone static character transform that uses a fixed key.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.errorsreport.Error;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public final class SettingsStore
{
    /**
     * Public and held by the single instance, so every caller reads and writes the same table; it
     * starts empty until load fills it.
     */
    public Properties properties = new Properties();

    private static SettingsStore instance = null;

    private SettingsStore() {
    }

    /**
     * Lazily created on the first call; each later call returns that same object.
     */
    public static SettingsStore getInstance() {
        if (instance == null)
            instance = new SettingsStore();

        return instance;
    }

    /**
     * A missing key yields the default's text, which parses back to the default. A malformed value
     * throws, is swallowed, and the default is kept; e.g. "12x" with default 5 returns 5.
     */
    public final int getInt(final String name, final int defaultValue) {
        final String string = properties.getProperty(name, Integer.toString(defaultValue));
        int value = defaultValue;
        try {
            value = Integer.parseInt(string);
        } catch (final Exception e) {
        }
        return value;
    }

    public final long getLong(final String name, final long defaultValue) {
        final String string = properties.getProperty(name, Long.toString(defaultValue));
        long value = defaultValue;
        try {
            value = Long.parseLong(string);
        } catch (final Exception e) {
        }
        return value;
    }

    /**
     * The result is boxed into a Float. A value that fails to parse falls back to the default, as
     * in getInt.
     */
    public final Float getFloat(final String name, final float defaultValue) {
        final String string = properties.getProperty(name, Float.toString(defaultValue));
        float value = defaultValue;
        try {
            value = Float.parseFloat(string);
        } catch (final Exception e) {
        }
        return value;
    }

    public final Double getDouble(final String name, final double defaultValue) {
        final String string = properties.getProperty(name, Double.toString(defaultValue));
        double value = defaultValue;
        try {
            value = Double.parseDouble(string);
        } catch (final Exception e) {
        }
        return value;
    }

    /**
     * Boolean.parseBoolean never throws and accepts only "true" in any case. A stored "yes"
     * therefore gives false, even when the default is true.
     */
    public final boolean getBoolean(final String name, final boolean defaultValue) {
        final String string = properties.getProperty(name, Boolean.toString(defaultValue));
        boolean value = defaultValue;
        try {
            value = Boolean.parseBoolean(string);
        } catch (final Exception e) {
        }
        return value;
    }


    /** Gets an object from a settings property file 
     * @param propertyName the name of the property which contains the object in a serialized form
     * @return the object or null if a serialized object could not be found or read for the property name
     */
    public final Serializable getObject(final String propertyName) {
        final String str = "Failed to read object from property ";
        final String base64 = properties.getProperty(propertyName) == null ? null : properties.getProperty(propertyName); 

        // A missing property returns null without logging; only decode or read failures below are
        // logged.
        if(base64 == null)
            return null;

        Serializable result = null;

        final byte[] data;
        try {
            // Base64.decode throws IllegalArgumentException on bad padding or characters; that is
            // logged under the property name and null is returned.
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (final Exception ex)  
        {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SETTINGS, str + propertyName, ex.getMessage());
            return null;
        }

        ObjectInputStream ois = null;
        ByteArrayInputStream in = null;

        try
        {
            in = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(in);
            // Reads exactly one object from the decoded bytes. A corrupt stream, unknown class or
            // cast failure is logged and result stays null.
            result = (Serializable) ois.readObject();
        }
        catch (final Exception ex)  
        {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SETTINGS, str + propertyName, ex.getMessage());
        }
        finally
        {
            // Close errors are only logged; any object already read is still returned.
            try
            {
                if(in != null)
                    in.close();
                if(ois != null)
                    ois.close();
            }
            catch (final Exception ex)  
            {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SETTINGS, str + propertyName, ex.getMessage());
            }
        }

        return result;
    }

    /** Saves the current SettingsStore into a file
     * @return true if it was saved successfully 
     */
    public final boolean save(final Context context) {

        try {
            // MODE_PRIVATE replaces any existing settings.config rather than appending to it.
            final OutputStream sos = context.openFileOutput("settings.config", Context.MODE_PRIVATE);
            try {
                // Properties.store writes the empty comment line and a timestamp comment before
                // the key=value lines.
                properties.store(sos, "");
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SETTINGS, "Settings saved to file.");
                return true;
            } finally {
                sos.close();
            }

        } catch (final UnsupportedEncodingException exc) {
            return false;
        } catch (final FileNotFoundException exc) {
            ErrorReporter.getInstance();
            ErrorReporter.reportError(Error.SETTINGS_SAVE_FAILED, "Settings file could not be created for saving.");
            return true;
        } catch (final IOException exc) {
            ErrorReporter.getInstance();
            ErrorReporter.reportError(Error.SETTINGS_SAVE_FAILED, "Failed to save settings: " + exc.getMessage());
            return false;
        }
    }

    /**
     * Load properties file from context specific (and permission less) path
     * @param context The application context
     */
    public final void load(final Context context) {
        try {
            // When the file does not exist yet, openFileInput throws FileNotFoundException, which
            // the outer catch ignores, so properties stays as it was.
            final InputStream is = context.openFileInput("settings.config");
            try {
                // Properties.load adds to the current table: keys absent from the file keep their
                // in-memory values, and keys in the file overwrite them.
                properties.load(is);
            } catch (final IOException exc) {
                // An unreadable file is removed, so the next load starts without it and the next
                // save writes a fresh one.
                context.deleteFile("settings.config"); // remove the unreadable file
            } catch (final Exception exc) {
                ErrorReporter.getInstance();
                ErrorReporter.reportError(Error.SETTINGS_LOAD_FAILED, "Failed to load settings: " + exc.getMessage());
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (final IOException e) {
                        ErrorReporter.getInstance();
                        ErrorReporter.reportError(Error.SETTINGS_CLOSE_FAILED, "Failed to load settings: " + e.getMessage());
                    }
                }
            }
        } catch (final Exception e) {
            // ignored, e.g. when the file does not exist yet
        }
    }
    
    /**
     * checks if the settings file exists in the given context
     * @param context
     * @return true if file exists, false otherwise
     */
    public static boolean exists(Context context) {
		final String fileName = "settings.config";
		// Uses the same private files directory and name that save and load use.
		final File sf = context.getFileStreamPath(fileName);
		return sf == null ?false:sf.exists();
	}

    /**
     * Subtracted from every character in decodeString after the seed is added.
     */
    private static int cipherKey = 27;

    public static String decodeString(int seed, int step, int len, boolean natSwap,  String inStr){
        /**
         * @param seed - offset added to each char before the key is subtracted
         * @param step - number of leading chars rotated to the end
         * @param len - number of chars to decode
         * @param natSwap - boolean indicator for reversing the buffer
         * @param inStr - encoded input string
         * @return decoded string value
         */
        char[] propOut = (inStr != null) ? inStr.toCharArray() : null;

        char[] tmp0Ary = propOut;
        char[] tmp1Ary = new char[len];

        // Each output char is (input + seed - cipherKey) in 16-bit char arithmetic; e.g. 'A' (65)
        // with seed 30 gives 65+30-27 = 68, 'D'. len must not exceed the input's length.
        for(int i = 0; i < len; ++i){
            tmp1Ary[i] = (char) (propOut[i]+seed);
            tmp1Ary[i] -= cipherKey;
        }

        // Moves the first step chars to the end. With len 4 and step 1, [a,b,c,d] becomes
        // [b,c,d,a].
        if(step > 0){
            tmp0Ary = new char[len];

            System.arraycopy(tmp1Ary, 0, tmp0Ary, 0, len);
            System.arraycopy(tmp0Ary, 0, tmp1Ary, len-step, step);
            System.arraycopy(tmp0Ary, step, tmp1Ary, 0, len-step);

            tmp0Ary = tmp1Ary;
        }

        // Reverses whatever the earlier steps produced, so the rotated [b,c,d,a] becomes
        // [a,d,c,b].
        if(natSwap){
            tmp0Ary = tmp1Ary;
            tmp1Ary = new char[len];

            for(int i = 0; i < len; ++i)
                tmp1Ary[i] = tmp0Ary[len-i-1];

        }

        propOut = tmp1Ary;

        return new String(propOut);

    }
}
