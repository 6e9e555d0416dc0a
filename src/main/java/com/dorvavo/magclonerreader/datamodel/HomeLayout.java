/*
 * Gson model of a magazine's home layout: its title, whether API login is forced, and whether an
 * API subscription is active.
 */
package com.dorvavo.magclonerreader.datamodel;

public class HomeLayout
{
	public String Title;
	public boolean ForceAPILogin;
	public boolean ActiveApiSubscription;

	public boolean isForceAPILogin()
	{
		return ForceAPILogin;
	}

	public boolean hasActiveApiSubscription()
	{
		return ActiveApiSubscription;
	}
}
