/*
 * Device queries built on the app Context: network state from ConnectivityManager, and the build
 * kind from the custom_build setting.
 */
package com.dorvavo.magclonerreader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import javax.inject.Inject;

public class DeviceInfo
{
	public enum CUSTOM_BUILD_VERSION
	{
		NONE, CUSTOM
	}

	private final Context mContext;

	@Inject
	public DeviceInfo( Context context )
	{
		mContext = context;
	}

	public boolean isOnline()
	{
		NetworkInfo info = ((ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE )).getActiveNetworkInfo();
		// No active network gives null info, read as offline; a network that exists but is not
		// connected also counts as offline.
		return info != null && info.isConnected();
	}

	public CUSTOM_BUILD_VERSION getCustomBuildVersion()
	{
		// Defaults to NONE when unset; the stored text must match a constant name exactly, so
		// "custom" or any other value throws IllegalArgumentException.
		return CUSTOM_BUILD_VERSION.valueOf( PreferenceManager.getDefaultSharedPreferences( mContext ).getString( "custom_build", "NONE" ) );
	}
}
