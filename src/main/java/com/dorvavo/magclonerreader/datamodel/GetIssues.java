/*
 * Gson model of the issue-list reply: value holds the slug URL, whether search is allowed, and the
 * issues.
 */
package com.dorvavo.magclonerreader.datamodel;

import android.net.Uri;

import java.util.ArrayList;

public class GetIssues
{
	public Value value;

	public ArrayList<Issue> getIssuesArray( Magazine mag )
	{
		return value.Issues;
	}

	public static class Value
	{
		public String SlugURL;
		public boolean TitleAllowSearch;
		public ArrayList<Issue> Issues;

		/**
		 * Turns the slug text into a Uri, which the screen keeps for indexing.
		 */
		public Uri getFullSlugURL()
		{
			return Uri.parse( SlugURL );
		}
	}
}
