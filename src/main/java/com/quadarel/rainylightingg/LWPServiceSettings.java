/*
 * Settings screen for the live wallpaper that stores its preferences in the file LWPService names
 * and shows StartApp ads around them. The ad SDK is initialised before any ad call, and a
 * preference listener is registered on create and removed on destroy.
 */
package com.quadarel.rainylightingg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class LWPServiceSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	 /**
	  * One ad object per activity, shared by the create, resume, back and destroy handlers.
	  */
	 private StartAppAd startAppAd = new StartAppAd(this);
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
            StartAppAd.showSplash(this, savedInstanceState);
            StartAppAd.showSlider(this);
            // The file name must be set before addPreferencesFromResource so stored values land in
            // the file the wallpaper service reads.
            getPreferenceManager().setSharedPreferencesName(LWPService.SHARED_PREFS_NAME);
            //Adding the settings to the main activity
            addPreferencesFromResource(R.xml.samasettings);
            startAppAd.showAd();
            startAppAd.loadAd();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener( this );
    }
   
    @Override
    public void onResume() {
            super.onResume();
            startAppAd.onResume();
    }
  
    @Override
    public void onBackPressed() {
            // The ad sees the back press first, then the activity handles it normally.
            startAppAd.onBackPressed();
            super.onBackPressed();
}
    
    @Override
    protected void onDestroy() {
            // Stop listening for preference changes
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener( this );
            startAppAd.showAd();
            startAppAd.loadAd();
            super.onDestroy();

    }
    
    // Goes back without letting the ad handle the back press
    public void goBackWithoutAd() {
        // Calls the superclass directly, skipping this class's override that passes the press to
        // the ad.
        super.onBackPressed();
}
    

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
           
    }
}
