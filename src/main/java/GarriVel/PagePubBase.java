package GarriVel;

import WelriNia.Kneipe;
import WelriNia.Ware;

import javax.microedition.lcdui.game.TiledLayer;

class PagePubBase extends TiledLayer {
	private static final int TILE_WIDTH = 30;
	private static final int TILE_HEIGHT = 30;

	private final PagePubCanvas canvas;
	SimpubMIDlet midlet;

	/**
	 * The constructor for our game map. Creates an instance of tiled layer and
	 * initializes the contents of each cell in the game map.
	 * 
	 * @param c
	 *            reference to the PagePubCanvas class
	 */
	PagePubBase(PagePubCanvas c) {

		// The grid is one larger than the max indices because the loops below include maxBreite
		// and maxHoehe.
		super(c.midlet.appData.kneipeAuswahl.maxBreite + 1,
				c.midlet.appData.kneipeAuswahl.maxHoehe + 1,
				SimpubMIDlet.createImage("/kneipenField.png"), TILE_WIDTH,
				TILE_HEIGHT);

		this.midlet = c.midlet;

		// Save a local reference to the canvas
		this.canvas = c;

		Kneipe k = midlet.appData.kneipeAuswahl;

		for (int y = 0; y <= k.maxHoehe; y++) {
			for (int x = 0; x <= k.maxBreite; x++) {

				if (k.boden[x][y] != null) {
					if (k.boden[x][y].eigenschaft == Ware.kuechenboden) {
						setCell(x, y, 2);
					} else {
						setCell(x, y, 1);
					}
				}
				// A wall is set after the floor, so it replaces the floor tile in the same cell.
				// Other wall values keep the floor tile. Untouched cells stay 0, which is empty.
				if (k.mauern[x][y] != null) {
					if (k.mauern[x][y].eigenschaft == Ware.tuer) {
						setCell(x, y, 6);
					} else if (k.mauern[x][y].eigenschaft == Ware.mauern) {
						setCell(x, y, 4);
					} else if (k.mauern[x][y].eigenschaft == Ware.mauern_vorne) {
						setCell(x, y, 3);
					}
				}
			}
		}
	}// pubBase
}
