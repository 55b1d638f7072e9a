/*
 * Holds the central game state: players, pubs, persons and market goods. initAll builds them from
 * bundled text resources. incSpieler passes turns from player to player, and after the last player
 * a round ends, the clock advances and persons and pubs are simulated. Saving and loading use a
 * MIDP RecordStore named simpubsav. Pubs and persons are created only from the resources and are
 * addressed by list position, so both save and load first sort the lists back into id order.
 */
package WelriNia;

import GarriVel.SimpubMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ApplData {

	public SimpubMIDlet midlet;

	/**
	 * Game clock in hours. addSpielzeit advances it, and it is the first value written to a save.
	 */
	public long vergangeneStunden = 0;
	
	/**
	 * Index into spielerListe for the player whose turn it is; aktuellerSpieler must be kept equal
	 * to that element.
	 */
	public int aktuellerSpielerInt;
	public Spieler aktuellerSpieler;

	public Vector spielerListe;
	public Vector kneipenListe;
	public Vector personenListe;

	public Spielziel spielziel;
	public Ereignisse ereignisse;

	public Vector boersenListe;
	public Vector mauernListe;
	public Vector fussbodenListe;
	public Vector tuerenListe;

	public ApplDataKneipe  applDataKneipe;
	public ApplDataPerson  applDataPerson;
	public ApplDataWare    applDataWare;
	public ApplDataEigeneSpeise applDataEigeneSpeise;
	public ApplDataSpieler applDataSpieler;

	public Anzeigenmarkt anzeigenmarkt;

	public String personenDatei = "/SimPubPersonen.txt";
	public String warenDatei    = "/SimPubWaren.txt";
	/**
	 * Number of portraits per gender that getRandomPersonenBild picks from.
	 */
	int bilderListeAnz = 18;

	public String personenDateiLoadError;
	public String warenDateiLoadError;

	public Kneipe kneipeAuswahl;

	/**
	 * Set while goods and persons are loaded and used by initTestdaten.
	 */
	public Kneipe testKneipe;
	public Ware testTisch;
	public Ware testStuhl;
	public Ware testKuechenplatte;
	public Ware testHerd;
	public Ware testZapfhahn;
	public Ware testTheke;
	public Ware testKuechenboden;
	public Kellner testKellner;
	public Koch testKoch;
	public Wirt testWirt;

	int computerCounter = 0;



	public ApplData(SimpubMIDlet midlet) {

		this.midlet = midlet;

	}

	
	  /**
	   * Returns a message instead of throwing. If the store cannot be opened without creating it,
	   * the message is the exception text. The lists are sorted by id first because retrieve loads
	   * record data into list elements by position.
	   */
	  public String readGame()
	  {
	    String str;
	    
	    CollectionsMy.sort(personenListe, Person.sortPersonId);
	    CollectionsMy.sort(kneipenListe,  Kneipe.sortId);
	    
	    RecordStore rs = null;
	    try
	    {
	      rs = RecordStore.openRecordStore("simpubsav", false);
	      if(rs.getNumRecords() == 0) str = "No saved game found.";
	      else str = retrieve(rs);
	    }
	    catch(Exception e)
	    {
	      str = e.toString();
	    }
	    // Closing is tried even after a failed read, and a close error replaces the earlier
	    // message.
	    if(rs != null) try {
	    	rs.closeRecordStore();
	    } catch (RecordStoreException e) {
	    	return "Record store error reading saved game.";
	    }
	    return str;
	  }

	  /**
	   * The old store is deleted first, and the error is ignored when none exists, so the new
	   * records start again at id 1 as retrieve expects.
	   */
	  public String saveGame()
	  {
 	    String str;

	    CollectionsMy.sort(personenListe, Person.sortPersonId);
	    CollectionsMy.sort(kneipenListe,  Kneipe.sortId);
	    
	    RecordStore rs = null;
	    try
	    {
	      RecordStore.deleteRecordStore("simpubsav");
	    }
	    catch(RecordStoreException e) { }
	    try
	    {
	      rs = RecordStore.openRecordStore("simpubsav", true);
	      str = store(rs);
	    }
	    catch(Exception e)
	    {
	      str = e.toString();
	    }
	    if(rs != null) try {
	    	rs.closeRecordStore();
	    } catch (RecordStoreException e) {
	    	return "Record store error saving game.";
	    }
	    return str;
	  }

	  // each pub and each person is written to its own record
	  private String store(RecordStore rs)
	    throws Exception
	  {
	    // A record is written each time the next pub or person begins. Record 1 holds the clock,
	    // the current player, all players and the pub count. The last pub's record also carries
	    // the person count, and the last person's record also carries the goal. Example: 2 pubs
	    // and 3 persons give records 1 to 6.
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    DataOutputStream dout = new DataOutputStream(bout);

	    dout.writeLong(vergangeneStunden);
	    dout.writeInt(aktuellerSpielerInt);
	    dout.writeInt(spielerListe.size());
	    for (int i = 0; i < spielerListe.size(); i++) {
	    	// This flag tells retrieve whether to rebuild a Computer or a plain Spieler.
	    	if (spielerListe.elementAt(i) instanceof Computer) {
			    dout.writeBoolean(true);
			    Computer c = (Computer)spielerListe.elementAt(i);
			    c.persist(dout);
	    	} else {
			    dout.writeBoolean(false);
			    Spieler sp = (Spieler)spielerListe.elementAt(i);
			    sp.persist(dout);
	    	}
	    }
	    dout.writeInt(kneipenListe.size());
	    for (int i = 0; i < kneipenListe.size(); i++) {
	    	byte data[] = bout.toByteArray();
	    	rs.addRecord(data, 0, data.length);
	    	bout = new ByteArrayOutputStream();
	    	dout = new DataOutputStream(bout);
	      Kneipe k = (Kneipe)kneipenListe.elementAt(i);
	      k.persist(dout);
	    }
	    dout.writeInt(personenListe.size());
	    for (int i = 0; i < personenListe.size(); i++) {
	    	byte data[] = bout.toByteArray();
	    	rs.addRecord(data, 0, data.length);
	    	bout = new ByteArrayOutputStream();
	    	dout = new DataOutputStream(bout);
	    	Person p = (Person)personenListe.elementAt(i);
	      	p.persist(dout);
	    }
	    spielziel.persist(dout);
    	byte data[] = bout.toByteArray();
    	rs.addRecord(data, 0, data.length);
	    return "Game saved.";
	  }

	  private String retrieve(RecordStore rs)
	    throws Exception
	  {
		// Reads the records in the order store wrote them. The person count and the goal are read
		// from the tail of the current stream, matching the layout store produces. Pubs and
		// persons are not created here; their saved state goes into the existing list elements by
		// position.
		int recId = 1;
		byte data[] = rs.getRecord(recId);
	    ByteArrayInputStream bin = new ByteArrayInputStream(data);
	    DataInputStream din = new DataInputStream(bin);
	    
	    vergangeneStunden = din.readLong();
	    aktuellerSpielerInt = din.readInt();
	    int j = din.readInt();
	    spielerListe = new Vector();
	    for (int i = 0; i < j; i++) {
	    	boolean computer = din.readBoolean();
	    	if (computer) {
			    // The player is created with null names before resurrect runs, so the gauge label
			    // shows whatever the fresh object returns.
			    Computer c = new Computer(null, null, this);
			    midlet.gauge.mGauge.setLabel("Computer:"+c.getPersonName4Message());
			    c.resurrect(din);
			    spielerListe.addElement(c);
	    	} else {
			    Spieler player = new Spieler(null, null, this);
			    midlet.gauge.mGauge.setLabel("Spieler:"+player.getPersonName4Message());
			    player.resurrect(din);
			    spielerListe.addElement(player);
	    	}
	    }
	    // This lookup has to wait until the whole player list is rebuilt, because it looks the
	    // player up by index.
	    aktuellerSpieler = getPerson4SpielerId(aktuellerSpielerInt);
	    j = din.readInt();
	    for (int i = 0; i < j; i++) {
	    	recId ++;
	    	data = rs.getRecord(recId);
	    	bin = new ByteArrayInputStream(data);
	    	din = new DataInputStream(bin);
	      Kneipe pub = (Kneipe)kneipenListe.elementAt(i);
	      midlet.gauge.mGauge.setLabel("Pub:"+pub.kneipenname);
	      pub.resurrect(din);
	    }
	    j = din.readInt();
	    for (int i = 0; i < j; i++) {
	    	recId ++;
	    	data = rs.getRecord(recId);
	    	bin = new ByteArrayInputStream(data);
	    	din = new DataInputStream(bin);
	      Person pers = (Person)personenListe.elementAt(i);
	      midlet.gauge.mGauge.setLabel("Person:"+pers.getPersonName4Anzeige());
	      pers.resurrect(din);
	    }
	    spielziel.resurrect(din);
	    
	    return "Game loaded.";
	  }

	

	/**
	 * The order matters: persons and goods, which also create the pubs, must exist before
	 * initPersons, calcPersons and the ad market walk both lists. The player list is left empty,
	 * and addPlayer fills it.
	 */
	public void initAll() {
		
		applDataKneipe  = new ApplDataKneipe(this);
		applDataPerson  = new ApplDataPerson(this);
		applDataEigeneSpeise = new ApplDataEigeneSpeise();
		applDataWare    = new ApplDataWare(this);
		applDataSpieler = new ApplDataSpieler(this);
		
		spielziel = new Spielziel(this, Spielziel.viel_geld, 0);

		ladePersonen();
		
		initSpieler();

		initBoerse();

		initPersons();
		calcPersons();
		anzeigenmarkt = new Anzeigenmarkt(this);


		ereignisse = new Ereignisse(this);

	}
	
	/**
	 * Needs initAll and a current player first. The grids are indexed [x][y], as staff[7][7] for
	 * x=7 and y=7 shows. For x from 5 to 24 there are tables at y=5 with chairs at y=4 and y=6,
	 * the kitchen at y=8 and y=9, and the bar at y=10 and y=11.
	 */
	public void initTestdaten() {

		aktuellerSpieler.geld = 999999;
		testKneipe.setMieter(aktuellerSpieler);
		for (int i = 5; i < 25; i++) {
			testKneipe.moebel[i][5] = testTisch;
			testKneipe.moebel[i][4] = testStuhl;
			testKneipe.moebel[i][6] = testStuhl;
			testKneipe.flag[i][5] = testKellner;
		}
		testKneipe.staff[7][7] = testKellner;
		testKellner.kneipeVonPerson = testKneipe;
		testKellner.eingestelltVonPerson = aktuellerSpieler;
		testKellner.skill = 1.0;
		testKellner.gehaltpro_h_spieler = testKellner.gehaltpro_h_berechnet;
		testKellner.fortbildungUrlaub = Person.arbeit;
		testKellner.x = 7;
		testKellner.y = 7;
		
		testKneipe.staff[5][8] = testKoch;
		testKneipe.moebel[5][9] = testHerd;
		for (int i = 5; i < 25; i++) {
			testKneipe.moebel[i][8] = testKuechenboden;
   		}
		for (int i = 6; i < 25; i++) {
			testKneipe.moebel[i][9] = testKuechenplatte;
   		}
		testKoch.kneipeVonPerson = testKneipe;
		testKoch.eingestelltVonPerson = aktuellerSpieler;
		testKoch.fortbildungUrlaub = Person.arbeit;
		testKoch.x = 5;
		testKoch.skill = 1.0;
		testKoch.gehaltpro_h_spieler = testKoch.gehaltpro_h_berechnet;
		testKoch.y = 8;
		
   		testKneipe.staff[5][10] = testWirt;
   		testKneipe.moebel[5][11] = testZapfhahn;
   		for (int i = 5; i < 25; i++) {
   			testKneipe.moebel[i][10] = testKuechenboden;
   		}
		for (int i = 6; i < 25; i++) {
			testKneipe.moebel[i][11] = testTheke;
   		}
   		testWirt.kneipeVonPerson = testKneipe;
   		testWirt.eingestelltVonPerson = aktuellerSpieler;
   		testWirt.fortbildungUrlaub = Person.arbeit;
   		testWirt.gehaltpro_h_spieler = testWirt.gehaltpro_h_berechnet;
   		testWirt.x = 5;
   		testWirt.y = 10;
   		testWirt.skill = 1.0;
   		
   		for (int j = 0; j < testKneipe.speisekarte.speiseKarteWareListe.size(); j++) {
   			Speise speise = (Speise)testKneipe.speisekarte.speiseKarteWareListe.elementAt(j);
   			speise.verkaufsanzahl = 1000;
   		}
   		
	}

	public long getStundenVergangen() {
		return vergangeneStunden;
	}

	/**
	 * The id is the position in the list, which is the order Kneipe.sortId restores before saving
	 * or loading.
	 */
	public Kneipe addKneipe(String kneipenname, Ware ware, Spieler mieter) {
		if (kneipenListe == null) {
			kneipenListe = new Vector();
		}
		Kneipe kneipe = new Kneipe(kneipenname, ware, this, mieter);
		kneipenListe.addElement(kneipe);
		kneipe.setId(kneipenListe.size() - 1);
		return kneipe;
	}

	public void addSpielerGeld(double geld) {
		aktuellerSpieler.geld += geld;
	}

	public Spieler getAktuellerSpieler() {
		return aktuellerSpieler;
	}

	public void initSpieler() {

		spielerListe = new Vector();
		
	}
	
	/**
	 * Releases every person hired by sp and every pub rented by sp, then resets the player's own
	 * values.
	 */
	public void resetSpieler(Spieler sp) {
		
		for (int i = 0; i < personenListe.size(); i++) {
			Person p = (Person)personenListe.elementAt(i);
			if (p.eingestelltVonPerson == sp) {
				p.vertrag(null);
			}
		}
		for (int i = 0; i < kneipenListe.size(); i++) {
			Kneipe k = (Kneipe)kneipenListe.elementAt(i);
			if (k.mieter == sp) {
				k.kaufen(null);
			}
		}
		sp.initWerte();
		
	}

	/**
	 * Returns true when the game goal is reached after this round.
	 */
	public boolean calc_nextRound(int rundenInc) {
		
		addSpielzeit(rundenInc);
		calcPersons();

		return spielziel.check();
		
	}

	public void addPlayer(String nachname, String vorname, boolean computer) {
		Spieler player;
		if (computer) {
			player = new Computer(nachname, vorname, this);
		} else {
			player = new Spieler(nachname, vorname, this);
		}
		spielerListe.addElement(player);
		player.setId(spielerListe.size()-1);
	}

	public void setActualPlayer() {
		aktuellerSpieler = getPerson4SpielerId(0);
	}

	public Spieler getPerson4SpielerId(int spielerid) {
		return (Spieler)spielerListe.elementAt(spielerid);
	}

	/**
	 * Returns true once the goal is met, and false as soon as the turn reaches a human player.
	 * Computer turns are played inside this loop: simulate returns the rounds to pass on, and the
	 * loop continues with that value.
	 */
	public boolean incSpieler(int rundenInc) {
		
		while (! incSpieler2(rundenInc)) {
			if (! (aktuellerSpieler instanceof Computer)) {
				return false;
			}
			Computer c = (Computer)aktuellerSpieler;
			rundenInc = c.simulate();
		}
		return true;
		
	}

	public boolean incSpieler2(int rundenInc) {

		// The requested count is stored on the current player. The local copy given to
		// calc_nextRound is capped at 1, so each completed round adds exactly one hour, even when
		// 3 rounds are requested.
		aktuellerSpieler.rundenInc = rundenInc;
		aktuellerSpieler.information = null;
		if (rundenInc > 1) {
			rundenInc = 1;
		}
		// After the first step, the condition and the decrement act on the player just moved to. A
		// player whose counter is still above zero from an earlier request is therefore passed
		// over, and the next one is taken.
		while (aktuellerSpieler.rundenInc > 0) {
			aktuellerSpielerInt ++;
			// Moving past the last player ends a round. If the goal is then met, the method
			// returns with player 0 as the current player.
			if (aktuellerSpielerInt >= spielerListe.size()) { // runde zuende
				aktuellerSpielerInt = 0;
				aktuellerSpieler = getPerson4SpielerId(aktuellerSpielerInt);
				if (calc_nextRound(rundenInc)) {
					return true;
				}
			}
			aktuellerSpieler = getPerson4SpielerId(aktuellerSpielerInt);
			aktuellerSpieler.setEreignis();
			// The ad market updates on every player step, not once per round. It is still null
			// during initAll, before calcPersons first runs.
			if (anzeigenmarkt != null) {
				anzeigenmarkt.calc();
			}
			aktuellerSpieler.rundenInc --;
		}
	        
		return false;
	        
	}

	public void addSpielzeit(int stunden) {
		vergangeneStunden += stunden;
	}
	
	// -------------------------------------------------------------------------------
	// --------------------------------- initialisieren ------------------------------
	// -------------------------------------------------------------------------------



	public void initBoerse() {
		
		// Reads the goods file. The first line and blank lines are skipped; every other line holds
		// tab-separated name, fixed price, skill and category.
		boersenListe = new Vector();
		
		mauernListe = new Vector();
		fussbodenListe = new Vector();
		tuerenListe = new Vector();
		
		
		InputStream is = this.getClass().getResourceAsStream(warenDatei);
		Vector lines = Utils.readFile(is);
		// A parse error on any line stops the reading but keeps the goods loaded so far; the
		// stream close and trimToSize are then skipped.
		try {
			boolean ersteZeile = true;
			Ware ware = null;
			for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
				String wareZeile = (String)e.nextElement();
				if (ersteZeile || wareZeile.equals("")) {
					ersteZeile = false;
				} else {
					String splitName[] = Utils.split(wareZeile, '\t');
					double fixpreis = Double.parseDouble(splitName[1]);
					double skill = Double.parseDouble(splitName[2]);
					int eigenschaft = Integer.parseInt(splitName[3]);
					if (eigenschaft == Ware.mauern) {
						// The index is taken before the add, so it equals the id the good
						// receives: with 3 goods already loaded, both are 3.
						mauernListe.addElement(new Integer(boersenListe.size()));
					}
					if (Ware.checkBodenKat(eigenschaft)) {
						fussbodenListe.addElement(new Integer(boersenListe.size()));
					}
					if (eigenschaft == Ware.tuer) {
						tuerenListe.addElement(new Integer(boersenListe.size()));
					}
					ware = new Ware(splitName[0], eigenschaft, fixpreis, skill, this);
					boersenListe.addElement(ware);
					ware.setId(boersenListe.size()-1);
					// Each good with eigenschaft kneipe also creates a pub, and the first one becomes
					// testKneipe.
					if (eigenschaft == Ware.kneipe) {
						Kneipe kneipe = addKneipe(ware.warename, ware, null);
						if (testKneipe == null) {
							testKneipe = kneipe;
						}
					}
					// Chair and table keep the first match, while the other test goods keep the
					// last match.
					if (eigenschaft == Ware.stuhl && testStuhl == null) {
						testStuhl = ware;
					}
					if (eigenschaft == Ware.tisch && testTisch == null) {
						testTisch = ware;
					}
					if (eigenschaft == Ware.kuechenplatte) {
						testKuechenplatte = ware;
					}
					if (eigenschaft == Ware.herd) {
						testHerd = ware;
					}
					if (eigenschaft == Ware.zapfhahn) {
						testZapfhahn = ware;
					}
					if (eigenschaft == Ware.theke) {
						testTheke = ware;
					}
					if (eigenschaft == Ware.kuechenboden) {
						testKuechenboden = ware;
					}
				}
			}
			is.close();
			boersenListe.trimToSize();
		} catch(Throwable ex) {
			// abfangen
			System.out.println(ex);
        }

	}


	public void initPersons() {
		for (int i = 0; i < personenListe.size(); i ++) {
			Person p = (Person)personenListe.elementAt(i);
			p.initPerson(false);
		}
	}
	

	/**
	 * All persons advance before any pub is simulated.
	 */
	public void calcPersons() {
		for (int i = 0; i < personenListe.size(); i ++) {
			Person p = (Person)personenListe.elementAt(i);
			p.nextRunde();
		}	
		for (int i = 0; i < kneipenListe.size(); i ++) {
			Kneipe k = (Kneipe)kneipenListe.elementAt(i);
			k.simulateKneipe();
		}
	}
	
	/**
	 * Any value other than "m" gives a female image. The result is "mann" or "frau" followed by
	 * the chosen number.
	 */
	public String getRandomPersonenBild(String geschlecht) {
		String g;
		if (geschlecht.equals("m")) {
			g = "mann";
		} else {
			g = "frau";
		}
		int bildnr = (int)(Utils.random100() * bilderListeAnz) +1;
		return g + bildnr;
	}
		
	public void ladePersonen() {
		personenListe = new Vector(6379);
		InputStream is = this.getClass().getResourceAsStream(personenDatei);
		Vector lines = Utils.readFile(is);
		int beruf = 0;
		for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
			String vollerName = (String)e.nextElement();
			String splitName[] = Utils.split(vollerName, ',');
			Person pers;
			beruf ++;
			if (beruf == 1) {
				Kellner waiter = new Kellner(splitName[0], splitName[1], splitName[2], this);
				personenListe.addElement(waiter);
				testKellner = waiter;
				pers = waiter;
			} else if (beruf == 2) {
				Koch cook = new Koch(splitName[0], splitName[1], splitName[2], this);
				personenListe.addElement(cook);
				testKoch = cook;
				pers = cook;
			} else {
				beruf = 0;
				Wirt host = new Wirt(splitName[0], splitName[1], splitName[2], this);
				personenListe.addElement(host);
				testWirt = host;
				pers = host;
			}
			pers.setId(personenListe.size()-1);
		}
	}

	
}
