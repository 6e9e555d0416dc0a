/*
 * Reads its query and issue from the fragment arguments and scans the issue's pages in number
 * order until a page file is missing. It fills the list once, in onActivityCreated. A tap returns
 * the chosen page number to the calling activity and closes it.
 */
package com.dorvavo.magclonerreader.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

// Lists the pages whose text holds the query, ignoring case, with the line that holds it. An issue's
// text is kept in the app's files as issues/[issue id]/[page].txt.
public class FragmentSearchIssue
		extends ListFragment
{
	/**
	 * Runs parallel to the list rows: entry n is the page of row n, which onListItemClick relies
	 * on.
	 */
	private final ArrayList<Integer> mPages = new ArrayList<>();

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		ArrayList<String> hits = new ArrayList<>();
		String query = getArguments().getString( SearchManager.QUERY );
		Issue issue = getArguments().getParcelable( ActivitySearchIssue.KEY_ISSUE );
		File folder = new File( getContext().getFilesDir(), "issues/" + issue.Id );
		try
		{
			// Pages must be numbered from 1 with no gap, because the scan stops at the first
			// missing file; with 1.txt and 3.txt only page 1 is read. A null query skips the scan
			// and gives an empty list.
			for( int page = 1; query != null && new File( folder, page + ".txt" ).isFile(); page++ )
			{
				Scanner scanner = new Scanner( new File( folder, page + ".txt" ) );
				// Finds the first line that holds the query. The .* does not cross line breaks, so
				// the match is that whole line, and horizon 0 lets the search run through the
				// whole file. Quoting makes regex characters in the query literal. Example:
				// "BONNEVILLE" against "Cover\nThe Bonneville returns" gives "The Bonneville
				// returns".
				String line = scanner.findWithinHorizon( "(?i).*" + Pattern.quote( query ) + ".*", 0 );
				scanner.close();
				if( line != null )
				{
					hits.add( "Page " + page + ": " + line.trim() );
					mPages.add( page );
				}
			}
		}
		catch( IOException e )
		{
			// Scanner throws FileNotFoundException, an IOException, if a page file vanishes after
			// the isFile check; the scan stops there, and the hits found so far are still listed.
			MCLog.v( "FragmentSearchIssue", e.toString() );
		}
		setListAdapter( new ArrayAdapter<>( getContext(), android.R.layout.simple_list_item_1, hits ) );
	}

	@Override
	public void onListItemClick( ListView list, View view, int position, long id )
	{
		// position indexes mPages because both were filled together.
		getActivity().setResult( Activity.RESULT_OK, new Intent().putExtra( ActivitySearchIssue.KEY_PAGE, mPages.get( position ) ) );
		getActivity().finish();
	}
}
