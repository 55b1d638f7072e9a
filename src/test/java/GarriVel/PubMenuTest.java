/*
 * Checks buying stock from the pub's menu: with the hired host's skill set to 1, key 2 buys five
 * units of the first dish, Cola, and the player pays five times its price.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.Person;
import WelriNia.Speise;

public class PubMenuTest {

  @Test
  public void menuBuysUnitsOfWhatTheHostCanDraw() {
    Host host = Host.newGame(0);
    PagePubCanvas page = PubTest.openPub(host, 2);
    Person wirt = PubTest.placeEmployee(host, page, 2);
    wirt.skill = 1;
    host.command("Show menu");
    host.waitFor(PubTest.action(page, PagePubCanvas.actionShowMenu));
    final Speise cola = (Speise) page.p.speisekarte.speiseKarteWareListe.elementAt(0);
    // Money is read after the menu opens, so only the purchase is counted.
    double money = host.data().aktuellerSpieler.geld;
    host.key(Canvas.KEY_NUM2, new Host.Condition() {
      public boolean met() {
        return cola.verkaufsanzahl == 5;
      }
    });
    assertEquals("Cola", cola.ware.warename);
    assertEquals(money - 5 * cola.ware.preis, host.data().aktuellerSpieler.geld, 0.001);
  }
}
