package com.dorvavo;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import java.util.function.BooleanSupplier;

import store.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

// Each job started as the app starts it; the first test prints the store page from the stand-in.
@RunWith( RobolectricTestRunner.class )
public class JobsTest
{
	private final Activity mCaller = buildActivity( Activity.class ).setup().get();
	private Activity mActivity;

	private void startStore( String magazineId, String customBuild, BooleanSupplier loaded ) throws Exception
	{
		HttpServer server = StoreServer.start( 0 );
		PreferenceManager.getDefaultSharedPreferences( mCaller ).edit().putString( "magazine_id", magazineId )
				.putString( "custom_build", customBuild )
				.putString( "server_url", "http://localhost:" + server.getAddress().getPort() + "/" ).commit();
		if( magazineId == null )
		{
			server.stop( 0 );
		}
		mActivity = buildActivity( TitlePageActivity.class ).setup().get();
		for( int i = 0; i < 200 && !loaded.getAsBoolean(); i++ )
		{
			Thread.sleep( 20 );
			shadowOf( mActivity.getMainLooper() ).idle();
		}
		server.stop( 0 );
	}

	private boolean shown( int id )
	{
		return mActivity.findViewById( id ).isShown();
	}

	private String text( int id )
	{
		return ((TextView) mActivity.findViewById( id )).getText().toString();
	}

	private ListView list( int id )
	{
		shadowOf( mActivity.getMainLooper() ).idle();
		return mActivity.findViewById( id );
	}

	@Test
	public void storePageShowsIssuesAndSubscriptionsThenHidesLoading() throws Exception
	{
		startStore( "1", "NONE", ()-> !shown( R.id.loading ) && !text( R.id.print_subscriptions ).isEmpty() );
		ListView issues = list( R.id.issue_list );
		System.out.println( mActivity.getTitle() + ": " + issues.getItemAtPosition( 0 ) + ", " + issues.getItemAtPosition( 1 )
				+ "\n" + text( R.id.subscriptions ) + "\n" + text( R.id.print_subscriptions ) );
		assertEquals( 2, issues.getCount() );
		assertEquals( "12 issues\n6 issues", text( R.id.subscriptions ) );
		assertEquals( "", text( R.id.latest_custom_issue ) );
	}

	@Test
	public void storePageForcedApiLoginShowsLoginOnly() throws Exception
	{
		startStore( "2", "NONE", ()-> shown( R.id.login_prompt ) );
		assertEquals( true, shown( R.id.login_prompt ) && shown( R.id.loading ) );
		assertEquals( 0, list( R.id.issue_list ).getCount() );
	}

	@Test
	public void storePageWithServerDownEndsLoadWithNoIssues() throws Exception
	{
		startStore( null, "NONE", ()-> !shown( R.id.loading ) );
		assertEquals( false, shown( R.id.loading ) );
		assertEquals( 0, list( R.id.issue_list ).getCount() );
	}

	@Test
	public void storePageOfCustomBuildShowsLatestCustomIssue() throws Exception
	{
		startStore( "1", "CUSTOM", ()-> !text( R.id.latest_custom_issue ).isEmpty() );
		assertEquals( "December 2026: Christmas special", text( R.id.latest_custom_issue ) );
	}

	private Activity settings( boolean isAmazon )
	{
		SettingsActivity.show( mCaller, isAmazon );
		mActivity = buildActivity( SettingsActivity.class, shadowOf( mCaller ).getNextStartedActivity() ).setup().get();
		return mActivity;
	}

	@Test
	public void settingsShowTheStoreFragmentAndClose()
	{
		assertEquals( AmazonSettingsFragment.class, settings( true ).getFragmentManager().findFragmentById( R.id.content_frame ).getClass() );
		shadowOf( mActivity ).clickMenuItem( android.R.id.home );
		assertEquals( true, mActivity.isFinishing() );
		assertEquals( GoogleSettingsFragment.class, settings( false ).getFragmentManager().findFragmentById( R.id.content_frame ).getClass() );
		Intent child = new Intent();
		mActivity.startActivityForResult( child, 1 );
		shadowOf( mActivity ).receiveResult( child, 3008, null );
		assertEquals( 3003, shadowOf( mActivity ).getResultCode() );
		assertEquals( true, mActivity.isFinishing() );
	}

	private ActivityController<ActivitySearchIssue> search( Issue issue ) throws Exception
	{
		File folder = new File( mCaller.getFilesDir(), "issues/0" );
		folder.mkdirs();
		Files.write( new File( folder, "1.txt" ).toPath(), "Cover\nThe Bonneville returns".getBytes() );
		Files.write( new File( folder, "2.txt" ).toPath(), "Letters".getBytes() );
		ActivitySearchIssue.show( mCaller, "BONNEVILLE", issue );
		ActivityController<ActivitySearchIssue> controller = buildActivity( ActivitySearchIssue.class, shadowOf( mCaller ).getNextStartedActivity() ).setup();
		mActivity = controller.get();
		return controller;
	}

	private ListView hits()
	{
		shadowOf( mActivity.getMainLooper() ).idle();
		return ((ListFragment) ((ActivitySearchIssue) mActivity).getSupportFragmentManager().findFragmentById( R.id.content_frame )).getListView();
	}

	@Test
	public void searchListsPagesOfTheQueryAndReturnsTheChosenOne() throws Exception
	{
		search( new Issue() );
		assertEquals( 1, hits().getCount() );
		assertEquals( "Page 1: The Bonneville returns", hits().getItemAtPosition( 0 ) );
		Toolbar toolbar = mActivity.findViewById( R.id.toolbar );
		((SearchView) toolbar.getMenu().findItem( R.id.menu_search ).getActionView()).setQuery( "letters", true );
		shadowOf( hits() ).performItemClick( 0 );
		assertEquals( Activity.RESULT_OK, shadowOf( mActivity ).getResultCode() );
		assertEquals( 2, shadowOf( mActivity ).getResultIntent().getIntExtra( ActivitySearchIssue.KEY_PAGE, 0 ) );
	}

	@Test
	public void systemSearchNeedsTheIssueInAppData() throws Exception
	{
		Bundle appData = new Bundle();
		appData.putParcelable( ActivitySearchIssue.KEY_ISSUE, new Issue() );
		Intent intent = new Intent( Intent.ACTION_SEARCH ).putExtra( "query", "cover" );
		ActivityController<ActivitySearchIssue> controller = search( new Issue() );
		controller.newIntent( new Intent( intent ).putExtra( SearchManager.APP_DATA, appData ) );
		assertEquals( "Page 1: Cover", hits().getItemAtPosition( 0 ) );
		controller.newIntent( intent );
		assertEquals( true, mActivity.isFinishing() );
	}
}
