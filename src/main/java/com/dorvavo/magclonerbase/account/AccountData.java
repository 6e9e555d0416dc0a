/*
 * Derives sign-in state from the default shared preferences on every call, with nothing cached, so
 * shouldShowLoginOption is true exactly when no guid is stored.
 */
package com.dorvavo.magclonerbase.account;

import android.content.Context;
import android.preference.PreferenceManager;

import javax.inject.Inject;

// The signed-in user's guid is the "user_guid" setting.
public class AccountData
{
	private final Context mContext;

	@Inject
	public AccountData( Context context )
	{
		mContext = context;
	}

	public AccountData getUserDetails()
	{
		return this;
	}

	public String getUserGuid()
	{
		// Null when the setting was never written.
		return PreferenceManager.getDefaultSharedPreferences( mContext ).getString( "user_guid", null );
	}

	public boolean shouldShowLoginOption()
	{
		return getUserGuid() == null;
	}
}
