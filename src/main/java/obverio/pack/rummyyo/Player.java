package obverio.pack.rummyyo;

import java.util.ArrayList;

/**
 * Per-player state: the hand, ListOfNeedCards, the screen position of the player's image and the
 * suit with the most cards.
 */
public class Player {

	public ArrayList<Graphic> CardList = new ArrayList<Graphic>(); 	// список карт
	public ArrayList<Graphic> ListOfNeedCards = new ArrayList<Graphic>();
    public String Name = "";											// имя
    public int xPlace = 0;												// координата X изображения игрока
    public int yPlace = 0;												// координата Y изображения игрока
    int sumMaxShape = 0;												// количество карт в максимальной масти
    String maxShape = "";												// максимальная масть
    boolean isBtnDonePressed = false;
    
}
