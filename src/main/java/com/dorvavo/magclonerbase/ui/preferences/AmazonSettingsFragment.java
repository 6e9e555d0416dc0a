/*
 * Settings screen that loads preferences_amazon in place of the base's default XML.
 */
package com.dorvavo.magclonerbase.ui.preferences;

import com.dorvavo.magclonerbase.R;

public class AmazonSettingsFragment
		extends BaseSettingsFragment
{
	@Override
	protected int getPreferencesResId()
	{
		return R.xml.preferences_amazon;
	}
}
