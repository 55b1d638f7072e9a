/*
 * Builds the main menu as an implicit list that listens to itself, so choosing an entry arrives in
 * commandAction as SELECT_COMMAND and is handed to the MIDlet.
 */
package GarriVel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Main menu. Each entry calls the MIDlet's menu method of the same row.
 */
class MenuList extends List implements CommandListener {

  private SimpubMIDlet midlet;

  MenuList(SimpubMIDlet midlet) {
    super("Main menu", List.IMPLICIT);
    this.midlet = midlet;

    append("New game", null);
    append("Load game", null);
    append("Exit", null);

    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == List.SELECT_COMMAND) {
      int index = getSelectedIndex();
      // Rows are matched by position, so these indexes must stay in step with the order of the
      // append calls: 0 is new game, 1 is load, 2 is quit.
      if (index == 0) {
        midlet.menuListNewGame();
      } else if (index == 1) {
        midlet.menuListReadGame();
      } else if (index == 2) {
        midlet.quit();
      }
    }
  }
}
