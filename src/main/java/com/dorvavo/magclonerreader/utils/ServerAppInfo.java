/*
 * Holds the home layout received from the server, kept once per Dagger component by its Singleton
 * scope; it only stores what setAppSetupInfo is given.
 */
package com.dorvavo.magclonerreader.utils;

import com.dorvavo.magclonerreader.datamodel.HomeLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServerAppInfo
{
	private HomeLayout mAppSetupInfo;

	@Inject
	public ServerAppInfo(){}

	public void setAppSetupInfo( HomeLayout appSetupInfo )
	{
		mAppSetupInfo = appSetupInfo;
	}
}
