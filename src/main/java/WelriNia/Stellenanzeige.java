/*
 * Builds the text of a job ad for one Person by picking random entries from the Anzeigenmarkt text
 * lists and filling in the job and gender placeholders.
 */
package WelriNia;

public class Stellenanzeige {
    ApplData appData;
    Person p;
    Anzeigenmarkt anzeigenmarkt;
    public int  dauer;
    public int textid;
    public int textid_tempo;
    public int textid_stress;
    public int textid_quali;

    public Stellenanzeige(ApplData appData,Anzeigenmarkt anzeigenmarkt,Person p) {
        this.appData = appData;
        this.p = p;
        // The duration is a random share of five times the number of players, plus 1.
        dauer = (int) ((Utils.random100() * 5.0*appData.spielerListe.size())+1);
        
        // random100() serves as a fraction here: the product is truncated to an index, which stays
        // inside the list only while the value is below 1.
        textid = (int) (Utils.random100()*anzeigenmarkt.anzeigenTexte.size());

        // Each extra phrase is picked only above its threshold; otherwise its index stays 0 and
        // getText uses the first entry of that list.
        if(p.skill>0.15) {
          textid_tempo = (int) (Utils.random100()*anzeigenmarkt.tempoTexte.size());
        }
        if(p.erfahrung>0.25) {
          textid_stress = (int) (Utils.random100()*anzeigenmarkt.stressTexte.size());
        }
        if(p.arbeitseinstellung>0.15) {
          textid_quali = (int) (Utils.random100()*anzeigenmarkt.qualiTexte.size());
        }

        this.anzeigenmarkt = anzeigenmarkt;
    }
    
    public String getText() {
      try {
        String s = p.getPersonName4Anzeige();
        s = s + (String)anzeigenmarkt.anzeigenTexte.elementAt(textid);
        s = s + (String)anzeigenmarkt.tempoTexte.elementAt(textid_tempo);
        s = s + (String)anzeigenmarkt.stressTexte.elementAt(textid_stress);
        s = s + (String)anzeigenmarkt.qualiTexte.elementAt(textid_quali);
        s = Utils.replaceAll(s,"&beruf",p.getBeruf());
        s = Utils.replaceAll(s,"&geschlecht",p.getGeschlechtEndung());
        return s;        
      }
      catch(Throwable ex) {
        // Any failure, such as an index outside a list, makes the method return the exception's
        // message instead of the ad.
        return ex.getMessage();
      }
    }
}
