/*
 * Tests the office page: ending a round with a pause, the computer player's turn that follows, and
 * the number keys and Help command that open the other pages and lead back to the same office.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.Kneipe;

public class OfficeTest {

  @Test
  public void endRoundPausesAndComputerPlays() {
    final Host host = Host.newGame(1);
    final ApplData data = host.data();
    final PageOfficeCanvas office = (PageOfficeCanvas) host.page();
    host.key(Canvas.KEY_NUM0, Host.officeAction(office, PageOfficeCanvas.actionEndRound));
    // A pause of 0 returns to the office menu without time passing.
    host.key(Canvas.KEY_NUM0, Host.officeAction(office, PageOfficeCanvas.actionInit));
    assertEquals("0 cancels", 0, data.getStundenVergangen());

    host.endRound(2);
    // At least two hours, because endRound waits until getStundenVergangen reaches the start plus
    // the pause.
    assertTrue(data.getStundenVergangen() >= 2);
    // After the computer's turn, the turn is back with Anna, first in the list.
    assertSame(data.spielerListe.elementAt(0), data.aktuellerSpieler);
    int computerPubs = 0;
    for (int i = 0; i < data.kneipenListe.size(); i++) {
      if (((Kneipe) data.kneipenListe.elementAt(i)).mieter == data.spielerListe.elementAt(1)) {
        computerPubs++;
      }
    }
    assertTrue("the computer player bought a pub", computerPubs > 0);
  }

  @Test
  public void keysOpenPagesAndHelpReturns() {
    Host host = Host.newGame(0);
    PageOfficeCanvas office = (PageOfficeCanvas) host.page();
    host.keyTo(Canvas.KEY_NUM1, PageCitymap.class);
    host.command("Back to Office");
    host.waitForPage(PageOfficeCanvas.class);
    host.keyTo(Canvas.KEY_NUM2, PageNewsCanvas.class);
    host.command("Help");
    host.waitForPage(InstructionsScreen.class);
    host.command("Back");
    host.waitForPage(PageNewsCanvas.class);
    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
    host.keyTo(Canvas.KEY_NUM3, PageComputerCanvas.class);
    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
    host.keyTo(Canvas.KEY_NUM4, PageHighscoreCanvas.class);
    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
    host.command("Help");
    host.waitForPage(InstructionsScreen.class);
    host.command("Back");
    host.waitForPage(PageOfficeCanvas.class);
    // The other pages and Help lead back to the same office instance, not a new one.
    assertSame(office, host.page());
  }
}
