/*
 * Builds the view in code: a ScrollView on the wood background holding one TextView in the app
 * font, so the rules can scroll on small screens. The padding is 4% of the screen width at the
 * sides and 2% of its height at top and bottom, from the sizes Singletone holds.
 */
package obverio.pack.rummyyo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The rules of the game as GameActivity plays it, in a scrolling text.
 */
public class HelpActivity extends Activity {

	/**
	 * screenWidth and screenHeight stay 0 until setScreenSize runs, which would leave no padding.
	 */
	Singletone s = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundResource(R.drawable.wood_n2);
		TextView tvRules = new TextView(this);
		tvRules.setTypeface(Typeface.createFromAsset(getAssets(), "LETRRG.TTF"));
		tvRules.setTextColor(Color.parseColor("#FFFFFA"));
		tvRules.setTextSize(16.0f);
		// Example: a 1080 by 1920 screen gives 43 px at the sides and 38 px at top and bottom, as
		// integer division drops the fractions.
		tvRules.setPadding(s.screenWidth * 4 / 100, s.screenHeight * 2 / 100, s.screenWidth * 4 / 100, s.screenHeight * 2 / 100);
		// The text must match GameActivity: 7-card hands, the set and ace-low run rules, and the
		// stock refill. GameTest checks one sentence of it.
		tvRules.setText("How to play\n\n"
				+ "Rummy is played with one deck of 52 cards against 1 or 3 computer players. Each player gets 7 cards, "
				+ "one card is turned up to start the discard pile and the rest is the stock. You play first, then each "
				+ "computer player in turn.\n\n"
				+ "Your turn: tap the stock or the discard pile to take its top card, tap a card of your hand to lay it "
				+ "on the discard pile, then press Done.\n\n"
				+ "Melds: a set is 3 or 4 cards of one rank; a run is 3 or more cards of one suit in sequence. The ace "
				+ "is low: A-2-3 is a run, K-A is not.\n\n"
				+ "A player wins when, at the end of its turn, all 7 cards of its hand form melds.\n\n"
				+ "When the stock is empty, the discard pile under its top card is shuffled into a new stock.");
		scroll.addView(tvRules);
		setContentView(scroll);
	}
}
