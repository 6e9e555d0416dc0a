/*
 * Loads a magazine's digital and print subscription offers from the server and hands them to the
 * view. Digital loading is tracked: the flag is cleared when the request starts and set when it
 * ends, either way, and the callback is then told so the page can check whether all its parts are
 * done. Print offers go straight to the view, and a failed print request changes nothing.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.server.ReaderRequests;

import javax.inject.Inject;

public class BaseStoreIssuesPresenterSubscriptions
		extends BaseStoreIssuesPresenterBase<BaseStoreIssuesPresenterSubscriptions.SubscriptionsView>
{
	@Inject ReaderRequests mReaderRequests;

	private boolean mHasLoadedSubscriptions;
	private GetSubscriptions.GetSubscriptionsValue mSubscriptionData;
	private GetPrintSubs.PrintSubsData mPrintSubsData;

	@Inject
	BaseStoreIssuesPresenterSubscriptions(){}

	void getSubscriptionsData( Magazine mag, boolean doRefresh )
	{
		// Cleared first, so checks made while the request is out see this part as pending.
		mHasLoadedSubscriptions = false;
		mReaderRequests.get(
				"magazines/" + mag.Id + "/subscriptions",
				GetSubscriptions.class,
				next->
				{
					// Stored before setupSubscriptions, which reads it, and before the callback,
					// so that areSubscriptionsAvailableToBuy already sees the new data.
					mSubscriptionData = next.value;
					setupSubscriptions();
					subscriptionsLoaded();
				},
				failed-> subscriptionsLoaded() );
	}

	/**
	 * Runs on success and on failure alike, so the page's completion check always hears from this
	 * part.
	 */
	private void subscriptionsLoaded()
	{
		mHasLoadedSubscriptions = true;
		mCallback.checkLoadingComplete();
	}

	void getPrintSubscriptionsData( Magazine mag )
	{
		mReaderRequests.get(
				"magazines/" + mag.Id + "/printsubs",
				GetPrintSubs.class,
				next->
				{
					mPrintSubsData = next.value;
					mView.setPrintSubscriptions( mPrintSubsData );
				},
				failed->{} );
	}

	void setupSubscriptions()
	{
		mView.setSubscriptions( mSubscriptionData );
	}

	boolean hasLoadedSubscriptions()
	{
		return mHasLoadedSubscriptions;
	}

	boolean areSubscriptionsAvailableToBuy()
	{
		// Example: a list of two offers gives true; a null value, a null list or an empty list
		// gives false.
		return mSubscriptionData != null && mSubscriptionData.Subscriptions != null && !mSubscriptionData.Subscriptions.isEmpty();
	}

	GetSubscriptions.GetSubscriptionsValue getSubscriptionData()
	{
		return mSubscriptionData;
	}

	GetPrintSubs.PrintSubsData getPrintSubsData()
	{
		return mPrintSubsData;
	}

	interface SubscriptionsView
	{
		void setSubscriptions( GetSubscriptions.GetSubscriptionsValue subscriptions );
		void setPrintSubscriptions( GetPrintSubs.PrintSubsData printSubs );
	}
}
