/*
 * Gives a fixed false from its one check, with nothing read at run time.
 */
package com.dorvavo.magclonerreader.utils;

import javax.inject.Inject;

public class AppInfo
{
	@Inject
	public AppInfo(){}

	// This build is one magazine's app.
	public boolean isPocketmagsApp()
	{
		return false;
	}
}
