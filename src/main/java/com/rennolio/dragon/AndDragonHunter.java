/*
 * Game activity that keeps its first resumed instance in a static field so the static helpers can
 * reach a Context, and prepares one confirm/cancel dialog that mHandler fills and shows. On
 * destroy it calls exit on NetControl's registered ParseAble.
 */
package com.rennolio.dragon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.md.net.NetControl;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndDragonHunter extends Cocos2dxActivity {
	private static int buyType;
	private static AlertDialog mDialog = null;

	private static AndDragonHunter sta_context;
	
    private static Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// msg.obj must be a String array with the title at 0 and the message at 1, and the
			// message must arrive after onCreate has built mDialog.
			String [] texts = (String[]) msg.obj;
			mDialog.setTitle(texts[0]);
			mDialog.setMessage(texts[1]);
			mDialog.show();
			return true;
		}
	});

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        sdkInit();
        
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.setButton("确定", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
	        	JniMethod.nativeBillingResult(1 , 8);
			}
        });
        
        mDialog.setButton2("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
        });
    }

    private void sdkInit() {
    
    }

    public static void smsBilling(int type) {
    	buyType = type;

    }
    
    public static String getVersion() {
    	String version = "v 1.0";
    	// Static helpers here use sta_context, which is null before the first onResume and after
    	// exitGame or onDestroy.
    	PackageManager	pm = sta_context.getPackageManager();
    	
    	try {
			PackageInfo info = pm.getPackageInfo(sta_context.getPackageName(), 0);
			// If the lookup fails, the fallback "v 1.0" is returned.
			version = info.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
    	return version;
    }
    
    public static String getAppName() {
    	return sta_context.getResources().getString(R.string.app_name);
    }

    public static void moreGame() {

    }
    
    public static void exitGame() {
    	sta_context.finish();
    	sta_context = null;
    	
    	// Ends the whole process right after finish rather than waiting for the activity to close.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public int getBuyType() {
    	return buyType;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
        // Keeps the first resumed instance; later ones don't replace it until exitGame or its onDestroy clears it.
        if(sta_context == null) {
        	sta_context = this;
        } 
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	if(sta_context == this) {
    		sta_context = null;
    	}
    	
    	// Requires a ParseAble registered with NetControl; for Setting this writes its flags to
    	// preferences.
    	NetControl.getParseAble().exit();
    }
}
