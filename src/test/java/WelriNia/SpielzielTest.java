/*
 * Checks the game goal. getHighscores(false) returns colon-separated fields, six per player, with
 * the richest player first. Afterwards the player list must be back in id order. check turns true
 * once the set number of rounds has passed.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class SpielzielTest {

  @Test
  public void richestFirstAndListBackInIdOrder() {
    ApplData data = GameDataTest.newGame();
    data.addPlayer("", "Ben", false);
    Spieler anna = data.aktuellerSpieler;
    Spieler ben = (Spieler) data.spielerListe.elementAt(1);
    ben.geld = 100000;
    ((Kneipe) data.kneipenListe.elementAt(0)).kaufen(anna);

    String rows = data.spielziel.getHighscores(false);
    // Twelve fields, six per player. Ben's row comes first with a name followed by a space and
    // 100000. Anna's row starts at index 6, and its third field is "1", matching the one pub she
    // rents.
    String[] values = Utils.split(rows, ':');
    assertEquals(12, values.length);
    assertEquals("Ben ", values[0]);
    assertEquals("100000", values[1]);
    assertEquals("Anna ", values[6]);
    assertEquals("1", values[8]);
    // With two players, the true variant returns "2".
    assertEquals("2", data.spielziel.getHighscores(true));
    assertSame(anna, data.spielerListe.elementAt(0));

    assertFalse(data.spielziel.check());
    // With a goal of two rounds, adding two rounds of game time makes check true.
    data.spielziel.runden = 2;
    data.addSpielzeit(2);
    assertTrue(data.spielziel.check());
  }
}
