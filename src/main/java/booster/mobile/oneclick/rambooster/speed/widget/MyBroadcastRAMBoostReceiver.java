/*
 * Handles the app's action broadcasts: a boost that kills background processes and animates the
 * RAM gauge, a gauge refresh, launching the RAM, junk and CPU screens, cycling the screen timeout,
 * toggling the camera torch and locking the screen. onReceive reloads the protected app list on
 * every broadcast and then dispatches on the action string. After a timeout or torch change it
 * sends MEMORY_CLEAN_NOTIFICATION_UPDATE within the app. The gauge level, the memory reading taken
 * before a boost, the open camera and the boosting flag are static fields, so they are shared by
 * all instances of the receiver. startBoost sets the flag, and BoostTask clears it once its
 * animation and result toast finish.
 */
package booster.mobile.oneclick.rambooster.speed.widget;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;
import android.widget.Toast;

import booster.mobile.oneclick.rambooster.speed.CleanJunkActivity;
import booster.mobile.oneclick.rambooster.speed.CoolDownCPUActivity;
import booster.mobile.oneclick.rambooster.speed.MemoryCleanerActivity;
import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.SettingsDatabase;
import booster.mobile.oneclick.rambooster.speed.activity.DeviceAdminActivity;
import booster.mobile.oneclick.rambooster.speed.util.ScreenTimeoutManager;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class MyBroadcastRAMBoostReceiver extends BroadcastReceiver {
	 
		/**
		 * Package names that the process kill leaves alone. onReceive replaces the list with
		 * SettingsDatabase.getIgnoredApps on each broadcast, and entries are matched with exact,
		 * case-sensitive equals.
		 */
		public ArrayList<String> protectedProcesses = new ArrayList<String>();
		/**
		 * Available-memory reading from AdEligibility, taken just before the kill in startBoost;
		 * showResult subtracts it from a fresh reading to get the amount freed.
		 */
		private static int memoryBefore;
		private Context context;
		/**
		 * Level shown on both progress bars and in the percent text. It is static, so BoostTask
		 * starts its count-down from the last value drawn, or from 64 if no refresh has run in
		 * this process yet.
		 */
		private static int progressValue = 64;
		/**
		 * Used-memory percent read after the count-down reaches zero; the count-up stops there.
		 */
		private static int targetPercent = 0; 
		/**
		 * Static, so an open torch survives between broadcasts: the next flashlight action finds
		 * this same Camera and can switch it off and release it.
		 */
		private static Camera camera;
		private Camera.Parameters cameraParams;
		private DevicePolicyManager devicePolicyManager;
		private  ComponentName adminComponent;
		/**
		 * True from the start of a boost while BoostTask animates; updateWidget and startBoost do
		 * nothing until onPostExecute clears it.
		 */
		private static boolean boosting = false;
		/**
		 * Widget layout reused by updateWidget, startBoost and BoostTask, created lazily from
		 * widget_ram_boots.
		 */
		private RemoteViews views;
		private SettingsDatabase protectedAppLoader;
		
	@Override
	public void onReceive(Context context, Intent intent) { 
		
		// Stored so that the helpers, and BoostTask, which keeps running after onReceive returns,
		// can reach it.
		this.context = context;
		protectedAppLoader = new SettingsDatabase(this.context);
	 	
		protectedProcesses = null;
		// Reloaded on every broadcast, so changes to the protected list apply to the next boost.
		protectedProcesses = protectedAppLoader.getIgnoredApps();

		// Each branch matches one action string exactly; an action that matches none does nothing
		// beyond the list reload above.
		if(intent.getAction().equals("MEMORY_CLEAN_WIDGET_BOOST"))
		{
			startBoost(this.context);
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_UPDATE_WIDGET"))
		{
			updateWidget(this.context);
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_CLEAN_RAM"))
		{
			Intent cleanRam = new Intent(this.context, MemoryCleanerActivity.class);
	        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's Context,
	        // which is not an Activity; the junk and cool-down branches do the same.
	        cleanRam.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(cleanRam);
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_CLEAN_JUNK"))
		{
			Intent cleanJunk = new Intent(context, CleanJunkActivity.class);
	        cleanJunk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(cleanJunk);
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_COOL_DOWN"))
		{
			Intent coolDown = new Intent(context, CoolDownCPUActivity.class);
	        coolDown.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(coolDown);
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_TIME_OUT"))
		{ 
			// From API 23, changing system settings needs the user-granted write permission,
			// checked with canWrite. Without it the user is sent to this app's permission page and
			// the timeout stays as it is.
			if(Build.VERSION.SDK_INT >= 23){
				if(!Settings.System.canWrite(context)){
					Intent intentWrite = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
			        intentWrite.setData(Uri.parse("package:" + this.context.getPackageName()));
			        intentWrite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        this.context.startActivity(intentWrite);
			        // Collapses system dialogs, such as the notification shade, that sit in front
			        // of the settings page just opened.
			        this.context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
				}
				else{
					// Steps the timeout one notch through 15000, 30000, 60000, 120000, 300000 and
					// 600000, wrapping back to 15000. Any value outside that list also becomes
					// 15000, so 60000 goes to 120000 while 45000 goes to 15000.
					switch(ScreenTimeoutManager.getScreenTimeout(this.context))
					{
						case 15000:
							ScreenTimeoutManager.setScreenTimeout(this.context, 30000);
							break;
							
						case 30000: 
							ScreenTimeoutManager.setScreenTimeout(this.context, 60000);
							break;
							
						case 60000:
							ScreenTimeoutManager.setScreenTimeout(this.context, 120000);
							break;
							
						case 120000:
							ScreenTimeoutManager.setScreenTimeout(this.context, 300000);
							break;
							
						case 300000:
							ScreenTimeoutManager.setScreenTimeout(this.context, 600000);
							break; 
							
						case 600000:
							ScreenTimeoutManager.setScreenTimeout(this.context, 15000); 
							break;
							
						default:
							ScreenTimeoutManager.setScreenTimeout(this.context, 15000);
					}
				}
			}
			else{
				// Before API 23 no runtime permission check is made, and the same cycle is applied
				// directly.
				switch(ScreenTimeoutManager.getScreenTimeout(this.context))
				{
					case 15000:
						ScreenTimeoutManager.setScreenTimeout(this.context, 30000);
						break;
						
					case 30000:
						ScreenTimeoutManager.setScreenTimeout(this.context, 60000);
						break;
						
					case 60000:
						ScreenTimeoutManager.setScreenTimeout(this.context, 120000);
						break;
						
					case 120000:
						ScreenTimeoutManager.setScreenTimeout(this.context, 300000);
						break;
						
					case 300000:
						ScreenTimeoutManager.setScreenTimeout(this.context, 600000);
						break; 
						
					case 600000:
						ScreenTimeoutManager.setScreenTimeout(this.context, 15000); 
						break;
						
					default:
						ScreenTimeoutManager.setScreenTimeout(this.context, 15000);
				}
			}
			
			// Sent even when the permission page was opened instead, so the notification is told
			// to refresh either way; setPackage keeps the broadcast inside this app.
			Intent intentUpdateScreenTimeout = new Intent();
			intentUpdateScreenTimeout.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
			intentUpdateScreenTimeout.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
			intentUpdateScreenTimeout.setPackage(context.getPackageName());
		 
			context.sendBroadcast(intentUpdateScreenTimeout);
			
			
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_FLASHLIGHT"))
		{
			try{
				
			 	// Opens the camera only when none is held from an earlier press. If open fails,
			 	// for example because the camera is in use, the RuntimeException is swallowed and
			 	// the branch below is skipped.
			 	if(camera == null)
			 	{
			 		try{
			 			camera = Camera.open();
			 			cameraParams = camera.getParameters();
		 
			 		}
			 		catch (RuntimeException ru){}
			 	}
			
			 	if(camera != null)
			 	{
			 
			 		// Parameters are re-read on each press, so the torch check sees the camera's
			 		// current flash mode.
			 		cameraParams = camera.getParameters();
				 
			 		// If the torch is on, this press turns it off: the preview is stopped, the
			 		// camera released and both fields cleared, so the next press opens the camera
			 		// afresh.
			 		if(cameraParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH))
			 		{
			 			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				     	camera.setParameters(cameraParams);
				     	camera.stopPreview(); 
				     	camera.release();
				     	camera = null;
				     	cameraParams = null;
				     	
				     	Intent intentUpdateFlashLamp = new Intent();
						intentUpdateFlashLamp.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
						intentUpdateFlashLamp.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
						intentUpdateFlashLamp.putExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", false);
						intentUpdateFlashLamp.setPackage(context.getPackageName());
						 
						context.sendBroadcast(intentUpdateFlashLamp);
			 		} 
				     else
				     {
				    	// Otherwise the torch is switched on and the camera stays held in the
				    	// static field until a later press turns it off.
				    	cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); 
				    	camera.setParameters(cameraParams);
				     	camera.startPreview();
				     	 
				     	Intent intentUpdateFlashLamp = new Intent();
						intentUpdateFlashLamp.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
						intentUpdateFlashLamp.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
						intentUpdateFlashLamp.putExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", true);
						intentUpdateFlashLamp.setPackage(context.getPackageName());
						 
						context.sendBroadcast(intentUpdateFlashLamp);
				    	
				    }
			 		
			 	}
				 
			 	
			 }
			 catch(Exception ex){
				 // Any failure while switching releases the camera and clears it, so the next
				 // press starts with a fresh open; it then sends a notification update.
				 camera.release();
				 camera = null;
				 cameraParams = null;
				 
				 Intent intentUpdateFlashLamp = new Intent();
				 intentUpdateFlashLamp.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
				 intentUpdateFlashLamp.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
				 intentUpdateFlashLamp.putExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", 0);
				 intentUpdateFlashLamp.setPackage(context.getPackageName());
				 context.sendBroadcast(intentUpdateFlashLamp);
			 }
		}
		else if(intent.getAction().equals("MEMORY_CLEAN_LOCK_SCREEN"))
		{
			// Locking needs MyAdminReceiver to be an active device admin, because lockNow throws a
			// SecurityException otherwise, so that state is checked first.
			devicePolicyManager = (DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
	        adminComponent = new ComponentName(this.context, MyAdminReceiver.class);
		     
	        if(devicePolicyManager.isAdminActive(adminComponent))
	        {  
	           devicePolicyManager.lockNow();    
	        }
	        else{
                
	        	// The app is not yet an admin, so DeviceAdminActivity is opened and the screen is
	        	// not locked on this press.
	        	Intent requestAdmin = new Intent(context, DeviceAdminActivity.class);
		        requestAdmin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(requestAdmin);
	        } 
		}
		
	}
	
	private void updateWidget(Context c)
	{
		if(!boosting)
		{
			if(views == null)
				views = new RemoteViews(c.getPackageName(), R.layout.widget_ram_boots);
	 
			// The reading is also stored in the shared progressValue, so a later boost starts its
			// count-down from it.
			progressValue = AdEligibility.getUsedMemoryPercent(this.context);
			views.setProgressBar(R.id.progressBar1, 100, progressValue, false);
			views.setProgressBar(R.id.progressBar2, 100, progressValue, false);
			views.setTextViewText(R.id.tv, progressValue+"%");
			// The tap-to-boost intent is set again so every pushed RemoteViews carries it.
			views.setOnClickPendingIntent(R.id.btnlayout_widget, WidgetRAMBoostProvider.createBoostIntent(c));
			// Pushes the views to every instance of the widget through WidgetRAMBoostProvider.
			WidgetRAMBoostProvider.updateWidgetViews(c, views);
		}
	 
	}
	
	
	private void startBoost(Context c) {

		if(!boosting)
		{
			// Set here, on the receiver's thread, so a second tap before the task starts is ignored.
			boosting = true;
			if(views == null)
				views = new RemoteViews(c.getPackageName(), R.layout.widget_ram_boots);
	 
			// Read before the kill so that showResult can measure what the kill freed.
			memoryBefore = AdEligibility.getAvailableMemory(this.context);
	
			// The kill runs synchronously on the receiver's thread; only the gauge animation runs
			// in the background.
			cleanRunningProcesses();
			BoostTask boost = new BoostTask();
			// THREAD_POOL_EXECUTOR lets the animation run alongside other AsyncTasks instead of
			// queuing behind them on the default serial executor.
			boost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	 		views.setOnClickPendingIntent(R.id.btnlayout_widget, WidgetRAMBoostProvider.createBoostIntent(c));
			// This push happens right after the task starts, while the gauge still shows its old
			// level.
			WidgetRAMBoostProvider.updateWidgetViews(c.getApplicationContext(), views);
		}

	}


	// Animates the widget gauge down to zero and back up to the current memory usage
	public class BoostTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Void animateProgress(Void... v) 
		{
			boosting = true;
	 
			try
			{
				// Counts the shared progressValue down one step at a time and pushes the widget
				// after each step, with a 3 ms pause; starting from 64 that is 64 pushes.
				while(progressValue > 0)
				{
					progressValue--;
					views.setTextViewText(R.id.tv, progressValue+"%");
					views.setProgressBar(R.id.progressBar2, 100, progressValue, false);
					views.setProgressBar(R.id.progressBar1, 100, progressValue, false);
					WidgetRAMBoostProvider.updateWidgetViews(context.getApplicationContext(), views);
		 
					try {
						Thread.sleep(3);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				} 
			
				// After the count-down, the current used-memory percent becomes the target. A
				// target of 48 gives 48 pushes upward with 2 ms pauses, and a target of 0 leaves
				// the gauge at 0.
				targetPercent = AdEligibility.getUsedMemoryPercent(context);

				while(progressValue < targetPercent)
				{
					progressValue = progressValue + 1; 
					views.setTextViewText(R.id.tv, progressValue+"%");
					views.setProgressBar(R.id.progressBar2, 100, progressValue, false);
					views.setProgressBar(R.id.progressBar1, 100, progressValue, false);
					WidgetRAMBoostProvider.updateWidgetViews(context.getApplicationContext(), views);
		 
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				} 
			}
			catch(Exception ex){}

			
			return null;
		}

		protected void publishUpdate(Void... values) {


		}
		
		protected void showResult(Void result) {
			// Runs on the main thread after the animation. Clearing boosting lets taps and
			// refreshes act again.
			super.onPostExecute(result);
			
			boosting = false;
			
			// The freed amount is a fresh available-memory reading minus memoryBefore. Below 1 (no
			// gain, or less free memory than before) the plain phone_boosted message is shown.
			// Otherwise, for example, 1350 - 1200 = 150 shows the boosted text, then 150 and the
			// mb string.
			if((AdEligibility.getAvailableMemory(context) - memoryBefore) < 1){ 
				Toast.makeText(context, context.getString(R.string.phone_boosted), Toast.LENGTH_LONG).show(); 
			}
			else
			{ 
			 	
			 	Toast.makeText(context, 
						context.getString(R.string.boosted) + " " + 
								(AdEligibility.getAvailableMemory(context) - memoryBefore) + context.getString(R.string.mb), 
								Toast.LENGTH_LONG).show(); 
 			}
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the animation on the pool thread.
			return animateProgress(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs showResult on the main thread once the animation returns.
			showResult(result);
		}

		@Override
		protected void onProgressUpdate(Void[] values) {
			publishUpdate(values);
		}

	}
	
	// Kills background processes except this app and the protected ones
	@SuppressWarnings("deprecation")
	public void cleanRunningProcesses()
	{ 
		int n = 0;
		
    // Any exception in either branch is caught and ignored, so startBoost still goes on to animate
    // when killing fails.
    try
    {
     	    // Above API 21, running services are the source of processes, because from API 22
     	    // getRunningAppProcesses reports only the caller's own processes.
     	    if(Build.VERSION.SDK_INT > 21) 
    	    { 
    	           Hashtable<String,List<RunningServiceInfo>> currentServices = new Hashtable<String, List<RunningServiceInfo>>();
    	           ActivityManager mAM = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    	     
    	    	           // Integer.MAX_VALUE asks for every running service, with no cap.
    	    	           List< RunningServiceInfo> infos =mAM.getRunningServices(Integer.MAX_VALUE );

    	           // Groups services by their package, so a package with several services is
    	           // handled once.
    	           for ( final RunningServiceInfo info : infos )
    	           {
    	                   String serviceName  = info.service.getPackageName( );
    	     
    	                   if ( currentServices.get( serviceName )  == null )
    	                   {
    	                           final List<RunningServiceInfo> serviceWithName = new ArrayList<RunningServiceInfo>();
    	                           serviceWithName.add(info);
    	                           currentServices.put( serviceName,  serviceWithName );


    	                   }
    	                   else
    	                   {
    	                           currentServices.get( serviceName ).add(info);
    	                   }
    	           }
    	     
    	     
    	           Iterator<String> it=currentServices.keySet().iterator();
    	           while (it.hasNext() )
    	           {
    	                           // Only the first service of each group is examined. Its process
    	                           // name up to the first ':' is used, so a process named
    	                           // pkg:remote is treated as pkg.
    	                           final List<RunningServiceInfo> infosWithName =  currentServices.get(it.next());
    	     
    	                             // The app's own package, taken from the app_package string
    	                             // and compared ignoring case, is never killed.
    	                             if(!infosWithName.get(0).process.split(":")[0].equalsIgnoreCase(this.context.getString(R.string.app_package)))
    	                            {
    	                                     boolean skip = false; 

    	                                     // Linear scan of the protected list; the first match
    	                                     // sets skip and stops the scan.
    	                                     for(int i = 0; i < protectedProcesses.size(); i++)
    	                                     {
    	                                    	 if(infosWithName.get(0).process.split(":")[0].equals(protectedProcesses.get(i)))
    		                                     {
   	                                                    	 skip = true;
    	                                     
    		                                     break;
    	                                     }
    	                                     }
    	     
    	                                     if(!skip)
    	                                     { 
   	                                         // Passes the package name derived above to
   	                                         // killBackgroundProcesses.
   	                                         mAM.killBackgroundProcesses(infosWithName.get(0).process.split(":")[0]);
    	     
    	                                     }

    	                            }
    	            }
    	            currentServices.clear();
    	    } 
    	    else
    		{
     		
    	        // On API 21 and below, each running app process is checked by its full process
    	        // name, without splitting at ':'.
    	        ActivityManager manager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
    	        List<ActivityManager.RunningAppProcessInfo> procinfo = manager.getRunningAppProcesses();
    	        int procinfolength = procinfo.size();
    	        
    		    for ( n = 0; n < procinfolength;n++)
    		    {
     		        // Same own-app exclusion as above, compared ignoring case.
     		        if( !(procinfo.get(n).processName.equalsIgnoreCase(this.context.getString(R.string.app_package))))
    		        {
    		         	  boolean skip = false;
    		 	     	 
    		 	     	for(int i = 0; i < protectedProcesses.size(); i++)
     		 	     	{
    		 	     		if(procinfo.get(n).processName.equals(protectedProcesses.get(i)))
     		 	     		{
    		 	     			
   		 	     				skip = true;
     		 	     			break;
      		 	     		}
      		 	     	}
    		 	

        		 	     	if(!skip)
    		        {
    		          	   // The whole process name is passed as the package name to kill.
    		          	   manager.killBackgroundProcesses(procinfo.get(n).processName);
    		 	     	}

    		        }
    		    }
    		}
     	 
    } catch (Exception ex){}
 
	}	
}
