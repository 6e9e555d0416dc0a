/*
 * Thin wrapper that sends verbose messages to Android's Log under the given tag.
 */
package com.dorvavo.magclonerreader.utils;

import android.util.Log;

public class MCLog
{
	public static void v( String tag, String msg )
	{
		Log.v( tag, msg );
	}
}
