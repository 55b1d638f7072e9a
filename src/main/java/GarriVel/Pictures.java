/*
 * Loads every game picture once, at construction, from the MIDlet's jar resources into public
 * fields. SimpubMIDlet creates one instance in appDataInit and keeps it in its static pictures
 * field. A picture that fails to load is logged and its field stays null, so code that draws these
 * images can receive null.
 */
package GarriVel;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Pictures {
    public Image bombe;
    public Image waiter;
    public Image waitress;
    public Image host;
    public Image hostess;
    public Image cook;
    public Image cookf;
    /**
     * Four guest pictures, filled by index 0 to 3 in the constructor.
     */
    public Image guest[]=new Image[4];
    public Image ptBlue;
    public Image ptGrey;
    public Image ptRed;
    public Image flag;
    public Image flag2;
    public Image menu;
    public Image arrowL;
    public Image arrowR;
    public Image arrowLGrey;
    public Image arrowRGrey;
    public Image smiley;
    public Image price;
    public Image orders;
    public Image money;
    public Image coin;
    public Image spBalloon;
    public Image trVolume;
    public Image visitors;
    public Image newspaper;
    public Image bought;
    public Image employed;
    public Image office;
    public Image noMoney;
    public Image round;
    public Image player;
    public Image computer;
    public Image exclMark;
    public Image trophaee;
    public Image pubIcon;
    public Image skill;
    public Image motivation;
    public Image pubValue;
    public Image manyPubs;
    public Image hourglas;
    public Image background;

    /**
     * Each field is filled in turn, so a missing file leaves only that field null and loading goes
     * on. The order of the calls does not matter because no picture depends on another.
     */
    Pictures() {
      bombe=createPic("/bombe.png");
      waiter=createPic("/Kellner.png");
      waitress=createPic("/Kellnerin.png");
      host=createPic("/Wirt.png");
      hostess=createPic("/Wirtin.png");
      cook=createPic("/Koch.png");
      cookf=createPic("/cookf.png");
      guest[0]=createPic("/besucher0.png");
      guest[1]=createPic("/besucher1.png");
      guest[2]=createPic("/besucher2.png");
      guest[3]=createPic("/besucher3.png");
      ptBlue=createPic("/punktblau.png");
      ptGrey=createPic("/punkthellgrau.png");
      ptRed=createPic("/punktrot.png");
      flag=createPic("/wimpel.png");
      flag2=createPic("/wimpel2.png");
      menu=createPic("/speisekarte.png");
      arrowL=createPic("/pfeil_links.png");
      arrowR=createPic("/pfeil_rechts.png");
      arrowLGrey=createPic("/pfeil_links_grau.png");
      arrowRGrey=createPic("/pfeil_rechts_grau.png");
      smiley=createPic("/smiley.png");
      price=createPic("/preis.png");
      orders=createPic("/bestellungen.png");
      money=createPic("/geldsack.png");
      coin=createPic("/muenze.png");
      spBalloon=createPic("/Sprechblase.png");
      trVolume=createPic("/umsatz.png");
      visitors=createPic("/besucheranz.png");
      // Some pictures are JPEG files; the platform must be able to decode that format, or the load
      // fails and the field stays null.
      newspaper=createPic("/zeitung.jpg");
      bought=createPic("/gekauft.png");
      employed=createPic("/eingestellt.png");
      office=createPic("/buero.jpg");
      noMoney=createPic("/pleite.png");
      round=createPic("/runde.png");
      player=createPic("/spieler.png");
      computer=createPic("/computer.jpg");
      exclMark=createPic("/exclMark.png");
      trophaee=createPic("/trophaee.jpg");
      pubIcon=createPic("/kneipeicon.png");
      skill=createPic("/skill.png");
      motivation=createPic("/motivation.png");
      pubValue=createPic("/kneipenwert.png");
      manyPubs=createPic("/vielekneipen.png");
      hourglas=createPic("/hourglas.png");
      background=createPic("/SantaFeStucco.jpg");
    }

    /**
     * Paths starting with / are resolved from the root of the application's resources. An
     * IOException is caught and logged with the path, and null is returned instead.
     */
    Image createPic(String img) {
      Image image = null;
      try {
        image=Image.createImage(img);
      } catch (IOException ex) {
        System.out.println("Error loading picture ("+img+"):"+ex);
      }
      // This is null after a failed load.
      return image;
    }

}
