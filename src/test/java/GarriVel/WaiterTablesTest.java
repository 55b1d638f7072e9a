/*
 * Checks how tables are assigned to a waiter. Key 4 switches the pub page into flag mode. Fire on
 * a cell holding a table flags that cell with the waiter and raises their count of tables to
 * serve. Fire on a chair leaves the count unchanged.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.GameDataTest;
import WelriNia.Kneipe;
import WelriNia.Person;

public class WaiterTablesTest {

  @Test
  public void waiterServesTheTableChosenWithFire() {
    final Host host = Host.newGame(0);
    final PagePubCanvas page = PubTest.openPub(host, 0);
    final Kneipe pub = page.p;
    final Person waiter = PubTest.placeEmployee(host, page, 0);
    waiter.skill = 0.3;
    final int[] table = GameDataTest.floorCell(pub);
    // The table goes on the first free floor cell, which floorCell finds.
    pub.moebel[table[0]][table[1]] = GameDataTest.ware(host.data(), "Tisch");

    host.key(Canvas.KEY_NUM4, PubTest.action(page, PagePubCanvas.actionSelectFlag));
    host.moveCross(page, table[0], table[1]);
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        return waiter.anzZuBedienen == 1;
      }
    });
    assertSame(waiter, pub.flag[table[0]][table[1]]);

    // floorCell is called again after the table is placed, so it skips the occupied cell and
    // returns a different one.
    final int[] chair = GameDataTest.floorCell(pub);
    pub.moebel[chair[0]][chair[1]] = GameDataTest.ware(host.data(), "Stuhl");
    host.moveCross(page, chair[0], chair[1]);
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        // The count is not expected to change here, so the test waits for the key code to be
        // reset, which shows the key was handled.
        return page.pubKeyCode == 0;
      }
    });
    assertEquals("a chair is no table to serve", 1, waiter.anzZuBedienen);
  }
}
