/*
 * JSON wrapper whose value field holds the home layout that Gson reads.
 */
package com.dorvavo.magclonerreader.datamodel;

public class GetHomeLayout
{
	public HomeLayout value;
}
