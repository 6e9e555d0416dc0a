package com.dorvavo.magclonerbase.ui.utils;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.server.ReaderRequests;

import java.util.ArrayList;

import javax.inject.Inject;

// Fetches the custom issues' details; hands them back once all have arrived.
public class GetCustomIssues
{
	@Inject ReaderRequests mReaderRequests;

	@Inject
	public GetCustomIssues(){}

	public void start( ArrayList<Issue> issues, ReaderRequests.OnNext<ArrayList<CustomIssue>> complete )
	{
		ArrayList<CustomIssue> fetched = new ArrayList<>();
		for( Issue issue : issues )
		{
			mReaderRequests.get(
					"issues/" + issue.Id,
					CustomIssue.class,
					true,
					next->
					{
						fetched.add( next );
						if( fetched.size() == issues.size() )
						{
							complete.onNext( fetched );
						}
					},
					failed->{} );
		}
	}
}
