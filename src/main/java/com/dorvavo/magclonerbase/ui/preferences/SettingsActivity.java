/*
 * Hosts the settings screen and picks the Google or Amazon fragment from an int extra set by show.
 * show starts the activity for a result with request code 4001. When a child activity returns
 * result code 3008, this activity returns 3003 to its own caller and closes. The AppStartTrace
 * calls in onCreate, onStart and onResume record lifecycle timings for Firebase Performance.
 */
package com.dorvavo.magclonerbase.ui.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;

public class SettingsActivity
		extends BaseActivity
{
	/**
	 * Values stored under KEY_TYPE to choose the fragment; onCreate falls back to GOOGLE when the
	 * extra is missing.
	 */
	private static final int GOOGLE = 0;
	private static final int AMAZON = 1;
	private static final String KEY_TYPE = "type";


	private BaseSettingsFragment mFragment;

	public static void show( Activity activity, boolean isAmazon )
	{
		if( isAmazon )
		{
			show( activity, AMAZON );
		}
		else
		{
			show( activity, GOOGLE );
		}

	}

	private static void show( Activity activity, int type )
	{
		Intent intent = new Intent(activity, SettingsActivity.class);
		intent.putExtra(KEY_TYPE, type);
		activity.startActivityForResult( intent, 4001 );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		AppStartTrace.setLauncherActivityOnCreateTime("com.dorvavo.magclonerbase.ui.preferences.SettingsActivity");
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_settings );
		initUi();

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		}

		// Display the fragment as the main content.
		int type = getIntent().getIntExtra(KEY_TYPE, GOOGLE);
		if(type == GOOGLE)
		{
			mFragment = new GoogleSettingsFragment();
		}
		else if (type == AMAZON)
		{
			mFragment = new AmazonSettingsFragment();
		}

		// On recreation the fragment manager restores the existing fragment, so a new one is
		// attached only on first creation, even though mFragment is rebuilt each time.
		if( savedInstanceState == null )
		{
			loadFragment();
		}
	}

	private void loadFragment()
	{
		if(mFragment == null)
		{
			finish();
		}
		getFragmentManager().beginTransaction()
				.replace( R.id.content_frame, mFragment ).commit();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch( item.getItemId() )
		{
			case android.R.id.home:
				// Respond to the action bar's Up/Home button
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Only result code 3008 is acted on; any other result leaves the settings screen open.
		if( resultCode == 3008 )
		{
			setResult( 3003 );
			finish();
		}

	}

	@Override
	protected void onResume()
	{
		AppStartTrace.setLauncherActivityOnResumeTime("com.dorvavo.magclonerbase.ui.preferences.SettingsActivity");
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		AppStartTrace.setLauncherActivityOnStartTime("com.dorvavo.magclonerbase.ui.preferences.SettingsActivity");
		super.onStart();
	}
}
