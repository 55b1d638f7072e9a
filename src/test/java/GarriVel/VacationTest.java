/*
 * Checks that holding key 1 in the employee view sends the employee on vacation only once.
 * Afterwards the page must stay in that view. Pressing 1 again in move mode puts the employee back
 * on the pub grid at the cross position.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.Person;

public class VacationTest {

  @Test
  public void keyOneHeldSendsOnVacationOnceAndAgainBackToWork() throws InterruptedException {
    final Host host = Host.newGame(0);
    final PagePubCanvas page = PubTest.openPub(host, 0);
    final Person waiter = PubTest.placeEmployee(host, page, 0);
    host.key(host.fireKey(), PubTest.action(page, PagePubCanvas.actionShowEmployee));

    host.display.keyPressed(Canvas.KEY_NUM1);
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return waiter.kneipeVonPerson == null;
      }
    });
    // The key is held long enough that a repeating handler would toggle a second time, and the
    // assertions below expect exactly one toggle.
    Thread.sleep(350);
    host.display.keyReleased(Canvas.KEY_NUM1);
    // This waits until the pending key events have been handled before the state is checked.
    host.delivered();
    assertNull(waiter.kneipeVonPerson);
    assertEquals(Person.urlaub, waiter.fortbildungUrlaub);
    assertEquals(PagePubCanvas.actionShowEmployee, page.action);

    // In move mode the same key places the employee at the cross cell instead of toggling
    // vacation.
    host.key(Canvas.KEY_NUM1, PubTest.action(page, PagePubCanvas.actionMovePers));
    assertSame(page.p, waiter.kneipeVonPerson);
    assertSame(waiter, page.p.staff[page.crossFieldX][page.crossFieldY]);
  }
}
