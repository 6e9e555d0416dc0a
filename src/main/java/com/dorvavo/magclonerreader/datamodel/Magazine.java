/*
 * Identifies a magazine by its string id, which is built into the server paths.
 */
package com.dorvavo.magclonerreader.datamodel;

public class Magazine
{
	public final String Id;

	public Magazine( String id )
	{
		Id = id;
	}
}
