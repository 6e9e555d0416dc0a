package com.dorvavo.magclonerbase.ui.preferences;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class BaseSettingsFragment
		extends PreferenceFragment
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		addPreferencesFromResource( getPreferencesResId() );
	}

	protected abstract int getPreferencesResId();
}
