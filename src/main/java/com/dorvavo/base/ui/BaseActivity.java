/*
 * Activity base whose initUi makes the layout's R.id.toolbar the action bar, so call it only after
 * setContentView has put that view in place.
 */
package com.dorvavo.base.ui;

import android.support.v7.app.AppCompatActivity;

import com.dorvavo.magclonerbase.R;

public class BaseActivity
		extends AppCompatActivity
{
	protected void initUi()
	{
		setSupportActionBar( findViewById( R.id.toolbar ) );
	}
}
