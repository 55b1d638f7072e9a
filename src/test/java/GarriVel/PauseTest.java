/*
 * Checks that pausing the MIDlet ends the pub page's loop thread and that starting it again brings
 * the loop back, so arrow keys move the cross once more.
 */
package GarriVel;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest {

  /**
   * True while any live thread's stack holds a frame of GarriVel.PagePubCanvas.run.
   */
  static boolean pubLoopRuns() {
    StackTraceElement[][] stacks = (StackTraceElement[][]) Thread.getAllStackTraces().values()
        .toArray(new StackTraceElement[0][]);
    for (int i = 0; i < stacks.length; i++) {
      for (int j = 0; j < stacks[i].length; j++) {
        if (stacks[i][j].getClassName().equals("GarriVel.PagePubCanvas")
            && stacks[i][j].getMethodName().equals("run")) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void pauseStopsThePubLoopAndStartRestartsIt() throws Exception {
    Host host = Host.newGame(0);
    final PagePubCanvas page = PubTest.openPub(host, -1);
    MIDletAccess access = MIDletBridge.getMIDletAccess(host.midlet);
    access.pauseApp();
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return !pubLoopRuns();
      }
    });
    access.startApp();
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return pubLoopRuns();
      }
    });
    // The cross moving right shows that the restarted loop reads keys again.
    final int x = page.crossFieldX;
    host.key(page.getKeyCode(Canvas.RIGHT), new Host.Condition() {
      public boolean met() {
        return page.crossFieldX > x;
      }
    });
  }
}
