/*
 * Loads a magazine's home layout, issue list and subscription data for a store screen and passes
 * the results to a View interface. getData fetches the home layout first, and then starts the
 * issue, subscription and print-subscription requests unless the layout forces an API login.
 * Subscription work goes to an injected helper, which reports back through the PresenterCallback.
 * checkLoadingComplete hides the loading view only once both the issue flag and the helper say
 * they are loaded. init must run before getData so the helper has its view and callback.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.HomeLayout;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import java.util.ArrayList;

import javax.inject.Inject;

public class BaseStoreIssuesPresenter
        extends BasePresenter<BaseStoreIssuesPresenter.View>
        implements BaseStoreIssuesPresenterBase.PresenterCallback
{
	private static final String TAG = "BaseStoreIssuesPresenter";
	private static final boolean SEARCH_ENABLED = true;

	@Inject AccountData mAccountData;
	@Inject ReaderRequests mReaderRequests;
	@Inject ServerAppInfo mServerAppInfo;
	@Inject DeviceInfo mDeviceInfo;
	@Inject AppInfo mAppInfo;
	@Inject GetCustomIssues mGetCustomIssues;

	@Inject
	BaseStoreIssuesPresenterSubscriptions mPresenterSubscriptions;

	/**
	 * Reset to false at the start of each getData, set only through setHasLoadedIssues, and read
	 * by checkLoadingComplete.
	 */
	private boolean mHasLoadedIssues;
	/**
	 * Snapshot of the signed-in user's GUID, taken at the start of each getData.
	 */
	private String mCurrentUserGuid;
	/**
	 * Set to true only by checkLoadingComplete and never reset here, so it stays true across later
	 * refreshes.
	 */
	private boolean mIsLoadingComplete;

	@Inject
	BaseStoreIssuesPresenter(){}

	@Override
	public void start()
	{

	}

	@Override
	public void init( View view )
	{
		super.init( view );

		// The helper needs both the view and this callback before any subscription request runs,
		// since its results report back through checkLoadingComplete.
		mPresenterSubscriptions.init( view );
		mPresenterSubscriptions.setCallback( this );
	}

	public void getData( boolean doRefresh, final boolean getLastIssue, Magazine mag )
	{
		// Only an explicit refresh starts the spinner; checkLoadingComplete is what stops it.
		if( doRefresh )
		{
			mView.setRefreshIconSpinning( true );
		}

		mHasLoadedIssues = false;
		mCurrentUserGuid = mAccountData.getUserDetails().getUserGuid();

		mReaderRequests
				.getHomeLayout(
						doRefresh,
						mag,
						next->
						{
							// A null or empty layout response skips the layout setup but still
							// goes on to load issues, the same as the failure path.
							if( next != null && next.value != null )
							{
								mServerAppInfo.setAppSetupInfo( next.value );
								boolean showLoginButton = mAccountData.shouldShowLoginOption();

								// The login menu entry stays hidden in the Pocketmags app even
								// when the account would allow it.
								showLoginButton = showLoginButton && !mAppInfo.isPocketmagsApp();

								mView.setMenuLoginVisibility( showLoginButton );
								mView.setHomeLayout( next.value );

								// Returning here leaves issues and subscriptions unrequested, so
								// checkLoadingComplete cannot finish the load after this call.
								if( needsApiLogin(next.value) )
								{
									mView.showApiLogin();
									return;
								}
							}
							getIssuesAndSubscriptions( mag, doRefresh, getLastIssue );
						},
						failed->
						{
							// A failed layout request does not block the store; issue and
							// subscription loading still go ahead.
							getIssuesAndSubscriptions( mag, doRefresh, getLastIssue );
						});
	}

	/**
	 * True only when the layout forces API login, the user has no active API subscription, and the
	 * app is not Pocketmags.
	 */
	private boolean needsApiLogin( HomeLayout layout )
	{
		return layout.isForceAPILogin()
				&& !layout.hasActiveApiSubscription()
				&& !mAppInfo.isPocketmagsApp();
	}

	private void getIssuesAndSubscriptions( Magazine mag, boolean doRefresh, boolean getLastIssue )
	{
		getIssueData( doRefresh, getLastIssue, mag);
		getSubscriptionsData( mag, doRefresh );
		getPrintSubscriptionData( mag );
	}

	private void getIssueData( boolean doRefresh, final boolean getLastIssue, Magazine mag )
	{
		// When offline, the refresh flag is cleared before it is passed to getIssues.
		if( !mDeviceInfo.isOnline() )
		{
			doRefresh = false;
		}

		mReaderRequests.getIssues(
				mag,
				next->
				{
					// A detached fragment or an empty response skips all view updates, and
					// completeGetIssues is not called at all in that case.
					if( !mView.isFragmentAdded() || next == null || next.value == null )
					{
						//NOP
					}
					else
					{
						mView.setSlugUri( next.value.getFullSlugURL() );
						mView.indexMagazine();

						MCLog.v(TAG,"Getting mIssues from server");
						// SEARCH_ENABLED is a constant true, so the server's TitleAllowSearch flag
						// alone decides.
						mView.setAllowSearch( SEARCH_ENABLED && next.value.TitleAllowSearch );

						mView.reloadOptions(); //now we have search

						ArrayList<Issue> issues = next.getIssuesArray( mag );
						//
						// Deal with getting the latest custom issue
						//
						if( issues != null
								&& issues.size() > 0 )
						{
							// On custom builds the newest issue, at index 0, may be custom, and
							// its details are fetched separately.
							if(
									mDeviceInfo.getCustomBuildVersion() != DeviceInfo.CUSTOM_BUILD_VERSION.NONE
											&& issues.get( 0 ).isCustom() )
							{
								//This are not loaded with the issue list, so go and get them
								ArrayList<Issue> latestIssue = new ArrayList<>();
								latestIssue.add( issues.get( 0 ) );

								// This runs asynchronously. completeGetIssues below runs first
								// with the plain list, then again from this callback once the
								// custom issue is set, and both calls clear the adapter.
								mGetCustomIssues.start(
										latestIssue,
										complete->
										{
											if( complete != null
													&& complete.size() > 0
													&& mView.isFragmentAdded() )
											{
												mView.setLatestCustomIssue(
														complete.get( 0 ) );
												checkLoadingComplete();
												mView.completeGetIssues( issues, true,  getLastIssue);
											}
										});
							}
						}

						// The adapter is cleared only when a list arrived; a null list passes
						// false.
						mView.completeGetIssues( issues, issues!=null, getLastIssue );
					}
				},
				failed->
				{
					// On failure the view gets a null list and is told to keep its existing items.
					mView.completeGetIssues( null, false, getLastIssue );
				},
				doRefresh);
	}

	/**
	 * Implemented by the hosting fragment. It extends the issue and subscription view contracts so
	 * that one view serves both this presenter and its helper.
	 */
	interface View
			extends BaseView, BaseStoreIssuesPresenterIssues.IssuesView,
			BaseStoreIssuesPresenterSubscriptions.SubscriptionsView
	{
		boolean isFragmentAdded();
		void setSlugUri( Uri uri );
		void indexMagazine();
		void completeGetIssues( ArrayList<Issue> issues, boolean doClearAdapter, boolean getLastIssue );
		void collapseSpecials();
		void setRefreshIconSpinning( boolean refreshIconSpinning );
		void reloadOptions();
		void setAllowSearch( boolean allowSearch );
		void setMenuLoginVisibility( boolean visibility );
		void setHomeLayout( HomeLayout value );
		void showApiLogin();
		void setLatestCustomIssue( CustomIssue cissue );
		void setLoadingViewVisibility( boolean visible );
	}

	boolean getHasLoadedIssues()
	{
		return mHasLoadedIssues;
	}

	void setHasLoadedIssues( boolean hasLoadedIssues )
	{
		mHasLoadedIssues = hasLoadedIssues;
	}

	String getCurrentUserGuid()
	{
		return mCurrentUserGuid;
	}

	@Override
	public void checkLoadingComplete()
	{
		// Called both from the custom-issue callback and through the helper's callback. It acts
		// only when both halves report loaded, so the earlier caller does nothing.
		if( mHasLoadedIssues && mPresenterSubscriptions.hasLoadedSubscriptions())
		{
			mView.setLoadingViewVisibility( false );
			mView.collapseSpecials();
			mView.setRefreshIconSpinning( false );
			mIsLoadingComplete = true;
		}
	}

	void getSubscriptionsData(Magazine mag, boolean doRefresh)
	{
		mPresenterSubscriptions.getSubscriptionsData(mag, doRefresh);
	}

	void setupSubscriptionsView()
	{
		mPresenterSubscriptions.setupSubscriptions();
	}

	boolean areSubscriptionsAvailableToBuy()
	{
		return mPresenterSubscriptions.areSubscriptionsAvailableToBuy();
	}

	void setupSubscriptions()
	{
		mPresenterSubscriptions.setupSubscriptions();
	}

	void getPrintSubscriptionData( Magazine mag )
	{
		mPresenterSubscriptions.getPrintSubscriptionsData( mag );
	}

	@Nullable
	GetSubscriptions.GetSubscriptionsValue getSubscriptionsData()
	{
		return mPresenterSubscriptions.getSubscriptionData();
	}

	@Nullable
	GetPrintSubs.PrintSubsData getPrintSubs()
	{
		return mPresenterSubscriptions.getPrintSubsData();
	}

	boolean isLoadingComplete()
	{
		return mIsLoadingComplete;
	}
}
