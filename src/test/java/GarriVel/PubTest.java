/*
 * Pub helpers shared by the other tests, plus a buying test. openPub rents pub 1 to Anna, can hire
 * a person, and opens the pub from the city map. placeEmployee moves a hired person onto a floor
 * cell through the staff list. wallCell and action give a wall target and a wait condition. The
 * test buys a table through the inventory menus and checks that a wall cell refuses it, while a
 * floor cell takes it and charges its price.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.GameDataTest;
import WelriNia.Kneipe;
import WelriNia.Person;

public class PubTest {

  /** Anna rents pub 1 and hires person index, then opens the pub from the city map. */
  static PagePubCanvas openPub(Host host, int person) {
    ApplData data = host.data();
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(1);
    pub.kaufen(data.aktuellerSpieler);
    if (person >= 0) {
      data.applDataPerson.getPerson4Id(person).vertrag(data.aktuellerSpieler);
    }
    host.keyTo(Canvas.KEY_NUM1, PageCitymap.class);
    PageCitymap map = (PageCitymap) host.page();
    // Anna has rented only this pub, so the map must show exactly one entry.
    assertEquals("only Anna's pub is listed", 1, map.size());
    host.select(pub.kneipenname);
    host.waitForPage(PagePubCanvas.class);
    PagePubCanvas page = (PagePubCanvas) host.page();
    assertSame(pub, page.p);
    return page;
  }

  /** The first wall cell beside the floor, as {x, y}. */
  static int[] wallCell(Kneipe pub) {
    int[] cell = GameDataTest.floorCell(pub);
    int x = cell[0];
    // Walks left along the floor cell's row to the first cell with a wall; without a wall on that
    // side, x would drop below zero.
    while (pub.mauern[x][cell[1]] == null) {
      x--;
    }
    return new int[] {x, cell[1]};
  }

  static Host.Condition action(final PagePubCanvas page, final int action) {
    return new Host.Condition() {
      public boolean met() {
        return page.action == action;
      }
    };
  }

  @Test
  public void tableIsBoughtAndPlacedButNotOnAWall() {
    final Host host = Host.newGame(0);
    final PagePubCanvas page = openPub(host, -1);
    final Kneipe pub = page.p;
    // The staff list is opened and the page is waited back to actionInit before buying;
    // delivered() makes sure the command has been handed on first.
    host.command("Staff list");
    host.delivered();
    host.waitFor(action(page, PagePubCanvas.actionInit));
    host.command("Buy inventory");
    host.waitForPage(PagePubInventoryMenu.class);
    host.select("Tables");
    host.waitForPage(PagePubInventoryMenu2.class);
    host.select("Tisch");
    host.waitFor(action(page, PagePubCanvas.actionBuy));
    final double money = host.data().aktuellerSpieler.geld;

    int[] wall = wallCell(pub);
    host.moveCross(page, wall[0], wall[1]);
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        return page.myAlerts.alerts.size() > 0;
      }
    });
    assertNull(pub.moebel[wall[0]][wall[1]]);
    // A refused placement costs nothing.
    assertEquals(money, host.data().aktuellerSpieler.geld, 0);

    final int[] cell = GameDataTest.floorCell(pub);
    host.moveCross(page, cell[0], cell[1]);
    host.key(host.fireKey(), new Host.Condition() {
      public boolean met() {
        return pub.moebel[cell[0]][cell[1]] != null;
      }
    });
    assertEquals(2, pub.moebel[cell[0]][cell[1]].eigenschaft);
    assertEquals(money - pub.moebel[cell[0]][cell[1]].preis, host.data().aktuellerSpieler.geld, 0.001);
  }

  /** Anna's employee person is placed on a free floor cell through the staff list. */
  static Person placeEmployee(final Host host, final PagePubCanvas page, int person) {
    final Person employee = host.data().applDataPerson.getPerson4Id(person);
    host.command("Staff list");
    host.waitFor(action(page, PagePubCanvas.actionShowEmployee));
    // Key 1 in the staff view starts moving the employee, shown by actionMovePers.
    host.key(Canvas.KEY_NUM1, action(page, PagePubCanvas.actionMovePers));
    int[] cell = GameDataTest.floorCell(page.p);
    host.moveCross(page, cell[0], cell[1]);
    host.key(host.fireKey(), action(page, PagePubCanvas.actionInit));
    assertSame(employee, page.p.staff[cell[0]][cell[1]]);
    return employee;
  }



}
