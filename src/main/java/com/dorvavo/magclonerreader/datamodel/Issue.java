/*
 * An issue as listed in the store, with an id, a name and a custom flag. It crosses a Parcel as
 * one JSON string that Gson writes and reads, so every field travels without field-by-field code.
 */
package com.dorvavo.magclonerreader.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Issue
		implements Parcelable
{
	public int Id;
	public String Name;
	public boolean IsCustom;

	public boolean isCustom()
	{
		return IsCustom;
	}

	@Override
	public String toString()
	{
		// Gives the text that ArrayAdapter rows show.
		return Name;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// Paired with createFromParcel, one string each way, so a new field needs no change here
		// or there.
		dest.writeString( new Gson().toJson( this ) );
	}

	public static final Creator<Issue> CREATOR = new Creator<Issue>()
	{
		@Override
		public Issue createFromParcel( Parcel source )
		{
			return new Gson().fromJson( source.readString(), Issue.class );
		}

		@Override
		public Issue[] newArray( int size )
		{
			return new Issue[size];
		}
	};
}
