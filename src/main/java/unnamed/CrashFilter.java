/*
 * Sorts uncaught exceptions into tolerated crashes from known libraries or framework spots and
 * real crashes. A matched crash goes to BaseApplication.handleCrash and the method returns, so the
 * previous handler never sees it. Anything unmatched is reported through
 * BaseApplication.reportCrash, passed to each registered EventListenerBase, then handed to
 * CrashHandlerInstaller.previousHandler. Matching looks at the thread name, the outer exception's
 * type and message, and the class, method and file names of the stack frames, which come from the
 * direct cause when there is one. Every matching rule has the same effect, so rule order only
 * decides which rule fires first.
 */
package unnamed;

import android.content.res.Resources;
import android.util.AndroidRuntimeException;
import android.view.WindowManager;

import java.util.concurrent.TimeoutException;

/**
 * The runtime calls uncaughtException on the dying thread itself once this is installed as an
 * uncaught-exception handler.
 */
final class CrashFilter implements Thread.UncaughtExceptionHandler
{
	@Override
	public final void uncaughtException (Thread t, Throwable e)
	{
		// Each match checks this for null, so without an application instance a matched crash is
		// swallowed with no handling, and an unmatched one skips reporting and listeners.
		final BaseApplication app = BaseApplication.getInstance ();
		final String threadName = t.getName ();
		// Only one level of cause is unwrapped, and the type checks below still test e, so a
		// RuntimeException wrapping a NullPointerException is scanned by the inner exception's
		// frames but judged only by the RuntimeException rules.
		final Throwable throwable = (null == e.getCause ()) ? e : e.getCause ();
		// Filled from throwable by the first rule that needs frames, then reused by every later
		// rule.
		StackTraceElement[] stack = null;

		// ignore crashes of known libraries in background threads
		if ((threadName != null) && !threadName.equals ("main"))
		{
			// Reached only for named threads other than main, so on the main thread these library
			// prefixes count only through the type-specific rules further down.
			stack = throwable.getStackTrace ();
			if (stack != null)
			{
				// Any frame in the trace counts, not just the top one; the first frame whose class
				// matches one of the prefixes ends the handling.
				for (final StackTraceElement element : stack)
				{
					if (element != null)
					{
						final String className = element.getClassName ();
						if (className != null)
						{
							if (className.startsWith ("android.support.v4.app.JobIntentService"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (className.startsWith (
								"com.google.firebase.iid.FirebaseInstanceIdService"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (className.startsWith ("com.google.android.gms"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (className.startsWith ("com.facebook"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (className.startsWith ("org.chromium"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (className.startsWith ("miui.content.res"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
						// The file-name test runs for each frame whose class matched none of the
						// prefixes above, including frames with a null class name.
						final String fileName = element.getFileName ();
						if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
						{
							if (app != null)
							{
								app.handleCrash (t, e);
							}
							return;
						}
					}
				}
			}
		}

		// ignore crashes from AdWorker and GAC_ threads
		if ((threadName != null) &&
			(threadName.startsWith ("AdWorker") || threadName.startsWith ("GAC_")))
		{
			// Thread-name rules run for every thread, including one already scanned above without
			// a match, and a name match alone is enough. These branches have no return, but every
			// later rule sits in the final else, so nothing more runs after a name match.
			if (app != null)
			{
				app.handleCrash (t, e);
			}
		}
		// ignore crashes from WebViewCoreThread and FinalizerWatchdogDaemon
		else if ((threadName != null) &&
			(threadName.equals ("WebViewCoreThread") || threadName.equals ("FinalizerWatchdogDaemon")))
		{
			if (app != null)
			{
				app.handleCrash (t, e);
			}
		}
		// ignore crashes from com.facebook threads
		else if ((threadName != null) &&
			threadName.startsWith ("com.facebook"))
		{
			if (app != null)
			{
				app.handleCrash (t, e);
			}
		}
		else
		{
			// ignore crashes in AccessibilityInjector, chromium and some framework calls
			if (e instanceof NullPointerException)
			{
				// From here on each rule first tests the type (or class name) of e and only then
				// scans the frames, returning on the first frame that matches.
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className != null)
							{
								if (className.startsWith ("android.webkit.AccessibilityInjector"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
								else if (className.startsWith ("org.chromium"))
								{
									// For a named background thread an org.chromium frame would
									// already have matched in the first scan, so this branch
									// mainly decides main-thread crashes.
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
								else if (className.startsWith ("android.app.job.IJobCallback"))
								{
									// Only the jobFinished method of IJobCallback counts; other
									// methods of that class let the scan go on to later frames.
									if ("jobFinished".equals (element.getMethodName ()))
									{
										if (app != null)
										{
											app.handleCrash (t, e);
										}
										return;
									}
								}
								else if (className.startsWith ("android.app.ActivityThread"))
								{
									// Likewise, only updateLocaleListFromAppContext frames of
									// ActivityThread match.
									if ("updateLocaleListFromAppContext".equals (element.getMethodName ()))
									{
										if (app != null)
										{
											app.handleCrash (t, e);
										}
										return;
									}
								}
							}
						}
					}
				}
			}
			// ignore NegativeArraySizeException from ads, volley and gms
			if (e instanceof NegativeArraySizeException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							// A frame from any of these prefixes matches; otherwise the same
							// frame's file name is tried before moving on to the next frame.
							if ((className != null) && (className.startsWith ("com.google.ads") ||
								className.startsWith ("com.android.volley") ||
								className.startsWith ("com.google.android.gms") ||
								className.startsWith ("maps.") ||
								className.startsWith ("android.support.v4.app.AppOpsManagerCompat"))
								)
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else
							{
								final String fileName = element.getFileName ();
								if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// ignore crashes from gms and maps
			if ((e instanceof OutOfMemoryError) || (e instanceof IllegalArgumentException)
				|| (e instanceof RuntimeException) || (e instanceof AndroidRuntimeException) ||
				(e instanceof VerifyError) || (e instanceof IllegalStateException))
			{
				// RuntimeException already covers IllegalArgumentException, IllegalStateException
				// and AndroidRuntimeException, so this block admits every runtime exception, plus
				// OutOfMemoryError and VerifyError, whenever a gms or maps frame is present.
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className != null)
							{
								if (className.startsWith ("com.google.android.gms"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
								else if (className.startsWith ("maps."))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
							final String fileName = element.getFileName ();
							if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
					}
				}
			}
			// ignore "child already has a parent" crashes from ads and maps
			if (e instanceof IllegalStateException)
			{
				// The message comes from e while the frames come from throwable, so a wrapped
				// exception matches only if the outer message carries this text.
				final String msg = e.getMessage ();
				if ((msg != null) && msg.startsWith ("The specified child already has a parent"))
				{
					if (stack == null)
					{
						stack = throwable.getStackTrace ();
					}
					if (stack != null)
					{
						for (final StackTraceElement element : stack)
						{
							if (element != null)
							{
								final String className = element.getClassName ();
								if ((className != null) && (className.startsWith ("com.google.android.gms.ads") ||
									className.startsWith ("maps.")))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
								else
								{
									final String fileName = element.getFileName ();
									if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
									{
										if (app != null)
										{
											app.handleCrash (t, e);
										}
										return;
									}
								}
							}
						}
					}
				}
			}
			// ignore crashs in com.google.android.gms.*
			if (e instanceof NoClassDefFoundError)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if ((className != null) && className.startsWith ("com.google.android.gms"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else
							{
								final String fileName = element.getFileName ();
								if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// A second IllegalStateException rule that needs no message: any frame from the
			// chromium MediaPlayerBridge class is enough.
			if (e instanceof IllegalStateException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className.startsWith ("org.chromium.media.MediaPlayerBridge"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
					}
				}
			}
			// This NullPointerException rule narrows the class test to three gms packages but
			// still accepts any frame whose file name starts with the gms prefix.
			if (e instanceof NullPointerException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if ((className != null) &&
								(className.startsWith ("com.google.android.gms.measurement.AppMeasurementService") ||
								className.startsWith ("com.google.android.gms.maps") ||
								className.startsWith ("com.google.android.gms.analytics")))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else
							{
								final String fileName = element.getFileName ();
								if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// Covers class initialization failures raised inside gms code, found by class or file
			// name.
			if (e instanceof ExceptionInInitializerError)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if ((className != null) && className.startsWith ("com.google.android.gms"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else
							{
								final String fileName = element.getFileName ();
								if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			if (e instanceof SecurityException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					// Both conditions are needed: the message must mention the caller no longer
					// running, and some frame must come from JobParameters.
					final String msg = e.getMessage ();
					if ((msg != null) && msg.contains ("Caller no longer running"))
					{
						for (final StackTraceElement element : stack)
						{
							if (element != null)
							{
								final String className = element.getClassName ();
								if ((className != null) && className.startsWith ("android.app.job.JobParameters"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// These rules read only the message, not the frames, so any RuntimeException or
			// subclass whose text contains one of these phrases is handled.
			if (e instanceof RuntimeException)
			{
				final String msg = e.getMessage ();
				if (msg != null)
				{
					if (msg.contains ("android.os.DeadSystemException"))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
					else if (msg.contains ("Canvas: trying to draw too large"))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
					else if (msg.contains ("Canvas: trying to use a recycled bitmap"))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
				}
			}
			if (e instanceof Resources.NotFoundException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className != null)
							{
								if (className.startsWith ("io.fabric.sdk"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// ignore known SecurityException sources
			if (e instanceof SecurityException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							// Class and method must both match exactly here, whereas gms frames
							// below match by prefix.
							if (("android.os.Process".equals (className)) &&
								"setThreadPriority".equals (element.getMethodName ()))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (("android.hardware.display.DisplayManagerGlobal".equals (className)) &&
								"getDisplayInfo".equals (element.getMethodName ()))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else if (className.startsWith ("com.google.android.gms"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
							else
							{
								final String fileName = element.getFileName ();
								if ((fileName != null) && fileName.startsWith (":com.google.android.gms"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
				// Reached only when no frame matched; these two phrases then match wherever the
				// exception was thrown.
				final String msg = e.getMessage ();
				if (msg != null)
				{
					if (msg.contains ("Invalid API Key for package"))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
					else if (msg.contains ("Unknown calling package name"))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
				}
			}
			// ignore crashes in com.google.firebase.iid
			if (e instanceof IllegalArgumentException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className.startsWith ("com.google.firebase.iid"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
					}
				}
			}
			// ignore timeouts in MediaCodec
			if (e instanceof TimeoutException)
			{
				// MediaCodec and MediaPlayer timeouts use separate blocks, and both match by
				// prefix, so any class whose name merely begins with the prefix also counts.
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className.startsWith ("android.media.MediaCodec"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
					}
				}
			}
			// ignore timeouts in MediaPlayer
			if (e instanceof TimeoutException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className.startsWith ("android.media.MediaPlayer"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
					}
				}
			}
			// ignore crashes from com.facebook.
			if ((e instanceof NullPointerException) || (e instanceof NumberFormatException) ||
				(e instanceof ArrayIndexOutOfBoundsException) || (e instanceof OutOfMemoryError))
			{
				// For named non-main threads a com.facebook frame already matched in the first
				// scan, so this block adds the main thread and unnamed threads, limited to these
				// four types.
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className.startsWith ("com.facebook"))
							{
								if (app != null)
								{
									app.handleCrash (t, e);
								}
								return;
							}
						}
					}
				}
			}
			// ignore crashes from FastScroller.getThumbPositionForListPosition
			if (e instanceof NullPointerException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							// Class and method names must both match exactly; other FastScroller
							// methods don't count.
							if ((className != null) && "android.widget.FastScroller".equals (className))
							{
								if ("getThumbPositionForListPosition".equals (element.getMethodName ()))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// ignore RemoteServiceException for bad notifications and a missing startForeground call
			if (e.getClass ().getName ().equals ("android.app.RemoteServiceException"))
			{
				// The class is matched by its exact name, so subclasses don't count.
				final String msg = e.getMessage ();
				if (msg != null)
				{
					// Notification errors match by message prefix, the foreground-service error by
					// a substring anywhere in the message.
					if (msg.startsWith ("Bad notification "))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
					if (msg.contains ("startForegroundService() did not then call Service.startForeground"))
					{
						if (app != null)
						{
							app.handleCrash (t, e);
						}
						return;
					}
				}
			}
			// ignore BadTokenException from Toast or ActivityThread
			if (e instanceof WindowManager.BadTokenException)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							final String className = element.getClassName ();
							if (className != null)
							{
								// For a BadTokenException, any frame whose class starts with Toast
								// or ActivityThread is enough, nested classes included by prefix.
								if (className.startsWith ("android.widget.Toast"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
								else if (className.startsWith ("android.app.ActivityThread"))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// ignore InternalError from Thread.nativeCreate
			if (e instanceof InternalError)
			{
				if (stack == null)
				{
					stack = throwable.getStackTrace ();
				}
				if (stack != null)
				{
					for (final StackTraceElement element : stack)
					{
						if (element != null)
						{
							// Both names must match exactly; an InternalError raised anywhere else
							// falls through to the normal path.
							if ("java.lang.Thread".equals (element.getClassName ()))
							{
								if ("nativeCreate".equals (element.getMethodName ()))
								{
									if (app != null)
									{
										app.handleCrash (t, e);
									}
									return;
								}
							}
						}
					}
				}
			}
			// otherwise as normal
			if (CrashHandlerInstaller.previousHandler != null)
			{
				// With no saved previous handler an unmatched crash is neither reported nor passed
				// on. With no application instance only the previous handler runs.
				if (app != null)
				{
					BaseApplication.reportCrash (t, e, true);
					final EventListenerBase ls[] = app.getListeners ();
					if (ls != null)
					{
						for (EventListenerBase l : ls)
						{
							// Listeners are called in array order with the original exception; a
							// listener that throws stops the rest and the delegation below.
							l.onUncaught (t, e);
						}
					}
				}
				// Receives the original exception e, not the cause picked out above.
				CrashHandlerInstaller.previousHandler.uncaughtException (t, e);
			}
		}
	}
}
