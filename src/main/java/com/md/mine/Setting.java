/*
 * Holds nine on/off flags that start from shared preferences, are overwritten when parse receives
 * a JSON reply, and are written back by exit. getSetting returns the instance registered with
 * NetControl, creating and registering one if none exists. parse matches each reply item to a
 * field by its @Parse key through reflection. Fields are volatile since parse runs on the
 * ControlService polling thread while getters are read elsewhere.
 */
package com.md.mine;

import android.util.Log;

import com.md.net.NetControl;
import com.md.net.Parse;
import com.md.net.ParseAble;
import com.md.net.Utils;
import com.rennolio.dragon.DragonApplication;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class Setting implements ParseAble {
	private static final String MISDKOPEN = "MISdkOpen";
	private static final String HEGAME = "heGame";
	private static final String EXITOPEN = "exitOpen";
	private static final String CLICKOPEN = "clickOpen";
	private static final String GAMEOVEROPEN = "gameOverOpen";
	private static final String STARTOPEN = "startOpen";
	private static final String CHAPTEROPEN = "chapterOpen";
	private static final String ALLOPEN = "AllOpen";
	private static final String ALLCLOSE = "AllClose";
	
	@Parse(CHAPTEROPEN)
	private volatile boolean chapterOpen;
	@Parse(STARTOPEN)
	private volatile boolean startOpen;
	@Parse(GAMEOVEROPEN)
	private volatile boolean gameOverOpen;
	@Parse(CLICKOPEN)
	private volatile boolean clickOpen;
	@Parse(EXITOPEN)
	private volatile boolean exitOpen;
	
	@Parse(HEGAME)
	private volatile boolean heGame;

	@Parse(MISDKOPEN)
	private volatile boolean miSdkOpen;

	@Parse(ALLOPEN)
	private volatile boolean allOpen;
	@Parse(ALLCLOSE)
	private volatile boolean allCLose;

    { // 从本地保存的配置读取初始值
    	// Runs for each new Setting; with nothing saved, every flag starts false except heGame and
    	// miSdkOpen, which start true.
    	chapterOpen = Utils.getSharePreference(DragonApplication.staCtx, CHAPTEROPEN,
				Boolean.class, false);
    	startOpen = Utils.getSharePreference(DragonApplication.staCtx, STARTOPEN,
				Boolean.class, false);
    	gameOverOpen = Utils.getSharePreference(DragonApplication.staCtx, GAMEOVEROPEN,
				Boolean.class, false);
    	clickOpen = Utils.getSharePreference(DragonApplication.staCtx, CLICKOPEN,
				Boolean.class, false);
    	exitOpen = Utils.getSharePreference(DragonApplication.staCtx, EXITOPEN,
				Boolean.class, false);
    	
    	heGame = Utils.getSharePreference(DragonApplication.staCtx, HEGAME,
				Boolean.class, true);

		miSdkOpen = Utils.getSharePreference(DragonApplication.staCtx, MISDKOPEN,
				Boolean.class, true);
		
    	allOpen = Utils.getSharePreference(DragonApplication.staCtx, ALLOPEN,
				Boolean.class, false);
    	allCLose = Utils.getSharePreference(DragonApplication.staCtx, ALLCLOSE,
				Boolean.class, false);
    }

	public static Setting getSetting() {
		// The cast assumes whatever NetControl holds is a Setting; a null result means none is
		// registered yet.
		Setting se = (Setting) NetControl.getParseAble();

		if (se == null) {
			se = new Setting();
			NetControl.init(se);
		}

		return se;
	}

	@Override
	public void exit() {
    	// Uses the keys the initializer reads, so the next instance resumes from these values.
    	Utils.saveSharePreference(DragonApplication.staCtx, CHAPTEROPEN,
				Boolean.class, chapterOpen);
    	Utils.saveSharePreference(DragonApplication.staCtx, STARTOPEN,
				Boolean.class, startOpen);
    	Utils.saveSharePreference(DragonApplication.staCtx, GAMEOVEROPEN,
				Boolean.class, gameOverOpen);
    	Utils.saveSharePreference(DragonApplication.staCtx, CLICKOPEN,
				Boolean.class, clickOpen);
    	Utils.saveSharePreference(DragonApplication.staCtx, EXITOPEN,
				Boolean.class, exitOpen);
    	
    	Utils.saveSharePreference(DragonApplication.staCtx, HEGAME,
				Boolean.class, heGame);
    	
    	Utils.saveSharePreference(DragonApplication.staCtx, MISDKOPEN,
				Boolean.class, miSdkOpen);
    	
    	Utils.saveSharePreference(DragonApplication.staCtx, ALLOPEN,
				Boolean.class, allOpen);
    	Utils.saveSharePreference(DragonApplication.staCtx, ALLCLOSE,
				Boolean.class, allCLose);
	}

	public boolean isHeGame() {
		return heGame;
	}

	/**
	 * Only true has an effect, and only the five feature flags change.
	 */
	private void setAllOpen(boolean set) {
		if(set) {
	    	chapterOpen = true;
	    	startOpen = true;
	    	gameOverOpen = true;
	    	clickOpen = true;
	    	exitOpen = true;
		}
	}
	
	private void setAllClose(boolean set) {
		if(set) {
	    	chapterOpen = false;
	    	startOpen = false;
	    	gameOverOpen = false;
	    	clickOpen = false;
	    	exitOpen = false;
		}
	}

	@Override
	public void parse(String json) {
		Log.e(getClass().getCanonicalName(), json);
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray data = obj.getJSONArray("data");
			if (data != null && data.isNull(0) == false) {
				int i = 0;
				// isNull is true past the end and for a JSON null item, so either ends the loop.
				while (data.isNull(i) != true) {
					JSONObject itemObj = data.getJSONObject(i);
			
					String pkName = itemObj.getString("PackageName");
					// A missing or non-boolean Status throws, the catch below swallows it, and
					// items already applied stay applied.
					boolean status = itemObj.getBoolean("Status");
					
					// getDeclaredFields also returns the unannotated constants, which the null
					// check skips; a PackageName matching no annotation changes nothing.
					for(Field field : getClass().getDeclaredFields()) {
						Parse p = field.getAnnotation(Parse.class);
						
						if(p != null) {
							if(p.value().equals(pkName)) {
								field.setAccessible(true);
								
								// A later item with the same name overwrites an earlier one.
								field.set(this, status);
								
								// A true AllClose or AllOpen stops parsing, so later items are
								// ignored: with [chapterOpen false, AllOpen true] or [AllOpen
								// true, chapterOpen false], chapterOpen ends true either way. A
								// false value is just stored and the loop goes on.
								if(pkName.equals(ALLCLOSE) && status == true)
								{
									setAllClose(status);
									return;
								}
								
								if(pkName.equals(ALLOPEN) && status == true) {
									setAllOpen(true);
									return;
								}
								break;
							}
						}
					}
					
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public boolean isChapterOpen() {
		return chapterOpen;
	}

	public boolean isStartOpen() {
		return startOpen;
	}

	public boolean isGameOverOpen() {
		return gameOverOpen;
	}

	public boolean isClickOpen() {
		return clickOpen;
	}

	public boolean isMiSdkOpen() {
		return miSdkOpen;
	}

	public boolean isAllCLose() {
		return allCLose;
	}

	public boolean isAllOpen() {
		return allOpen;
	}

	public boolean isExitOpen() {
		return exitOpen;
	}
}
