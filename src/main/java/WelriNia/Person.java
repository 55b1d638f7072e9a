/*
 * Models one staff member from hiring through each round to dismissal or retirement. nextRunde
 * charges the employer the hourly wage and counts contract length, then counts down hiring locks
 * and runs berechneArbeit. berechneArbeit recomputes age, stress, training, salary, motivation,
 * attitude, throughput and utilisation in an order where each step feeds the next. persist and
 * resurrect store only base attributes and id references, and the derived values are rebuilt
 * afterwards. Subclasses supply job title, job id and a throughput factor.
 */
package WelriNia;

import RMS.Persistent;
import RMS.PersistentId;
import RMS.RMSUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;


/**
 * Subclasses override getBeruf, getJobID and berechneDurchsatz4Beruf, and may override
 * berechneAuslastung.
 */
public class Person 
	implements Persistent, PersistentId
{

	public int personid; 
	public String nachname; 
	public String vorname;
	public String personBild;
	public int alter;
	public int alterCount = 0;
	public String geschlecht;
	
	public Spieler eingestelltVonPerson = null; 
	public double gehalt_berechnet;
	public double gehaltpro_h_berechnet;
	public double urlaub_berechnet;
	public double fixgehalt;
	public double miete;
	/**
	 * fortbildungUrlaub encodes the state: urlaub (1) is on leave, arbeit (0) is working in
	 * kneipeVonPerson, and any value above 1 is training rounds still to go.
	 */
	public int fortbildungUrlaub = 1;
	public static int urlaub = 1;
	public static int arbeit = 0;
	
	public double motivation;
	public double auslastung;
	public double stress;
	public double durchsatz;
	public int vertragsdauer;
	/**
	 * Hourly wage the player actually pays. Its ratio to gehaltpro_h_berechnet is the motivation.
	 */
	public double gehaltpro_h_spieler = 0.0;

	public Kneipe kneipeVonPerson = null;
	public int anzZuBedienen;

	public double erfahrung;
	public double skill;
	public double arbeitseinstellung;

	/**
	 * Hiring locks added on dismissal for the former employer. nextRunde lowers each lock's dauer
	 * and drops the lock once dauer falls below 1.
	 */
	public Vector person_vertrag_sperre = new Vector();

	public Stellenanzeige stellenanzeige;
	public double zufall;
	
	public int x=-1000;
	public int y=-1000;

	public Sprite sprite;
	public Sprite spriteBomb;
	
	ApplData appData;
    
     public void writeId(DataOutputStream dout) throws IOException {
        dout.writeInt(personid); 
    }
     
    /**
     * Treats the stored id as a position in appData.personenListe, so personid must equal the list
     * index. An id of -1 gives null.
     */
    public static Person readStream(ApplData appData, DataInputStream din) throws IOException {
        int i = din.readInt();
        if (i == -1)
            return null;
        return (Person) appData.personenListe.elementAt(i);
    }
    
      /**
       * The write order here must match the read order in resurrect exactly, field by field.
       */
      public void persist(DataOutputStream dout) throws IOException 
      {
         dout.writeInt(alter);
         dout.writeInt(alterCount);
         RMSUtil.writeId(eingestelltVonPerson, dout);
         dout.writeInt(fortbildungUrlaub);
         dout.writeDouble(stress);
         dout.writeInt(vertragsdauer);
         dout.writeDouble(gehaltpro_h_spieler);
         dout.writeDouble(miete);
         RMSUtil.writeId(kneipeVonPerson, dout);
         dout.writeInt(anzZuBedienen);
         dout.writeDouble(erfahrung);
         dout.writeDouble(skill);
         dout.writeDouble(arbeitseinstellung);
         dout.writeInt(person_vertrag_sperre.size());
     for (int i = 0; i < person_vertrag_sperre.size(); i++)
     		{
         Vertragsperre vertragsperre = (Vertragsperre) person_vertrag_sperre.elementAt(i);
         vertragsperre.persist(dout);
     }
    }
    
    public void resurrect(DataInputStream din) throws IOException 
    {
        alter = din.readInt();
        alterCount = din.readInt();
        eingestelltVonPerson = Spieler.readSpieler(appData, din);
        fortbildungUrlaub = din.readInt();
        stress = din.readDouble();
        vertragsdauer = din.readInt();
        gehaltpro_h_spieler = din.readDouble();
        miete = din.readDouble();
        kneipeVonPerson = Kneipe.readStream(appData, din);
        anzZuBedienen = din.readInt();
        erfahrung = din.readDouble();
        skill = din.readDouble();
        arbeitseinstellung = din.readDouble();
        int anzahl = din.readInt();
        person_vertrag_sperre = new Vector(anzahl);
        for (int i = 0; i < anzahl; i++)
            {
            // Created with no player; resurrect then fills it from the stream.
            Vertragsperre vertragsperre = new Vertragsperre(appData, null);
            vertragsperre.resurrect(din);
            person_vertrag_sperre.addElement(vertragsperre);
        }
        // initPerson(true) keeps the stored attributes, miete and the player's wage and only
        // recomputes salary values. calcValueChanges then rebuilds motivation, throughput and
        // utilisation without random quitting.
        initPerson(true); 
    	calcValueChanges();
       }
    
    
	public void setPerson(String nachname, String vorname, String geschlecht, ApplData appData) {
		
		
		this.nachname = nachname;
		this.vorname = vorname;
		
		this.geschlecht = geschlecht;
		// Ages are floored at 18.
		alter = Utils.random(60);
		if (alter < 18) alter =18;
		
		this.appData = appData;
	}

	public String getPersonName4Menu() {
		// vorname must be at least one character long, or substring throws.
		return vorname.substring(0,1) + " " + nachname;
	}

	public String getPersonName4Message() {
		return vorname + " " + nachname;
	}
	
    public String getPersonJobAge() {
		return getBeruf() + "," + alter + " years.";
	}	

	public String getNameBeruf() {
		return getBeruf() +" " + vorname + " " + nachname;
	}

	
	public String getPersonName4Anzeige() {
		return vorname + " " + nachname + "," + alter + " Jahre: ";
	}
	
	public String getGeschlechtEndung()
	{
	  if (this.geschlecht.equals("w")) return "in";
	  return "";	
	}

	public String getBeruf()
	{
			
		

		return "";
	}



	public void setId(int id) {
	   this.personid = id;
	}
	
	public int getJobID(){
		
		return ApplDataPerson.waiter;
		
		
	}

	public void initWerte() 
	{
		this.kneipeVonPerson = null;
		this.vertragsdauer = 0;
		this.fortbildungUrlaub = urlaub;
	}

	/**
	 * Hiring clears the job advert and resets the person to on leave, with no pub and contract
	 * length 0.
	 */
	public void vertrag(Spieler eingestelltVonPerson) {
		this.eingestelltVonPerson = eingestelltVonPerson;
		this.stellenanzeige = null;
		
		initWerte();
	}

	/**
	 * Clears the flags this person holds in the pub.
	 */
	public boolean entlassen() {
		
		// Scans the whole maxGroesseX by maxGroesseY grid because the person may hold several
		// cells.
		if (kneipeVonPerson!=null) 
		{

			for (int ly=0;ly<ApplDataKneipe.maxGroesseY;ly++)
			{
				for (int lx=0;lx<ApplDataKneipe.maxGroesseX;lx++)
				{
            		 
            		Person lPerson = kneipeVonPerson.flag[lx][ly];
            		if (lPerson != null) {
						if (lPerson == this)
            			{
							kneipeVonPerson.flag[lx][ly] = null;
	         			}
					}

            	}
			}
        }
        
		// The lock must name the employer before the reference is cleared below.
		if (eingestelltVonPerson != null) {
    		person_vertrag_sperre.addElement(new Vertragsperre(appData, eingestelltVonPerson));
		}
    	eingestelltVonPerson = null;
    	
		initWerte();
		// initPerson(false) rerolls rent, wage, skill, experience and attitude, so a dismissed
		// person re-enters as a fresh candidate. Returns true in every case.
		initPerson(false);
		return true;
	}
	
	/**
	 * Switches from leave to working in the given pub. Any other state, including training, goes
	 * back to leave with no pub.
	 */
	public void toggleVacation(Kneipe kneipe) {
		if (this.fortbildungUrlaub == urlaub)
		{
			this.fortbildungUrlaub = arbeit;
			kneipeVonPerson = kneipe;
		} else
		{
			this.fortbildungUrlaub = urlaub;
			kneipeVonPerson = null;
		}
		
	}
    
    /**
     * Projected stress of 0.95 or more forces leave. A training count of 2 or 3 is kept, and
     * anything else starts training at 3, which berechneFortbildung counts down 3, 2, 1, granting
     * skill on reaching 1.
     */
    public void setTrainingOrVacation()
    {
        kneipeVonPerson = null;
        if (this.stress + berechneStressDelta() >= 0.95)
            this.fortbildungUrlaub = urlaub;
        else if (this.fortbildungUrlaub > urlaub && this.fortbildungUrlaub <= 3)
        	;
        else
            this.fortbildungUrlaub = 3;
    }
    
    /**
     * Cancels running training back to leave, or starts training with the given count. A count of
     * 1 or less gives no training state.
     */
    public void toggleTraining(int days)
    {
        kneipeVonPerson = null;
        if (this.fortbildungUrlaub > urlaub)
            this.fortbildungUrlaub = urlaub;
        else
            this.fortbildungUrlaub = days;
    }

	public void initPerson(boolean persist) {
		if (!persist) miete = 300.0+ Utils.random100() * 1000.0;
		// Example: miete 800 gives rohgehalt 920, plus half of that (460), so fixgehalt is 1380.
		double rohgehalt = 120+miete;
		double vermoegenssteuerbrutto = 0.50 * rohgehalt;
		fixgehalt = rohgehalt+vermoegenssteuerbrutto;
		urlaub_berechnet = 30;
		berechneGehalt();
		// A new hire is paid exactly the computed wage, so motivation starts at 1.0.
		if (!persist) gehaltpro_h_spieler = this.gehaltpro_h_berechnet;
		
		// When restoring, the stored skill, experience and attitude are kept; only the salary
		// values above are recomputed.
		if (persist) return;
		fortbildungUrlaub = urlaub;
		vertragsdauer = 0;
		// Initial skill and experience are floored at 0.01, and attitude is clamped to the range
		// 0.01 to 0.5.
		skill = Utils.random100() * 0.3; if (skill < 0.01) skill=0.01;
		erfahrung = Utils.random100() * 0.3; if (erfahrung < 0.01) erfahrung =0.01;
		this.arbeitseinstellung = Utils.random100() * 0.5;
		if (arbeitseinstellung > 0.5) {
			arbeitseinstellung = 0.5;
		} else if (arbeitseinstellung < 0.01) arbeitseinstellung = 0.01;
	}

	public void nextRunde()
	{

		if (this.eingestelltVonPerson!=null)
		{
			// The wage is charged before the contract check, so the round in which the contract
			// ends is still paid.
			this.eingestelltVonPerson.addGeld(-this.gehaltpro_h_spieler );
			// A contract that ends returns early, so the lock countdown and berechneArbeit do not
			// run this round.
			if (!berechneVertragsdauer()) return ;	
		}
       		

		
		if (person_vertrag_sperre !=null)
		{
            for (int i=0; i < this.person_vertrag_sperre.size(); i++) {
                Vertragsperre vertragsperre = (Vertragsperre) this.person_vertrag_sperre.elementAt(i);
                vertragsperre.dauer--;
                if (vertragsperre.dauer < 1) {
                    this.person_vertrag_sperre.removeElementAt(i);
                    // Steps back after a removal so the element shifted into slot i is not
                    // skipped.
                    i--;
                }
            }

         }
		berechneArbeit();
		
		
	}

	public void addInformation(String text)
	{
		// Messages reach only a hired person's employer and are dropped otherwise.
		if (eingestelltVonPerson == null) return;
		eingestelltVonPerson.addInformation(text);
	}
	
	public void checkArbeitseinstellung()
	{
		if (arbeitseinstellung < 0.01) arbeitseinstellung=0.01;
		else if (arbeitseinstellung > 1.0) arbeitseinstellung = 1.0;	
	}
	
	/**
	 * The change is asymmetric: +0.005 at full motivation and -0.05 at 0.1 or below, then clamped
	 * to the range 0.01 to 1.0.
	 */
	public void berechneArbeitseinstellung()
	{
		if (motivation >= 1.0) 
		{
			arbeitseinstellung+=0.005; 
		} else if (motivation <= 0.1)
		{
			arbeitseinstellung-=0.05;
		}
		checkArbeitseinstellung();
	}
	
	
    public void berechneGehalt()
    {
	    // Example: fixgehalt 1380, skill 0.2 and erfahrung 0.1 give 1380 * 1.02 = 1407.6.
	    gehalt_berechnet = fixgehalt + fixgehalt*(skill*erfahrung);
	    if(gehalt_berechnet < fixgehalt) gehalt_berechnet = fixgehalt;
	    double Urlaubstage_pro_Monat = urlaub_berechnet /12;
	    double Arbeitstage_im_Monat_minus_Urlaub_pro_Monat = 20-Urlaubstage_pro_Monat;
	    // 30 leave days give 2.5 per month, leaving 17.5 working days, so 1407.6 / 7 / 17.5 ≈
	    // 11.49 per hour.
	    gehaltpro_h_berechnet = (gehalt_berechnet / 7) / Arbeitstage_im_Monat_minus_Urlaub_pro_Monat;
	}

    public void berechneMotivationOnly()
    {
        // Example: paying 9 against a computed 12 gives motivation 0.75.
        motivation = gehaltpro_h_spieler / gehaltpro_h_berechnet;
    }
	
	/**
	 * Returns true only when the person quits: below 0.05 there is a coin-flip chance of quitting,
	 * and any value below 0.2 that does not quit produces a warning.
	 */
	public boolean berechneMotivation() 
	{
		berechneMotivationOnly();
		String motivationProzent = ((int)(motivation*100))+"";
		if (motivation < 0.05)
		{
			if (Utils.random100() < 0.5) 
			{
				addInformation(getPersonName4Message() + " hatte keine Lust mehr f\u00fcr Dich zu arbeiten und hat gek\u00fcndigt.");

				entlassen();
				return true;
				
				
			}
		}
		if (motivation < 0.2) {
			addInformation("Achtung: "+getPersonName4Message() + " hat nur noch eine Motivation von "+motivationProzent+"%.");
		}
		
		return false;
	}

	public void berechneDurchsatz4Beruf() {}
	
	
	/**
	 * Example: motivation 1.0, erfahrung 0.1 and skill 0.2 give (1.3) * 3.5 = 4.55 before the job
	 * factor; a cook multiplies this to 36.4.
	 */
	public void berechneDurchsatz() 
	{
        double schnelligkeit = motivation + this.erfahrung;
		durchsatz = (schnelligkeit+this.skill);
		durchsatz *= 3.5;
		berechneDurchsatz4Beruf();
		// Work stops entirely when motivation falls below 1 minus attitude or to 0.3 or below.
		// With attitude 0.25, motivation must reach 0.75.
		if (motivation < 1- arbeitseinstellung || motivation <= 0.3) durchsatz = 0;
	}

	public void berechneAuslastung() 
	{
		// Zero throughput yields zero utilisation instead of a division by zero.
		if (this.durchsatz == 0.0) auslastung = 0.0;
		else auslastung = anzZuBedienen / durchsatz;
	}

	public double berechneStressDelta()
	{
		// Example: attitude 0.25 and utilisation 0.8 give 0.75 * 0.8 / 10 = 0.06 stress per round.
		return ((1-this.arbeitseinstellung) * auslastung) /10;
	}
	
	public void berechneStress(double inc) 
	{
		// A positive inc adds the scaled delta; any other inc removes a flat 0.1. Stress is then
		// clamped to the range 0 to 1, and endurance is the rest.
		if (inc > 0) 
		{
			stress+= berechneStressDelta() * inc;
		} else
		{
			stress-=0.1;
		} 	
	
		if (stress<0) stress = 0; else if (stress > 1) stress = 1;
		double ausdauer = 1.0-stress;
		String ausdauerProzent = ((int)(ausdauer*100))+"";
		if (ausdauer < 0.2)
		{
			addInformation("Achtung: "+getPersonName4Message() + " hat nur noch eine Ausdauer von "+ausdauerProzent+"%.");
		}

		if (ausdauer < 0.05)
		{
			double zufallswert = Utils.random100();
			if (zufallswert < 0.5) 
			{
				
				addInformation(getPersonName4Message() + " war der Job zu stressig und hat gek\u00fcndigt.");
				entlassen();
				
			}
		}
		
	}
	public void berechneGeleisteteStunden() 
	{
		// On leave, stress drops and experience falls by 0.005; while working, stress rises and
		// experience grows by 0.01, capped at 1. Training changes neither.
		if (this.fortbildungUrlaub == urlaub)
		{
			berechneStress(-1.0);
			if(erfahrung > 0) erfahrung-=0.005;
			else if (erfahrung < 0) erfahrung = 0.0;
			
		} else if (fortbildungUrlaub <= urlaub) 
		{
			berechneStress(1.0);
			erfahrung+=0.01;
			if (erfahrung > 1) erfahrung = 1.0;
		} 
		

	}
	
	public void berechneFortbildung() 
	{
		if (fortbildungUrlaub <= urlaub) return;
		fortbildungUrlaub--;
		if (fortbildungUrlaub == urlaub) {
			skill+=0.1;
			if (skill > 1) skill = 1.0;
		} 
	}
	
    public boolean berechneAlter()
    {
		alterCount++;
		// A year passes every 13 rounds, because the count must exceed 12 before it resets to 0.
		if (alterCount > 12) 
		{
			alter++;
			alterCount = 0;
		}
		 
		
		// Retirement dismisses the person, rerolls the attributes and draws a new age. Returning
		// true stops berechneArbeit for this round.
		if (alter > 60)
		{
            addInformation(getPersonName4Message() + " in Rente gegangen.");
			entlassen();
			initPerson(false);
			alter = Utils.random(60); if (alter < 18) alter = 18;
			return true;
		}
		

		
	
		if (alter > 57)
		{
			// Example: alter 58 and alterCount 4 give (61 - 58) * 13 - 4 = 35 rounds.
			int rundenbisrente = (61 - alter) * 13 - alterCount;
			addInformation("Achtung: "+getPersonName4Message() + " ist bereits "+alter+"Jahre alt. Er wird in "+rundenbisrente+" Runden in Rente gehen.");
		}

	    return false;
    }

    public boolean berechneVertragsdauer()
    {
		 vertragsdauer++;
		 // After more than 100 counted rounds the person quits, and false tells nextRunde to stop.
		 if (vertragsdauer > 100) 
		 {
			 addInformation(getPersonName4Message() + " wollte sich anderen Herausforderungen stellen und hat gek\u00fcndigt.");
			 entlassen();
			 return false;
		 }
		 return true;
	}

	/**
	 * The order matters: aging may reset the person, hours and training change skill and
	 * experience, which feed the salary, and the salary feeds motivation, which feeds attitude,
	 * throughput and utilisation. The method stops after retirement or a motivation quit.
	 */
	public void berechneArbeit() 
	{
		if (berechneAlter()) return;
		berechneGeleisteteStunden();
		berechneFortbildung();
		berechneGehalt();
		if (berechneMotivation()) return;
		berechneArbeitseinstellung();
		berechneDurchsatz();
		berechneAuslastung();
	}

    /**
     * Same derivation as berechneArbeit, but without randomness, messages, quitting or changes to
     * base attributes.
     */
    public void calcValueChanges()
    {
        berechneGehalt();
        berechneMotivationOnly();
        berechneDurchsatz();
        berechneAuslastung();
    }

    
    public double getMotivation()
    {
      return Utils.myround(motivation*100.0, 100.0);
    }
    
    public double getStress()
    {
      return Utils.myround(stress*100.0, 100.0);
    }
    
    public double getArbeitseinstellung ()
    {
      return Utils.myround(arbeitseinstellung*100.0, 100.0);
    }
    
    public double getAuslastung ()
    {
      return Utils.myround(auslastung *100.0, 100.0);
    }
    
  
    
    public double getSkill()
    {
      return Utils.myround(skill*100.0, 100.0);
    }
    
 


	
   public double getErfahrung()
    {
        return Utils.myround(this.erfahrung*100.0, 100.0);
    }
    
    public double getDurchsatz()
    {
        // Unlike the other getters, throughput is not scaled by 100.
        return Utils.myround(this.durchsatz, 100.0);
    }
    
    public double getGehaltpro_h_spieler()
    {
        return Utils.myround (this.gehaltpro_h_spieler, 100.0);
    } 

	public static Comparator sortLevel  = new Comparator()
	{
	    public int compare(Object object1, Object object2)
	    {
	      Person person1 = ((Person) object1);
	      Person person2 = ((Person) object2);

	      // Example: erfahrung 0.5, skill 0.5 and attitude 0.4 give 1000. A person in training
	      // loses 10000 and so sorts after everyone working.
	      int p1 = (int) (person1.erfahrung * person1.skill * person1.arbeitseinstellung * 10000) ;
	      int p2 = (int) (person2.erfahrung * person2.skill * person2.arbeitseinstellung * 10000);
	      if (person1.fortbildungUrlaub > urlaub) p1 -= 10000;
	      if (person2.fortbildungUrlaub > urlaub) p2 -= 10000;
	      // Descending: higher scores come first.
	      return (p2 - p1);
	    }
	};
	
	
	public static Comparator sortGehalt = new Comparator() {
	    public int compare(Object object1,Object object2)
	        {
	            Person person1 = ((Person)object1);
	            Person person2 = ((Person)object2);
	            // Ascending by salary; differences below 0.01 compare as equal.
	            return (int)((person1.gehalt_berechnet - person2.gehalt_berechnet) * 100); 
	        }
	};
	
 
	public static Comparator sortZufall = new Comparator() 
	{
	    public int compare(Object object1, Object object2)
	    {
	      Person person1 = ((Person) object1);
	      Person person2 = ((Person) object2);

	      // Orders by the random key zufall; differences below 0.01 compare as equal.
	      return (int) ((person1.zufall-person2.zufall) * 100);
	    }
	  };
	  
	public static Comparator sortNameBeruf = new Comparator() 
	  {
	      public int compare(Object object1,Object object2)
	          {
	              Person person1 = ((Person)object1);
	              Person person2 = ((Person)object2);
	      
	              return person1.getNameBeruf().compareTo(person2.getNameBeruf());
	          }
	  };
	
	  public static Comparator sortPersonId= new Comparator() {
	    public int compare(Object object1,Object object2)
	        {
	            Person person1 = ((Person)object1);
	            Person person2 = ((Person)object2);
	            return person1.personid - person2.personid;
	        }
	};
	
}
