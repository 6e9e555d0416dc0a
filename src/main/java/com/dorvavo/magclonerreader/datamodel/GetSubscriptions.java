/*
 * Gson model of the subscriptions reply; value lists the offers as display strings.
 */
package com.dorvavo.magclonerreader.datamodel;

import java.util.ArrayList;

public class GetSubscriptions
{
	public GetSubscriptionsValue value;

	public static class GetSubscriptionsValue
	{
		public ArrayList<String> Subscriptions;
	}
}
