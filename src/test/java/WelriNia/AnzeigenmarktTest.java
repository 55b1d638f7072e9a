/*
 * Runs the ad market's calc twenty times after renting one pub, checking the limits after every
 * round. There may be at most five job ads, at most two for each of jobs 1 to 3, and each ad text
 * must begin with the person's first name. The rented pub must never be offered for sale, and the
 * pub list must stay in id order.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnzeigenmarktTest {

  @Test
  public void adsStayWithinTheirCapsAndPubsInIdOrder() {
    ApplData data = GameDataTest.newGame();
    Kneipe rented = (Kneipe) data.kneipenListe.elementAt(3);
    rented.kaufen(data.aktuellerSpieler);
    for (int round = 0; round < 20; round++) {
      data.anzeigenmarkt.calc();
      // Counts are indexed by getJobID, so this array assumes ids 0 to 3.
      int[] perJob = new int[4];
      int jobAds = 0;
      for (int i = 0; i < data.personenListe.size(); i++) {
        Person p = (Person) data.personenListe.elementAt(i);
        if (p.stellenanzeige != null) {
          jobAds++;
          perJob[p.getJobID()]++;
          assertTrue(p.stellenanzeige.getText().startsWith(p.vorname));
        }
      }
      assertTrue(jobAds <= 5);
      assertTrue(perJob[1] <= 2 && perJob[2] <= 2 && perJob[3] <= 2);
      assertNull(rented.immobilienanzeige);
      for (int i = 0; i < data.kneipenListe.size(); i++) {
        // Position i must still hold the pub with id i, so calc must not leave the list reordered.
        assertEquals(i, ((Kneipe) data.kneipenListe.elementAt(i)).kneipenid);
      }
    }
  }
}
