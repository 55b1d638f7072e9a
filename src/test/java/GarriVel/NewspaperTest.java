/*
 * Tests the newspaper page, where job offers and pubs for sale are picked with keys. openNewspaper
 * opens it from the office and waits until both lists have entries. Picks are kept on the page,
 * apart from the pub's price, and reach the model only when the player leaves with 0.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.Kneipe;
import WelriNia.Person;
import WelriNia.Spieler;

public class NewspaperTest {

  static PageNewsCanvas openNewspaper(Host host) {
    host.keyTo(Canvas.KEY_NUM2, PageNewsCanvas.class);
    final PageNewsCanvas news = (PageNewsCanvas) host.page();
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return news.jobSelectMax > 0 && news.pubSelectMax > 0;
      }
    });
    return news;
  }

  @Test
  public void hireAndBuyAreCommittedOnLeaving() {
    Host host = Host.newGame(0);
    Spieler anna = host.data().aktuellerSpieler;
    final PageNewsCanvas news = openNewspaper(host);
    // Presses 4 until jobSelect reaches 2; keys 7 and 8 then hire the selected person and buy the
    // selected pub.
    host.key(Canvas.KEY_NUM4, new Host.Condition() {
      public boolean met() {
        return news.jobSelect == 2;
      }
    });
    host.key(Canvas.KEY_NUM7, new Host.Condition() {
      public boolean met() {
        return news.contract.size() == 1;
      }
    });
    host.key(Canvas.KEY_NUM8, new Host.Condition() {
      public boolean met() {
        return news.pubBought.size() == 1;
      }
    });
    Person person = (Person) news.contract.elementAt(0);
    Kneipe pub = (Kneipe) news.pubBought.elementAt(0);
    assertNotNull(person.stellenanzeige);
    assertNull("nothing is committed before leaving", pub.mieter);
    // The price is taken at once, even though the rent waits until leaving.
    assertEquals(30000 - pub.ware4Kneipe.preis, anna.geld, 0.001);

    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
    assertSame(anna, person.eingestelltVonPerson);
    assertSame(anna, pub.mieter);
  }

  @Test
  public void pubWithoutTheMoneyIsRefused() {
    Host host = Host.newGame(0);
    host.data().aktuellerSpieler.geld = 100;
    final PageNewsCanvas news = openNewspaper(host);
    host.key(Canvas.KEY_NUM8, new Host.Condition() {
      public boolean met() {
        // The refusal shows as an alert on the page.
        return news.myAlerts.alerts.size() > 0;
      }
    });
    assertEquals(0, news.pubBought.size());
    assertEquals(100, (int) host.data().aktuellerSpieler.geld);
    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
  }
}
