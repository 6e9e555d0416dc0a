package com.dorvavo.magclonerreader.utils;

import javax.inject.Inject;

public class AppInfo
{
	@Inject
	public AppInfo(){}

	// This build is one magazine's app, not the store app of many titles.
	public boolean isPocketmagsApp()
	{
		return false;
	}
}
