/*
 * Gson model of the print subscriptions reply; value lists the offers as strings.
 */
package com.dorvavo.magclonerreader.datamodel.v5;

import java.util.ArrayList;

public class GetPrintSubs
{
	public PrintSubsData value;

	public static class PrintSubsData
	{
		public ArrayList<String> PrintSubs;
	}
}
