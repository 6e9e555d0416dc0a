/*
 * Searches text inside one Issue. Each search replaces the content with a new FragmentSearchIssue
 * built from the intent extras. A query can arrive from the launching intent built by show, from
 * the system search dialog as a new intent carrying the issue inside SearchManager.APP_DATA, or
 * from a submit in the toolbar SearchView, which builds a local intent and reuses handleIntent.
 * The issue is passed along each time because the fragment reads it from its arguments.
 */
package com.dorvavo.magclonerreader.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.triactivemedia.triumphworld.R;

/**
 * Activity to search for text in an Issue
 */
public class ActivitySearchIssue
		extends ActivitySearchBase
{

	public static final String KEY_ISSUE = "issue";
	public static final String KEY_PAGE = "page";
	private Issue mIssue;
	private String mQuery;
	/**
	 * Null until onCreateOptionsMenu runs, so handleIntent syncs the query into it only after the
	 * menu exists.
	 */
	private SearchView searchView;

	/**
	 * The previous query is sent as SearchManager.QUERY so that both the search box and the
	 * results start from it.
	 */
	public static void show( Activity activity, String lastSearch, Issue issue  )
	{
		Intent intent = new Intent(activity, ActivitySearchIssue.class);
		intent.putExtra(SearchManager.QUERY, lastSearch);
		intent.putExtra(KEY_ISSUE, issue);
		activity.startActivityForResult( intent, 5002 );

	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		AppStartTrace.setLauncherActivityOnCreateTime("com.dorvavo.magclonerreader.search.ActivitySearchIssue");
		super.onCreate( savedInstanceState );

		setContentView(R.layout.activity_search_issue);

		initUi();

		handleIntent( getIntent(), false );


		if (getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		}
	}

	@Override
	protected void onNewIntent( Intent intent )
	{
		setIntent( intent );
		handleIntent( intent, true );
	}

	private void handleIntent( Intent intent, boolean newIntent )
	{
		// Launch intents and toolbar-built intents carry the issue as a direct extra. Intents from
		// the system search dialog carry it inside APP_DATA, where onSearchRequested put it.
		if(!newIntent)
		{
			mIssue = intent.getParcelableExtra( KEY_ISSUE );

		}
		else
		{
			Bundle appData = intent.getBundleExtra( SearchManager.APP_DATA );
			// Without APP_DATA the issue cannot be recovered, so the screen closes instead of
			// searching with no issue.
			if( appData == null )
			{
				//finish if data is null
				finish();
				return;
			}
			mIssue = appData.getParcelable( KEY_ISSUE );
		}
		mQuery = intent.getStringExtra( SearchManager.QUERY );

		if( searchView != null && mQuery != null)
		{
			searchView.setQuery( mQuery, false );
			searchView.setIconified( false );
			searchView.clearFocus();
		}


		// A fresh fragment for every search; replace discards the previous results.
		FragmentSearchIssue fragment = new FragmentSearchIssue();

		// Every extra, including the query, becomes a fragment argument, with the issue put back
		// under KEY_ISSUE.
		Bundle args = intent.getExtras();
		args.putParcelable( KEY_ISSUE, mIssue );
		fragment.setArguments( args );

		getSupportFragmentManager().beginTransaction()
				.replace( R.id.content_frame, fragment ).commit();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch( item.getItemId() )
		{
			case android.R.id.home:
				// Respond to the action bar's Up/Home button
				finish();
				// After finishing, the Home case breaks to the superclass call, unlike the search
				// case, which returns true.
				break;
			case R.id.menu_search:
				onSearchRequested();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.epub_menu_search, menu );

		// Get the SearchView and set the searchable configuration
		SearchManager searchManager =
				(SearchManager) getSystemService( Context.SEARCH_SERVICE );

		MenuItem searchItem = menu.findItem( R.id.menu_search );

		searchView =
				(SearchView) MenuItemCompat.getActionView( searchItem );

		searchView.setQueryHint( getString( R.string.search));
		searchView.setSearchableInfo(
				searchManager.getSearchableInfo( getComponentName() ) );
		searchView.setIconifiedByDefault( true );
		searchView.setFocusable( false );

		// A query that arrived before the menu existed is shown in the expanded box, without the
		// box taking focus.
		if( mQuery != null )
		{
			searchView.setQuery( mQuery, false );
			searchView.setIconified( false );
			searchView.clearFocus();
		}

		searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit( String query )
			{
				searchView.clearFocus();
				startSearch(query);

				return true;
			}

			@Override
			public boolean onQueryTextChange( String newText )
			{
				// Returning false leaves text changes to default handling, so a search runs only
				// on submit.
				return false;
			}
		} );

		return true;
	}

	/**
	 * Builds the same extras that the non-new-intent path of handleIntent reads, so toolbar
	 * searches do not need APP_DATA.
	 */
	private void startSearch( String query )
	{
		Intent dataIntent = new Intent();
		dataIntent.putExtra( SearchManager.QUERY, query );
		dataIntent.putExtra( KEY_ISSUE, mIssue );

		handleIntent( dataIntent, false );
	}

	@Override
	public boolean onSearchRequested()
	{
		Bundle appData = new Bundle();
		appData.putParcelable( KEY_ISSUE, mIssue );
		// Opens the system search UI with the issue in APP_DATA, which the newIntent branch of
		// handleIntent reads back.
		startSearch( null, false, appData, false );

		return false;
	}


	@Override
	protected void onResume()
	{
		AppStartTrace.setLauncherActivityOnResumeTime("com.dorvavo.magclonerreader.search.ActivitySearchIssue");
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		AppStartTrace.setLauncherActivityOnStartTime("com.dorvavo.magclonerreader.search.ActivitySearchIssue");
		super.onStart();
	}
}
