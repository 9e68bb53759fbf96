/*
 * deal fills the stock, the hands and the discard pile. Every user tap goes through the one tap
 * listener to take, discard or done. Each of these changes the lists and calls say, which stores
 * the hint; show then rebuilds every view from scratch. Done alone moves the game on: it checks
 * the user's hand, plays each computer player in turn with computerTurn, and calls end on the
 * first win. players, stock, pile and taken are the state these methods share, and no view is ever
 * updated in place.
 */
package obverio.pack.rummyyo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A rummy game of the user against 1 or 3 computer players, as many as Singletone.numberOfPlayers
 * says. A turn takes the top card of the stock or of the discard pile and lays one card on the
 * discard pile; a player whose 7 cards all form melds at the end of its turn wins. The screen is
 * built in code from the game's state after each step, sized as integer percentages of the screen.
 */
public class GameActivity extends Activity {

	/**
	 * The order in which deal builds the deck and computerTurn breaks ties for maxShape; face
	 * draws the first two suits in red.
	 */
	static final String[] SHAPES = { "♥", "♦", "♣", "♠" };

	Singletone s = Singletone.getClientInstance();
	Typeface font;
	FrameLayout frame;
	/**
	 * Index 0 is always the user; the other players move in list order after Done.
	 */
	ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * Index 0 is the top of the stock, while the top of pile is its last element.
	 */
	ArrayList<Graphic> stock = new ArrayList<Graphic>();
	ArrayList<Graphic> pile = new ArrayList<Graphic>();
	Player user;
	/**
	 * True once the user has taken a card this turn; done clears it after the computer players
	 * have moved, and deal clears it at the start.
	 */
	boolean taken;
	/**
	 * The last text given to say; show draws it at the bottom, and tests read it.
	 */
	String hint;
	/**
	 * Every show makes these views again, so the tap listener compares v with the views of the
	 * latest layout.
	 */
	TextView tvStock;
	TextView tvPile;
	Button btnDone;

	OnClickListener tap = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Done sets it; it stays set once the game has ended, until the next deal.
			if (user.isBtnDonePressed) {
				return;
			}
			if (v == btnDone) {
				done();
			} else if (v == tvStock || v == tvPile) {
				take(v == tvPile);
			} else {
				// Apart from these three views, only hand cards get this listener, so the tag here
				// is always a Graphic.
				discard((Graphic) v.getTag());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");
		frame = new FrameLayout(this);
		frame.setBackgroundResource(R.drawable.wood_n2);
		setContentView(frame);
		// deal ends with say, which draws the first screen.
		deal();
	}

	// A shuffled deck, 7 cards to each player, one card turned up to start the discard pile; the
	// rest is the stock, its top card first.
	void deal() {
		stock.clear();
		pile.clear();
		players.clear();
		for (String shape : SHAPES) {
			for (int rank = 1; rank <= 13; rank++) {
				stock.add(new Graphic(rank, shape));
			}
		}
		Collections.shuffle(stock);
		// Label places in percent of the screen: the user at the bottom, the computer players at
		// the top, or left, top and right.
		int[][] places = s.numberOfPlayers == 2 ? new int[][] { { 30, 46 }, { 30, 1 } }
				: new int[][] { { 30, 46 }, { 2, 12 }, { 30, 1 }, { 58, 12 } };
		for (int i = 0; i < s.numberOfPlayers; i++) {
			Player p = new Player();
			p.Name = i == 0 ? s.UserName : "Computer " + i;
			// Multiplying before dividing keeps integer precision: 1080 * 30 / 100 = 324 px.
			p.xPlace = s.screenWidth * places[i][0] / 100;
			p.yPlace = s.screenHeight * places[i][1] / 100;
			for (int c = 0; c < 7; c++) {
				p.CardList.add(stock.remove(0));
			}
			players.add(p);
		}
		user = players.get(0);
		// The turned-up card leaves 37 cards in the stock for 2 players (52 - 14 - 1) and 23 for 4
		// players (52 - 28 - 1).
		pile.add(stock.remove(0));
		taken = false;
		say(next());
	}

	// What the user is to do now.
	String next() {
		if (!taken) {
			return "Take a card from the stock or the discard pile";
		}
		// Between the take and the discard the hand holds 8 cards; back at 7, the turn only waits
		// for Done.
		return user.CardList.size() > 7 ? "Tap a card of your hand to discard it" : "Press Done";
	}

	void say(String text) {
		hint = text;
		show();
	}

	void show() {
		// Every view is dropped and made again, so listeners and tags must be set each time.
		frame.removeAllViews();
		for (Player p : players) {
			// Each name shows the hand size, such as "Guest (7)"; add places it at 0,0, and setX
			// and setY then move it to the player's pixel place.
			TextView tvName = add(new TextView(this), p.Name + " (" + p.CardList.size() + ")", 0, 0, 40, 6);
			tvName.setX(p.xPlace);
			tvName.setY(p.yPlace);
		}
		tvStock = add(new TextView(this), "Stock\n" + stock.size(), 28, 22, 20, 14);
		tvStock.setBackgroundColor(Color.parseColor("#1E3A5F"));
		tvStock.setOnClickListener(tap);
		// Only the top card, the last element of pile, is shown.
		tvPile = face(add(new TextView(this), "", 52, 22, 20, 14), pile.get(pile.size() - 1));
		tvPile.setOnClickListener(tap);
		for (int i = 0; i < user.CardList.size(); i++) {
			Graphic card = user.CardList.get(i);
			// Cards sit 12% apart and are 11% wide: with 8 cards the last one starts at 2 + 12 * 7
			// = 86% and ends at 97%.
			TextView tvCard = face(add(new TextView(this), "", 2 + 12 * i, 52, 11, 11), card);
			// The tag lets the tap listener, and tests through findViewWithTag, find the card by
			// Graphic equality.
			tvCard.setTag(card);
			tvCard.setOnClickListener(tap);
		}
		btnDone = add(new Button(this), "Done", 35, 65, 30, 7);
		btnDone.setBackgroundResource(R.drawable.custom16);
		btnDone.setPadding(0, 0, 0, 0);
		btnDone.setOnClickListener(tap);
		add(new TextView(this), hint, 2, 73, 96, 8);
	}

	<T extends TextView> T add(T tv, String text, int x, int y, int width, int height) {
		// Position and size are percentages of the Singletone screen size. The generic type gives
		// back the same Button or TextView, so the caller can go on setting it up.
		tv.setText(text);
		tv.setTypeface(font);
		tv.setTextColor(Color.parseColor("#FFFFFA"));
		tv.setGravity(Gravity.CENTER);
		tv.setX(s.screenWidth * x / 100);
		tv.setY(s.screenHeight * y / 100);
		// Width and height go to addView in pixels, for example 20% of 1080 = 216.
		frame.addView(tv, s.screenWidth * width / 100, s.screenHeight * height / 100);
		return tv;
	}

	// A card's face: its rank and suit, hearts and diamonds red, clubs and spades black.
	TextView face(TextView tv, Graphic card) {
		tv.setText(card.text);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextColor(card.shape.equals("♥") || card.shape.equals("♦") ? Color.RED : Color.BLACK);
		return tv;
	}

	void take(boolean fromPile) {
		// A second take is refused with a hint and changes no list.
		if (taken) {
			say("You have taken a card already. " + next());
			return;
		}
		// From the pile, the last element is taken; from the stock, fromStock may first rebuild
		// the stock.
		user.CardList.add(fromPile ? pile.remove(pile.size() - 1) : fromStock());
		taken = true;
		say(next());
	}

	void discard(Graphic card) {
		// Exactly 7 cards means no card is waiting to be discarded: either nothing was taken yet,
		// or the discard was already made.
		if (user.CardList.size() == 7) {
			say((taken ? "You have discarded a card already. " : "Take a card first. ") + next());
			return;
		}
		// remove uses Graphic.equals and removes the one matching card.
		user.CardList.remove(card);
		pile.add(card);
		say(next());
	}

	void done() {
		// Done needs both a take and a discard, so taken must be true and the hand must be back at
		// 7 cards.
		if (!taken || user.CardList.size() > 7) {
			say("Take a card and discard one before Done. " + next());
			return;
		}
		// Set while the computer players move, and left set when the game ends, so taps are
		// ignored until deal makes new Player objects.
		user.isBtnDonePressed = true;
		if (isMelds(user.CardList)) {
			end(user);
			return;
		}
		// Computer players move in list order, and the first one to win ends the game at once; the
		// players after it do not move.
		for (Player p : players) {
			if (p != user && computerTurn(p)) {
				end(p);
				return;
			}
		}
		user.isBtnDonePressed = false;
		taken = false;
		say(next());
	}

	// The top card of the stock. An empty stock is first refilled with the discard pile under its
	// top card, shuffled.
	Graphic fromStock() {
		// Example: with the stock empty and pile 1♥ 2♥ 3♥ 4♥, 4♥ stays as the pile, the other
		// three are shuffled into the stock and one is taken, leaving 2.
		if (stock.isEmpty()) {
			Graphic top = pile.remove(pile.size() - 1);
			stock.addAll(pile);
			pile.clear();
			pile.add(top);
			Collections.shuffle(stock);
		}
		return stock.remove(0);
	}

	// A computer player's turn; true when it wins.
	boolean computerTurn(Player p) {
		// Finds the suit held most; on a tie the earlier suit in SHAPES stays, since the
		// comparison is strict. Example: 9♥ 1♠ 5♠ 12♦ 3♣ 7♣ 11♥ has two hearts, two clubs and two
		// spades, so maxShape is ♥ and sumMaxShape is 2.
		p.sumMaxShape = 0;
		for (String shape : SHAPES) {
			int sum = 0;
			for (Graphic g : p.CardList) {
				if (g.shape.equals(shape)) {
					sum++;
				}
			}
			if (sum > p.sumMaxShape) {
				p.sumMaxShape = sum;
				p.maxShape = shape;
			}
		}
		// The cards that would join its hand: each card of a rank it holds, and each maxShape card
		// one rank above or below a maxShape card it holds.
		p.ListOfNeedCards.clear();
		for (Graphic g : p.CardList) {
			for (String shape : SHAPES) {
				need(p, g.rank, shape);
			}
			if (g.shape.equals(p.maxShape)) {
				// need drops ranks outside 1 to 13, so an ace asks for no rank 0 and a king for no
				// rank 14.
				need(p, g.rank - 1, g.shape);
				need(p, g.rank + 1, g.shape);
			}
		}
		Graphic top = pile.get(pile.size() - 1);
		// Example: with 9♥ in hand, a 9♣ on top of the pile is needed, so it is taken; any card
		// not needed leads to a draw from the stock.
		p.CardList.add(p.ListOfNeedCards.contains(top) ? pile.remove(pile.size() - 1) : fromStock());
		// It discards the card with the fewest partners (cards of its rank, or of its suit within
		// two ranks; a maxShape card counts one more), on a tie the higher rank.
		Graphic worst = null;
		// The MAX_VALUE start makes the first card pass partners < fewest, so worst is set before
		// its rank is read on a tie.
		int fewest = Integer.MAX_VALUE;
		for (Graphic g : p.CardList) {
			// The hand now holds 8 cards. Example: 9♥ 1♠ 5♠ 12♦ 3♣ 7♣ 11♥ plus 9♣. 12♦, 1♠ and 3♣
			// each score 0, and the tie goes to the higher rank, so 12♦ is discarded.
			int partners = g.shape.equals(p.maxShape) ? 1 : 0;
			for (Graphic o : p.CardList) {
				if (o != g && (o.rank == g.rank || o.shape.equals(g.shape) && Math.abs(o.rank - g.rank) <= 2)) {
					partners++;
				}
			}
			if (partners < fewest || partners == fewest && g.rank > worst.rank) {
				fewest = partners;
				worst = g;
			}
		}
		p.CardList.remove(worst);
		pile.add(worst);
		// The win is checked on the 7 cards left after the discard.
		return isMelds(p.CardList);
	}

	void need(Player p, int rank, String shape) {
		if (rank < 1 || rank > 13) {
			return;
		}
		Graphic card = new Graphic(rank, shape);
		// Cards already held or already listed are skipped, so the list has no duplicates.
		if (!p.CardList.contains(card) && !p.ListOfNeedCards.contains(card)) {
			p.ListOfNeedCards.add(card);
		}
	}

	// True when all the cards form melds: the first card's meld is tried with each choice of the
	// other cards, then the rest must form melds too.
	static boolean isMelds(List<Graphic> cards) {
		// An empty list counts as all melds; this ends the recursion.
		if (cards.isEmpty()) {
			return true;
		}
		// Only odd masks are used, so bit 0 (the first card) is always in the meld and each split
		// is tried once. With 7 cards, these are the 64 odd values from 1 to 127.
		for (int mask = 1; mask < 1 << cards.size(); mask += 2) {
			List<Graphic> meld = new ArrayList<Graphic>();
			List<Graphic> rest = new ArrayList<Graphic>();
			for (int i = 0; i < cards.size(); i++) {
				((mask >> i & 1) == 1 ? meld : rest).add(cards.get(i));
			}
			// Each recursive call gets fewer cards, since the meld always takes the first card.
			if (isMeld(meld) && isMelds(rest)) {
				return true;
			}
		}
		return false;
	}

	// A set is 3 or 4 cards of one rank; a run is 3 or more cards of one suit in sequence, ace low.
	// One deck holds no card twice, so a set has at most 4 cards and a run no rank twice.
	static boolean isMeld(List<Graphic> meld) {
		boolean set = true;
		boolean run = true;
		// low starts at the highest rank and high at the lowest, so the first card sets both.
		int low = 13;
		int high = 1;
		for (Graphic g : meld) {
			set &= g.rank == meld.get(0).rank;
			run &= g.shape.equals(meld.get(0).shape);
			low = Math.min(low, g.rank);
			high = Math.max(high, g.rank);
		}
		// The span test asks for consecutive ranks: 1, 2, 3 gives 3 - 1 = 2 = size - 1, while 12,
		// 13, 1 gives 13 - 1 = 12, so Q-K-A fails.
		return meld.size() >= 3 && (set || run && high - low == meld.size() - 1);
	}

	// The game's end: the result is counted for this mode, saved where MainActivity reads it and
	// shown with "Play again" and "Exit".
	void end(Player winner) {
		// show runs first, so the final hands and pile are drawn under the dialog.
		show();
		boolean won = winner == user;
		int wins;
		int losses;
		if (s.numberOfPlayers == 2) {
			if (won) {
				s.Wins2Players++;
			} else {
				s.Losses2Players++;
			}
			wins = s.Wins2Players;
			losses = s.Losses2Players;
		} else {
			if (won) {
				s.Wins4Players++;
			} else {
				s.Losses4Players++;
			}
			wins = s.Wins4Players;
			losses = s.Losses4Players;
		}
		// Example with 2 players: mode is "2Players", which gives file wins2Players and key
		// scoreWins2Players.
		String mode = s.numberOfPlayers + "Players";
		s.myContext.getSharedPreferences("wins" + mode, MODE_PRIVATE).edit().putInt("scoreWins" + mode, wins).commit();
		s.myContext.getSharedPreferences("losses" + mode, MODE_PRIVATE).edit().putInt("scoreLosses" + mode, losses).commit();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					deal();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					finish();
					break;
				}
			}
		};
		// The dialog cannot be cancelled, so only Play again, which deals anew in this activity,
		// or Exit closes it.
		new AlertDialog.Builder(this).setMessage((won ? "You" : winner.Name) + " won!\nWins: " + wins + "\nLosses: " + losses)
				.setCancelable(false).setPositiveButton("Play again", dialogClickListener)
				.setNegativeButton("Exit", dialogClickListener).show();
	}
}
