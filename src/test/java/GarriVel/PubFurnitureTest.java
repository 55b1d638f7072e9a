/*
 * Works with furniture in a pub. A table put straight into the model is picked up with 5, put back
 * by 0, and moved with fire to another floor cell. It is then trashed, which lowers the pub's
 * value by its price. Last, advertising raises the pub's fame and costs money.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.GameDataTest;
import WelriNia.Kneipe;
import WelriNia.Ware;

public class PubFurnitureTest {

  @Test
  public void moveTrashAndAdvertise() {
    final Host host = Host.newGame(0);
    final PagePubCanvas page = PubTest.openPub(host, -1);
    final Kneipe pub = page.p;
    Ware table = GameDataTest.ware(host.data(), "Tisch");
    final int[] from = GameDataTest.floorCell(pub);
    pub.moebel[from[0]][from[1]] = table;
    // The value is raised by the price so that the drop on trashing can be checked against it.
    pub.kneipenwert += table.preis;
    final int[] to = GameDataTest.floorCell(pub);

    host.moveCross(page, from[0], from[1]);
    host.key(Canvas.KEY_NUM5, PubTest.action(page, PagePubCanvas.actionMoveInv));
    host.key(Canvas.KEY_NUM0, PubTest.action(page, PagePubCanvas.actionInit));
    assertSame("cancel puts the piece back", table, pub.moebel[from[0]][from[1]]);
    assertTrue(page.spriteCross.isVisible());
    host.key(Canvas.KEY_NUM5, PubTest.action(page, PagePubCanvas.actionMoveInv));
    assertNull(pub.moebel[from[0]][from[1]]);
    host.moveCross(page, to[0], to[1]);
    host.key(host.fireKey(), PubTest.action(page, PagePubCanvas.actionInit));
    assertSame(table, pub.moebel[to[0]][to[1]]);

    double wert = pub.kneipenwert;
    host.command("Trash inventory");
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        return pub.moebel[to[0]][to[1]] == null;
      }
    });
    assertEquals(wert - table.preis, pub.kneipenwert, 1e-9);
    host.command("Cancel");

    pub.bekanntheit = 0.5;
    final double money = host.data().aktuellerSpieler.geld;
    host.command("Make advertisement");
    // Right raises the advertising; the condition waits until fame goes above 0.55 from the 0.5
    // set above.
    host.key(page.getKeyCode(Canvas.RIGHT), new Host.Condition() {
      public boolean met() {
        return pub.bekanntheit > 0.55;
      }
    });
    assertTrue(host.data().aktuellerSpieler.geld < money);
  }
}
