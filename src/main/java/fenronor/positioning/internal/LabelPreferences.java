package fenronor.positioning.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class LabelPreferences {
	public final SharedPreferences prefs;

	public LabelPreferences(Context context) {
		this.prefs = context.getSharedPreferences("accelerometer_labels", Context.MODE_PRIVATE);
	}
}
