/*
 * Device admin receiver whose component lets the boost receiver lock the screen.
 */
package booster.mobile.oneclick.rambooster.speed.widget;

import android.app.admin.DeviceAdminReceiver;

public class MyAdminReceiver extends DeviceAdminReceiver {

	public MyAdminReceiver()
	{
		super();
	}

}
