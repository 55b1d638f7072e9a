/*
 * Tests the computer player. In one simulated turn it must rent a pub, hire at least one person
 * and spend part of its starting money on furniture. A second test calls incPubValue with incValue
 * 1. It must replace exactly one cheap table with a better one and leave the chair and the other
 * table in place.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComputerTest {

  @Test
  public void computerBuysAPubAndHiresStaff() {
    ApplData data = GameDataTest.newGame();
    // The third argument true makes addPlayer create a Computer, which the cast on the next line
    // relies on.
    data.addPlayer("", "Computer 1", true);
    Computer computer = (Computer) data.spielerListe.elementAt(1);
    data.aktuellerSpieler = computer;
    // The computer must be the current player before simulate runs, and for this setup simulate
    // returns 1.
    assertEquals(1, computer.simulate());

    Kneipe bought = null;
    for (int i = 0; i < data.kneipenListe.size(); i++) {
      Kneipe k = (Kneipe) data.kneipenListe.elementAt(i);
      if (k.mieter == computer) {
        bought = k;
      }
    }
    assertNotNull(bought);
    int staff = 0;
    for (int i = 0; i < data.personenListe.size(); i++) {
      Person p = (Person) data.personenListe.elementAt(i);
      if (p.eingestelltVonPerson == computer) {
        staff++;
      }
    }
    assertTrue(staff > 0);
    // New players start with 30000, so less money shows something was bought beyond the rent.
    assertTrue("it furnished the pub", computer.geld < 30000);
  }

  @Test
  public void upgradeReplacesOneCheapTableAndKeepsTheOther() {
    ApplData data = GameDataTest.newGame();
    data.addPlayer("", "Computer 1", true);
    Computer computer = (Computer) data.spielerListe.elementAt(1);
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    pub.kaufen(computer);
    Ware table = GameDataTest.ware(data, "Tisch");
    // Each floorCell call comes after the previous cell was filled, so first, chair and second are
    // three different cells.
    int[] first = GameDataTest.floorCell(pub);
    pub.moebel[first[0]][first[1]] = table;
    int[] chair = GameDataTest.floorCell(pub);
    pub.moebel[chair[0]][chair[1]] = GameDataTest.ware(data, "Stuhl");
    int[] second = GameDataTest.floorCell(pub);
    // The same Ware object sits in both table cells, so assertSame on the second cell proves that
    // cell was not replaced.
    pub.moebel[second[0]][second[1]] = table;
    pub.incValue = 1;
    computer.incPubValue(pub);

    Ware upgraded = pub.moebel[first[0]][first[1]];
    // The plain table has eigenschaft 1, like the chair; the upgrade has 2 and a higher price.
    assertEquals(2, upgraded.eigenschaft);
    assertTrue(upgraded.preis > table.preis);
    assertEquals(1, pub.moebel[chair[0]][chair[1]].eigenschaft);
    assertSame("the other table stays", table, pub.moebel[second[0]][second[1]]);
  }
}
