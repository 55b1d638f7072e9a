/*
 * Holds helpers that other tests use to set up a game and find cells and wares, plus a test of
 * initAll. The test checks the loaded data: wares, wall and floor lists, four pubs with exactly
 * one door and ten menu items each, typed persons, event texts and ad texts.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameDataTest {

  /** The first free floor cell, as {x, y}. */
  public static int[] floorCell(Kneipe pub) {
    // The scan runs row by row from y=2 and x=1, stopping before maxHoehe and maxBreite. A cell
    // qualifies if it has a floor and no wall, furniture or staff. The result is null when no cell
    // qualifies.
    for (int y = 2; y < pub.maxHoehe; y++) {
      for (int x = 1; x < pub.maxBreite; x++) {
        if (pub.boden[x][y] != null && pub.mauern[x][y] == null && pub.moebel[x][y] == null
            && pub.staff[x][y] == null) {
          return new int[] {x, y};
        }
      }
    }
    return null;
  }

  /**
   * A fresh game with one human player, Anna, who becomes the current player.
   */
  static ApplData newGame() {
    // The null argument is accepted in tests; initAll then reads all game files.
    ApplData data = new ApplData(null);
    data.initAll();
    data.addPlayer("", "Anna", false);
    data.setActualPlayer();
    return data;
  }

  /**
   * This is a linear search on the exact name. It returns the first match, or null if no ware has
   * that name.
   */
  public static Ware ware(ApplData data, String name) {
    for (int i = 0; i < data.boersenListe.size(); i++) {
      Ware w = (Ware) data.boersenListe.elementAt(i);
      if (w.warename.equals(name)) {
        return w;
      }
    }
    return null;
  }

  @Test
  public void initAllReadsEveryFile() {
    ApplData data = newGame();
    // mauernListe holds Integer indexes into boersenListe, not Ware objects.
    Ware wall = (Ware) data.boersenListe.elementAt(((Integer) data.mauernListe.elementAt(0)).intValue());
    assertEquals("Mauer", wall.warename);
    // The ware right after the first wall has eigenschaft 101, the wall kind KneipeTest uses for a
    // front wall.
    assertEquals(101, ((Ware) data.boersenListe.elementAt(wall.warenid + 1)).eigenschaft);
    assertEquals(21, ((Ware) data.boersenListe.elementAt(((Integer) data.fussbodenListe.elementAt(0)).intValue())).eigenschaft);
    assertEquals("Küchenboden", ware(data, "Küchenboden").warename);
    assertEquals(0.05, ware(data, "Cola").skill, 1e-9);
    assertEquals(0.10, ware(data, "Pils").skill, 1e-9);

    assertEquals(4, data.kneipenListe.size());
    for (int i = 0; i < 4; i++) {
      Kneipe pub = (Kneipe) data.kneipenListe.elementAt(i);
      assertEquals(i, pub.kneipenid);
      int doors = 0;
      // The loops include maxBreite and maxHoehe, so the outer ring where doors stand is counted.
      for (int x = 0; x <= pub.maxBreite; x++) {
        for (int y = 0; y <= pub.maxHoehe; y++) {
          // eigenschaft 300 marks a door.
          if (pub.mauern[x][y] != null && pub.mauern[x][y].eigenschaft == 300) {
            doors++;
          }
        }
      }
      assertEquals(1, doors);
      assertEquals(10, pub.speisekarte.speiseKarteWareListe.size());
    }

    Person third = data.applDataPerson.getPerson4Id(2);
    assertTrue(data.applDataPerson.getPerson4Id(0) instanceof Kellner);
    assertTrue(data.applDataPerson.getPerson4Id(1) instanceof Koch);
    assertTrue(third instanceof Wirt);
    assertEquals("Weber", third.nachname);

    assertEquals(4, data.ereignisse.ereignisseTexte.size());
    assertEquals(2, data.anzeigenmarkt.anzeigenTexte.size());
    // The first quality text is empty, so an ad may carry no quality sentence.
    assertEquals("", data.anzeigenmarkt.qualiTexte.elementAt(0));
    assertEquals("Arbeitet sehr sorgfältig. ", data.anzeigenmarkt.qualiTexte.elementAt(1));
    assertEquals(2, data.anzeigenmarkt.immobilienTexte.size());
  }
}
