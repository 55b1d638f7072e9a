/*
 * Runs the market for job ads and rental ads. At construction it reads ad text blocks from a
 * bundled resource into five vectors. calc, which ApplData runs on each player step, counts down
 * the open ads and adds new ones. Ads are stored on the persons and pubs themselves and expire
 * through their dauer counter. calc shuffles appData's person and pub lists to choose at random,
 * so both lists must be filled before this object is built.
 */
package WelriNia;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class Anzeigenmarkt {

	/**
	 * Collects lines that come before any header, and lines that follow the Stellenangebote
	 * header.
	 */
	public Vector anzeigenTexte = new Vector();
	
	/**
	 * Each time one of these three headers is read, an empty string is added before the lines of
	 * that block.
	 */
	public Vector tempoTexte    = new Vector();
	public Vector stressTexte   = new Vector();
	public Vector qualiTexte    = new Vector();

	public Vector immobilienTexte = new Vector();
	
	public ApplData appData;

	public String anzeigenDatei;


	/**
	 * Runs calc at once, so ads exist from the start of the game.
	 */
	public Anzeigenmarkt(ApplData appData)  {
		
		this.appData = appData;
		anzeigenDatei = "/SimPubAnzeigen.txt";
		ladeAnzeigen();
		System.gc();
		
		calc();
		
	}

	/**
	 * Each call counts every open ad down by one and drops it at zero. It then fills free slots up
	 * to five person ads and five pub ads in total.
	 */
	public void calc() {
		
		int t_anz;
		int countHost, countCook, countWaiter;
		
		// personenAnzeigen
		countHost = 0;
		countCook = 0;
		countWaiter = 0;
		t_anz = 0;
		// A fresh random zufall is assigned to every person here, and the sort below uses it to
		// pick candidates in random order.
		for (int i = 0; i < appData.personenListe.size(); i++) {
			Person p = (Person)appData.personenListe.elementAt(i);
			p.zufall = Utils.random100();
			if (p.stellenanzeige != null) {
				p.stellenanzeige.dauer--;
				if (p.stellenanzeige.dauer <= 0) {
					p.stellenanzeige = null;
				} else {
					t_anz ++;
					// The job counters stop at two, but t_anz counts every ad that is still open.
					if (p.getJobID() == ApplDataPerson.cook && countCook < 2) {
						countCook ++;
					} else if (p.getJobID() == ApplDataPerson.waiter && countWaiter < 2) {
						countWaiter ++;
					} else if (p.getJobID() == ApplDataPerson.host && countHost < 2) {
						countHost ++;
					}
				}
			}
		}

		// insert Stellenanzeige
		CollectionsMy.sort(appData.personenListe, Person.sortZufall);
		// Example: if three job ads are still running, at most two new ones are added in this
		// pass.
		for (int i = 0; i < appData.personenListe.size() && t_anz < 5; i++) {
			Person p = (Person)appData.personenListe.elementAt(i);
			// Candidates must be unemployed, have no ad yet, and have stress no higher than 1.0.
			if (p.eingestelltVonPerson == null && p.stellenanzeige == null && ! (p.stress > 1.0)) {
				if (p.getJobID() == ApplDataPerson.cook && countCook < 2) {
					countCook ++;
				} else if (p.getJobID() == ApplDataPerson.waiter && countWaiter < 2) {
					countWaiter ++;
				} else if (p.getJobID() == ApplDataPerson.host && countHost < 2) {
					countHost ++;
				} else {
					// This job already has two ads, so the person is skipped and t_anz stays the
					// same.
					continue;
				}
				p.stellenanzeige = new Stellenanzeige(appData, this, p);
				t_anz ++;
			}
		}


		
		// kneipenAnzeigen
		t_anz = 0;
		for (int i = 0; i < appData.kneipenListe.size(); i++) {
			Kneipe k = (Kneipe)appData.kneipenListe.elementAt(i);
			k.zufall = Utils.random100();
			if (k.immobilienanzeige != null) {
				k.immobilienanzeige.dauer--;
				if (k.immobilienanzeige.dauer <= 0) {
					k.immobilienanzeige = null;
				} else {
					t_anz ++;
				}
			}
		}
		
		// insert Mietanzeige
		CollectionsMy.sort(appData.kneipenListe, Kneipe.sortZufall);
		for (int i = 0; i < appData.kneipenListe.size() && t_anz < 5; i++) {
			Kneipe k = (Kneipe)appData.kneipenListe.elementAt(i);
			// Only pubs that have no tenant and no ad yet receive a new rental ad.
			if (k.mieter == null && k.immobilienanzeige == null) {
				k.immobilienanzeige = new Immobilienanzeige(this, k);
				t_anz ++;
			}
		}

		// Both lists are shuffled above and are put back in order before returning: the persons by
		// job and name, the pubs by id.
		CollectionsMy.sort(appData.personenListe, Person.sortNameBeruf);
		CollectionsMy.sort(appData.kneipenListe,  Kneipe.sortId);
		
	}
	
	
	/**
	 * Each header line switches texart, and every later line goes to the vector that texart
	 * selects. Blank lines are ignored.
	 */
	public void ladeAnzeigen() {

		int texart = 1;
		
		InputStream is = this.getClass().getResourceAsStream(anzeigenDatei);
		Vector lines = Utils.readFile(is);
		for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
			String text = (String)e.nextElement();
			if (text.equals("")) {
				// mach nix
			} else if (text.startsWith("--> Anzeigentext Stellenangebote")) {
				texart = 1;
			} else if (text.startsWith("--> Arbeitstempo")) {
				texart = 2;
				tempoTexte.addElement("");
			} else if (text.startsWith("--> Stressresistenz")) {
				texart = 3;
				stressTexte.addElement("");
			} else if (text.startsWith("--> Qualität")) {
				texart = 4;
				qualiTexte.addElement("");
			} else if (text.startsWith("--> Anzeigentext Immobilien")) {
				texart = 5;
			} else if (texart == 1) {
				anzeigenTexte.addElement(text);
			} else if (texart == 2) {
				tempoTexte.addElement(text);
			} else if (texart == 3) {
				stressTexte.addElement(text);
			} else if (texart == 4) {
				qualiTexte.addElement(text);
			} else if (texart == 5) {
				immobilienTexte.addElement(text);
			}
		}
		
		
	}
	
	
	
}
