/*
 * Shared state for the store page's part-presenters; mView and mCallback are used unchecked, so
 * init and setCallback must run before any load.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

abstract class BaseStoreIssuesPresenterBase<V>
{
	protected V mView;
	protected PresenterCallback mCallback;

	void init( V view )
	{
		mView = view;
	}

	void setCallback( PresenterCallback callback )
	{
		mCallback = callback;
	}

	interface PresenterCallback
	{
		void checkLoadingComplete();
	}
}
