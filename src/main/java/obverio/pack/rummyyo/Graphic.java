/*
 * Equality is by rank and suit, so new Graphic(7, "♥") matches that card in a hand; contains,
 * remove and view tags rely on this.
 */
package obverio.pack.rummyyo;

/**
 * One card: its rank (1 to 13, ace 1), its suit and the text it shows, such as "10♥".
 */
public class Graphic {

	static final String[] RANKS = { "", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

	int rank;
	String shape;
	String text;

	public Graphic(int rank, String shape) {
		this.rank = rank;
		this.shape = shape;
		// RANKS is indexed by the rank itself, so rank 11 gives "J".
		text = RANKS[rank] + shape;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Graphic && ((Graphic) o).rank == rank && ((Graphic) o).shape.equals(shape);
	}

	@Override
	public int hashCode() {
		return rank * 31 + shape.hashCode();
	}
}
