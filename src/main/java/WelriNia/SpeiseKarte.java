/*
 * Builds a pub's menu as a Vector of Speise objects, one per market Ware whose category is a food
 * or a drink, and derives order probabilities and availability for those dishes.
 * setBestellwahrscheinlichkeit fills each dish's bestellwahrscheinlichkeit, which
 * resetVerfuegbarkeit then scales into the dish's zufall, so the probabilities should be set
 * before availability is reset. setVerfuegbarkeit first makes every dish available again and then
 * lets each cook or host of the pub withdraw dishes.
 */
package WelriNia;

import RMS.Persistent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SpeiseKarte implements Persistent{
  public Vector speiseKarteWareListe = null;
  ApplData appData;
  /**
   * Sum of the order probabilities per category index, sized 13 and filled by
   * setBestellwahrscheinlichkeit.
   */
  public double[] gesamtbwahrschProKat;

  /**
   * No count is written, and resurrect reads back exactly as many dishes as the list holds, so the
   * menu must be rebuilt with the same dishes in the same order before loading.
   */
  public void persist(DataOutputStream dout) throws IOException{
    for(int j=0;j < speiseKarteWareListe.size();j++){
      Speise speise = (Speise)speiseKarteWareListe.elementAt(j); 
      speise.persist(dout);
    }
  }

  public void resurrect(DataInputStream din) throws IOException{
    for(int j=0;j < speiseKarteWareListe.size();j++){
      Speise speise = (Speise)speiseKarteWareListe.elementAt(j);
      speise.resurrect(din);
    }
  }
  
  public SpeiseKarte(ApplData appData) {
    speiseKarteWareListe = new Vector();
    // Uses the parameter because the field is only assigned on the next line.
    appData.applDataEigeneSpeise.resetSpeisenid();
    this.appData = appData;
    for(int i=0;i<appData.boersenListe.size();i++ ) {
      Ware ware = (Ware)appData.boersenListe.elementAt(i);
      if(ware.checkSpeisenKat()) {
        Speise speiseKarteWare = new Speise(ware,appData);
        this.add(speiseKarteWare);
      }
    }
  }
  
  public void add(Speise speiseKarteWare) {
    speiseKarteWareListe.addElement(speiseKarteWare);
  }
  
  public void remove(Speise speiseKarteWare) {
    // indexOf goes by equals, so only the first match is removed; a dish not in the list is
    // ignored.
    int index = speiseKarteWareListe.indexOf(speiseKarteWare);
    if(index != -1) {
      speiseKarteWareListe.removeElementAt(index);
    }
  }
  
  
  /**
   * Works on the given pub's menu rather than on this instance's list: every dish becomes
   * available and unordered again.
   */
  public void resetVerfuegbarkeit(Kneipe kneipe) {
    // reset-verfuegbar
    for(int j=0;j < kneipe.speisekarte.speiseKarteWareListe.size();j++){
      Speise speise = (Speise)kneipe.speisekarte.speiseKarteWareListe.elementAt(j); 
      speise.verfuegbar = 1;
      // zufall is the random roll scaled by the probability from setBestellwahrscheinlichkeit, so
      // that method must have run first.
      speise.zufall = Utils.random100()* speise.bestellwahrscheinlichkeit;
      speise.bestellt = 0;
    }
  }

  public double getWahrscheinlichkeit(double w) {
    // Cosine clamped to 0.05..0.95: w = 0 gives 1, clamped to 0.95, and w = π/2 gives about 0,
    // raised to 0.05, so no dish is ever certain or impossible.
    double sw = Math.cos(w);
    if(sw < 0.05) sw = 0.05;
      else
      if(sw > 0.95) sw = 0.95;
    return sw;
  }

  public void setBestellwahrscheinlichkeit(Kneipe kneipe) {
    gesamtbwahrschProKat = new double[13];
    double[] bwahrschProKat = new double[13];
    double winc = Math.PI / 19;
    for(int i=0;i<13;i++){
      // Every category starts one step below the pub's angle, so the first dish of a category is
      // rated at exactly kneipenindexSinus.
      bwahrschProKat[i] = kneipe.kneipenindexSinus - winc;
    }
    for(int j=0;j < kneipe.speisekarte.speiseKarteWareListe.size();j++){
      Speise speise = (Speise)kneipe.speisekarte.speiseKarteWareListe.elementAt(j);
      // cosinus für jede kategorie
      bwahrschProKat[speise.ware.eigenschaft] += winc;
      // Each further dish in the same category moves the angle on by π/19: with kneipenindexSinus
      // at π/3, the first dish gets cos(π/3) = 0.5 and the second cos(about 1.21), about 0.35. The
      // category index must be below 13; the food and drink categories of Ware run from 4 to 12.
      double w = getWahrscheinlichkeit(bwahrschProKat[speise.ware.eigenschaft]); 
      speise.bestellwahrscheinlichkeit = w;
      gesamtbwahrschProKat[speise.ware.eigenschaft] += w;
      
    }

  }
  
  public void setVerfuegbarkeit(Kneipe kneipe) {
    Person person;
    Koch koch;
    Wirt wirt;
    // Resetting first lets a dish withdrawn in an earlier pass become available again and be
    // checked anew.
    resetVerfuegbarkeit(kneipe);
    for(int i=0;i < appData.personenListe.size();i++){
      person = (Person)appData.personenListe.elementAt(i);
      // Waiters take no part; every other person of this pub is handled as a cook if it is a Koch,
      // otherwise as a host.
      if(person.kneipeVonPerson == kneipe && !(person instanceof Kellner)) {
        koch = null;
        wirt = null;
        if(person instanceof Koch)
          koch = (Koch)person;
        else {
          wirt = (Wirt)person;
        }
        for(int j=0;j < kneipe.speisekarte.speiseKarteWareListe.size();j++){
          Speise speise = (Speise)kneipe.speisekarte.speiseKarteWareListe.elementAt(j); 
          if(koch!=null) {
            // Availability only ever drops from 1 to 0, so a dish stays available only if every
            // cook and host of the pub can offer it.
            if(speise.getVerfuegbar(koch)==0) 
            speise.verfuegbar = 0;
          } else if(speise.getVerfuegbar(wirt)==0) 
            speise.verfuegbar = 0;
        }
      }
    }
  }

}
