/*
 * Builds the screen where the player picks a 2- or 4-player game and adds Rate, No Ads and
 * banner-ad controls. onCreate sets up AppBrain and lays out a vertical column in code. The
 * Rate/No Ads row and the banner slot are sized from the display size, and the spacers between
 * them are sized from the screenWidth and screenHeight fields of the shared Singletone. Choosing a
 * player count writes it into the singleton and then starts GameActivity; loadAd fills the banner
 * slot once the layout exists.
 */
package obverio.pack.rummyyo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class NumberOfPlayersActivity extends Activity {
	
	/**
	 * Slot for the AppBrain banner; it must be assigned before loadAd, which clears it first.
	 */
	private FrameLayout container;
	
	Typeface font;
	Singletone s = Singletone.getClientInstance();
	
	//appbrain ads
			AdService adsb = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception from AppBrain setup is ignored, leaving adsb null.
		try
		{
			//App brain
			AppBrain.init(NumberOfPlayersActivity.this);
			
			//offer wall
			AppBrain.getSettings();
			adsb = AppBrain.getAds();
		}
		catch(Exception e){
			
		}
		
		
		font = Typeface.createFromAsset(getAssets(),
	            "LETRRG.TTF");

		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay(); 

		// Pixel size of the default display, used for the button, row and banner sizes; the
		// spacers use the singleton's stored size instead.
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();
		
		LinearLayout ln_ver = new LinearLayout(this);
		
		
		ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ln_ver.setLayoutParams(lp1);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.numberofplayers);
		
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		

		setContentView(ln_ver);
		
	    
		TextView tvTitle = new TextView(this);
		// An empty full-width TextView pushes the buttons down by 25% of the stored screen height;
		// with screenHeight 1920 that is 480 px.
		ln_ver.addView(tvTitle, s.screenWidth, s.screenHeight*25/100);        
		final Button btn2Players = new Button(this);
		final Button btn4Players = new Button(this);
		btn2Players.setText("2 Players");
		btn2Players.setTextSize(19.0f);
		btn2Players.setTypeface(font);
		btn2Players.setTextColor(Color.parseColor("#FFFFFA"));
		btn2Players.setBackgroundResource(R.drawable.custom16);
		
		TextView tv2 = new TextView(this);
		ln_ver.addView(tv2, s.screenWidth, s.screenHeight*2/100); 
		
		// Each player-count button is 53% of the width and 10% of the height; for a 1080-px-wide
		// display that is 572 px, since 1080*53/100 = 572.4 truncates.
		ln_ver.addView(btn2Players,width*53/100, height*10/100);
		
		
		btn4Players.setText("4 Players");
		btn4Players.setTextSize(19.0f);
		btn4Players.setTypeface(font);
		btn4Players.setTextColor(Color.parseColor("#FFFFFA"));
		btn4Players.setBackgroundResource(R.drawable.custom16);
		TextView tv3 = new TextView(this);
		ln_ver.addView(tv3, s.screenWidth, s.screenHeight*5/100); 
		ln_ver.addView(btn4Players,width*53/100, height*10/100);
		
		TextView tv5 = new TextView(this);
		// A 14% gap separates the 4 Players button from the Rate/No Ads row.
		ln_ver.addView(tv5, s.screenWidth, s.screenHeight*14/100);
		
		LinearLayout ln_reviewAndNoAds = new LinearLayout(this);
	    ln_reviewAndNoAds.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    ln_reviewAndNoAds.setOrientation(LinearLayout.HORIZONTAL);
	    
        final Button btnReview = new Button(this);
        btnReview.setBackgroundResource(R.drawable.rate);
        btnReview.setText("Rate");
        btnReview.setTextColor(Color.parseColor("#FFFFFA"));
	    
        final Button btnNoAds = new Button(this);
		
		btnNoAds.setBackgroundResource(R.drawable.custom_noads);
		btnNoAds.setText("No Ads");
		btnNoAds.setTextColor(Color.parseColor("#FFFFFA"));
	    
	    // Rate and No Ads each take 23% of the width and 12% of the height, centred in their row.
	    ln_reviewAndNoAds.addView(btnReview, width*23/100, height*12/100);
	    ln_reviewAndNoAds.addView(btnNoAds, width*23/100, height*12/100);

	    ln_reviewAndNoAds.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
	    
	    FrameLayout frame_reviewAndNoAds = new FrameLayout(this);
		frame_reviewAndNoAds.addView(ln_reviewAndNoAds);
		ln_ver.addView(frame_reviewAndNoAds);

		
		TextView tvEnd = new TextView(this);
		ln_ver.addView(tvEnd, s.screenWidth, s.screenHeight*10/100); 
		
		container = new FrameLayout(this);
        // The banner slot is 13% of the height and is added before loadAd runs, so the banner
        // lands at the bottom of the column.
        ln_ver.addView(container, width, height*13/100);

        //App brain
        loadAd();
	    
	    btnNoAds.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the store listing for the package id in the URL; startActivity throws
				// ActivityNotFoundException when nothing handles the market scheme.
				String myUrl = "market://details?id=" + "obverio.pack.rummyyopaid";
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(myUrl));
				startActivity(i);
			}
		});
	    
	    btn2Players.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen count goes into the shared singleton before GameActivity starts; the
				// 4 Players handler writes 4 the same way.
				s.numberOfPlayers = 2;
				startActivity(new Intent(NumberOfPlayersActivity.this, GameActivity.class));						
			}
		});
	    
	    btn4Players.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				s.numberOfPlayers = 4;
				startActivity(new Intent(NumberOfPlayersActivity.this, GameActivity.class));						
			}
		});
	    
	    btnReview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			            case DialogInterface.BUTTON_POSITIVE:
			            	// Only the positive button opens this app's own store page, taken from
			            	// getPackageName(); Cancel matches no case and simply closes the
			            	// dialog.
			            	String myUrl = "market://details?id=" + getPackageName();
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(myUrl));
							startActivity(i);
			                break;
			            }
			        }
			    };

			    new AlertDialog.Builder(NumberOfPlayersActivity.this).setMessage("If you liked this application, we would be very happy if you will rate us at the market!").setPositiveButton("Rate", dialogClickListener)
			        .setNegativeButton("Cancel", dialogClickListener).show();
			}
		});
	    
	   
	    
		
		
	}
	
	/**
	 * Replaces whatever is in the banner slot with a new AppBrainBanner, applies its style indices
	 * and requests an ad. The listener ignores both the request result and clicks, so a failed
	 * request just leaves the banner without an ad.
	 */
	private void loadAd() {
		container.removeAllViews();
		AppBrainBanner banner = new AppBrainBanner(this);
		// We will be notified if the request was successful or not
		banner.setBannerListener(new BannerListener() {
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
