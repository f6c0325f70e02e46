/*
 * Decides at launch whether to show the terms-of-use dialog, using the PrefBoolFirstRun flag in
 * the default shared preferences, which reads as true when it has never been stored. While the
 * flag is true it builds a dialog: Accept clears the flag and hands over to app, and Decline keeps
 * the flag and closes. When the flag is false it hands over to app at once. Each way out calls
 * finish, so this activity does not stay on the back stack. app checks the same flag, so after
 * Accept here it skips its own copy of the dialog.
 */
package nl.zenvato.routeplan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class StartActivity extends Activity 
{
	/**
	 * Kept in a field rather than a local so the dialog listeners can still write the flag after
	 * onCreate has returned.
	 */
	private SharedPreferences preferences;
	/**
	 * Holds the launch intent for app; it is built afresh just before each hand-over.
	 */
	public Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		 // Must be set before the flag check and before any button can be pressed, because both
		 // listeners write through this field.
		 preferences = PreferenceManager.getDefaultSharedPreferences(this);

	     //show the terms of use on the application's first run.
	     if (preferences.getBoolean("PrefBoolFirstRun", true))
	     {
	          
	          // create() only builds the dialog; nothing is visible until show() runs at the end,
	          // after both buttons are attached.
	          AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	          

	          alertDialog.setTitle("Terms of use");
	          alertDialog.setMessage("By clicking on \"Accept\" you confirm that: \n\n"+
	        		"1.\tYou have read and agreed to Our terms of use further detailed at www.legal.example (\"Terms of Use\"), privacy policy further detailed at www.legal.example (\"Privacy Policy\"), and copyright policy further detailed at www. legal.example (\"Copyright Policy\"). The use of this application (\"Application\")- is subject to " +
	        		"Your agreement to the terms of the aforementioned Terms of Use, Privacy Policy, and Copyright Policy (collectively, the \"Agreements\"), and indicates Your consent to " +
	        		"such terms. This summary does not replace any of the Agreements, and is intended for Your convenience only.\n\n" +
	        		"2.\tYour use of the Application is at Your sole risk. Location and other data may not be accurate. \n\n" +
	        		"3.\tYou agree to use the Application solely in accordance with any applicable law, including all laws and regulations governing transportation. \n\n" +
	        		"4.\tWe have neither control over nor responsibility for the online connection required to use the Application in any way nor control over or responsibility for " +
	        		"any disruption, failure or breakdown of such online connection. \n\n" +
	        		"5.\tThe Application is distributed without any warranty, and only in the hope it will be useful. For more details see the Terms of Use. \n\n" +
	        		"6.\tYou hereby confirm that You own all exclusive rights to any data and/or information and/or content which you provide to Us through the Application (collectively, the \"Content\"), " +
	        		"and may license such rights to Us. You keep all title and rights to the Content, but You grant Us a worldwide, free, non-exclusive, irrevocable, " +
	        		"transferrable and perpetual license to use, copy, distribute, create derivate works of, publicly display, publicly perform, sub-license and exploit " +
	        		"in any other manner the Content. Subject to the aforementioned, We and Our licensors keep all title and rights to the Application's database, which You may use for " +
	        		"non-commercial and private purposes only. \n\n" +
	        		"7.\tNeither We nor any of Our shareholders, directors, employees, advisors, service providers (including anyone on behalf of any of them) shall be liable to You and/or to any " +
	        		"third party for any reason whatsoever, as a result of usage of the Application. You hereby irrevocably release all of the above from any liability of any kind, " +
	        		"for any consequences arising out of any use of the Application, including without limitation for any loss of profit, damage to reputation, fee, expense, and any kind of " +
	        		"damage (whether direct or indirect and/or financial or non-financial).\n");

	          // setButton attaches the positive button.
	          alertDialog.setButton("Accept", new DialogInterface.OnClickListener() {

	          // The flag is committed synchronously before app starts, so app's own check reads
	          // false and goes straight on instead of showing the terms a second time.
	          public void onClick(DialogInterface dialog, int which) {
	               //make first run to be false.
	               preferences.edit().putBoolean("PrefBoolFirstRun", false).commit();
	               //intent to change activity.
	  			 intent = new Intent(StartActivity.this, app.class);
	  			 // REORDER_TO_FRONT brings an app instance that is already in the task to the
	  			 // front instead of stacking a new one on top.
	  			 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	  			 startActivity(intent);  
	  			// Finishing removes this screen, so Back from app does not land on an empty
	  			// activity.
	  			finish();
	               }
	          });
	          
	          // setButton2 attaches the negative button.
	          alertDialog.setButton2("Decline", new DialogInterface.OnClickListener() {

	          public void onClick(DialogInterface dialog, int which) {
	        	  // Storing true again makes the dialog return on the next launch; finish then
	        	  // closes this screen without opening app.
	        	  preferences.edit().putBoolean("PrefBoolFirstRun", true).commit();
	        	   finish();
	          }
	     });
	     //show actual dialog.
	  
	     alertDialog.show();
	}
	     else
	     {
	   		 // The flag is false, so the terms were accepted earlier and the same hand-over as
	   		 // Accept runs without a dialog.
	   		 intent = new Intent(StartActivity.this, app.class);
	   		 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	   		 startActivity(intent);  
	   		finish();
   }
 }
}
