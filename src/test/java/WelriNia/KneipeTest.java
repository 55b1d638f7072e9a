/*
 * Checks the pub's rules. checkWareRichtigPositioniert and checkBoden4BerufKorrekt return null
 * when a placement is allowed and a message when it is not. The tests cover furniture placement,
 * the floor and neighbour each job needs, and the costs of buying and advertising. A last test
 * confirms that the test pub gets visitors and turnover after two rounds.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class KneipeTest {

  @Test
  public void placementRules() {
    ApplData data = GameDataTest.newGame();
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    Ware table = GameDataTest.ware(data, "Tisch");
    Ware stool = GameDataTest.ware(data, "Barhocker");
    Ware picture = GameDataTest.ware(data, "Bild");
    int x = 1;
    int y = 3;
    // This searches row by row from (1,3) for a cell whose own, right and upper neighbours have
    // floor and no wall. The right cell is needed for the stool checks and the upper cell for the
    // picture check.
    while (pub.boden[x][y] == null || pub.boden[x + 1][y] == null || pub.boden[x][y - 1] == null
        || pub.mauern[x][y] != null || pub.mauern[x + 1][y] != null || pub.mauern[x][y - 1] != null) {
      x++;
      if (x == pub.maxBreite) {
        x = 1;
        y++;
      }
    }
    assertNull(pub.checkWareRichtigPositioniert(x, y, table));
    // A y beyond maxHoehe lies outside the pub.
    assertNotNull("outside", pub.checkWareRichtigPositioniert(x, pub.maxHoehe + 1, table));
    int wy = y;
    // The test walks down the column until it reaches a wall cell.
    while (pub.mauern[x][wy] == null) {
      wy++;
    }
    assertNotNull("wall", pub.checkWareRichtigPositioniert(x, wy, table));
    pub.moebel[x][y] = table;
    assertNotNull("occupied", pub.checkWareRichtigPositioniert(x, y, table));
    // A stool next to a table is rejected. It needs a counter, which the next step puts in that
    // cell.
    assertNotNull("stool away from a counter", pub.checkWareRichtigPositioniert(x + 1, y, stool));
    pub.moebel[x][y] = GameDataTest.ware(data, "Theke");
    assertNull(pub.checkWareRichtigPositioniert(x + 1, y, stool));
    // A picture is rejected on a floor cell.
    assertNotNull("picture on the floor", pub.checkWareRichtigPositioniert(x, y - 1, picture));
    int fx = 0;
    int fy = 0;
    // The last wall with eigenschaft 101 in scan order is kept.
    for (int i = 0; i <= pub.maxBreite; i++) {
      for (int j = 0; j <= pub.maxHoehe; j++) {
        if (pub.mauern[i][j] != null && pub.mauern[i][j].eigenschaft == 101) {
          fx = i;
          fy = j;
        }
      }
    }
    assertNull("picture on a front wall", pub.checkWareRichtigPositioniert(fx, fy, picture));
  }

  @Test
  public void eachJobNeedsItsFloorAndNeighbour() {
    ApplData data = GameDataTest.newGame();
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    int[] cell = GameDataTest.floorCell(pub);
    int x = cell[0];
    int y = cell[1];
    Person waiter = data.applDataPerson.getPerson4Id(0);
    Person cook = data.applDataPerson.getPerson4Id(1);
    Person host = data.applDataPerson.getPerson4Id(2);
    // A waiter may stand on plain floor; cook and host need kitchen floor, which the test places
    // in the furniture layer.
    assertNull(pub.checkBoden4BerufKorrekt(x, y, waiter));
    assertEquals("Ein Koch muss auf einem K\u00fcchenboden stehen!", pub.checkBoden4BerufKorrekt(x, y, cook));
    assertEquals("Ein Wirt muss auf einem K\u00fcchenboden stehen!", pub.checkBoden4BerufKorrekt(x, y, host));
    pub.moebel[x][y] = GameDataTest.ware(data, "K\u00fcchenboden");
    // On kitchen floor the host still fails without a tap beside him. The cook, by contrast,
    // passes once a stove is at x+1.
    assertEquals("Ein Wirt muss neben einem Zapfhahn stehen!", pub.checkBoden4BerufKorrekt(x, y, host));
    pub.moebel[x + 1][y] = GameDataTest.ware(data, "Herd");
    assertNull(pub.checkBoden4BerufKorrekt(x, y, cook));
  }

  @Test
  public void buyingAndAdvertisingCostMoney() {
    ApplData data = GameDataTest.newGame();
    Spieler anna = data.aktuellerSpieler;
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    pub.kaufen(anna);
    Ware stove = GameDataTest.ware(data, "Herd");
    int[] cell = GameDataTest.floorCell(pub);
    double wert = pub.kneipenwert;
    // A successful buyWare returns null. The stove costs 400, which leaves the player's money and
    // raises the pub value by that amount.
    assertNull(pub.buyWare(cell[0], cell[1], stove, anna));
    // The test places the stove itself, so the next floorCell call skips this cell.
    pub.moebel[cell[0]][cell[1]] = stove;
    assertEquals(30000 - 400, anna.geld, 0);
    assertEquals(wert + 400, pub.kneipenwert, 0);

    pub.bekanntheit = 0.5;
    // Advertising raises bekanntheit by 0.1, from 0.5 to 0.6. It costs 2% of the pub value, which
    // is (wert + 400) * 0.02 here.
    assertNull(pub.advertise(anna));
    assertEquals(0.6, pub.bekanntheit, 1e-9);
    assertEquals(30000 - 400 - (wert + 400) * 0.02, anna.geld, 1e-9);

    // With 100 money the 400 stove cannot be bought, and a message comes back.
    anna.geld = 100;
    cell = GameDataTest.floorCell(pub);
    assertNotNull(pub.buyWare(cell[0], cell[1], stove, anna));
    anna.geld = 1;
    // With 1 money advertising fails and changes neither money nor fame.
    assertNotNull(pub.advertise(anna));
    assertEquals(1, anna.geld, 0);
    assertEquals(0.6, pub.bekanntheit, 1e-9);
  }

  @Test
  public void staffedPubGetsVisitorsAndTurnover() {
    ApplData data = GameDataTest.newGame();
    // initTestdaten supplies testKneipe, testKoch and testWirt.
    data.initTestdaten();
    // Attitude 0.5 keeps them working at the pay initTestdaten gives.
    data.testKoch.arbeitseinstellung = 0.5;
    data.testWirt.arbeitseinstellung = 0.5;
    double geld = data.aktuellerSpieler.geld;
    // Two rounds are run, after which visitors, turnover and the player's money must all have
    // grown.
    data.calcPersons();
    data.calcPersons();
    assertTrue(data.testKneipe.anzBesucher > 0);
    assertTrue(data.testKneipe.umsatz > 0);
    assertTrue(data.aktuellerSpieler.geld > geld);
  }
}
