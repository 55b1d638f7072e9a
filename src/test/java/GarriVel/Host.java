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

  private static Host host;

  /** The host of this JVM; MicroEmulator keeps one MIDlet per JVM. */
  static Host get() {
    if (host == null) {
      host = new Host();
    }
    return host;
  }

  private Host() {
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

  /** A new game with one player, Anna, up to the number of computer players. */
  static Host toComputerPlayers() {
    Host host = get();
    if (host.page() instanceof PageOfficeCanvas) {
      host.command("Quit");
      host.waitForPage(MenuList.class);
    }
    host.select("New game");
    host.waitForPage(PagePlayerNames.class);
    host.type("Anna");
    host.command("Play");
    host.waitForPage(PageComputerPlayers.class);
    return host;
  }

  /** Plays on from the number of computer players to the office. */
  Host play(int computers) {
    type("" + computers);
    command("Play");
    waitForPage(PageOfficeCanvas.class);
    return this;
  }

  static Host newGame(int computers) {
    return toComputerPlayers().play(computers);
  }

  ApplData data() {
    return midlet.appData;
  }

  Displayable page() {
    return midlet.getPage();
  }

  /** Polls condition for up to millis; true once it is met. */
  boolean within(Condition condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (!condition.met()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return true;
  }

  void waitFor(Condition condition) {
    if (!within(condition, 10000)) {
      fail("timed out; page is " + midlet.getPage());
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

  /**
   * Holds the key until the page has it and done is met, then lets it go. A page that reads its
   * key once a tick can miss a press, so a player presses again.
   */
  void key(int keyCode, Condition done) {
    for (int press = 1; ; press++) {
      display.keyPressed(keyCode);
      delivered();
      boolean met = within(done, 2000);
      display.keyReleased(keyCode);
      delivered();
      if (met) {
        return;
      }
      if (press == 5) {
        fail("key " + keyCode + " not taken; page is " + midlet.getPage());
      }
    }
  }

  /** Waits until the host's event queue has handed on what was put in before. */
  void delivered() {
    final boolean[] ran = new boolean[1];
    display.getDisplay().callSerially(new Runnable() {
      public void run() {
        ran[0] = true;
      }
    });
    waitFor(new Condition() {
      public boolean met() {
        return ran[0];
      }
    });
  }

  /** Presses a key that opens another page. */
  void keyTo(int keyCode, final Class page) {
    key(keyCode, new Condition() {
      public boolean met() {
        return page.isInstance(midlet.getPage());
      }
    });
  }

  /** Holds the arrow keys until the pub's cross stands on cell x, y. */
  void moveCross(final PagePubCanvas pub, final int x, final int y) {
    while (pub.crossFieldX != x) {
      key(pub.getKeyCode(pub.crossFieldX > x ? Canvas.LEFT : Canvas.RIGHT), new Condition() {
        int start = pub.crossFieldX;
        public boolean met() {
          return pub.crossFieldX != start;
        }
      });
    }
    while (pub.crossFieldY != y) {
      key(pub.getKeyCode(pub.crossFieldY > y ? Canvas.UP : Canvas.DOWN), new Condition() {
        int start = pub.crossFieldY;
        public boolean met() {
          return pub.crossFieldY != start;
        }
      });
    }
  }

  /**
   * Ends the turn in the office with a pause of rounds (1 to 9) and answers a drawn event with
   * No or fire, so the office's menu is back.
   */
  void endRound(int rounds) {
    final PageOfficeCanvas office = (PageOfficeCanvas) page();
    final long end = midlet.appData.getStundenVergangen() + rounds;
    key(Canvas.KEY_NUM0, officeAction(office, PageOfficeCanvas.actionEndRound));
    key(Canvas.KEY_NUM0 + rounds, new Condition() {
      public boolean met() {
        return midlet.appData.getStundenVergangen() >= end && office.init;
      }
    });
    Condition answered = new Condition() {
      public boolean met() {
        return office.action != PageOfficeCanvas.actionEventAnswer;
      }
    };
    while (office.action == PageOfficeCanvas.actionEventAnswer) {
      boolean question = midlet.appData.aktuellerSpieler.ereignis.getArt() == WelriNia.Ereignis.art_frage;
      key(question ? Canvas.KEY_NUM2 : fireKey(), answered);
      waitFor(new Condition() {
        public boolean met() {
          return office.init;
        }
      });
    }
  }

  /** Met once the office's action is action. */
  static Condition officeAction(final PageOfficeCanvas office, final int action) {
    return new Condition() {
      public boolean met() {
        return office.action == action;
      }
    };
  }

  int fireKey() {
    return ((Canvas) page()).getKeyCode(Canvas.FIRE);
  }
}
