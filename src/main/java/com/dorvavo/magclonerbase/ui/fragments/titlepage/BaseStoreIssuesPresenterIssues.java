/*
 * Holds only IssuesView, an empty view interface extending BaseView.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import com.dorvavo.base.mvp.BaseView;

public class BaseStoreIssuesPresenterIssues
{
	interface IssuesView
			extends BaseView
	{
	}
}
