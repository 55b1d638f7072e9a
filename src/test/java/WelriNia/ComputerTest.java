package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComputerTest {

  @Test
  public void computerBuysAPubAndHiresStaff() {
    ApplData data = GameDataTest.newGame();
    data.addPlayer("", "Computer 1", true);
    Computer computer = (Computer) data.spielerListe.elementAt(1);
    data.aktuellerSpieler = computer;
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
    assertTrue("it furnished the pub", computer.geld < 30000);
  }
}
