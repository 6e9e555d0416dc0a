/*
 * The store page's screen, acting as the view side of BaseStoreIssuesPresenter. On creation it
 * injects itself and hands itself to the presenter. It then builds the issue list and
 * pull-to-refresh and asks the presenter to load the magazine named by the magazine_id setting.
 * The presenter drives the screen through the View callbacks, each setting one widget, flag or
 * title. The menu reads mAllowSearch and mMenuLoginVisibility whenever it is rebuilt.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.MagApplication;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.*;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.ArrayList;

import javax.inject.Inject;

public class StoreIssuesFragment
		extends Fragment
		implements BaseStoreIssuesPresenter.View
{
	@Inject BaseStoreIssuesPresenter mPresenter;

	private ArrayAdapter<Issue> mAdapter;
	private SwipeRefreshLayout mSwipeRefresh;
	private Uri mSlugUri;
	private boolean mAllowSearch;
	private boolean mMenuLoginVisibility;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Without this, onCreateOptionsMenu is never called.
		setHasOptionsMenu( true );
		// Injection must come before init, because mPresenter is null until then.
		MagApplication.sComponent.inject( this );
		mPresenter.init( this );
	}

	@Override
	public android.view.View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		android.view.View view = inflater.inflate( R.layout.fragment_store, container, false );
		// Rows show Issue.toString, which is the issue's Name.
		mAdapter = new ArrayAdapter<>( getContext(), android.R.layout.simple_list_item_1 );
		((ListView) view.findViewById( R.id.issue_list )).setAdapter( mAdapter );
		mSwipeRefresh = view.findViewById( R.id.swipe_refresh );
		// A pull reloads with doRefresh true; the first load below passes false.
		mSwipeRefresh.setOnRefreshListener( ()-> getData( true ) );
		// setText and setVisible use getView, which is null until this method returns, so they
		// work only for callbacks that arrive after it.
		getData( false );
		return view;
	}

	private void getData( boolean doRefresh )
	{
		// A new Magazine is built on every load; the id falls back to "1" when the setting is
		// absent.
		mPresenter.getData( doRefresh, false, new Magazine(
				PreferenceManager.getDefaultSharedPreferences( getContext() ).getString( "magazine_id", "1" ) ) );
	}

	private void setText( int id, String text )
	{
		((TextView) getView().findViewById( id )).setText( text );
	}

	private void setVisible( int id, boolean visible )
	{
		// GONE rather than INVISIBLE, so a hidden view takes no space.
		getView().findViewById( id ).setVisibility( visible ? android.view.View.VISIBLE : android.view.View.GONE );
	}

	@Override
	public boolean isFragmentAdded()
	{
		return isAdded();
	}

	@Override
	public void setSlugUri( Uri uri )
	{
		mSlugUri = uri;
	}

	@Override
	public void indexMagazine()
	{
		MCLog.v( "StoreIssuesFragment", "Indexing " + mSlugUri );
	}

	@Override
	public void completeGetIssues( ArrayList<Issue> issues, boolean doClearAdapter, boolean getLastIssue )
	{
		// With doClearAdapter false, issues are appended to the list already shown; null issues
		// adds nothing but still marks issues as loaded.
		if( doClearAdapter )
		{
			mAdapter.clear();
		}
		if( issues != null )
		{
			mAdapter.addAll( issues );
		}
		// Issues count as loaded only after the view has shown them, and then the presenter checks
		// whether every part is done.
		mPresenter.setHasLoadedIssues( true );
		mPresenter.checkLoadingComplete();
	}

	@Override
	public void collapseSpecials()
	{
		setVisible( R.id.specials, false );
	}

	@Override
	public void setRefreshIconSpinning( boolean refreshIconSpinning )
	{
		mSwipeRefresh.setRefreshing( refreshIconSpinning );
	}

	@Override
	public void reloadOptions()
	{
		// Makes the system call onCreateOptionsMenu again, so both menu flags take effect.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void setAllowSearch( boolean allowSearch )
	{
		// Applies only at the next menu rebuild; unlike setMenuLoginVisibility, it does not
		// trigger one.
		mAllowSearch = allowSearch;
	}

	@Override
	public void setMenuLoginVisibility( boolean visibility )
	{
		mMenuLoginVisibility = visibility;
		reloadOptions();
	}

	@Override
	public void setHomeLayout( HomeLayout value )
	{
		getActivity().setTitle( value.Title );
	}

	@Override
	public void showApiLogin()
	{
		setVisible( R.id.login_prompt, true );
	}

	@Override
	public void setLatestCustomIssue( CustomIssue cissue )
	{
		// Example: Name "A" and Summary "B" show "A: B".
		setText( R.id.latest_custom_issue, cissue.Name + ": " + cissue.Summary );
	}

	@Override
	public void setLoadingViewVisibility( boolean visible )
	{
		setVisible( R.id.loading, visible );
	}

	@Override
	public void setSubscriptions( GetSubscriptions.GetSubscriptionsValue subscriptions )
	{
		// One offer per line; for example, two offers give "12 issues\n6 issues". The text is
		// emptied when the presenter reports nothing to buy, and subscriptions is read only
		// otherwise.
		setText( R.id.subscriptions, mPresenter.areSubscriptionsAvailableToBuy() ? TextUtils.join( "\n", subscriptions.Subscriptions ) : "" );
	}

	@Override
	public void setPrintSubscriptions( GetPrintSubs.PrintSubsData printSubs )
	{
		// One print offer per line; printSubs and its list must be non-null.
		setText( R.id.print_subscriptions, TextUtils.join( "\n", printSubs.PrintSubs ) );
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
	{
		inflater.inflate( R.menu.menu_store, menu );
		// Both flags are false until the presenter sets them, so both items start hidden.
		menu.findItem( R.id.menu_login ).setVisible( mMenuLoginVisibility );
		menu.findItem( R.id.menu_search ).setVisible( mAllowSearch );
	}
}
