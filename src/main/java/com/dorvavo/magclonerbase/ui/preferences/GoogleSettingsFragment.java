/*
 * Settings screen that keeps the base's default preferences_google XML.
 */
package com.dorvavo.magclonerbase.ui.preferences;

public class GoogleSettingsFragment
		extends BaseSettingsFragment
{
}
