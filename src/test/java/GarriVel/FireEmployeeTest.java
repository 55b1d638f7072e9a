/*
 * Checks that firing from the pub's staff view asks first: key 3 asks, key 2 answers no and keeps
 * the contract, key 1 answers yes and ends it.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.Person;

public class FireEmployeeTest {

  @Test
  public void firingAsksAndOnlyYesFires() {
    final Host host = Host.newGame(0);
    final PagePubCanvas page = PubTest.openPub(host, 0);
    final Person waiter = PubTest.placeEmployee(host, page, 0);
    host.key(host.fireKey(), PubTest.action(page, PagePubCanvas.actionShowEmployee));

    // Met once the page has taken the key and cleared pubKeyCode.
    Host.Condition asked = new Host.Condition() {
      public boolean met() {
        return page.pubKeyCode == 0;
      }
    };
    host.key(Canvas.KEY_NUM3, asked);
    host.key(Canvas.KEY_NUM2, asked);
    assertSame(host.data().aktuellerSpieler, waiter.eingestelltVonPerson);

    host.key(Canvas.KEY_NUM3, asked);
    host.key(Canvas.KEY_NUM1, asked);
    assertNull(waiter.eingestelltVonPerson);
    host.key(Canvas.KEY_NUM0, PubTest.action(page, PagePubCanvas.actionInit));
  }
}
