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
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

// GETs JSON from the store server at the "server_url" setting off the main thread, answering on
// it; without refresh, from the last response.
@Singleton
public class ReaderRequests
{
	public interface OnNext<T>
	{
		void onNext( T next );
	}

	public interface OnFailed
	{
		void onFailed( Exception e );
	}

	private final SharedPreferences mPrefs;
	private final Handler mHandler = new Handler( Looper.getMainLooper() );
	private final HashMap<String, Object> mLastResponses = new HashMap<>();

	@Inject
	public ReaderRequests( Context context )
	{
		mPrefs = PreferenceManager.getDefaultSharedPreferences( context );
	}

	public void getHomeLayout( boolean doRefresh, Magazine mag, OnNext<GetHomeLayout> next, OnFailed failed )
	{
		get( "magazines/" + mag.Id + "/layout", GetHomeLayout.class, doRefresh, next, failed );
	}

	public void getIssues( Magazine mag, OnNext<GetIssues> next, OnFailed failed, boolean doRefresh )
	{
		get( "magazines/" + mag.Id + "/issues", GetIssues.class, doRefresh, next, failed );
	}

	public <T> void get( String path, Class<T> type, boolean doRefresh, OnNext<T> next, OnFailed failed )
	{
		Object last = mLastResponses.get( path );
		if( !doRefresh && last != null )
		{
			mHandler.post( ()-> next.onNext( type.cast( last ) ) );
			return;
		}
		String url = mPrefs.getString( "server_url", "http://localhost:8080/" ) + path;
		new Thread( ()->
		{
			try( Reader reader = new InputStreamReader( new URL( url ).openStream(), "UTF-8" ) )
			{
				T response = new Gson().fromJson( reader, type );
				mHandler.post( ()->
				{
					mLastResponses.put( path, response );
					next.onNext( response );
				} );
			}
			catch( Exception e )
			{
				mHandler.post( ()-> failed.onFailed( e ) );
			}
		} ).start();
	}
}
