/*
 * Builds each event kind directly and runs its answers. Kind 0 is a question offering to buy the
 * player's pub, 1 is a fine, 2 is a gain, and 3 makes the player sit out rounds. The checks cover
 * money, tenant and hours passed. A second test shows that a missing text file yields no events at
 * all.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class EreignisTest {

  @Test
  public void eachKindOfEvent() {
    ApplData data = GameDataTest.newGame();
    Spieler anna = data.aktuellerSpieler;
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    pub.kaufen(anna);

    Ereignis offer = new Ereignis(0, data, pub);
    assertEquals(Ereignis.art_frage, offer.getArt());
    assertTrue(offer.getText().indexOf(pub.kneipenname + " für " + (int) offer.kneipenwert) > 0);
    // Answer "0" returns the same event, so the question stays open.
    assertSame("0 keeps the question", offer, offer.execute("0"));
    // Answer "2" declines: execute returns null and neither the tenant nor the starting 30000
    // changes.
    assertNull(offer.execute("2"));
    assertSame("no sells nothing", anna, pub.mieter);
    assertEquals(30000, anna.geld, 0);

    Ereignis fine = new Ereignis(1, data, null);
    assertNull(fine.execute("1"));
    assertEquals(30000 - fine.strafe, anna.geld, 0);

    double geld = anna.geld;
    Ereignis gain = new Ereignis(2, data, null);
    assertNull(gain.execute("1"));
    assertEquals(geld + gain.gewinn, anna.geld, 0);

    Ereignis lost = new Ereignis(3, data, null);
    assertEquals(Ereignis.art_runden, lost.getArt());
    assertTrue(lost.getText().endsWith(lost.runden + " Runden aussetzen."));
    lost.execute("1");
    // The game starts at zero hours, so losing runden rounds leaves exactly runden hours passed.
    assertEquals(lost.runden, data.getStundenVergangen());
  }

  @Test
  public void noEventWithoutTheTextFile() {
    ApplData data = GameDataTest.newGame();
    Ereignisse ereignisse = data.ereignisse;
    // The text vector is emptied before loading. A missing file then leaves no texts, and
    // getEreignis returns null on all 100 tries.
    ereignisse.ereignisseTexte = new java.util.Vector();
    ereignisse.ereignisseDatei = "/missing.txt";
    ereignisse.ladeEreignisse();
    for (int i = 0; i < 100; i++) {
      assertNull(ereignisse.getEreignis());
    }
  }
}
