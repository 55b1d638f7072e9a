/*
 * Checks the high score table for one human and one computer player: each player fills six values
 * in a row, starting with the name and then 30000, so two players give twelve.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HighscoreTest {

  @Test
  public void oneRowOfSixValuesPerPlayer() {
    Host host = Host.newGame(1);
    host.keyTo(Canvas.KEY_NUM4, PageHighscoreCanvas.class);
    final PageHighscoreCanvas page = (PageHighscoreCanvas) host.page();
    // Values are read only after the page has set initFlag.
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return page.initFlag;
      }
    });
    assertEquals(12, page.highscoreWerte.length);
    assertEquals("Anna", page.highscoreWerte[0].trim());
    assertEquals("30000", page.highscoreWerte[1]);
    assertEquals("Computer 1", page.highscoreWerte[6].trim());
    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
  }
}
