/*
 * Holds one player's money and the figures shown in the high-score table, plus static comparators
 * for ranking players. The full state goes through persist and resurrect, while references to a
 * player are stored as the bare personid via writeId and resolved by readSpieler as an index into
 * appData.spielerListe. setHighscore recomputes capital, pub count, visitors and staff averages
 * from the global pub and person lists, and the comparators read those results.
 */
package WelriNia;

import RMS.Persistent;
import RMS.PersistentId;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Spieler implements Persistent, PersistentId{
  /**
   * Stays -1 until setId runs; writeId then writes -1, which readSpieler turns back into null.
   */
  public int personid = -1;
  public String nachname;
  public String vorname;
  public double geld;
  public double kapital;
  public double kneipenwert;
  public int anzKneipen;
  public int anzMitarbeiter;
  public int skillMitarbeiter;
  public int motivationMitarbeiter;
  public int anzBesucher;
  public int satisfactionCustomer;
  public int rundenInc;
  
  ApplData appData;
  public Ereignis ereignis;

  public Spieler(String nachname, String vorname, ApplData appData) {
    this.appData  = appData;
    this.nachname = nachname;
    this.vorname  = vorname;
    this.initWerte();
 }  
  public void setId(int id) {
    personid = id;
  }
  /**
   * The id serves as a position in spielerListe, so the list must be in id order when this runs.
   */
  public static Spieler readSpieler(ApplData appData, DataInputStream din) throws IOException{
    int i = din.readInt();
    if(i == -1) return null;
    return (Spieler)appData.spielerListe.elementAt(i);
  }
  public void writeId(DataOutputStream dout) throws IOException{
    dout.writeInt(personid);
  }
  /**
   * The field order must match resurrect exactly; rundenInc, information and ereignis are not
   * written.
   */
  public void persist(DataOutputStream dout) throws IOException{
    dout.writeInt(personid);
    dout.writeUTF(vorname);
    dout.writeUTF(nachname);
    dout.writeDouble(geld);
    dout.writeDouble(kapital);
    dout.writeDouble(kneipenwert);
    dout.writeInt(satisfactionCustomer);
    dout.writeInt(anzKneipen);
    dout.writeInt(anzMitarbeiter);
    dout.writeInt(skillMitarbeiter);
    dout.writeInt(motivationMitarbeiter);
    dout.writeInt(anzBesucher);
  }
  
  public void resurrect(DataInputStream din) throws IOException{
    personid = din.readInt();
    vorname = din.readUTF();
    nachname = din.readUTF();
    geld = din.readDouble();
    kapital = din.readDouble();
    kneipenwert = din.readDouble();
    satisfactionCustomer = din.readInt();
    anzKneipen = din.readInt();
    anzMitarbeiter = din.readInt();
    skillMitarbeiter = din.readInt();
    motivationMitarbeiter = din.readInt();
    anzBesucher = din.readInt();
  }
  
  public void initWerte(){
    this.geld = 30000;
  }

  public void addGeld(double addGeld) {
    this.geld += addGeld;
  }

  public String getPersonName4Message() {
    return vorname+ " "+nachname;
  }

  /**
   * kapital becomes money plus the value of every pub this player rents, and kneipenwert the pub
   * part alone.
   */
  public void setHighscore() {
    double  lskillMitarbeiter=0;
    double  lmotivationMitarbeiter=0;
    double lsatisfactionCustomer=0;
    kapital = geld;
    anzKneipen = 0;
    anzMitarbeiter=0;
    anzBesucher=0;
    kneipenwert = 0;
    for(int j=0;j < appData.kneipenListe.size();j++){
      Kneipe kneipe = (Kneipe)appData.kneipenListe.elementAt(j);
      if(kneipe != null) {
        if(kneipe.mieter == this) {
          this.kapital = this.kapital + kneipe.getWert();
          this.kneipenwert = this.kneipenwert + kneipe.getWert();
          anzKneipen++;
          anzBesucher += kneipe.anzBesucher;
          lsatisfactionCustomer += kneipe.zufriedenheit;
        }
      }
    }
    for(int j=0;j < appData.personenListe.size();j++){
      Person person = (Person)appData.personenListe.elementAt(j);
      if(person != null) {
        if(person.eingestelltVonPerson == this) {
          anzMitarbeiter++;
          lskillMitarbeiter += person.skill;
          lmotivationMitarbeiter += person.motivation;
        }
      }
    }
    // The averages become percentages: two employees with skill 0.5 and 0.7 give 1.2 / 2 * 100 =
    // 60. With no employees or no pubs the double division is 0.0 / 0, which is NaN, and the int
    // cast turns that into 0.
    skillMitarbeiter = (int)(lskillMitarbeiter/anzMitarbeiter * 100.0);
    motivationMitarbeiter = (int)(lmotivationMitarbeiter/anzMitarbeiter* 100.0);
    satisfactionCustomer = (int)(lsatisfactionCustomer/anzKneipen* 100.0);
  }
  
  public Vector information;
  /**
   * The list is created on first use.
   */
  public void addInformation(String s) {
    if(information==null) {
      information = new Vector();
    }
    information.addElement(s);
  }

  public void setEreignis() {
    // A new event is fetched only when rundenInc is 1; otherwise the previous one stays.
    if(rundenInc==1) {
      ereignis = appData.ereignisse.getEreignis();
    }
  }

  /**
   * Returns null on success, otherwise a message with geld untouched; paying exactly the whole
   * balance is allowed and leaves 0.
   */
  public String zahlen(double lgeld) {
    if(lgeld > geld) {
      return "Du hast dafür nicht genug Geld!";
    }
    geld -= lgeld;
    return null;
  }

  /**
   * Orders by capital, highest first; the difference is taken in hundredths and truncated, so
   * players less than 0.01 apart compare as equal.
   */
  public static Comparator sortKapital = new Comparator(){
    public int compare(Object obj1, Object obj2){
      Spieler person1 = (Spieler)obj1;
      Spieler person2 = (Spieler)obj2;
      return (int)(person2.kapital*100-person1.kapital*100);
    }
  };

  /**
   * Orders by visitor count, highest first; sortAnzKneipen works the same way on the number of
   * pubs.
   */
  public static Comparator sortBesucher = new Comparator(){
    public int compare(Object obj1, Object obj2){
      Spieler person1 = (Spieler)obj1;
      Spieler person2 = (Spieler)obj2;
      return person2.anzBesucher - person1.anzBesucher;
    }
  };

  /**
   * Highest pub value first; the difference is truncated, so values less than 1 apart compare as
   * equal.
   */
  public static Comparator sortKneipenwert = new Comparator(){
    public int compare(Object obj1, Object obj2){
      Spieler person1 = (Spieler)obj1;
      Spieler person2 = (Spieler)obj2;
      return (int)(person2.kneipenwert - person1.kneipenwert);
    }
  };

  public static Comparator sortAnzKneipen = new Comparator(){
    public int compare(Object obj1, Object obj2){
      Spieler person1 = (Spieler)obj1;
      Spieler person2 = (Spieler)obj2;
      return person2.anzKneipen - person1.anzKneipen;
    }
  };

  /**
   * Ascending by id, which restores the index order that readSpieler depends on.
   */
  public static Comparator sortId = new Comparator(){
    public int compare(Object obj1, Object obj2){
      Spieler person1 = (Spieler)obj1;
      Spieler person2 = (Spieler)obj2;
      return person1.personid- person2.personid;
    }
  };
}
