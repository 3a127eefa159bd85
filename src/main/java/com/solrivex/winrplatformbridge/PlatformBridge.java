/*
 * Bridges a Unity game to Android. A lazily created singleton finds the UnityPlayer class by
 * reflection when it is built, reads its current activity on each call, and sends results back to
 * the "NativeManager" object through UnitySendMessage. Public methods cover runtime permission
 * checks and requests, emulator and install-source checks, dialogs, share and messaging intents, a
 * contacts scan whose JSON is cached in contactPhones and contactEmails, notification state, a
 * push registration id kept in SharedPreferences, and HTTP status probes. Methods that touch UI
 * post their work to the activity's UI thread, and their results reach Unity later through
 * callbacks such as contactListSMS or alertTrueFalse.
 */
package com.solrivex.winrplatformbridge;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;

public class PlatformBridge 
{	protected static final String TAG = "PlatformBridge";
	/**
	 * Shared bridge created by instance(). Callbacks and FetchContacts read and write state
	 * through instance() rather than this, so only the singleton's fields are seen by them.
	 */
	protected static PlatformBridge _instance;
	/**
	 * Request codes passed to requestPermissions. Android returns the grant result to the
	 * activity's onRequestPermissionsResult with the same code, which tells the three requests
	 * apart.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
	public static final int MY_PERMISSIONS_REQUEST_READ_WRITE = 2;
	/**
	 * Last activity read from UnityPlayer. getActivity returns it when the reflective read is
	 * unavailable or throws, and overwrites it on every successful read, even with null.
	 */
	public static Activity _activity;

	/**
	 * url and clickDelay are static and are not put in the intent, so they hold the values from
	 * the most recent ShowVideoAd or ShowVideoAdUrl call.
	 */
	public static String url;
	public static float clickDelay;

	/**
	 * Filled only by FetchContacts, and only when the contacts cursor has rows; null before the
	 * first successful scan. The AskForContact methods treat null as "not fetched yet".
	 */
	public JSONArray contactPhones;
	public JSONArray contactEmails;
	public String filepath = "";
    public String header = "";

	//PUSH NOTIFICATION
	private static final String PLAY_STORE_APP_ID = "com.android.vending";
	/**
	 * Reflective names used by IsNotificationEnabledKitKat: the AppOpsManager method to call and
	 * the static field holding the notification op code.
	 */
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
	private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
	public String projectNumber = "";
	private SharedPreferences.Editor editor;
    private static RelativeLayout _relativeLayout;
    private static VideoView _videoView;
    private static FrameLayout _frameLayout;

	/**
	 * The first call runs the constructor, which performs the UnityPlayer reflection lookup once;
	 * later calls reuse that result.
	 */
	public static PlatformBridge instance()
	{
		if( _instance == null )
			_instance = new PlatformBridge();
		return _instance;
	}
	
	public static Activity currentActivity()
	{
		return instance().getActivity();
	}
	
	/**
	 * Both stay null when the UnityPlayer class or its currentActivity field cannot be found,
	 * which sends getActivity to its cached fallback.
	 */
	protected Class<?> _unityPlayerClass;
	protected Field _unityPlayerActivityField;
	
	/**
	 * Reads the static currentActivity field through the singleton's reflected handles. Any
	 * exception gives false, including a NullPointerException when instance() has not yet been
	 * called.
	 */
	protected boolean isActivityAlive()
	{
		try
		{
			Activity a = (Activity) _instance._unityPlayerActivityField.get( _instance._unityPlayerClass );
			if( a != null )
				return true;
		}
		catch( Exception e )
		{}
		
		return false;
	}
	
	/**
	 * Rereads currentActivity on every call, so the caller always gets the activity Unity holds
	 * right now. For a static field, Field.get ignores its object argument, so passing the Class
	 * is harmless.
	 */
	protected Activity getActivity()
	{

		if( _unityPlayerActivityField != null )
		{
			try
			{
				Activity a = (Activity) _unityPlayerActivityField.get( _unityPlayerClass );
				
				if( a == null )
				{
					// A null activity is still stored and returned, so callers that dereference
					// the result directly fail in this state.
					Log.e( TAG, "Something has gone terribly wrong. The Unity Activity does not exist. This could be due to a low memory situation" );
				}
				_activity = a;
				return a;
			}
			catch( Exception e )
			{
				Log.i(TAG, "error getting currentActivity: " + e.getMessage() );
			}
		}
		
		return _activity;
	}
	
	/**
	 * The lookups run in order, so a failure stops the rest. If the class is missing, all three
	 * handles stay null; if only the field is missing, the send method also stays null, and
	 * UnitySendMessage uses its toast fallback.
	 */
	public PlatformBridge()
	{
		try
		{
			_unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
			_unityPlayerActivityField = _unityPlayerClass.getField( "currentActivity" );
			_unitySendMessageMethod = _unityPlayerClass.getMethod( "UnitySendMessage", String.class, String.class, String.class );

		}
		catch( ClassNotFoundException e )
		{
			Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage() );
		}
		catch( NoSuchFieldException e )
		{
			Log.i(TAG, "could not find currentActivity field: " + e.getMessage() );
		}
		catch( Exception e )
		{
			Log.i(TAG, "unkown exception occurred locating getActivity(): " + e.getMessage() );
		}
	}
	
	

	private Method _unitySendMessageMethod;
	/**
	 * Every message goes to the Unity object "NativeManager", and methodName picks the script
	 * method there. A null message is sent as an empty string. The reflected method is invoked
	 * with a null receiver, as a static method.
	 */
	public void UnitySendMessage( String methodName, String message )
	{
		String v = "";
		
		if( message == null )
			message = v;
		if( _unitySendMessageMethod != null )
		{
			try
			{
				_unitySendMessageMethod.invoke( null, "NativeManager", methodName, message );
			}
			catch( IllegalArgumentException e )
			{
				Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage() );
			}
			catch( IllegalAccessException e )
			{
				Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage() );
			}
			catch( InvocationTargetException e )
			{
				Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage() );
			}
		}
		else
		{
			// Without Unity, the call is shown as a toast and logged instead. For example,
			// ("alertTrueFalse", "1") shows "UnitySendMessage:", "alertTrueFalse" and "1" on three
			// lines.
			Toast.makeText( getActivity(), "UnitySendMessage:\n" + methodName + "\n" + message, Toast.LENGTH_LONG ).show();
			Log.i(TAG, "UnitySendMessage: NativeManager, " + methodName + ", " + message );
		}
	}

	/**
	 * Returns the external storage root only when it exists as a directory, and an empty string
	 * otherwise, so callers must test for "" rather than null.
	 */
	public String GetExternalDirectory()
	{
		File SDCardRoot = Environment.getExternalStorageDirectory();
		
		String path = SDCardRoot.getPath();
		Log.i(TAG, "GetExternalDirectory = " + path );
		
		String DumpPath = "";
		
		boolean bExist = PathExist(path);
		if( bExist )
		{
			DumpPath = path;
		}

		return DumpPath;
	}	
	
	/**
	 * True only for an existing directory. A path that names a regular file, or nothing at all,
	 * gives false.
	 */
	public boolean PathExist( String path )
	{
		File dir = new File( path );
		
		boolean bRet = false;
		
		if( dir.exists() && dir.isDirectory() )
		{
			Log.i(TAG, "PathExist YES!");
			bRet = true;
		}
		else
		{
			Log.i(TAG, "PathExist NO!");	
		}

		return bRet;
	}

	/**
	 * Private preferences file named after this class's simple name, "PlatformBridge". Returns
	 * null when there is no activity, and each caller returns early in that case.
	 */
	private SharedPreferences GetGCMPreferences()
	{
		if( getActivity() != null )
			return getActivity().getSharedPreferences(PlatformBridge.class.getSimpleName(), Context.MODE_PRIVATE);
		
		return null;
	}

	/**
	 * Uses the activity passed in, not getActivity. It stores the ad address and delay in the
	 * statics before starting WinrAdActivity, and the extras carry a close-button name and the
	 * host package.
	 */
	public void ShowVideoAd(Activity activ, String uri, float delay )
	{
        url = uri;
        clickDelay = delay;

        Intent intent = new Intent(activ, WinrAdActivity.class);

        intent.putExtra("close_btn_id", "winrad_close_button");
        intent.putExtra("unity_package", activ.getPackageName() );

        activ.startActivity(intent);
    }

	/**
	 * Same steps as ShowVideoAd, with the value stored in url given as a video address.
	 */
	public void ShowVideoAdUrl(Activity activ, String videoUrl, float delay )
    {
        url = videoUrl;
        clickDelay = delay;

        Intent intent = new Intent(activ, WinrAdActivity.class);

        intent.putExtra("close_btn_id", "winrad_close_button");
        intent.putExtra("unity_package", activ.getPackageName() );

        activ.startActivity(intent);
    }
	

	/**
	 * Checks only WRITE_EXTERNAL_STORAGE; no read permission is queried, despite the local
	 * variable's name.
	 */
	public boolean HasReadAndWritePermission( Activity activity)
	{
		int EXTERNAL_PERMISSION_GRANTED = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		boolean READ_EXTERNAL_STORAGE = (EXTERNAL_PERMISSION_GRANTED == PackageManager.PERMISSION_GRANTED);
		
		return READ_EXTERNAL_STORAGE;
	}
	
	/**
	 * Requests the permission only when it is not yet granted. The answer arrives later, with
	 * request code 2, in the activity's permission callback, not as this method's result.
	 */
	public void AskForReadAndWritePermission(Activity activity) 
	{
		int EXTERNAL_PERMISSION_GRANTED = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		boolean READ_EXTERNAL_STORAGE = (EXTERNAL_PERMISSION_GRANTED == PackageManager.PERMISSION_GRANTED);
		
	    if( !READ_EXTERNAL_STORAGE )
	    {
	       ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_READ_WRITE );
	    }		
	}			

	/**
	 * Reports whether ACCESS_FINE_LOCATION is granted; coarse location alone gives false.
	 */
	public boolean HasLocationPermission( Activity activity)
	{
		int ACCESS_FINE_LOCATION_PERMISSION_GRANTED = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		boolean ACCESS_FINE_LOCATION = (ACCESS_FINE_LOCATION_PERMISSION_GRANTED == PackageManager.PERMISSION_GRANTED);
		
		return ACCESS_FINE_LOCATION;
	}
	
	/**
	 * Requests fine location only when it is missing; the result comes back asynchronously with
	 * request code 1.
	 */
	public void AskForDeviceLocationPermission(Activity activity) 
	{
		int ACCESS_FINE_LOCATION_PERMISSION_GRANTED = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		boolean ACCESS_FINE_LOCATION = (ACCESS_FINE_LOCATION_PERMISSION_GRANTED == PackageManager.PERMISSION_GRANTED);
		
	    if( !ACCESS_FINE_LOCATION )
	    {
	       ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, MY_PERMISSIONS_REQUEST_LOCATION );
	    }
	}	
	
	
	/****************************
	 * PERMISSIONS
	 ****************************/
	public boolean HasContactPermissions( Activity activity )
	{
		int CONTACT_PERMISSION_GRANTED = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        boolean CONTACTS_READ_CONTACTS = (CONTACT_PERMISSION_GRANTED == PackageManager.PERMISSION_GRANTED);
		return CONTACTS_READ_CONTACTS;
	}
	
	/**
	 * Requests READ_CONTACTS only when it is missing, with request code 0. FetchContacts needs
	 * this grant to query the contacts provider.
	 */
	public void AskForDeviceContactsPermission(Activity activity) 
	{
		int CONTACT_PERMISSION_GRANTED = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        boolean CONTACTS_READ_CONTACTS = (CONTACT_PERMISSION_GRANTED == PackageManager.PERMISSION_GRANTED);
		
	    if( !CONTACTS_READ_CONTACTS )
	    {
	       ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS );
	    }
	}	
	
    // if emulator return TRUE else Return FALSE
    public boolean isEmulator(Activity activity) 
    {
    	boolean bRet = false;
    	
    	try
        {
    	// The fields are joined without separators and lowercased. For example, a MODEL of "SDK
    	// Phone" becomes "sdk phone" and matches "sdk". A match can also span the joint between
    	// two adjacent fields.
    	String buildDetails = (Build.FINGERPRINT + Build.DEVICE + Build.MODEL + Build.BRAND + Build.PRODUCT + Build.MANUFACTURER + Build.HARDWARE + Build.BOARD).toLowerCase();
    	Log.i(TAG," buildDetails  "+buildDetails);
    	
        if (buildDetails.contains("generic")
        ||  buildDetails.contains("unknown")
        ||  buildDetails.contains("emulator")
        ||  buildDetails.contains("sdk")
        ||  buildDetails.contains("genymotion")
        ||  buildDetails.contains("x86")
        ||  buildDetails.contains("goldfish")
        ||  buildDetails.contains("test-keys"))
        {
            return true;
        }
        
    }
    catch (Throwable e)
    {
    	Log.i(TAG," throwable error "+e);
    }
        
      //Get operator name
        try
        {
        // A null TelephonyManager or operator name throws inside the try and is logged, and the
        // next check runs.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getNetworkOperatorName();
        if (operator.toLowerCase().equals("android"))
        {
            return true;
        } 
    }
    catch (Throwable e)
    {
    	Log.i(TAG," throwable error "+e);
    }

        // check some file
        try
        {
            File sFile = new File("/init.goldfish.rc");
            if (sFile.exists())
            {
                return true;
            }
        }
        catch (Throwable e)
        {
        	Log.i(TAG," throwable error "+e);
        }
        
        
        boolean emulatorDetectResult = EmulatorDetector.with(activity)
                .detectEmulator();
        
        Log.i(TAG," emulatorDetectResult "+emulatorDetectResult);
        
        if(emulatorDetectResult)
        {
        	return emulatorDetectResult; 
        }
        
        // getDefaultAdapter returns null on devices without Bluetooth, so the address is read only
        // when an adapter exists. The comparison checks for the literal text "null" by reference,
        // not for a null value.
        BluetoothAdapter m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String m_bluetoothAdd = m_bluetoothAdapter != null ? m_bluetoothAdapter.getAddress() : null;
        Log.i(TAG," m_bluetoothAdd "+m_bluetoothAdd);
        if(m_bluetoothAdd == "null")
        {
        	return true;
        }

    	// Reached only when every earlier check is negative; the system-property result becomes
    	// the answer.
    	bRet = checkEmulator();
    	
    	return bRet;
    }

	/**
	 * Calls the hidden static android.os.SystemProperties.get(String) by reflection. Any lookup or
	 * invoke failure is thrown to the caller.
	 */
	private static String getSystemProperty(String name) throws Exception
	{
		Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
		return (String) systemPropertyClazz.getMethod("get", new Class[] { String.class }).invoke(systemPropertyClazz, new Object[] { name });
	}

	/**
	 * All three properties are read before the test, so an exception from any read returns false,
	 * even if an earlier property already matched. The model must equal "sdk" exactly, while the
	 * hardware only has to contain "goldfish".
	 */
	public static boolean checkEmulator()
	{
		try
		{
			String hardware = getSystemProperty("ro.hardware");
			boolean goldfish = hardware.contains("goldfish");
			boolean emu = getSystemProperty("ro.kernel.qemu").length() > 0;
			boolean sdk = getSystemProperty("ro.product.model").equals("sdk");
			if ((emu) || (goldfish) || (sdk)) {
				return true;
			}
		}
		catch (Exception e) {}
		return false;
	}
    
	/**
	 * Returns false for a null installer name, which the package manager reports when the
	 * installer is not recorded. Otherwise the result is true only when the name starts with the
	 * Play Store package name.
	 */
	public boolean installedByGooglePlay(Context context) 
	{
	  String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
	  if (installerPackageName == null || !installerPackageName.startsWith(PLAY_STORE_APP_ID)) 
	  {
	    return false;
	  } 
	  else 
	  {
	    return true;
	  }
	}
	
	/**
	 * Tests the FLAG_DEBUGGABLE bit that the manifest's debuggable attribute sets in the
	 * application flags.
	 */
	public boolean checkDebuggable(Context context) 
	{
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }
	
	/**
	 * The button roles are swapped against their labels: the positive button, labelled "Cancel",
	 * sends "0", and the negative button, labelled "OK", sends "1". Dismissing the dialog with
	 * Back sends nothing to Unity. getActivity must be non-null when this is called.
	 */
	public void AlertMessage(String title, String desc)
	{
		final String description = desc;
		final String Ititle = title;
		getActivity().runOnUiThread(new Runnable() 
	    {
	        public void run() 
	        {	  
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			    builder.setMessage(description).setTitle(Ititle);

			    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() 
			    {
			           public void onClick(DialogInterface dialog, int id) 
			           {
							PlatformBridge.instance().UnitySendMessage("alertTrueFalse", "0");
			               dialog.cancel();
			           }
			    });		    
			    
			    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() 
			    {
			           public void onClick(DialogInterface dialog, int id) 
			           {
							PlatformBridge.instance().UnitySendMessage("alertTrueFalse", "1");
			           }
			    });
			    
			    AlertDialog dialog = builder.create();
			    dialog.show();	 	      			   
		    }
			});	        	
	}	
	
	/**
	 * Posts to the UI thread because AlertOneButton builds and shows the dialog directly, and
	 * dialogs must be created on that thread.
	 */
	public void AlertMessageOneButton(String title, String desc)
	{
		final String description = desc;
		final String Ititle = title;
		getActivity().runOnUiThread(new Runnable() 
	    {
	        public void run() 
	        {        	
	         	AlertOneButton(Ititle, description);		   	      			   
		    }
			});	        	
	}     
	
	/**
	 * Must be called on the UI thread. The send methods call it from their catch blocks, which
	 * already run there. OK only closes the dialog, and nothing is reported to Unity.
	 */
	public void AlertOneButton(String i_Ititle, String i_description )
	{    
  	  final String description = i_description;
  	  final String Ititle = i_Ititle;
      	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	   
    	builder.setMessage(description).setTitle(Ititle);
    
		//Setting message manually and performing action on button click  
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() 
			{
			  @Override
			  public void onClick(DialogInterface dialog, int which) 
			  {			
			    dialog.cancel();
			   }
			  });
		
		  AlertDialog alert = builder.create();  
		  alert.show();    
	}
	
	/**
	 * The first request, with no cache, runs FetchContacts on the UI thread, and FetchContacts
	 * replies to Unity itself. Later requests reply from the cached array, so contacts added since
	 * the first scan are not seen.
	 */
	public void AskForContactSMS() 
	{
		getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if(PlatformBridge.this.contactPhones == null)
				{
					FetchContacts(true);
				}
				else
				{
					String stringArray = "[]";
					
					if( PlatformBridge.instance().contactPhones != null )
					{
						stringArray = PlatformBridge.instance().contactPhones.toString();
					}
					
					PlatformBridge.instance().UnitySendMessage("contactListSMS", stringArray);
				}
			}
		});		
	}
	
	public void AskForContactEMAIL() 
	{
		getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// contactPhones serves as the "already scanned" marker here too. FetchContacts
				// assigns both arrays in the same step, so a non-null contactPhones means
				// contactEmails came from the same scan.
				if(PlatformBridge.this.contactPhones == null)
				{
					FetchContacts(false);
				}
				else
				{
					String stringArray = "[]";
					
					if( PlatformBridge.instance().contactEmails != null )
					{
						stringArray = PlatformBridge.instance().contactEmails.toString();
					}
					
					PlatformBridge.instance().UnitySendMessage("contactListEMAIL", stringArray);
				}
			}
		});		
	}
	
	/**
	 * Passes the strings unchanged as extras to ContactActivity, with the type "SEND_SMS"; the
	 * recipients string is not parsed or checked here.
	 */
	public void SendSMSMessage( final String body, final String recipients )
	{		 
		getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				Intent intent = new Intent(getActivity(), ContactActivity.class );
				
				intent.putExtra("type", "SEND_SMS");
				intent.putExtra("recipients", recipients);
				intent.putExtra("body", body);
				
				getActivity().startActivity(intent);
			}
		});		
	}

	/**
	 * Same hand-off as SendSMSMessage, with the type "SEND_EMAIL" and an added subject extra.
	 */
	public void SendEmailMessage( final String body, final String subject, final String recipients )
	{		 
		getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				Intent intent = new Intent(getActivity(), ContactActivity.class );
				intent.putExtra("type", "SEND_EMAIL");
				intent.putExtra("recipients", recipients);
				intent.putExtra("body", body);
				intent.putExtra("subject", subject);
				getActivity().startActivity(intent);
			}
		});		
	}	
	/********************************
	 * FACEBOOK MESSENGER
	 ********************************/	
	public boolean CanSendFBMessage()
	{
     boolean bHasPackage = false;
     
     Intent share = new Intent();
     share.setAction(Intent.ACTION_SEND);
     share.setType("text/plain");
     share.setPackage("com.facebook.orca");
     bHasPackage = isAvailable( PlatformBridge.instance().getActivity().getApplicationContext(), share );

    if(bHasPackage)
    {
	     Log.i(TAG, "FB MESSENGER = TRUE");
    }
    else
    {
   	Log.i(TAG, "FB MESSENGER = FALSE" );
    }

	 return bHasPackage;
	}
	
	/**
	 * The shared text is s_body. When no activity accepts the intent, startActivity throws
	 * ActivityNotFoundException, and a one-button warning dialog is shown instead.
	 */
	public void SendFBMessage( final String s_caption, final String s_body, final String s_link, final String s_title, final String s_custom )
	{		
		final String popup_body = s_body;
		
		getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
		     Intent share = new Intent();
		     share.setAction(Intent.ACTION_SEND);
		     share.putExtra(Intent.EXTRA_TEXT,popup_body);
		     share.setType("text/plain");
		     share.setPackage("com.facebook.orca");
		    try
		    {
		    	getActivity().startActivity(share);
		    }
		    catch (ActivityNotFoundException anf)
		    {
		      AlertOneButton("Warning!", "You don't have Facebook Messenger installed, please intstall Facebook Messenger.");
		    }				
			}
		});		        
	}		
	
	/**
	 * Same resolution check as CanSendFBMessage, for the package set below.
	 */
	public boolean CanSendWhatsAppMessage()
	{
     boolean bHasPackage = false;
     
     Intent share = new Intent();
     share.setAction(Intent.ACTION_SEND);
     share.setType("text/plain");
     share.setPackage("com.whatsapp");
     bHasPackage = isAvailable( PlatformBridge.instance().getActivity().getApplicationContext(), share );

    if(bHasPackage)
    {
	     Log.i(TAG, "WHATS APP MESSENGER = TRUE");
    }
    else
    {
   	Log.i(TAG, "WHATS APP MESSENGER = FALSE" );
    }

	 return bHasPackage;
	}	
	
	/**
	 * Sends body as plain text to the package set below. If nothing handles the intent, the
	 * warning dialog is shown instead.
	 */
	public void SendWhatsAppMessage( final String body)
	{		
		final String popup_body = body;
		
		getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
		     Intent share = new Intent();
		     share.setAction(Intent.ACTION_SEND);
		     share.putExtra(Intent.EXTRA_TEXT,popup_body);
		     share.setType("text/plain");
		     share.setPackage("com.whatsapp");
		    try
		    {
		    	getActivity().startActivity(share);
		    }
		    catch (ActivityNotFoundException anf)
		    {
		      AlertOneButton("Warning!", "You don't have WhatsApp installed, please intstall WhatsApp.");
		    }				
			}
		});		        
	}	
	
	/**
	 * True when the package manager lists at least one activity for the intent. With flags 0,
	 * MATCH_DEFAULT_ONLY is not applied.
	 */
	public static boolean isAvailable(Context ctx, Intent intent) 
	{
		  final PackageManager mgr = ctx.getPackageManager();
		  List<ResolveInfo> list = mgr.queryIntentActivities(intent, 0);
		  if (list.size() > 0)  
		  {
		    return true;
		  }
		  return false;
	}	
	
	
	/**
	 * Walks every contact and keeps only those with HAS_PHONE_NUMBER above zero. For each, it
	 * queries phone rows and email rows by contact id, so a contact without a phone number adds no
	 * email entry either. Each list becomes a ContactData JSON object; the arrays are stored on
	 * the singleton, and the array for bForSMS is sent to Unity.
	 */
	public void FetchContacts( boolean bForSMS )
	{	
		Uri uri, uriPhone, uriEmail;
		Cursor cursor, cursor_phone, cursor_email;
		String contact_id;
		uri = ContactsContract.Contacts.CONTENT_URI;
		uriPhone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		uriEmail = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
		boolean bError = false;
		
		if( getActivity() == null )
			bError = true;
		else
		{
			ContentResolver cr = getActivity().getContentResolver();
			
			if( cr == null )
				bError = true;
			else
			{
				cursor = cr.query(uri, null, null,null, null);
				
				if( cursor == null )
					bError = true;
				else
				{
					JSONArray jsonArray = new JSONArray();
					JSONArray jsonArrayEmail = new JSONArray();
					Log.i(TAG, "cursor.getCount() = " + String.valueOf(cursor.getCount()) );
					if (cursor.getCount() > 0) 
					{
						while (cursor.moveToNext()) 
						{
							contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
							String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							if(name != null){
								String fName = " ";
							    String lName = " ";
				
							    Log.i(TAG, "Name = " + name + ", fName = " + fName + ", lName = " + lName);
								// The first token of the display name becomes fName and the second
								// becomes lName; later tokens are dropped. For example, "Ana Maria
								// Lopez" gives "Ana" and "Maria", and "Cher" gives "Cher" with
								// lName left as " ".
								String[] SplitName = name.split(" ");
								
								if( SplitName.length == 1 )
								{
									
									if( fName == " " )
									{
										fName = SplitName[0];
									}
	
									else if( lName == " " )
									{
										lName = SplitName[0];
									}						    		
								}
								else if( SplitName.length > 1 )
								{
									if( fName == " " )
									{
										fName = SplitName[0];
									}
									
									if( lName == " " )
									{
										lName = SplitName[1];
									}						    		
								}
								
							    // HAS_PHONE_NUMBER is read as a string and parsed, so a
							    // non-numeric value would throw NumberFormatException out of the
							    // method.
							    if( Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0 ) 
							    {
							    	cursor_phone = cr.query(uriPhone, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contact_id }, null);  
							    	
							        if( cursor_phone.getCount() > 0 ) 
							        {
							        	String m_phone = "";
							        	
							        	// The array is sized to the row count, so each cursor row
							        	// fills exactly one slot in order.
							        	String[] m_phnArr = new String[cursor_phone.getCount()];
		
							        	int nPhn = 0;
							            while (cursor_phone.moveToNext()) 
							            {
							            	m_phone = cursor_phone.getString(cursor_phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							                
							                m_phnArr[nPhn] = m_phone;
							                
							                nPhn++;
							                
							            	Log.i(TAG, "phone = " + m_phone );							                
							            }
							            
							        	ContactData contact_data = new ContactData( fName, lName, m_phnArr, true );							        	
							        	jsonArray.put( contact_data.getJsonObj() );
							        }
							        
							        cursor_phone.close();
				
							        // Query and loop for every email of the contact
							        cursor_email = cr.query(uriEmail, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { contact_id }, null);  
							        
							        if( cursor_email.getCount() > 0 ) 
							        {
							        	String m_email = "";
							        	
							        	// Sized the same way as the phone array, with one slot per
							        	// email row of this contact.
							        	String[] m_emailArr = new String[cursor_email.getCount()];
		
							        	int nPhn = 0;
							            while (cursor_email.moveToNext()) 
							            {
							            	m_email = cursor_email.getString(cursor_email.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
		
							                m_emailArr[nPhn] = m_email;
							                
							                nPhn++;		
							                
							            	Log.i(TAG, "email = " + m_email );	
							            }
							            
							            ContactData contact_data = new ContactData(fName, lName, m_emailArr, false );
							            jsonArrayEmail.put( contact_data.getJsonObj() );
							        }
							        
							        cursor_email.close();
		
							    }
							}
							
							
						}
						
						// Assigned only when the cursor had rows. With zero contacts, the cache
						// keeps its earlier value, null on a first scan, and the reply below
						// becomes "[]".
						instance().contactPhones = jsonArray;
						instance().contactEmails = jsonArrayEmail;
					}
					String stringArray;
					if(bForSMS)
					{
						stringArray = "[]";
						
						if( PlatformBridge.instance().contactPhones != null )
						{
							stringArray = PlatformBridge.instance().contactPhones.toString();
						}
						
						PlatformBridge.instance().UnitySendMessage("contactListSMS", stringArray);
					}
					else
					{
						stringArray = "[]";
						if( PlatformBridge.instance().contactEmails != null )
						{
							stringArray = PlatformBridge.instance().contactEmails.toString();
						}
						
						PlatformBridge.instance().UnitySendMessage("contactListEMAIL", stringArray);
					}							

				}
			}
			
		}
		
		// Set when there is no activity, no content resolver, or no cursor. The error is always
		// reported through the contactListEMAIL callback, even when bForSMS asked for the SMS
		// list.
		if( bError )
		{
			PlatformBridge.instance().UnitySendMessage("contactListEMAIL", "error");
		}
	}	
	
	///////////////////
	//PUSH NOTIFICATION
	///////////////////
	public boolean IsNoticationEnabled()
	{
		boolean bRet = false;
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			bRet = IsNotificationEnabledKitKat();
		}
		
		return bRet;
	}
	/**
	 * Calls checkOpNoThrow(op, uid, package) by reflection with the op code read from the
	 * OP_POST_NOTIFICATION field. The result is true only for MODE_ALLOWED. Each listed reflection
	 * failure is printed and leaves false, and other exceptions propagate.
	 */
	@TargetApi(19)
	private boolean IsNotificationEnabledKitKat()
	{
		boolean bRet = false;
		
		 AppOpsManager mAppOps = (AppOpsManager)getActivity().getSystemService(Context.APP_OPS_SERVICE);

		 ApplicationInfo appInfo =  getActivity().getApplicationInfo();

		 String pkg =  getActivity().getApplicationContext().getPackageName();

		 int uid = appInfo.uid;

		  try
		  {
		       Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());

		       Method mOp = appOpsManagerClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,String.class);

		       Field mOpNoteId =  appOpsManagerClass.getDeclaredField(OP_POST_NOTIFICATION);

		       // The field is static, so get ignores its argument. The boxed value is converted to
		       // an int through its string form.
		       int notifId = Integer.valueOf(mOpNoteId.get(Integer.class).toString());

		       Object opResult = mOp.invoke(mAppOps, notifId, Integer.valueOf(uid),pkg);

		       int result = Integer.valueOf(opResult.toString());

			   final int value = result;

		       bRet = value==AppOpsManager.MODE_ALLOWED?true:false;

		  }

		  catch(ClassNotFoundException e)
		  {
		       e.printStackTrace();
		  }

		  catch(NoSuchMethodException e)
		  {
		       e.printStackTrace();
		  }

		  catch(NoSuchFieldException e)
		  {
		       e.printStackTrace();
		  }

		  catch (InvocationTargetException e)
		  {
		       e.printStackTrace();
		  }

		  catch(IllegalAccessException e)
		  {
		       e.printStackTrace();
		  }
		  
		return bRet;
	}
	
	/*********************
	 * InitNotication - clears the stored registration id and asks for a new token if none is stored
	 *********************/
	public String InitNotication( String i_projectNumber )
	{
		ClearCache();

		projectNumber = i_projectNumber;

		String registrationId = GetRegistrationId();
		if( registrationId == null || registrationId.isEmpty() )
		{
			WINRFirebaseMessagingService m_firebaseMsgLoad = new WINRFirebaseMessagingService();
			m_firebaseMsgLoad.AskForToken();
			registrationId = "";
		}

		return registrationId;
	}	

	
	
	/**
	 * True only for ConnectionResult.SUCCESS. Any other code, such as missing, disabled or
	 * outdated services, gives false.
	 */
	public boolean CheckPlayServices()
	{
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity() );
		if(resultCode != ConnectionResult.SUCCESS)
		{
			return false;
		}
		else 
		{
			return true;
		}
	}		
	
	/**
	 * Saves the id together with the current versionCode, so GetRegistrationId can reject it after
	 * an app update. commit writes synchronously before returning.
	 */
	public void StoreRegistrationId( String regId ) 
	{
		if(getActivity() == null )
		{
			return;
		}

		SharedPreferences prefs = GetGCMPreferences();
		if( prefs == null )
			return;

		int appVersion = GetAppVersion();
		Log.i("RegisterInBackground", "Registration ID error: " + appVersion );

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}		
	
	/**
	 * Removes both keys in one synchronous commit. Nothing happens when there is no activity to
	 * open the preferences.
	 */
	private void ClearCache() 
	{
		SharedPreferences prefs = GetGCMPreferences();
		if( prefs == null )
		{
			return;
		}

		prefs.edit().remove("registration_id").remove("appVersion").commit();
	}	
	
	/**
	 * Returns "" when there are no preferences, no stored id, or a version mismatch. For example,
	 * an id saved under versionCode 12 is ignored once the app reports 13.
	 */
	private String GetRegistrationId() 
	{
		SharedPreferences prefs = GetGCMPreferences();
		if( prefs == null )
		{
			return "";
		}

		String registrationId = prefs.getString("registration_id", "");
		if(registrationId.isEmpty()) 
		{
			Log.i("RegisterInBackground", "Registration not found." );
			return "";
		}
		// a stored id is only used for the app version it was stored with
		int currentVersion = GetAppVersion();
		// A missing version reads as Integer.MIN_VALUE, so an id stored without a version is
		// treated as stale.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		if(registeredVersion != currentVersion) 
		{
			Log.i("RegisterInBackground", "App version changed." );
			return "";
		}
		Log.i("RegisterInBackground", "Registration ID from SharedPrefs: " + registrationId );
		return registrationId;
	}	
	
	/**
	 * Reads the app's own versionCode and needs a current activity. A NameNotFoundException is
	 * turned into an unchecked RuntimeException, so callers need no catch.
	 */
	private int GetAppVersion() 
	{
		try 
		{
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			return packageInfo.versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			throw new RuntimeException("RegisterInBackground Error: " + e);
		}
	}	
	
	/**
	 * Performs a default GET and reads the status code. The result is true only for 200; other
	 * codes such as 204 or 301 give false. Any exception gives false, including
	 * NetworkOnMainThreadException when this is called on the UI thread.
	 */
	public boolean tryURL(String urlInput)
	{
		int responseCode = 0;
		
		try
		{
		    URL url = new URL(urlInput);
		    HttpURLConnection urlConn;
		    urlConn = (HttpURLConnection) url.openConnection();    
		    responseCode = urlConn.getResponseCode();
		    Log.d( "PlatformBridge ","tryURL Response code is " + responseCode);
		}
		catch(Exception e)
		{    
			Log.i( TAG, "tryURL error failed ");
			e.printStackTrace(); 
			return false;
		}
		
		return (responseCode == HttpURLConnection.HTTP_OK);
	}
	
	/**
	 * Returns the raw status code, for example 404, or -1 on any exception. getResponseCode itself
	 * also returns -1 when the reply is not valid HTTP, so -1 covers both cases.
	 */
	public int GetUrlResponse(String urlInput)
	{
		int responseCode = 0;
		
		try
		{
		    URL url = new URL(urlInput);
		    HttpURLConnection urlConn;
		    urlConn = (HttpURLConnection) url.openConnection();    
		    responseCode = urlConn.getResponseCode();
		    Log.d( "PlatformBridge ","GetUrlResponse Response code is "+responseCode);
		}
		catch(Exception e)
		{    
			Log.i( TAG, "GetUrlResponse error failed ");
			e.printStackTrace(); 
			return -1;
		}
		
		return responseCode;
	}	
	
}
