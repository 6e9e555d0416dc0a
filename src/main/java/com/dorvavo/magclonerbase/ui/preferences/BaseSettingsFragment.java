/*
 * Preference screen that inflates, in onCreate, the XML named by getPreferencesResId; subclasses
 * choose the XML by overriding that method, and the default is preferences_google.
 */
package com.dorvavo.magclonerbase.ui.preferences;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.dorvavo.magclonerbase.R;

public class BaseSettingsFragment
		extends PreferenceFragment
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		addPreferencesFromResource( getPreferencesResId() );
	}

	protected int getPreferencesResId()
	{
		return R.xml.preferences_google;
	}
}
