/*
 * Base for presenters: init stores the view in mView, which start and subclasses then use.
 */
package com.dorvavo.base.mvp;

public abstract class BasePresenter<V extends BaseView>
{
	protected V mView;

	public void init( V view )
	{
		mView = view;
	}

	public abstract void start();
}
