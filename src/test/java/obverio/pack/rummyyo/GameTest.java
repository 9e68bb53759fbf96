/*
 * Robolectric tests drive GameActivity through the real menu screens, then replace hands, stock or
 * pile with chosen cards, so the computer's choices and the win check are known in advance. cards
 * parses short card strings, tap clicks a hand card by its tag, and dialog reads the end-of-game
 * message after the main looper has run. Scores are read from Singletone before a game and
 * compared after it; they are then reset to 0 and reloaded through the menu to prove they were
 * saved.
 */
package obverio.pack.rummyyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	Singletone s = Singletone.getClientInstance();

	// A game as the app starts it: menu, Play, then the players button.
	static GameActivity game(String players) {
		// The game starts from the menu, as the app does, so the menu fills Singletone (name,
		// screen size, scores) before the game reads it.
		NumberOfPlayersActivity screen = Robolectric.buildActivity(NumberOfPlayersActivity.class, MenuTest.click(MenuTest.menu(), "Play")).setup().get();
		return Robolectric.buildActivity(GameActivity.class, MenuTest.click(screen, players)).setup().get();
	}

	// Cards written as rank and suit, such as "1♥ 13♠".
	static ArrayList<Graphic> cards(String text) {
		ArrayList<Graphic> cards = new ArrayList<Graphic>();
		for (String card : text.split(" ")) {
			// The suit is the last character and the rest is the rank as a number: "13♠" gives
			// rank 13 and ♠.
			cards.add(new Graphic(Integer.parseInt(card.substring(0, card.length() - 1)), card.substring(card.length() - 1)));
		}
		return cards;
	}

	static void tap(GameActivity game, String card) {
		// findViewWithTag matches by Graphic.equals, so a freshly parsed card finds the view of
		// the matching hand card.
		game.frame.findViewWithTag(cards(card).get(0)).performClick();
	}

	static String dialog() {
		// Runs pending main-looper work, so the dialog is shown before its message is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void twoPlayerGameDealsAndGoesRoundToTheUserAgain() {
		GameActivity game = game("2 Players");
		// A set drops duplicates, so a size of 52 proves the deal lost no card and doubled none.
		HashSet<Graphic> deck = new HashSet<Graphic>(game.stock);
		deck.addAll(game.pile);
		for (Player p : game.players) {
			assertEquals(7, p.CardList.size());
			deck.addAll(p.CardList);
		}
		assertEquals(52, deck.size());
		assertEquals(37, game.stock.size());
		assertEquals("Guest (7)", ((TextView) MenuTest.find(game.frame, "Guest (7)")).getText());
		Player computer = game.players.get(1);
		game.user.CardList = cards("1♥ 4♣ 7♦ 10♠ 13♥ 2♣ 5♦");
		computer.CardList = cards("9♥ 1♠ 5♠ 12♦ 3♣ 7♣ 11♥");
		// The user takes 6♥ and discards it at once. The computer does not need 6♥, so it draws
		// 8♠. Of its six cards with no partner it discards the highest, 12♦, leaving 2♦ in the
		// stock.
		game.stock = cards("6♥ 8♠ 2♦");
		game.tvStock.performClick();
		tap(game, "6♥");
		game.btnDone.performClick();
		assertEquals(7, computer.CardList.size());
		assertEquals(1, game.stock.size());
		assertEquals(cards("12♦"), game.pile.subList(game.pile.size() - 1, game.pile.size()));
		assertFalse(game.taken);
		assertTrue(MenuTest.find(game.frame, "Take a card from the stock or the discard pile") != null);
	}

	@Test
	public void fourPlayerGameDealsFourHands() {
		GameActivity game = game("4 Players");
		assertEquals(4, game.players.size());
		for (Player p : game.players) {
			assertEquals(7, p.CardList.size());
		}
		assertEquals("Computer 3", game.players.get(3).Name);
		// 52 - 4 * 7 - 1 = 23.
		assertEquals(23, game.stock.size());
	}

	@Test
	public void helpShowsTheRules() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, MenuTest.click(MenuTest.menu(), "Help")).setup().get();
		String rules = ((TextView) MenuTest.find(help.getWindow().getDecorView(), TextView.class)).getText().toString();
		assertTrue(rules.contains("A-2-3 is a run, K-A is not"));
	}

	@Test
	public void meldsAreSetsAndAceLowRuns() {
		// The cards are mixed, so the split must pick cards that are not next to each other: four
		// 7s and A♥ 2♥ 3♥.
		assertTrue(GameActivity.isMelds(cards("7♣ 2♥ 7♦ 1♥ 7♠ 3♥ 7♥")));
		// One run of all seven spades, A to 7.
		assertTrue(GameActivity.isMelds(cards("5♠ 1♠ 4♠ 2♠ 3♠ 6♠ 7♠")));
		// Q-K-A is not a run, because the ace is low.
		assertFalse(GameActivity.isMelds(cards("12♠ 13♠ 1♠ 5♥ 5♦ 5♣ 5♠")));
		// 12♥ is left over with no meld.
		assertFalse(GameActivity.isMelds(cards("2♥ 3♥ 4♥ 9♣ 9♦ 9♠ 12♥")));
		// 2-3-5 has a gap, and no grouping of the four 9s helps the hearts.
		assertFalse(GameActivity.isMelds(cards("2♥ 3♥ 5♥ 9♣ 9♦ 9♠ 9♥")));
	}

	@Test
	public void userWinIsCountedAndSavedWhereTheMenuReadsIt() {
		GameActivity game = game("2 Players");
		int wins = s.Wins2Players;
		// Taking 7♥ and discarding 12♦ leaves A♥ 2♥ 3♥ and four 7s, a win on Done before any
		// computer turn.
		game.user.CardList = cards("1♥ 2♥ 3♥ 7♣ 7♦ 7♠ 12♦");
		game.stock = cards("7♥ 8♠");
		game.tvStock.performClick();
		tap(game, "12♦");
		game.btnDone.performClick();
		assertEquals("You won!\nWins: " + (wins + 1) + "\nLosses: " + s.Losses2Players, dialog());
		// Zeroing the count and opening the menu again proves the value was read back from
		// preferences.
		s.Wins2Players = 0;
		MenuTest.menu();
		assertEquals(wins + 1, s.Wins2Players);
		// Play again calls deal in the same activity, so there are new hands and a 37-card stock.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog();
		assertEquals(7, game.user.CardList.size());
		assertEquals(37, game.stock.size());
	}

	@Test
	public void computerWinIsCountedAndSavedWhereTheMenuReadsIt() {
		GameActivity game = game("4 Players");
		int losses = s.Losses4Players;
		game.user.CardList = cards("1♥ 4♣ 7♦ 10♠ 13♥ 2♣ 5♦");
		game.players.get(1).CardList = cards("1♣ 2♣ 3♣ 7♣ 7♦ 7♠ 12♦");
		// Computer 1 does not need 9♠, so it draws 7♥ and discards its partnerless 12♦. It then
		// holds A-2-3 of clubs and four 7s and wins before Computers 2 and 3 move.
		game.stock = cards("9♠ 7♥ 8♠");
		game.tvStock.performClick();
		tap(game, "9♠");
		game.btnDone.performClick();
		assertEquals("Computer 1 won!\nWins: " + s.Wins4Players + "\nLosses: " + (losses + 1), dialog());
		s.Losses4Players = 0;
		MenuTest.menu();
		assertEquals(losses + 1, s.Losses4Players);
		// Exit finishes the game activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		dialog();
		assertTrue(game.isFinishing());
	}

	@Test
	public void computerTakesANeededDiscardElseTheStock() {
		GameActivity game = game("2 Players");
		// A fresh Player that is not in the game's list; it serves only as the argument of
		// computerTurn.
		Player computer = new Player();
		computer.CardList = cards("9♥ 1♠ 5♠ 12♦ 3♣ 7♣ 11♥");
		// 9♣ is needed as a 9 to go with 9♥, so the pile's top is taken and the stock stays at 2.
		game.pile = cards("4♦ 9♣");
		game.stock = cards("6♦ 2♦");
		game.computerTurn(computer);
		assertEquals("♥", computer.maxShape);
		assertEquals(2, computer.sumMaxShape);
		// Both kinds appear here: 9♣ and 12♠ by rank, and 8♥, 10♥ and 12♥ as neighbours of the
		// hearts held.
		assertTrue(computer.ListOfNeedCards.containsAll(cards("9♣ 10♥ 12♥ 8♥ 12♠")));
		assertTrue(computer.CardList.contains(cards("9♣").get(0)));
		assertEquals(cards("4♦ 12♦"), game.pile);
		assertEquals(2, game.stock.size());
		computer.CardList = cards("9♥ 1♠ 5♠ 12♦ 3♣ 7♣ 11♥");
		// 13♠ is not needed, so the top stock card 6♦ is drawn.
		game.pile = cards("4♦ 13♠");
		game.computerTurn(computer);
		assertTrue(computer.CardList.contains(cards("6♦").get(0)));
		assertEquals(cards("2♦"), game.stock);
	}

	@Test
	public void emptyStockIsRefilledFromTheDiscardPile() {
		GameActivity game = game("2 Players");
		game.stock.clear();
		// After the take, the pile is back to 4♥; the three cards under it went to the stock, and
		// one of them into the hand.
		game.pile = cards("1♥ 2♥ 3♥ 4♥");
		game.tvStock.performClick();
		assertEquals(cards("4♥"), game.pile);
		assertEquals(2, game.stock.size());
		assertEquals(8, game.user.CardList.size());
		assertTrue(cards("1♥ 2♥ 3♥").contains(game.user.CardList.get(7)));
	}

	@Test
	public void mistakesLeaveTheGameAsItWasAndSayWhatToDo() {
		GameActivity game = game("2 Players");
		game.user.CardList = cards("1♥ 4♣ 7♦ 10♠ 13♥ 2♣ 5♦");
		game.stock = cards("6♥ 8♠");
		// show runs again so that tap finds views for the replaced hand.
		game.show();
		// A discard before any take is refused.
		tap(game, "1♥");
		assertEquals("Take a card first. Take a card from the stock or the discard pile", game.hint);
		game.btnDone.performClick();
		assertEquals("Take a card and discard one before Done. Take a card from the stock or the discard pile", game.hint);
		assertEquals(7, game.user.CardList.size());
		assertEquals(1, game.pile.size());
		game.tvStock.performClick();
		// A second take, this time from the pile, is refused; the hand stays at 8 and the stock at
		// 1.
		game.tvPile.performClick();
		assertEquals("You have taken a card already. Tap a card of your hand to discard it", game.hint);
		game.btnDone.performClick();
		assertEquals("Take a card and discard one before Done. Tap a card of your hand to discard it", game.hint);
		assertEquals(8, game.user.CardList.size());
		assertEquals(1, game.pile.size());
		assertEquals(1, game.stock.size());
	}
}
