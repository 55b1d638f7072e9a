/*
 * Drives the office's event answers. withEvent starts a game with no computer players, can rent a
 * pub to Anna, gives her the event from line index, and plays on until the office waits for an
 * answer. The tests then press keys and check what the answer changed.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.Ereignis;
import WelriNia.Kneipe;
import WelriNia.Spieler;

public class EventTest {

  /** Gives Anna the event on line index of SimPubEreignisse.txt before the office opens. */
  static Host withEvent(int index, int pubIndex) {
    Host host = Host.toComputerPlayers();
    ApplData data = host.data();
    // Makes aktuellerSpieler usable here, before play() opens the office, so the pub and the event
    // can be given to Anna.
    data.setActualPlayer();
    Kneipe pub = null;
    if (pubIndex >= 0) {
      pub = (Kneipe) data.kneipenListe.elementAt(pubIndex);
      pub.kaufen(data.aktuellerSpieler);
    }
    data.aktuellerSpieler.ereignis = new Ereignis(index, data, pub);
    host.play(0);
    PageOfficeCanvas office = (PageOfficeCanvas) host.page();
    host.waitFor(Host.officeAction(office, PageOfficeCanvas.actionEventAnswer));
    return host;
  }

  @Test
  public void yesToSaleOfferSellsThePub() {
    final Host host = withEvent(0, 1);
    final PageOfficeCanvas office = (PageOfficeCanvas) host.page();
    Spieler anna = host.data().aktuellerSpieler;
    Ereignis offer = anna.ereignis;
    host.display.keyPressed(Canvas.KEY_NUM1);
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return office.action != PageOfficeCanvas.actionEventAnswer;
      }
    });
    // Key 1 is still held after the answer; the page must not read it again as the office's key 1,
    // which opens the city map.
    assertFalse("the held 1 opens no city map", host.within(new Host.Condition() {
      public boolean met() {
        return host.page() != office;
      }
    }, 400));
    host.display.keyReleased(Canvas.KEY_NUM1);
    assertNull(offer.k.mieter);
    // Selling adds the pub's value to the starting 30000.
    assertEquals(30000 + (int) offer.kneipenwert, (int) anna.geld);
  }

  @Test
  public void lostRoundsAreConfirmedWithFire() {
    final Host host = withEvent(3, -1);
    final int runden = host.data().aktuellerSpieler.ereignis.runden;
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        return host.data().getStundenVergangen() == runden;
      }
    });
  }
}
