/*
 * Each request runs on its own new thread, parses the reply body with Gson into the given class,
 * and posts either the result or the exception to the main looper. Both callbacks therefore always
 * run on the main thread, and never on the caller's stack. getHomeLayout and getIssues only build
 * the magazine path.
 */
package com.dorvavo.magclonerreader.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dorvavo.magclonerreader.datamodel.GetHomeLayout;
import com.dorvavo.magclonerreader.datamodel.GetIssues;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.inject.Inject;

// GETs JSON from the store server at the "server_url" setting off the main thread, answering on it.
public class ReaderRequests
{
	public interface Callback<T>
	{
		void call( T value );
	}

	private final SharedPreferences mPrefs;
	/**
	 * Bound to the main looper whatever thread builds this object, so callbacks reach the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler( Looper.getMainLooper() );

	@Inject
	public ReaderRequests( Context context )
	{
		mPrefs = PreferenceManager.getDefaultSharedPreferences( context );
	}

	public void getHomeLayout( boolean doRefresh, Magazine mag, Callback<GetHomeLayout> next, Callback<Exception> failed )
	{
		get( "magazines/" + mag.Id + "/layout", GetHomeLayout.class, next, failed );
	}

	public void getIssues( Magazine mag, Callback<GetIssues> next, Callback<Exception> failed, boolean doRefresh )
	{
		get( "magazines/" + mag.Id + "/issues", GetIssues.class, next, failed );
	}

	public <T> void get( String path, Class<T> type, Callback<T> next, Callback<Exception> failed )
	{
		// Read on every call, so a changed server_url applies to the next request; the base and
		// path are joined with no separator, so the base must end in a slash.
		String url = mPrefs.getString( "server_url", "http://localhost:8080/" ) + path;
		new Thread( ()->
		{
			// An HTTP error status such as 404 makes openStream throw, so it reaches failed just
			// like a network error; try-with-resources closes the stream in every case.
			try( Reader reader = new InputStreamReader( new URL( url ).openStream(), "UTF-8" ) )
			{
				// Malformed JSON throws here and also goes to failed.
				T response = new Gson().fromJson( reader, type );
				mHandler.post( ()-> next.call( response ) );
			}
			catch( Exception e )
			{
				mHandler.post( ()-> failed.call( e ) );
			}
		} ).start();
	}
}
