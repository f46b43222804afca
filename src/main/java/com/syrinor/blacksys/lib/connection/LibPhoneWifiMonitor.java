/*
 * Watches Wi-Fi through a broadcast receiver and posts PhoneWifiEvent.ConnectivityChanged on the
 * default EventBus whenever the connected SSID changes. Callers get the shared instance from
 * getInstance, call startMonitor with a context to seed the last SSID and register the receiver,
 * and later call stopMonitor with the same context. Each broadcast first runs the SSID comparison,
 * then logs connection details for network-state changes. All SSID and address queries read system
 * services through App's context, so that context must exist before any method here runs.
 */
package com.syrinor.blacksys.lib.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.event.PhoneWifiEvent;

import de.greenrobot.event.EventBus;

import framework.utils.TRStringUtils;

public class LibPhoneWifiMonitor {
	
    private static final String LOG_TAG = "LibPhoneWifiMonitor";
    
    /**
     * Last SSID seen; seeded by startMonitor and replaced only in onChangedWifi when a change is
     * found. Null means no connected Wi-Fi network.
     */
    private String mLastSsid;
    private static LibPhoneWifiMonitor sInstance;
    private BroadcastReceiver wifiReceiver;

	public LibPhoneWifiMonitor() {  
		super();
        
		// Built once per instance, so startMonitor and stopMonitor register and unregister the
		// same receiver object.
		wifiReceiver = new BroadcastReceiver() {  
            @Override  
            public void onReceive(Context context, Intent intent) {
                Log.e(LOG_TAG, "wifiReceiver onReceiver:" + intent);
                String action = intent.getAction();
                
                // Runs for both filtered actions, before the action is checked, so a Wi-Fi state
                // change alone can also post an event.
                onChangedWifi();
                
                if (action.equals(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    Log.e(LOG_TAG, "NETWORK_STATE_CHANGED_ACTION");
                    WifiManager wifimgr = (WifiManager)App.getAppContext().getApplicationContext().getSystemService( android.content.Context.WIFI_SERVICE );
		    		WifiInfo info = wifimgr.getConnectionInfo();              
		    		// The early returns below only skip logging; the event has already been
		    		// handled by onChangedWifi.
		    		if(info==null) {
                        Log.e(LOG_TAG, "wifiReceiver WifiInfo null!");
		    			return;
                    }
                    NetworkInfo ni = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (ni == null) {
                        Log.e(LOG_TAG, "EXTRA_NETWORK_INFO networkInfo null!");
                        return;
                    }
                    int targetType = ConnectivityManager.TYPE_WIFI;
                    boolean isWifi = (targetType == ni.getType());
                    if(isWifi) {
                        if (ni.isConnected()) {
                            Log.e(LOG_TAG, "NI connected:" + info.getSSID());
                        }
                        else { 
                            Log.e(LOG_TAG, String.format("NI disconnected ==>" + ni.getDetailedState()));
                        }
                    } //isWifi
            	} //if
            }
        };
	} //ctor
	
    static public LibPhoneWifiMonitor getInstance() {
        Log.e(LOG_TAG, "getInstance");
        // Creates the shared instance lazily under the class lock, so concurrent first calls do
        // not build two monitors.
        synchronized (LibPhoneWifiMonitor.class) {
            if (sInstance == null) {
                sInstance = new LibPhoneWifiMonitor();
            }
        }
        return sInstance;
    }

    public void startMonitor(Context context) {
        Log.e(LOG_TAG, "startMonitor");
    	IntentFilter wifiFilter = new IntentFilter();
    	wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    	wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    	
    	// Seeding before registering means a broadcast arriving right after registration posts an
    	// event only if the SSID really differs.
    	mLastSsid = getSSID();
    	context.registerReceiver(wifiReceiver, wifiFilter);
    }
    
    // Posts a ConnectivityChanged event when the SSID differs from the last one seen
    private void onChangedWifi() {
 		Log.e(LOG_TAG, "onChangedWifi");
    	String currentSSID = this._getSSID();
		// Cases: null then null returns here; "Home" then "Home" returns below; "Home" then null
		// (disconnect) or null then "Home" posts and stores the new value.
		if (TRStringUtils.isEmpty(currentSSID) &&
				TRStringUtils.isEmpty(mLastSsid))
		{
	 		Log.e(LOG_TAG, "SSID isEmpty -> return");
			return ;
		}

		if (TRStringUtils.hasText(mLastSsid) &&
				TRStringUtils.hasText(currentSSID) &&
				mLastSsid.equals(currentSSID))
		{
	 		Log.e(LOG_TAG, "SSID value same -> return");
			return ;
		}
		
 		Log.e(LOG_TAG, "SSID is changed...");
		mLastSsid = currentSSID;
		EventBus.getDefault().post( new PhoneWifiEvent.ConnectivityChanged());
    }
    
    public String getSSID() {
        Log.e(LOG_TAG, "getSSID");
        return _getSSID();
    }
    
    public String getWifiIpAddress() {
        Log.e(LOG_TAG, "getWifiIpAddress");
        return _getWifiIpAddress();
    }
    
	public boolean isWifiConnected() {
        Log.e(LOG_TAG, "isWifiConnected");
		boolean isWifiConnect = false, isWifiSSID = false;
		String ssid = _getSSID();
		String ipAddress = _getWifiIpAddress();
		// Both values must have text; an address is only returned when DHCP info exists, and an
		// SSID only when Wi-Fi is connected.
		isWifiSSID = (TRStringUtils.hasText(ssid) && TRStringUtils.hasText(ipAddress));
        Log.e(LOG_TAG, "isWifiConnected : ssid, ipAddress = "  + ssid  + " , " + ipAddress );
		if( !isWifiSSID )
			{Log.e(LOG_TAG, "WiFi disconnected 1 !!");}
		else if( ipAddress != null && ipAddress.startsWith("192.168.10.")) {
                {Log.e(LOG_TAG, "WiFi connected !!");} isWifiConnect = true;
		}
		else{
        {Log.e(LOG_TAG, "WiFi disconnected 2!!");}
		}
		return isWifiConnect;
	}

	/**
	 * @return false only when connected with a 192.168.10.x address, true otherwise
	 */
	public boolean isWifiDisConnected() {
        Log.e(LOG_TAG, "isWifiDisConnected");
		boolean isWifiDisconnect = true, isWifiSSID = false;
		String ssid = _getSSID();
		String ipAddress = _getWifiIpAddress();
		isWifiSSID = (TRStringUtils.hasText(ssid) && TRStringUtils.hasText(ipAddress));
        Log.e(LOG_TAG, "isWifiConnected : ssid, ipAddress = "  + ssid  + " , " + ipAddress );
		if( !isWifiSSID ) {
			Log.e(LOG_TAG, "WiFi disconnected 1 !!");
		}
		else if( ipAddress != null && ipAddress.endsWith("0.0.0.0")) {
			Log.e(LOG_TAG, "WiFi disconnected 2 !!");
		}
		else if( ipAddress.startsWith("192.168.10.") ) {
			Log.e(LOG_TAG, "WiFi connected !!");     isWifiDisconnect = false;
		}
		else{
			Log.e(LOG_TAG, "WiFi disconnected 3 !!");
		}

		return isWifiDisconnect;
	}

    private boolean _isWifiConnected() {
       Log.e(LOG_TAG, "init");
        ConnectivityManager cm = (ConnectivityManager)App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public String _getWifiIpAddress() {
    	WifiManager wm = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    	// DhcpInfo.ipAddress stores the first octet in the lowest byte, so each octet is taken by
    	// shifting and masking.
    	DhcpInfo dhcp = wm.getDhcpInfo();
    	String temp = null;
    	if( dhcp == null )
    	{Log.e(LOG_TAG, "dhcp == null");}
    	else {
        	temp = String.format(
                    "%d.%d.%d.%d",
                    (dhcp.ipAddress & 0xff),
                    (dhcp.ipAddress >> 8 & 0xff),
                    (dhcp.ipAddress >> 16 & 0xff),
                    (dhcp.ipAddress >> 24 & 0xff));

        	{Log.e(LOG_TAG, "_getWifiIpAddress = " + temp);}
    	}
        return temp;
    } //_getWifiIpAddress

    public String _getSSID(){
 		Log.e(LOG_TAG, "_getSSID");
    	
    	String ssid = null;
    	ConnectivityManager cm = (ConnectivityManager)App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only a connected Wi-Fi network yields an SSID; otherwise the method returns null.
        if (ni != null && ConnectivityManager.TYPE_WIFI == ni.getType() && ni.isConnected()) {
    		// Get the current Wi-Fi information
			WifiManager wifiManager = (WifiManager)App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    		WifiInfo info = wifiManager.getConnectionInfo();
        	if (info.getSSID() != null) {
				Log.e(LOG_TAG, info.getSSID());
			}
			// Kept as the result only if _unquote throws; a null SSID is passed through as null.
			ssid = "No Wifi";
        	try {
				ssid = _unquote( info.getSSID() );
        	} catch (Exception e) {
        		{Log.e(LOG_TAG, " Exception");}
        	}
		{Log.e(LOG_TAG, "NI Connected -> getSSID = " + ssid );}
        }
        else {
        	{Log.e(LOG_TAG, "NI Not Connected" );}
        }
        return ssid;
    } 
    
    public String _unquote(String quoted) {
		// Strips surrounding double quotes, e.g. "\"Home\"" becomes "Home"; null or text-less
		// input is returned unchanged.
		return TRStringUtils.hasText(quoted) ? TRStringUtils.trimTrailingCharacter(TRStringUtils.trimLeadingCharacter(quoted, '"'), '"') :  quoted;
	}
    
    public void stopMonitor(Context context) {
        Log.e(LOG_TAG, "stopMonitor");
    	// Must get a context on which startMonitor registered this receiver; Android throws
    	// IllegalArgumentException for a receiver that is not registered.
    	context.unregisterReceiver(wifiReceiver);
    } //stopMonitor
}
