/*
 * Shows the about screen by inflating a fixed layout and does nothing else once it is created.
 */
package nl.zenvato.routeplan;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity{

	Activity activity;

	public AboutActivity()
	{
	}

	public AboutActivity(Activity activity)	{
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

}
