package WelriNia;

/**
 * The host serves alone at the bar when no waiter or cook is present.
 */
public class Wirt extends Person{
  // Wie gut bedient der Wirt alleine den Tresen? Wenn
  // kein Kellner/Koch anwesend ist?
  // Faktor Durchsatz: wieviele Gäste lassen sich maximal gleichzeitig bewirten?
  public static int thekeMult = 8;
  public static int thekeMultDurchsatz = 8;
  public Wirt(String nachname,String vorname,String geschlecht, ApplData appData) {
    super.setPerson(nachname,vorname,geschlecht,appData);
    personBild = getBeruf();
  }
  
  public void berechneAuslastung() {
      // Load is always 1.
      auslastung = 1;
  }

  public void berechneDurchsatz4Beruf() {
      // Multiplies the current throughput by 8, so each call compounds.
      durchsatz = durchsatz * thekeMultDurchsatz;
  }

  public String getBeruf() {
    if(geschlecht.equals("m"))
      return "Wirt";
    else return "Wirtin";
  }
  public int getJobID() {
    return ApplDataPerson.host;
  }
}
