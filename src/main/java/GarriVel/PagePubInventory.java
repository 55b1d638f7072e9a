/*
 * Draws the selected pub's furniture as a tile grid, with one cell for each position in the pub's
 * moebel array. Each cell's tile index comes from getPicId. It takes the furniture's picture name,
 * which depends on what stands below it, and returns that name's position in a list read from
 * /SimPubInventPicIds.txt. setPic either places furniture or only previews it.
 */
package GarriVel;

import WelriNia.Kneipe;
import WelriNia.Utils;
import WelriNia.Ware;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.game.TiledLayer;

class PagePubInventory extends TiledLayer {

  static final int TILE_SIZE = 30;

  SimpubMIDlet midlet;
  private PagePubCanvas canvas;

  Vector picIds;

  PagePubInventory(PagePubCanvas canvas) {
    // The grid runs from 0 to maxBreite and from 0 to maxHoehe inclusive, so the layer needs one
    // more column and one more row than those maxima.
    super(canvas.midlet.appData.kneipeAuswahl.maxBreite+1, canvas.midlet.appData.kneipeAuswahl.maxHoehe+1, SimpubMIDlet.createImage("/pubInventory.png"), TILE_SIZE, TILE_SIZE);
    midlet=canvas.midlet;
    this.canvas=canvas;

    InputStream is=this.getClass().getResourceAsStream("/SimPubInventPicIds.txt");
    picIds=Utils.readFile(is);
    picIds.trimToSize();

    Kneipe k=midlet.appData.kneipeAuswahl;

    for(int y=0; y<=k.maxHoehe; y++) {
      for(int x=0; x<=k.maxBreite; x++) {
        // Empty positions keep the TiledLayer default of 0, which draws nothing.
        if(k.moebel[x][y]!=null)
          setCell(x, y, getPicId(x,y));
      }
    }
  }

  /**
   * Computes the tile from the pub data, so the ware is written into moebel first. When set is
   * false the old ware is put back, which leaves only the picture changed, as a preview.
   */
  void setPic(int x, int y, Ware ware, boolean set) {
    try {
      Ware oldWare=midlet.appData.kneipeAuswahl.moebel[x][y];
      midlet.appData.kneipeAuswahl.moebel[x][y]=ware;
      setCell(x, y, getPicId(x, y));
      // When set is false this restore is the last step, so a preview never changes what the pub
      // owns.
      if(!set) midlet.appData.kneipeAuswahl.moebel[x][y]=oldWare;
    } catch(Exception e) {
      System.out.println("Exception in setPic("+x+","+y+","+ware.warename+")");
    }
  }

  /**
   * Returns 0 for an empty position; otherwise a 1-based index into picIds.
   */
  int getPicId(int x, int y) {
    Kneipe k=midlet.appData.kneipeAuswahl;
    if(k.moebel[x][y]==null) return 0;
    boolean ware_oben=false;
    // passendes Moebelstueck darunter: oberes Bild verwenden
    if(y<k.maxHoehe && k.moebel[x][y+1]!=null) {
      // The upper picture is used for kuechenplatte above kuechenplatte, and for zapfhahn or theke
      // above zapfhahn or theke, except zapfhahn above zapfhahn.
      if( ( 
            k.moebel[x][y+1].eigenschaft==Ware.theke && k.moebel[x][y].eigenschaft==Ware.theke ) ||
            ( k.moebel[x][y+1].eigenschaft==Ware.theke && k.moebel[x][y].eigenschaft==Ware.zapfhahn ) ||
            ( k.moebel[x][y+1].eigenschaft==Ware.zapfhahn && k.moebel[x][y].eigenschaft==Ware.theke ) ||
            ( k.moebel[x][y+1].eigenschaft==Ware.kuechenplatte && k.moebel[x][y].eigenschaft==Ware.kuechenplatte )
      )
        ware_oben=true;
    }


    String picName;
    if(!ware_oben)
      picName=k.moebel[x][y].getWarenbild();
    else
      picName=k.moebel[x][y].getWarenbildOben();


    // Tile indices start at 1 because 0 means an empty cell. For example, a name that matches the
    // third line of the list gives 3. A name with no match gives picIds.size()+1.
    int picId=1;
    Enumeration e=picIds.elements();
    while(e.hasMoreElements()) {
      String s= (String) e.nextElement();
      if(s.equals(picName))
        break;
      picId++;
    }
    return picId;
  }
}
