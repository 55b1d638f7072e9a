package GarriVel;

import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import WelriNia.ApplData;

/**
 * Starts SimpubMIDlet in MicroEmulator's headless host and drives it as a player does: list
 * entries, text fields, keys and commands, each through the host's display.
 */
class Host {

  interface Condition {
    boolean met();
  }

  SimpubMIDlet midlet;
  DisplayAccess display;

  Host() {
    Headless.main(new String[] {"--appclassloader", "system", "GarriVel.SimpubMIDlet"});
    waitFor(new Condition() {
      public boolean met() {
        return MIDletBridge.getCurrentMIDlet() instanceof SimpubMIDlet;
      }
    });
    midlet = (SimpubMIDlet) MIDletBridge.getCurrentMIDlet();
    display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    waitForPage(MenuList.class);
  }

  /** A new game with one player, Anna, and the given number of computer players. */
  static Host newGame(int computers) {
    Host host = new Host();
    host.select("New game");
    host.waitForPage(PagePlayerNames.class);
    host.type("Anna");
    host.command("Play");
    host.waitForPage(PageComputerPlayers.class);
    host.type("" + computers);
    host.command("Play");
    host.waitForPage(PageOfficeCanvas.class);
    return host;
  }

  ApplData data() {
    return midlet.appData;
  }

  Displayable page() {
    return midlet.getPage();
  }

  void waitFor(Condition condition) {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.met()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out; page is " + midlet.getPage());
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  void waitForPage(final Class type) {
    waitFor(new Condition() {
      public boolean met() {
        return type.isInstance(midlet.getPage());
      }
    });
  }

  void select(String entry) {
    List list = (List) page();
    for (int i = 0; i < list.size(); i++) {
      if (list.getString(i).startsWith(entry)) {
        list.setSelectedIndex(i, true);
        display.commandAction(List.SELECT_COMMAND, list);
        return;
      }
    }
    fail("no entry " + entry);
  }

  void type(String text) {
    ((TextField) ((Form) page()).get(0)).setString(text);
  }

  void command(String label) {
    Displayable current = page();
    Vector commands = display.getCurrentUI().getCommandsUI();
    for (int i = 0; i < commands.size(); i++) {
      Command c = ((CommandUI) commands.elementAt(i)).getCommand();
      if (c.getLabel().equals(label)) {
        display.commandAction(c, current);
        return;
      }
    }
    fail("no command " + label + " on " + current);
  }

  /** Holds the key until done is met, then lets it go. */
  void key(int keyCode, Condition done) {
    display.keyPressed(keyCode);
    waitFor(done);
    display.keyReleased(keyCode);
  }

  int fireKey() {
    return ((Canvas) page()).getKeyCode(Canvas.FIRE);
  }
}
