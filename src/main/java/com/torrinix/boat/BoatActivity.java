/*
 * Hosts the game view, wires one handler and controller per screen status into it, and swaps
 * screens on request. onCreate builds everything in order, loads the saved level and opens the
 * main menu. Each screen method follows the same sequence: stop the loop, show the ad, init the
 * handler, set the status, restart. Ad layout and banner exist only in the free build, so every ad
 * path checks Resources.isFree() first.
 */
package com.torrinix.boat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.torrinix.boat.level.LevelList;
import com.torrinix.boat.resources.Resources;
import com.torrinix.boat.settings.Settings;
import com.torrinix.game.GameActivity;
import com.torrinix.game.GameExceptionHandler;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.ads.AdsController;
import com.torrinix.game.ads.AdsHandler;
import com.torrinix.game.score.ScoreboardHandler;
import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BoatActivity extends GameActivity {
	
	protected MainMenuHandler mainMenuHandler = new MainMenuHandler();
	protected BoatGameHandler gameHandler = new BoatGameHandler();
	protected LevelListHandler levelListHandler = new LevelListHandler();
	protected HelpHandler helpHandler = new HelpHandler();
	protected ScoreboardHandler scoreboardHandler = new ScoreboardHandler();
	protected AdsHandler adsHandler = new AdsHandler();

	protected LinearLayout admobLayout;
    protected AdView adView;
    /**
     * Created during activity construction, so it binds to that thread's looper; view visibility
     * changes are posted through it from showAd and hideAd.
     */
    protected final Handler refreshHandler = new Handler();

	public LevelList levelList;
	public int soundCardDrop;
	public int soundShuffle;
	/**
	 * Defaults to 1 and is replaced in onCreate by the level stored in Settings.
	 */
	public int actualLevel = 1;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("BoatActivity","onCreate");
        super.onCreate(savedInstanceState);
        
        // Set before anything else can throw, so failures during the rest of startup also reach
        // this handler.
        Thread.setDefaultUncaughtExceptionHandler(new
        		GameExceptionHandler(Environment.getExternalStorageDirectory().getPath()+"/Boat"));		
        
		// Must run before setContentView and findViewById, which read layout and view ids from
		// Resources.
		Resources.init(this);
		
		setContentView(Resources.game_screen);
		
		gameObject = findViewById(Resources.game_object);
		gameObject.setActivity(this);

		gameObject.registerGameHandler(2, mainMenuHandler, new MainMenuController());
		gameObject.registerGameHandler(3, gameHandler, new BoatGameController());
		gameObject.registerGameHandler(12, levelListHandler, new LevelListController());
		gameObject.registerGameHandler(13, helpHandler, new HelpController());

		// Status 3 must already be registered here, since statuses 5 and 7 are copied from it.
		gameObject.copyGameHandler(3,5);
		gameObject.copyGameHandler(3,7);
		
		gameObject.registerGameHandler(11, adsHandler, new AdsController());
	
		gameObject.map.allow2DResize(160,240);
		
		levelList = new LevelList(this);
				
		Settings.getInstance().loadSettings(this);
		actualLevel = Settings.getInstance().getLevel();
		
        admobLayout = findViewById(R.id.AdMobLayout);
        // Hidden until a screen method calls showAd; in the paid build it stays hidden.
        admobLayout.setVisibility(View.GONE);
        
		if (Resources.isFree())
        {
	        // Create the adView
	        adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	
	        // Add the AdView to the view hierarchy.
	        admobLayout.addView(adView);
	        
	        adView.loadAd(new AdRequest());
	        
	        AppBrain.init(this);		
        }
		
		// Starts the game loop on status 2.
		mainMenu();	       
    }

	
	public LevelList getLevels()
	{
		return levelList;
	}
	
	public int getActualLevel()
	{
		return actualLevel;
	}
	
	public void setActualLevel(int level)
	{
		actualLevel = level;
	}
	
	public void mainMenu()
	{
		// The loop is stopped before the handler is re-initialised so no frame runs against
		// half-reset state.
		gameObject.stopGame();
		showAd(true);
		mainMenuHandler.init();		
		gameObject.setStatus(2);		
		gameObject.startGame();		
	}
	
	public void levelList()
	{
		gameObject.stopGame();
		showAd(true);
		levelListHandler.init(levelList);		
		gameObject.setStatus(12);		
		gameObject.startGame();		
	}

	public void play()
	{
		gameObject.stopGame();
		showAd(true);
		gameHandler.init();		
		gameObject.setStatus(3);		
		gameObject.startGame();		
	}
	
	public void help()
	{
		gameObject.stopGame();
		showAd(true);
		helpHandler.init();		
		gameObject.setStatus(13);
		gameObject.startGame();		
	}
	
	public void ads()
	{
		gameObject.stopGame();
		showAd(true);
		// The four games passed here are the entries the ads screen is given to list.
		AdsHandler.Games[] games = { AdsHandler.Games.Woodebox, AdsHandler.Games.BubbleBreaker, AdsHandler.Games.Jewelz, AdsHandler.Games.Blockout };
		adsHandler.init("main_menu_scr.png","font_scifi.png",games,AdsHandler.Market.GooglePlay);		
		gameObject.setStatus(11);
		gameObject.startGame();		
	}

	@Override
	public void onScoreExit() {
		mainMenu();
	}
	
	/**
	 * Stops the loop first so no frame runs while the activity finishes; the free build may show
	 * an interstitial before closing.
	 */
	public void exit()
	{
		gameObject.stopGame();
		if (Resources.isFree())
		{
			AppBrain.getAds().maybeShowInterstitial(this);
		}
		finish();
	}
	
	public void buyFullVersion()
	{
		String url = "market://details?id=com.torrinix.transact.full";
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
    	try
    	{
    		startActivity(intent);
    	}
    	catch(ActivityNotFoundException e)
    	{
    		// do nothing
    	}				 		
	}
	
	public void hideAd()
	{
		if (Resources.isFree())
		{
			Graphics2D.setShrinking(1,1,0,0);
	        refreshHandler.post(new Runnable() {
	            public void run() {
	                admobLayout.setVisibility(View.GONE);
	                adView.setVisibility(View.GONE);
	            }
	        });					
		}
	}
	
	/**
	 * With shrinking on, the banner height is passed to Graphics2D twice, as the second and fourth
	 * argument. If the layout has not been measured yet (height 0), a guess is used: a screen at
	 * least 480 wide gives 75, anything narrower gives 50.
	 */
	public void showAd(boolean shrinking)
	{
		if (Resources.isFree())
		{
			if (shrinking)
			{				
				int height = admobLayout.getHeight();
				if (height == 0)
				{
					if (gameObject.getScreenDX()>=480)
						height = 75;
					else
						height = 50;
				}				
				Graphics2D.setShrinking(0,height,0,height);
			}
			else
				Graphics2D.setShrinking(0,0,0,0);
	        refreshHandler.post(new Runnable() {
	            public void run() {
	                admobLayout.setVisibility(View.VISIBLE);
	                adView.setVisibility(View.VISIBLE);
	            }
	        });			
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
		
	@Override
	protected void onDestroy()
	{
		// The banner only exists in the free build, so it is released under the same check that
		// created it.
		if (Resources.isFree())
		{
	        adView.removeAllViews();
	        adView.destroy();
		}
		super.onDestroy();
	}
}
