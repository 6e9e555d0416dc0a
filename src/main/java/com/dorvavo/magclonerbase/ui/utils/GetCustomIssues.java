/*
 * Fetches the custom details for a list of issues, one request per issue, and reports them all
 * together once.
 */
package com.dorvavo.magclonerbase.ui.utils;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.server.ReaderRequests;

import java.util.ArrayList;

import javax.inject.Inject;

public class GetCustomIssues
{
	@Inject ReaderRequests mReaderRequests;

	@Inject
	public GetCustomIssues(){}

	public void start( ArrayList<Issue> issues, ReaderRequests.Callback<ArrayList<CustomIssue>> complete )
	{
		// Filled only on the main thread, since ReaderRequests posts its answers there, so it
		// needs no locking; entries are in arrival order, not list order.
		ArrayList<CustomIssue> fetched = new ArrayList<>();
		for( Issue issue : issues )
		{
			mReaderRequests.get(
					"issues/" + issue.Id,
					CustomIssue.class,
					next->
					{
						fetched.add( next );
						// complete fires once, when the last answer arrives; a failed request is
						// dropped, so in that case, or for an empty list, it never fires.
						if( fetched.size() == issues.size() )
						{
							complete.call( fetched );
						}
					},
					failed->{} );
		}
	}
}
