/*
 * Holds the game goal and the round limit, ranks all players by the measure that the goal selects
 * and reports whether the limit has been reached. Only ziel and runden are saved, and appData
 * comes from the constructor. getHighscores reorders the shared player list for ranking and sorts
 * it back by id before it returns.
 */
package WelriNia;

import RMS.Persistent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Spielziel implements Persistent{

  public static int viele_besucher=1;
  public static int hoher_kneipenwert=2;
  public static int viel_geld=3;
  public static int viele_kneipen=4;

  public static int race=20;
  
  public int ziel;
  public int runden;

  public ApplData appData;
  
  public void persist(DataOutputStream dout) throws IOException{
    dout.writeInt(ziel);
    dout.writeInt(runden);
  }
  
  public void resurrect(DataInputStream din) throws IOException{
    ziel = din.readInt();
    runden = din.readInt();
  }
  
  
  public Spielziel(ApplData appData, int ziel, int runden) {
    this.appData = appData;
    this.ziel = ziel;
    this.runden = runden;
  }

  /**
   * With nurAktuellerSpieler the result is the current player's 1-based rank, or empty if that
   * player is not listed; otherwise it holds six colon-terminated fields per player, in ranked
   * order.
   */
  public String getHighscores(boolean nurAktuellerSpieler) {
    int wertung=0;
    
    for(int i=0;i<appData.spielerListe.size();i++){
      Spieler sp = (Spieler)appData.spielerListe.elementAt(i);
      // Every player's figures are recomputed first, because the comparators read them.
      sp.setHighscore();
    } 

    String s = "";

    // If the goal matches none of the constants, the list keeps its order and wertung stays 0.
    if(ziel == viele_besucher)
      CollectionsMy.sort(appData.spielerListe,Spieler.sortBesucher);
    else if(ziel == hoher_kneipenwert)
      CollectionsMy.sort(appData.spielerListe,Spieler.sortKneipenwert);
    else if(ziel == viel_geld)
      CollectionsMy.sort(appData.spielerListe,Spieler.sortKapital);
    else if(ziel == viele_kneipen)
      CollectionsMy.sort(appData.spielerListe,Spieler.sortAnzKneipen);      

    for(int i=0;i<appData.spielerListe.size();i++){
      Spieler sp = (Spieler)appData.spielerListe.elementAt(i);
      if(ziel == viele_besucher)
        wertung= sp.anzBesucher;
      else if(ziel == hoher_kneipenwert)
        wertung= (int)sp.kneipenwert;
      else if(ziel == viel_geld)
        wertung= (int)sp.kapital;
      else if(ziel == viele_kneipen)
        wertung= sp.anzKneipen;      

      if(nurAktuellerSpieler) {
        if(sp == appData.aktuellerSpieler) {
          s = ""+(i+1);
        }
      } else {
        s = s + sp.getPersonName4Message()+":"+wertung+":"+sp.anzKneipen+":"+sp.anzMitarbeiter+":"+sp.skillMitarbeiter+":"+sp.satisfactionCustomer+":";
      }
    } 

    // reset sort by id
    CollectionsMy.sort(appData.spielerListe,Spieler.sortId);
    
    return s;

  }

  public boolean check () {
    // A runden of 0 or less means there is no limit, so the game never ends by rounds.
    if(runden>0 && appData.getStundenVergangen() >= runden) {
      return true;
    } else return false;    
  }

  public String getSpielziel() {
    String s = "Spielziel:";
    if(ziel == viele_besucher)
      s = s + "MÃ¶glichst viele Besucher";
    else if(ziel == hoher_kneipenwert)
      s = s + "MÃ¶glichst hohen Kneipenwert";
    else if(ziel == viel_geld)
      s = s + "Am meisten Geld+Kneipenwert";
    else if(ziel == viele_kneipen)
      s = s + "MÃ¶glichst viele Kneipen";
    s= s + ".Runden:";
    // The remaining rounds are runden minus the truncated elapsed hours; this is shown only when
    // runden is positive, otherwise "unendlich".
    int i=(runden-(int)(appData.getStundenVergangen()));
    
    if(runden>0) s = s + i;
    else  s= s + "unendlich";
    return s;
  }
  
  public String getSpielzielBild() {
    // viel_geld and any unknown goal use this default image name.
    String s = "geldsack";
    if(ziel == viele_besucher)
      s = "besucheranz";
    else if(ziel == hoher_kneipenwert)
      s = "kneipenwert";
    else if(ziel == viele_kneipen)
      s = "vielekneipen";
    return s;
  }
}
