/*
 * Robolectric checks of the app's screens against a local copy of the store server. The store
 * tests write the magazine, build kind and server address into the default settings and start
 * TitlePageActivity. They then pump the main looper so that the posted request answers run. The
 * settings and search tests build their activities from the intent that a plain caller activity
 * launched. The caller shares the app's settings and files, so values written through it reach the
 * screens.
 */
package com.dorvavo;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.TitlePageActivity;
import com.dorvavo.magclonerbase.ui.preferences.*;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.search.ActivitySearchIssue;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import store.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class JobsTest
{
	/**
	 * A set-up plain activity, used to launch the screens under test and to write their settings
	 * and files.
	 */
	private final Activity mCaller = buildActivity( Activity.class ).setup().get();
	private Activity mActivity;

	private void startStore( String magazine ) throws Exception
	{
		// Port 0 lets the system pick a free port, which is then written into server_url.
		HttpServer server = StoreServer.start( 0 );
		// commit, not apply, so the settings are written before the activity reads them.
		PreferenceManager.getDefaultSharedPreferences( mCaller ).edit().putString( "magazine_id", magazine ).putString( "custom_build", "CUSTOM" )
				.putString( "server_url", "http://localhost:" + server.getAddress().getPort() + "/" ).commit();
		mActivity = buildActivity( TitlePageActivity.class ).setup().get();
		// Requests run on real threads, so the test sleeps 150 times for 20 ms, about 3 seconds,
		// idling the main looper each time to run any answers that have been posted; answers that
		// arrive later are missed.
		for( int i = 0; i < 150; i++ )
		{
			Thread.sleep( 20 );
			shadowOf( mActivity.getMainLooper() ).idle();
		}
		// Each call starts its own server, so this one is stopped at once.
		server.stop( 0 );
	}

	private boolean shown( int id )
	{
		// isShown is false when this view or any of its parents is not visible.
		return mActivity.findViewById( id ).isShown();
	}

	private String text( int id )
	{
		return ((TextView) mActivity.findViewById( id )).getText().toString();
	}

	@Test
	public void storePageShowsIssuesSubscriptionsAndLatestCustomIssue() throws Exception
	{
		// Magazine 1 is expected to load every part of the page.
		startStore( "1" );
		ListView issues = mActivity.findViewById( R.id.issue_list );
		System.out.println( mActivity.getTitle() + ": " + issues.getItemAtPosition( 0 ) + ", " + issues.getItemAtPosition( 1 ) + "\n" + text( R.id.subscriptions ) );
		assertEquals( 2, issues.getCount() );
		// Two offers joined with a line break, as setSubscriptions builds them.
		assertEquals( "12 issues\n6 issues", text( R.id.subscriptions ) );
		assertEquals( "December 2026: Christmas special", text( R.id.latest_custom_issue ) );
		assertEquals( "Print and digital, 12 issues", text( R.id.print_subscriptions ) );
		// The loading view is expected to be hidden once every part reports that it is done.
		assertEquals( false, shown( R.id.loading ) );
	}

	@Test
	public void storePageForcedLoginLoadsNothingAndFailedLoadsEndWithNoIssues() throws Exception
	{
		// Magazine 2 expects the login prompt, with loading still showing and no subscriptions
		// text.
		startStore( "2" );
		assertEquals( true, shown( R.id.login_prompt ) && shown( R.id.loading ) && text( R.id.subscriptions ).isEmpty() );
		// A magazine with no data files gets 404s, so every request fails; loading must still end,
		// with an empty issue list.
		startStore( "none" );
		assertEquals( true, !shown( R.id.loading ) && ((ListView) mActivity.findViewById( R.id.issue_list )).getCount() == 0 );
	}

	private Object settingsFragment( boolean isAmazon )
	{
		SettingsActivity.show( mCaller, isAmazon );
		// Builds the activity from the intent that show started on mCaller, so its extras reach
		// it.
		mActivity = buildActivity( SettingsActivity.class, shadowOf( mCaller ).getNextStartedActivity() ).setup().get();
		// Uses the platform fragment manager, since the settings fragments are PreferenceFragment,
		// not support fragments.
		return mActivity.getFragmentManager().findFragmentById( R.id.content_frame );
	}

	@Test
	public void settingsShowTheStoreFragmentAndPassTheChildResultOn()
	{
		assertEquals( true, settingsFragment( true ) instanceof AmazonSettingsFragment );
		assertEquals( true, settingsFragment( false ) instanceof GoogleSettingsFragment );
		mActivity.startActivityForResult( new Intent(), 1 );
		// The activity is expected to answer a child result of 3008 by finishing with result 3003.
		shadowOf( mActivity ).receiveResult( new Intent(), 3008, null );
		assertEquals( true, shadowOf( mActivity ).getResultCode() == 3003 && mActivity.isFinishing() );
	}

	private ListView hits()
	{
		// Runs pending main-thread work first, so the list reflects the latest query.
		shadowOf( mActivity.getMainLooper() ).idle();
		return ((ListFragment) ((ActivitySearchIssue) mActivity).getSupportFragmentManager().findFragmentById( R.id.content_frame )).getListView();
	}

	@Test
	public void searchListsThePagesOfTheQueryAndReturnsTheChosenOne() throws Exception
	{
		// A new Issue has Id 0, so its page files live in issues/0.
		File folder = new File( mCaller.getFilesDir(), "issues/0" );
		folder.mkdirs();
		// Page 1 holds the query on its second line; page 2 does not.
		Files.write( new File( folder, "1.txt" ).toPath(), "Cover\nThe Bonneville returns".getBytes() );
		Files.write( new File( folder, "2.txt" ).toPath(), "Letters".getBytes() );
		ActivitySearchIssue.show( mCaller, "BONNEVILLE", new Issue() );
		ActivityController<ActivitySearchIssue> controller = buildActivity( ActivitySearchIssue.class, shadowOf( mCaller ).getNextStartedActivity() ).setup();
		mActivity = controller.get();
		// Upper-case BONNEVILLE still matches, and only the matching line is shown.
		assertEquals( "Page 1: The Bonneville returns", hits().getItemAtPosition( 0 ) );
		assertEquals( 1, hits().getCount() );
		Bundle appData = new Bundle();
		appData.putParcelable( ActivitySearchIssue.KEY_ISSUE, new Issue() );
		// A new search intent carries the issue in APP_DATA and is expected to replace the
		// results.
		controller.newIntent( new Intent().putExtra( SearchManager.QUERY, "cover" ).putExtra( SearchManager.APP_DATA, appData ) );
		assertEquals( "Page 1: Cover", hits().getItemAtPosition( 0 ) );
		// An intent with no query is expected to make the activity finish.
		controller.newIntent( new Intent() );
		assertEquals( true, mActivity.isFinishing() );
		((SearchView) mActivity.findViewById( R.id.menu_search )).setQuery( "letters", true );
		// Row 0 is now page 2, so the result must carry page 2.
		shadowOf( hits() ).performItemClick( 0 );
		assertEquals( 2, shadowOf( mActivity ).getResultIntent().getIntExtra( ActivitySearchIssue.KEY_PAGE, 0 ) );
		assertEquals( Activity.RESULT_OK, shadowOf( mActivity ).getResultCode() );
	}
}
