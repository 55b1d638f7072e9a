/*
 * Checks the bankrupt case: a player who starts a turn below zero gets the no-money screen, and
 * confirming with fire takes away pubs and staff and starts again with 30000.
 */
package GarriVel;

import static org.junit.Assert.*;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.Kneipe;
import WelriNia.Person;
import WelriNia.Spieler;

public class NoMoneyTest {

  @Test
  public void playerBelowZeroStartsAgainAfterFire() {
    final Host host = Host.toComputerPlayers();
    ApplData data = host.data();
    // Anna is made current before play so she can be given a pub, a waiter and a debt before her
    // first turn.
    data.setActualPlayer();
    final Spieler anna = data.aktuellerSpieler;
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    pub.kaufen(anna);
    Person waiter = (Person) data.personenListe.elementAt(0);
    waiter.vertrag(anna);
    anna.geld = -100;
    host.play(0);
    final PageOfficeCanvas office = (PageOfficeCanvas) host.page();
    host.waitFor(Host.officeAction(office, PageOfficeCanvas.actionNoMoney));
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        return office.action == PageOfficeCanvas.actionInit && office.redraw;
      }
    });
    assertEquals(30000, (int) anna.geld);
    assertNull(pub.mieter);
    assertNull(waiter.eingestelltVonPerson);
  }
}
