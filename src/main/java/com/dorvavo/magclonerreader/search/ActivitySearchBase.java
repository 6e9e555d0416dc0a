/*
 * Abstract base for search activities that adds nothing to BaseActivity.
 */
package com.dorvavo.magclonerreader.search;

import com.dorvavo.base.ui.BaseActivity;

public abstract class ActivitySearchBase
		extends BaseActivity
{
}
