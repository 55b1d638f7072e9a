/*
 * First step of buying furniture: a list of six categories shown over the paused pub canvas.
 * Choosing one opens PagePubInventoryMenu2 with that category's index. Back resumes the pub
 * canvas.
 */
package GarriVel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class PagePubInventoryMenu extends List implements CommandListener {

  private PagePubCanvas canvas;

  int categorie;

  private Command exitCommand;

  PagePubInventoryMenu(PagePubCanvas canvas) {
    super("Buy Inventory 1/2",List.IMPLICIT);

    this.canvas=canvas;

    // The canvas stays stopped while either purchase menu is open. Picking a ware in the second
    // menu, or Back here, restarts it.
    canvas.midlet.pageKneipeCanvasPause();

    append("Chairs",null);
    append("Tables",null);
    append("Kitchen",null);
    append("Counter",null);
    append("Decoration",null);
    append("Games",null);

    exitCommand = new Command("Back", Command.BACK, 1);
    addCommand(exitCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    // Both commands clear any ware that was picked before.
    canvas.ware2buy=null;
    if (c == List.SELECT_COMMAND) {
      int index=getSelectedIndex();
      // The list index, from 0 (Chairs) to 5 (Games), is the category number that
      // PagePubInventoryMenu2 filters on.
      canvas.midlet.setNewPage(new PagePubInventoryMenu2(canvas,index));
    } else if (c == exitCommand) {
      canvas.midlet.pageKneipeCanvasContinue();
    }
  }
}
