/*
 * Holds, in one eagerly made instance reached through getClientInstance, the values the activities
 * share in memory. Fields are public and written directly; setScreenSize sets both sizes together.
 * The score counts mirror what GameActivity saves to preferences.
 */
package obverio.pack.rummyyo;

import android.content.Context;

/**
 * The app's shared state: scores, player name, screen size and the chosen number of players.
 */
public class Singletone {

	private static final Singletone instance = new Singletone();

	public Context myContext;
	public String packageName;
	public String UserName;
	public int Wins2Players;
	public int Losses2Players;
	public int Wins4Players;
	public int Losses4Players;
	public int numberOfPlayers;
	public int screenWidth;
	public int screenHeight;

	public static Singletone getClientInstance() {
		return instance;
	}

	public static void setScreenSize(int width, int height) {
		instance.screenWidth = width;
		instance.screenHeight = height;
	}
}
