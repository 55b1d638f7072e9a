/*
 * Checks that choosing Exit in the main menu ends the MIDlet, seen when the emulator no longer
 * reports it as current.
 */
package GarriVel;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest {

  @Test
  public void exitEndsTheMidlet() {
    final Host host = Host.get();
    host.select("Exit");
    host.waitFor(new Host.Condition() {
      public boolean met() {
        return MIDletBridge.getCurrentMIDlet() != host.midlet;
      }
    });
  }
}
