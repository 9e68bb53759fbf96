/*
 * Builds the main menu screen in code and loads saved state into the shared Singletone instance.
 * onCreate first sets up AppBrain ads, then reads the stored win and loss counts and the user
 * name, and records the screen size and package name. It then lays out a vertical column: logo
 * row, menu buttons, a Rate/No Ads row and a banner slot. Every size is an integer percentage of
 * the display's pixel size. Buttons open the player-count, name, help and store screens, and
 * loadAd fills the banner slot after the layout exists.
 */
package obverio.pack.rummyyo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class MainActivity extends Activity {

	
	/**
	 * Slot for the AppBrain banner; it must be assigned before loadAd runs, because loadAd calls
	 * removeAllViews on it.
	 */
	private FrameLayout container;
	Typeface font;
	/**
	 * Shared instance; this screen writes the saved scores, user name, application context and
	 * package name into it.
	 */
	Singletone s = Singletone.getClientInstance();
	
	//appbrain ads
	AdService adsb = null;
	
	/**
	 * Lets the default back handling run, then asks AppBrain to show an interstitial ad before
	 * this screen is finished.
	 */
	public void onBackPressed() {
        super.onBackPressed();
        AppBrain.getAds().showInterstitial(this);
        this.finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// If any AppBrain setup call throws, the exception is ignored and adsb keeps its null
		// value, which the More Apps handler checks before use.
		try
		{
			//App brain
			AppBrain.init(MainActivity.this);
			
			//appbrain Ads
			AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"), AdService.BorderSize.MEDIUM);
			//offer wall
			AppBrain.getSettings();
			adsb = AppBrain.getAds();
		}
		catch(Exception e){
			
		}
		
		
		
		// The application context is stored rather than the activity, so the singleton does not
		// keep this screen alive.
		s.myContext = getApplicationContext();

		// Each counter lives in its own private preferences file. A
		// missing key reads as 0, so a fresh install starts with zero wins and losses, and the
		// name falls back to Guest.
		SharedPreferences settings = getApplicationContext().getSharedPreferences("wins2Players", MODE_PRIVATE);
		s.Wins2Players = settings.getInt("scoreWins2Players", 0);
		
		settings = getApplicationContext().getSharedPreferences("losses2Players", MODE_PRIVATE);
		s.Losses2Players = settings.getInt("scoreLosses2Players", 0);
		
		//--------------------------------------------------------------------------------------
		
		settings = getApplicationContext().getSharedPreferences("wins4Players", MODE_PRIVATE);
		s.Wins4Players = settings.getInt("scoreWins4Players", 0);
		
		settings = getApplicationContext().getSharedPreferences("losses4Players", MODE_PRIVATE);
		s.Losses4Players = settings.getInt("scoreLosses4Players", 0);

		settings = getApplicationContext().getSharedPreferences("Name1", MODE_PRIVATE);
		s.UserName = settings.getString("UserName", "Guest");

		
		// Loaded once here and applied only to the Play, Update Name, Help and More Apps buttons;
		// the Rate and No Ads buttons keep the default face.
		font = Typeface.createFromAsset(getAssets(),
	            "LETRRG.TTF");

		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay(); 

		// Raw pixel size of the default display, used below as the base for every percentage-based
		// view size.
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();
		
		
		Singletone.setScreenSize(width, height);
		
		s.packageName = getPackageName();
		
		
		LinearLayout ln_ver = new LinearLayout(this);
		
		
		ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ln_ver.setLayoutParams(lp1);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.wood_n2);
		
		
		// Children are centred across the width.
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView ivMainPic = new ImageView(MainActivity.this);
		// Decodes the full logo resource into a bitmap before it is set on the image view.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.rummy512);
	    ivMainPic.setImageBitmap(b);
	    
	    RotateAnimation r = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	    r.setDuration(3000); // set duration depending on your need
	    r.setRepeatCount(100);

	   
	    LinearLayout ln_IVandButton = new LinearLayout(this);
	    ln_IVandButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    ln_IVandButton.setOrientation(LinearLayout.HORIZONTAL);
	    
	    // An empty TextView acts as a left spacer so the logo sits off-centre. With width 1080 and
	    // height 1920 the spacer is 1080*25/100 = 270 px wide and the logo 594 px wide, both
	    // 1920*38/100 = 729 px high. Multiplying before dividing keeps integer truncation to the
	    // last step.
	    ln_IVandButton.addView(new TextView(this), width*25/100, height*38/100);
	    ln_IVandButton.addView(ivMainPic,width*55/100, height*38/100);
	    
	    FrameLayout frame_IVandButton = new FrameLayout(this);
		frame_IVandButton.addView(ln_IVandButton);
		ln_ver.addView(frame_IVandButton);
	    
		
	    // The column becomes the content view before the buttons are added; the views appended
	    // afterwards still show because they join the same live hierarchy.
	    setContentView(ln_ver);
	    final Button btnStart = new Button(this);
	    final Button btnUpdateName = new Button(this);
	    final Button btnMoreApps = new Button(this);
		final Button btnNoAds = new Button(this);
		Button btnHelp = new Button(this);
	    btnStart.setBackgroundResource(R.drawable.custom16);
	    btnUpdateName.setBackgroundResource(R.drawable.custom16);
	    btnMoreApps.setBackgroundResource(R.drawable.custom16);
	    btnNoAds.setBackgroundResource(R.drawable.custom_noads);
	    btnNoAds.setText("No Ads");
	    btnNoAds.setTextColor(Color.parseColor("#FFFFFA"));
	    btnHelp.setBackgroundResource(R.drawable.custom16);

	    btnStart.setText("Play");
	    btnStart.setTextColor(Color.parseColor("#FFFFFA"));
	    btnUpdateName.setText("Update Name");
	    btnUpdateName.setTextColor(Color.parseColor("#FFFFFA"));
	    btnMoreApps.setText("More Apps");
	    btnMoreApps.setTextColor(Color.parseColor("#FFFFFA"));

	    btnHelp.setText("Help");
	    btnHelp.setTextColor(Color.parseColor("#FFFFFA"));
	    btnStart.setTextSize(16.0f);
	    btnUpdateName.setTextSize(16.0f);
	    btnMoreApps.setTextSize(16.0f);
	    btnHelp.setTextSize(16.0f);
	    
	    btnStart.setTypeface(font);
	    btnMoreApps.setTypeface(font);
	    btnUpdateName.setTypeface(font);
	    btnHelp.setTypeface(font);
	    
        // Each menu button is 68% of the width and 8% of the height; the empty TextViews between
        // them are full-width vertical gaps of 2% of the height.
        ln_ver.addView(btnStart,width*68/100, height*8/100);
        TextView tv = new TextView(MainActivity.this);
        ln_ver.addView(tv, width, height*2/100);
        
        ln_ver.addView(btnUpdateName,width*68/100, height*8/100);
        TextView tv2 = new TextView(MainActivity.this);
        ln_ver.addView(tv2, width, height*2/100);
        
        ln_ver.addView(btnHelp,width*68/100, height*8/100);
        TextView tv15 = new TextView(MainActivity.this);
        ln_ver.addView(tv15, width, height*2/100);
        
        ln_ver.addView(btnMoreApps,width*68/100, height*8/100);
        
        TextView tv5 = new TextView(MainActivity.this);
        // A smaller 1% gap separates the last menu button from the Rate/No Ads row.
        ln_ver.addView(tv5, width, height*1/100);
	    
        LinearLayout ln_reviewAndNoAds = new LinearLayout(this);
	    ln_reviewAndNoAds.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    ln_reviewAndNoAds.setOrientation(LinearLayout.HORIZONTAL);
	    
	    final Button btnEmail = new Button(this);
        final Button btnReview = new Button(this);
        btnReview.setBackgroundResource(R.drawable.rate);
        btnReview.setText("Rate");
        btnReview.setTextColor(Color.parseColor("#FFFFFA"));
	    // Rate and No Ads sit side by side, each 23% of the width and 12% of the height, and are
	    // centred by the row's gravity.
	    ln_reviewAndNoAds.addView(btnReview, width*23/100, height*12/100);
	    ln_reviewAndNoAds.addView(btnNoAds, width*23/100, height*12/100);

	    ln_reviewAndNoAds.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
	    
	    FrameLayout frame_reviewAndNoAds = new FrameLayout(this);
		frame_reviewAndNoAds.addView(ln_reviewAndNoAds);
		ln_ver.addView(frame_reviewAndNoAds);

		
		// The banner slot takes 11% of the height at the bottom of the column; loadAd is called
		// only after this assignment.
		container = new FrameLayout(this);
        ln_ver.addView(container, width,height*11/100);

        //App brain
        loadAd();
	    
	    btnStart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the screen where the player count is chosen.
				startActivity(new Intent(MainActivity.this, NumberOfPlayersActivity.class));	
					
			}
		});
	    
	    btnUpdateName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the name-entry screen.
				startActivity(new Intent(MainActivity.this, EnterNameDialogActivity.class));	
			}
		});
	    
	    btnNoAds.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String myUrl = "market://details?id=" + "sampledev.pack.durak2paid";
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(myUrl));
				startActivity(i);
			}
		});
	    
	    // Opens the AppBrain offer wall through the AdService obtained during setup; if setup
	    // failed, adsb is null and the tap does nothing.
	    btnMoreApps.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adsb != null)
					adsb.showOfferWall(MainActivity.this);			
			    
			}
		});
	    
	    btnNoAds.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the store listing for the package id in the URL; startActivity throws
				// ActivityNotFoundException when no installed app handles the market scheme.
				String myUrl = "market://details?id=" + "obverio.pack.rummyyopaid";
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(myUrl));
				startActivity(i);
			}
		});
	    
	    btnEmail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			            case DialogInterface.BUTTON_POSITIVE:
			            	startActivity(new Intent(MainActivity.this, Email .class));
			                break;
			            }
			        }
			    };

			    new AlertDialog.Builder(MainActivity.this).setMessage("We would be very happy if you will help us improving this application!").setPositiveButton("Send E-mail", dialogClickListener)
			        .setNegativeButton("Cancel", dialogClickListener).show();
			}
		});
	    
	    btnHelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, HelpActivity.class));				
			}
		});
	    
	    btnReview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            // Only the positive button acts, opening the store page for this app's own
			            // package; Cancel matches no case and just closes the dialog.
			            switch (which){
			            case DialogInterface.BUTTON_POSITIVE:
			            	String myUrl = "market://details?id=" + getPackageName();
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(myUrl));
							startActivity(i);
			                break;
			            }
			        }
			    };

			    new AlertDialog.Builder(MainActivity.this).setMessage("If you liked this application, we would be very happy if you will rate us at the market!").setPositiveButton("Rate", dialogClickListener)
			        .setNegativeButton("Cancel", dialogClickListener).show();
			}
		});
	    
	    

	}

	//app brain add
	private void loadAd() {
		// Clearing the slot first means calling loadAd again leaves a single banner instead of
		// stacking them.
		container.removeAllViews();
		AppBrainBanner banner = new AppBrainBanner(this);
		// We will be notified if the request was successful or not
		banner.setBannerListener(new BannerListener() {
			// Both callbacks are empty, so request success, failure and banner clicks have no
			// effect on this screen.
			@Override public void onAdRequestDone(boolean adReceived) { }

			@Override public void onClick() { }
		});
		
			banner.setTitleIndex(0);
			banner.setButtonTextIndex(2);
			banner.setDesign(3);
			banner.setColors(3);
		// Now the new banner is in the view hierarchy.
		container.addView(banner);
		banner.requestAd();
	}
}
