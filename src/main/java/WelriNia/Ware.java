/*
 * Describes one tradeable good: its category code eigenschaft, price, skill and image names. The
 * constructor derives skill and price from running counters in appData.applDataWare, so each new
 * good of a category gets a higher value than the one before, and getPreisSegment compares a price
 * with the current counter. Goods are referenced by warenid, which writeId writes and readStream
 * resolves as an index into appData.boersenListe.
 */
package WelriNia;

import RMS.PersistentId;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Ware implements PersistentId {
  public int warenid;
  public String warename;
  public double skill;
  public String ordnerName;

  public int eigenschaft;
  public double preis;

  // Eigenschaft
  public static final int stuhl=1;
  public static final int tisch=2;
  public static final int kaltegetraenke=4;
  public static final int kaltegerichte=5;
  public static final int kleinegerichte=6;
  public static final int warmegerichte=7;
  public static final int warmegetraenke=8;
  public static final int suppen=9;
  public static final int dessert=10;
  public static final int cocktails=11;
  public static final int schnaps=12;

  public static final int kuechenboden=20;
  public static final int kneipenboden=21;
  public static final int kuechenplatte=22;
  public static final int zapfhahn=23;
  public static final int theke=24;
  public static final int herd=25;
  public static final int barhocker=26;
  public static final int deko=30;
  public static final int automat=31;
  public static final int bild=32;

  public static final int mauern=100;
  public static final int mauern_vorne=101;
  public static final int tuer=300;
  public static final int kneipe=400;

  ApplData appData;

  public Object sprite;

  /**
   * Drink categories; checkSpeisenKat combines them with the dish categories of checkSpeisen,
   * giving everything a menu can hold.
   */
  public boolean checkGetraenke() {
    if(   eigenschaft==kaltegetraenke 
       || eigenschaft==warmegetraenke
       || eigenschaft==cocktails
       || eigenschaft==schnaps) return true;
    else return false;
  }

  public boolean checkSpeisen() {
    if(   eigenschaft==kaltegerichte 
       || eigenschaft==kleinegerichte
       || eigenschaft==warmegerichte
       || eigenschaft==suppen
       || eigenschaft==dessert) return true;
    else return false;
  }

  public boolean checkSpeisenKat() {
    return checkSpeisen() || checkGetraenke();
  }

  public boolean checkMoebelKat() {
    if(   eigenschaft==barhocker  
       || eigenschaft==stuhl
       || eigenschaft==tisch
       || eigenschaft==kuechenplatte
       || eigenschaft==zapfhahn
       || eigenschaft==theke
       || eigenschaft==herd
       || eigenschaft==deko
       || eigenschaft==bild
       || eigenschaft==automat
      ) return true;
    else return false;
  }

  /**
   * Static, so a raw category code can be tested without a Ware.
   */
  public static boolean checkBodenKat(int eigenschaft) {
    if(   eigenschaft==kuechenboden  
       || eigenschaft==kneipenboden  
    ) return true;
    else return false;
  }

  public String getWarenbild() {
    return warename;
  }

  public String getWarenbildOben() {
    return warename+"_oben";
  }

  /**
   * For each food or drink category, raises that category's shared counter by 5 and returns it, so
   * successive goods of one category each get 5 more than the last; any other category returns the
   * skill field unchanged.
   */
  public double calcSkill() {
    if(eigenschaft == kaltegetraenke ) {
      appData.applDataWare.skill_kaltegetraenke += 5;
      return appData.applDataWare.skill_kaltegetraenke;
    } else if(eigenschaft == cocktails ) {
      appData.applDataWare.skill_cocktails+=5;
      return appData.applDataWare.skill_cocktails;
    } else if(eigenschaft == schnaps ) {
      appData.applDataWare.skill_schnaps+=5;
      return appData.applDataWare.skill_schnaps;
    } else if(eigenschaft == kaltegerichte ) {
      appData.applDataWare.skill_kaltegerichte+=5;
      return appData.applDataWare.skill_kaltegerichte;
    } else if(eigenschaft == kleinegerichte ) {
      appData.applDataWare.skill_kleinegerichte+=5;
      return appData.applDataWare.skill_kleinegerichte;
    } else if(eigenschaft == warmegerichte ) {
      appData.applDataWare.skill_warmegerichte+=5;
      return appData.applDataWare.skill_warmegerichte;
    } else if(eigenschaft == warmegetraenke ) {
      appData.applDataWare.skill_warmegetraenke+=5;
      return appData.applDataWare.skill_warmegetraenke;
    } else if(eigenschaft == suppen ) {
      appData.applDataWare.skill_suppen+=5;
      return appData.applDataWare.skill_suppen;
    } else if(eigenschaft == dessert) {
      appData.applDataWare.skill_dessert+=5;
      return appData.applDataWare.skill_dessert;
    } else {
      return skill;
    }
  }

  /**
   * Ratio of this price to the current counter of its furniture category, 1.0 for the most
   * recently created item: a chair priced 60 while the chair counter stands at 100 gives 0.6. Bar
   * stools are compared with the highest stool price recorded, and other categories give -1.
   */
  public double getPreisSegment() {
    if(eigenschaft == stuhl ) {
        return preis/appData.applDataWare.preis_stuhl;
    } else if(eigenschaft == tisch ) {
        return preis/appData.applDataWare.preis_tisch;
    } else if(eigenschaft == deko ) {
        return preis/appData.applDataWare.preis_deko;
    } else if(eigenschaft == bild ) {
        return preis/appData.applDataWare.preis_bild;
    } else if(eigenschaft == automat ) {
        return preis/appData.applDataWare.preis_automat;
    } else if(eigenschaft == barhocker ) {
        return preis/appData.applDataWare.preis_max_barhocker;
    } 
    return -1;
  }
  
  /**
   * Furniture prices come from counters raised by a fixed step per item, and the given price is
   * ignored. A bar stool keeps its own price and only raises the recorded maximum, and any other
   * category keeps preis.
   */
  public double calcPreis() {
    if(eigenschaft == stuhl ) {
        appData.applDataWare.preis_stuhl += 20;
        return appData.applDataWare.preis_stuhl;
    } else if(eigenschaft == tisch ) {
        appData.applDataWare.preis_tisch += 40;
        return appData.applDataWare.preis_tisch;
    } else if(eigenschaft == deko ) {
        appData.applDataWare.preis_deko += 100;
        return appData.applDataWare.preis_deko;
    } else if(eigenschaft == bild ) {
        appData.applDataWare.preis_bild += 100;
        return appData.applDataWare.preis_bild;
    } else if(eigenschaft == automat ) {
        appData.applDataWare.preis_automat += 1000;
        return appData.applDataWare.preis_automat;
    } else if(eigenschaft == barhocker ) {
        if(appData.applDataWare.preis_max_barhocker < preis) 
          appData.applDataWare.preis_max_barhocker = preis;
    } 
    return preis;
  }
  
  public Ware(String warename, int eigenschaft, double preis, double skill, ApplData appData) {
    this.appData = appData;
    this.warenid = -1;
    this.warename = warename;
    this.ordnerName = "";
    this.skill = skill;
    // eigenschaft and skill must be set before calcSkill, which reads both; skill is what non-food
    // categories fall back on.
    this.eigenschaft = eigenschaft;
    skill = calcSkill();
    // The counter or given skill is scaled to a fraction and capped at 1: a counter of 15 gives
    // 0.15, and one of 130 gives 1.
    skill = skill/100;
    if(skill > 1) skill=1;
    this.skill = skill;
    // Food and drink prices follow from skill: a warm dish with skill 0.15 costs 0.15 * 16.5 / 3 =
    // 0.825. Other categories keep the price passed in.
    if(eigenschaft==kaltegetraenke || eigenschaft==cocktails || eigenschaft==schnaps)
      preis = skill*16.5/3;
    else if(eigenschaft==kaltegerichte) {
      preis = skill*4.7/3;
    } else if(eigenschaft==kleinegerichte) {
      preis = skill*6.5/3;
    } else if(eigenschaft==warmegerichte) {
      preis = skill*16.5/3;
    } else if(eigenschaft==warmegetraenke) {
      preis = skill*8.4/3;
    } else if(eigenschaft==suppen) {
      preis = skill*6/3;
    } else if(eigenschaft==dessert) {
      preis = skill*10.2/3;
    }
    this.preis = preis;
    // calcPreis returns this.preis unchanged for food and drink, so the price set just above
    // stands.
    this.preis = calcPreis();

  }

  /**
   * Leaves every field at its default, including appData.
   */
  public Ware() {}

  public void wareKaufen(int anzahl) {
    // Charges the total for anzahl items through appData rather than through a given player.
    appData.addSpielerGeld(-(preis*anzahl));
  }

  public double getPreis() {
    return Utils.myround(preis,100);
  }

  public void setId(int id){
    this.warenid = id;
  }

  /**
   * warenid serves as a position in boersenListe, and -1 is read back as null.
   */
  public static Ware readStream(ApplData appData, DataInputStream din) throws IOException{
    int i = din.readInt();
    if(i == -1) return null;
    return (Ware)appData.boersenListe.elementAt(i);
  }
  public void writeId(DataOutputStream dout) throws IOException{
    dout.writeInt(warenid);
  }
}
