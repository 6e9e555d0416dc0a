// Stand-in for Firebase Performance's AppStartTrace, which no registry here serves: the activities
// report their start times to it, and it keeps none.
package com.google.firebase.perf.metrics;

public class AppStartTrace
{
	public static void setLauncherActivityOnCreateTime( String activity )
	{
	}

	public static void setLauncherActivityOnStartTime( String activity )
	{
	}

	public static void setLauncherActivityOnResumeTime( String activity )
	{
	}
}
