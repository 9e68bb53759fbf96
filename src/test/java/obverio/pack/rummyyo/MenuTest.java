/*
 * Robolectric tests of the menu, the players screen, the name dialog and Email. The AppBrain
 * classes on the test classpath show Toasts naming the ad and a grey banner. find walks the view
 * tree depth-first for a view with a given text or class; click presses it and returns the intent
 * the press started, which the next step builds into its activity. Preferences and Singletone
 * persist within a test, so values written before menu() show how the menu loads them.
 */
package obverio.pack.rummyyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.appbrain.AppBrainBanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	Singletone s = Singletone.getClientInstance();
	Context context = RuntimeEnvironment.getApplication();

	static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// The view showing the text, or of the class, in the activity's window.
	static View find(View v, Object textOrClass) {
		// The class match uses ==, so subclasses do not match; the text match needs a TextView,
		// which includes Buttons and EditTexts.
		if (v.getClass() == textOrClass || v instanceof TextView && ((TextView) v).getText().toString().equals(textOrClass)) {
			return v;
		}
		// The search is depth-first in child order; the first match wins, and null comes back if
		// nothing matches.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), textOrClass);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// Clicks the view showing the text and returns the activity that the click starts, if any.
	static Intent click(Activity activity, String text) {
		// A text that is not found makes find return null and the click throw, which fails the
		// test.
		find(activity.getWindow().getDecorView(), text).performClick();
		// getNextStartedActivity gives null when the click started nothing, as with Rate, which
		// opens a dialog.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuLoadsScoresAndNameAndShowsButtonsAndBanner() {
		// Only two counts are seeded; the others should read as 0, and the name should fall back
		// to Guest.
		context.getSharedPreferences("wins2Players", Context.MODE_PRIVATE).edit().putInt("scoreWins2Players", 3).commit();
		context.getSharedPreferences("losses4Players", Context.MODE_PRIVATE).edit().putInt("scoreLosses4Players", 5).commit();
		MainActivity menu = menu();
		assertEquals(3, s.Wins2Players);
		assertEquals(0, s.Losses2Players);
		assertEquals(0, s.Wins4Players);
		assertEquals(5, s.Losses4Players);
		assertEquals("Guest", s.UserName);
		// The menu is expected to set the screen size that the other screens use for layout.
		assertTrue(s.screenWidth > 0 && s.screenHeight > 0);
		for (String button : new String[] { "Play", "Update Name", "Help", "More Apps", "Rate", "No Ads" }) {
			assertNotNull(button, find(menu.getWindow().getDecorView(), button));
		}
		assertNotNull(find(menu.getWindow().getDecorView(), AppBrainBanner.class));
		// A saved name is read when the menu next starts.
		context.getSharedPreferences("Name1", Context.MODE_PRIVATE).edit().putString("UserName", "Ann").commit();
		menu();
		assertEquals("Ann", s.UserName);
	}

	@Test
	public void playersScreenSetsNumberOfPlayersAndStartsGame() {
		Intent players = click(menu(), "Play");
		assertEquals(NumberOfPlayersActivity.class.getName(), players.getComponent().getClassName());
		NumberOfPlayersActivity screen = Robolectric.buildActivity(NumberOfPlayersActivity.class, players).setup().get();
		assertNotNull(find(screen.getWindow().getDecorView(), AppBrainBanner.class));
		assertEquals(GameActivity.class.getName(), click(screen, "2 Players").getComponent().getClassName());
		// The button writes the count into Singletone before it starts the game, so the game reads
		// it.
		assertEquals(2, s.numberOfPlayers);
		assertEquals(GameActivity.class.getName(), click(screen, "4 Players").getComponent().getClassName());
		assertEquals(4, s.numberOfPlayers);
	}

	@Test
	public void updateNameSavesTypedNameAndIgnoresEmptyOne() {
		MainActivity menu = menu();
		// The second round types nothing, so the name from the first round must survive in both
		// preferences and Singletone.
		for (String typed : new String[] { "Ann", "" }) {
			Activity enterName = Robolectric.buildActivity(EnterNameDialogActivity.class, click(menu, "Update Name")).setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.name_box)).setText(typed);
			dialog.findViewById(R.id.button01).performClick();
			// Idling the looper runs the dismiss listener, which finishes the activity.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(enterName.isFinishing());
			assertEquals("Ann", context.getSharedPreferences("Name1", Context.MODE_PRIVATE).getString("UserName", null));
			assertEquals("Ann", s.UserName);
		}
	}

	@Test
	public void rateAndNoAdsOpenStorePagesOnBothScreens() {
		MainActivity menu = menu();
		Activity players = Robolectric.buildActivity(NumberOfPlayersActivity.class).setup().get();
		for (Activity screen : new Activity[] { menu, players }) {
			// Rate starts nothing at first; it opens a dialog instead.
			assertNull(click(screen, "Rate"));
			AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
			// The negative button closes the dialog without starting an activity.
			rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(rate.isShowing());
			assertNull(shadowOf(screen).getNextStartedActivity());
			click(screen, "Rate");
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent store = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			// The positive button opens the store page of this package, and No Ads opens the paid
			// package's page directly.
			assertEquals("market://details?id=obverio.pack.rummyyo", store.getDataString());
			assertEquals("market://details?id=obverio.pack.rummyyopaid", click(screen, "No Ads").getDataString());
		}
	}

	@Test
	public void moreAppsAndBackAskTheAdStandIn() {
		MainActivity menu = menu();
		click(menu, "More Apps");
		assertEquals("showOfferWall", ShadowToast.getTextOfLatestToast());
		// More Apps must not throw with adsb null; back still shows an interstitial and finishes
		// the menu.
		menu.adsb = null; // as left when AppBrain setup throws
		click(menu, "More Apps");
		menu.onBackPressed();
		assertEquals("showInterstitial", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void emailStartsComposeChooserAndFinishes() {
		Email email = Robolectric.buildActivity(Email.class).setup().get();
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertTrue(email.isFinishing());
	}
}
