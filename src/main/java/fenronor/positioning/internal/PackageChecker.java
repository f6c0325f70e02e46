package fenronor.positioning.internal;

import android.content.Context;

import java.util.ArrayList;

public final class PackageChecker {
	public boolean enabled;
	public PackageCallback callback;
	public InstalledPackagesTable packageFilter;
	private Context context;

	public PackageChecker(final Context filterContext) {
		// disable checker by default
		this.enabled = false;

		// store context reference
		this.context = filterContext;
	}

	public final void checkPackages() {
		if (this.enabled) {
			// sync and lookup package table
			final ArrayList<Integer> hashCodes = this.packageFilter.syncPackages(this.context.getPackageManager());

			if (!hashCodes.isEmpty()) {
				this.callback.onPackagesFound(hashCodes);
			}
		}
	}

	public final void setEnabled(final boolean toggle) {
		// compare existing state
		if (!this.enabled && toggle) {
			this.enabled = toggle;

			// do a first initial check
			checkPackages();
		}

		if (this.enabled && !toggle) {
			if (this.packageFilter != null) {
				// reset package table
				this.packageFilter.resetTable();

				this.enabled = toggle;
			}
		}
	}

	public static interface PackageCallback {
		void onPackagesFound(ArrayList<Integer> result);
	}
}
