/*
 * Checks that a cook placed away from a stove shows a bomb, and that Exit pub is refused while it
 * does, so the pub page stays.
 */
package GarriVel;

import static org.junit.Assert.*;

import org.junit.Test;

public class PubBombTest {

  @Test
  public void leavingIsRefusedWhileACookShowsABomb() {
    Host host = Host.newGame(0);
    PagePubCanvas page = PubTest.openPub(host, 1);
    PubTest.placeEmployee(host, page, 1);
    host.command("Exit pub");
    assertTrue("a cook away from a stove shows a bomb", page.bombSet);
    assertSame(page, host.page());
  }
}
