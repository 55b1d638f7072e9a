/*
 * Checks that a saved game loads back unchanged. The test builds a game with computer players and
 * changes the first player's money, a pub, its furniture and a cook. It plays one round, saves,
 * quits, and loads the game again from the menu. It then checks that the loaded ApplData is a new
 * object whose values match the old ones. It also checks that links between objects point at the
 * loaded player and the loaded person, not at copies.
 */
package GarriVel;

import static org.junit.Assert.*;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.Kneipe;
import WelriNia.Person;
import WelriNia.Spieler;
import WelriNia.Ware;

public class SaveLoadTest {

  @Test
  public void savedGameComesBackAsItWas() {
    Host host = Host.toComputerPlayers();
    ApplData data = host.data();
    data.setActualPlayer();
    Spieler anna = data.aktuellerSpieler;
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(2);
    pub.kaufen(anna);
    Ware table = (Ware) data.boersenListe.elementAt(10);
    pub.moebel[3][4] = table;
    Person cook = (Person) data.personenListe.elementAt(1);
    cook.vertrag(anna);
    cook.kneipeVonPerson = pub;
    pub.staff[5][6] = cook;
    // The cook is paid half the computed wage, so the final assertion expects motivation 0.5 after
    // the round played before saving.
    cook.gehaltpro_h_spieler = cook.gehaltpro_h_berechnet / 2;
    anna.geld = 12345;
    host.play(1);

    host.command("Save game");
    host.command("Quit");
    host.waitForPage(MenuList.class);
    host.select("Load game");
    host.waitForPage(PageOfficeCanvas.class);

    ApplData loaded = host.data();
    // Load must build a fresh data object, so every later comparison is between two independent
    // states.
    assertNotSame(data, loaded);
    assertEquals(2, loaded.spielerListe.size());
    Spieler anna2 = loaded.aktuellerSpieler;
    assertEquals("Anna", anna2.vorname);
    assertEquals(12345, (int) anna2.geld);
    assertTrue(loaded.spielerListe.elementAt(1) instanceof WelriNia.Computer);
    Kneipe pub2 = (Kneipe) loaded.kneipenListe.elementAt(2);
    // assertSame, not assertEquals: the tenant must be relinked to the loaded player instance
    // itself.
    assertSame(anna2, pub2.mieter);
    assertEquals(pub.maxBreite, pub2.maxBreite);
    assertEquals(table.warenid, pub2.moebel[3][4].warenid);
    // The cook is looked up by id, because the loaded person list need not reuse the old objects.
    Person cook2 = loaded.applDataPerson.getPerson4Id(cook.personid);
    assertSame(anna2, cook2.eingestelltVonPerson);
    assertSame(cook2, pub2.staff[5][6]);
    assertEquals(cook.skill, cook2.skill, 0);
    assertEquals(cook.miete, cook2.miete, 0);
    assertEquals(cook.gehaltpro_h_spieler, cook2.gehaltpro_h_spieler, 0);
    assertEquals(0.5, cook2.motivation, 1e-9);
  }
}
