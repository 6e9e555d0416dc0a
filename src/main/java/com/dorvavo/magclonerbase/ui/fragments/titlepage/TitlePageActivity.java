/*
 * Hosts the store page: it sets the base layout and toolbar, then places a StoreIssuesFragment in
 * the content frame.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.os.Bundle;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;

public class TitlePageActivity
		extends BaseActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_base );
		initUi();
		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// itself, and adding another would stack a second copy.
		if( savedInstanceState == null )
		{
			getSupportFragmentManager().beginTransaction().add( R.id.content_frame, new StoreIssuesFragment() ).commit();
		}
	}
}
