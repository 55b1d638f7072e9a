/*
 * Walks through starting a game: the data lists are loaded by the time the names page opens, names
 * are entered one per Next, and the chosen number of computer players is added after the humans.
 */
package GarriVel;

import static org.junit.Assert.*;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.Computer;
import WelriNia.Spieler;

public class NewGameTest {

  @Test
  public void namesThenComputersThenOffice() {
    Host host = Host.get();
    host.select("New game");
    host.waitForPage(PagePlayerNames.class);
    ApplData data = host.data();
    assertEquals(32, data.boersenListe.size());
    assertEquals(24, data.personenListe.size());
    assertEquals(4, data.kneipenListe.size());

    host.type("Anna");
    host.command("Next");
    host.command("Next");
    assertEquals("an empty name adds no player", 1, data.spielerListe.size());
    host.type("Ben");
    host.command("Play");
    host.waitForPage(PageComputerPlayers.class);
    host.play(2);

    // Anna and Ben plus two computers make four, and the computers come after the humans in the
    // list.
    assertEquals(4, data.spielerListe.size());
    assertEquals("Ben", ((Spieler) data.spielerListe.elementAt(1)).vorname);
    assertTrue(data.spielerListe.elementAt(3) instanceof Computer);
    assertSame(data.spielerListe.elementAt(0), data.aktuellerSpieler);
  }
}
