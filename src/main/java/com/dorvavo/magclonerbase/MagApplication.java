/*
 * Builds the app-wide Dagger component when the app starts and keeps it in a static field, which
 * StoreIssuesFragment uses to inject itself.
 */
package com.dorvavo.magclonerbase;

import android.app.Application;
import android.content.Context;

import com.dorvavo.magclonerbase.ui.fragments.titlepage.StoreIssuesFragment;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

public class MagApplication
		extends Application
{
	/**
	 * Null until onCreate runs, so injection must happen later than that.
	 */
	public static AppComponent sComponent;

	@Singleton
	@Component
	public interface AppComponent
	{
		void inject( StoreIssuesFragment fragment );

		@Component.Factory
		interface Factory
		{
			/**
			 * The Context bound here is what the AccountData, ReaderRequests and DeviceInfo
			 * constructors receive: this Application.
			 */
			AppComponent create( @BindsInstance Context context );
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		sComponent = DaggerMagApplication_AppComponent.factory().create( this );
	}
}
