package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import android.os.AsyncTask;

import java.util.Map;

public final class SettingsSaveTask extends AsyncTask
	{

		/**
		 * @param params :
		 *            3 objects, first - Map<String, String>, second - String,
		 *            third - Integer; passed on to {@link GeoLookup#postForm}
		 *            {@link AsyncTask#doInBackground(Object[])}
		 */
		@Override
		protected final Object doInBackground(Object[] params) {
			GeoLookup.postForm(
					(Map<String, String>) params[0],
					(String) params[1],((Integer) params[2]).intValue());
			return null;
		}
	}
