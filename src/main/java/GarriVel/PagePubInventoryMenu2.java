/*
 * Second step of buying furniture: lists the wares from appData.boersenListe that belong to the
 * chosen category, as name and price. The matching Ware objects are kept in the same order.
 * Choosing an entry passes that ware to the canvas's selectWare and resumes the canvas. Back
 * returns to the category menu.
 */
package GarriVel;

import WelriNia.Ware;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class PagePubInventoryMenu2 extends List implements CommandListener {

  private PagePubCanvas canvas;

  /**
   * This -1 is always replaced by the constructor argument.
   */
  int categorie=-1;
  /**
   * Holds exactly the wares appended to the list, in the same order, so a selected list index is
   * also the index of its ware here.
   */
  Vector wareSel;

  private Command exitCommand;

  PagePubInventoryMenu2(PagePubCanvas canvas, int categorie) {
    super("Buy Inventory 2/2",List.IMPLICIT);
    this.canvas=canvas;
    this.categorie=categorie;

    wareSel=new Vector();

    // Wares keep their order from boersenListe.
    for (int i = 0; i < canvas.midlet.appData.boersenListe.size(); i++) {
      Ware ware = (Ware) canvas.midlet.appData.boersenListe.elementAt(i);
      // Each category clause is true for every other category, so only the chosen one filters.
      // Kuechenboden is listed under both Kitchen and Counter.
      if  (
           ( ware.checkMoebelKat() || Ware.checkBodenKat(ware.eigenschaft) ) &&
           ware.eigenschaft != Ware.mauern_vorne && // kein Verkauf trotz "moebelKat"
           ( categorie != 0 || ( ware.eigenschaft == Ware.barhocker || ware.eigenschaft == Ware.stuhl )) &&         // stuhl
           ( categorie != 1 || ware.eigenschaft == Ware.tisch) &&                         // tisch
           ( categorie != 2 || ( ware.eigenschaft == Ware.kuechenplatte || ware.eigenschaft == Ware.herd || ware.eigenschaft == Ware.kuechenboden )) &&                         // kuechenausstattung
           ( categorie != 3 || ( ware.eigenschaft == Ware.zapfhahn || ware.eigenschaft == Ware.theke || ware.eigenschaft == Ware.kuechenboden )) &&                         // bar
           ( categorie != 4 || ( ware.eigenschaft == Ware.deko || ware.eigenschaft == Ware.bild)) &&                         // dekoration
           ( categorie != 5 || ware.eigenschaft == Ware.automat)                          // game
         ) {
        // The price is cast to int for display.
        append(ware.warename + " " + (int) (ware.preis )+"$", null);
        wareSel.addElement(ware);
      }
    }

    exitCommand = new Command("Back", Command.BACK, 1);
    addCommand(exitCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == List.SELECT_COMMAND) {
      int index=getSelectedIndex();
      // getSelectedIndex matches wareSel because both were filled together in the constructor
      // loop.
      canvas.selectWare((Ware)wareSel.elementAt(index));
      canvas.midlet.pageKneipeCanvasContinue();
    } else if (c == exitCommand) {
      // Back builds a new category menu, which stops the canvas again; pausing an already stopped
      // canvas is expected here.
      canvas.midlet.setNewPage(new PagePubInventoryMenu(canvas));
    }
  }
}
