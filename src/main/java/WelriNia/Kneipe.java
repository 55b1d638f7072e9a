/*
 * Models a venue laid out on grids indexed [x][y]: furniture, floor, walls, staff, visitors and
 * waiter flags, plus fame, satisfaction, value and a menu. The constructor builds a random floor
 * plan, encloses it with walls and puts in one door. persist and resurrect write and read the
 * scalar state first and then a cell-by-cell sweep in the same order, after which setMoebelValues
 * rebuilds the derived values. Each simulateKneipe round refreshes the furniture values, fills
 * seats with visitors, spreads orders over the menu and lowers fame. The placement checks return a
 * German message on failure and null on success.
 */
package WelriNia;

import RMS.Persistent;
import RMS.PersistentId;
import RMS.RMSUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persistent supplies persist/resurrect and PersistentId supplies writeId/setId; references to
 * other objects are saved as ids and looked up again through the appData lists.
 */
public class Kneipe implements Persistent, PersistentId {
    public int kneipenid;
    public String kneipenname;
    /**
     * Starts at 1, drops by 0.01 each simulateKneipe while above 0, and rises by 0.1, capped at 1,
     * in advertise; kaufen resets it to 1.
     */
    public double bekanntheit = 1; //(0-1)
    /**
     * Rebuilt at the end of setBesucher from zufriedenheit_simulation / anzBesucher, then raised
     * by 0.05 and capped at 1.
     */
    public double zufriedenheit = 1; //(0-1)
    public double zufriedenheit_simulation; //ermittelt während der Simulation
    public double umsatz;
    public int anzBesucher;
    /**
     * Sum of wall and furniture prices from setMoebelValues; buyWare adds to it, and the next
     * setMoebelValues recomputes it from the grids.
     */
    public double kneipenwert;
    public double kneipenwert_simulation;
    /**
     * Mean of the non-negative price segments of the furniture; simulateKneipe turns it into
     * kneipenindexSinus = -(nobelIndex * PI), which stays -1 until the first round.
     */
    public double nobelIndex;
    public double kneipenindexSinus=-1;
    public double dekowert;
    /**
     * Cheapest table and chair price from setMoebelValues, or 0 when there is none.
     */
    public double tischPreis;
    public double stuhlPreis;

    /**
     * Recomputed by setMoebelValues; moebelanz counts only furniture whose price segment is not
     * negative.
     */
    int moebelanz = 0;
    int tischAnz = 0;
    int stuhlAnz = 0;

    /**
     * After setBesucher the cook and host totals are capped by kitchen-plate and counter capacity,
     * while the Save fields keep the uncapped sums; the waiter total is only kept uncapped.
     */
    public double durchsatzKochGesamt;
    public double durchsatzKochGesamtSave;
    public double durchsatzWirtGesamt;
    public double durchsatzWirtGesamtSave;
    public double durchsatzWaiterGesamtSave;
    /**
     * Capacity counts: each counter adds Wirt.thekeMult and each kitchen plate adds
     * Koch.kuechenplatteMult.
     */
    int anzTheke;
    int anzKuechenplatte;

    public Spieler mieter;
    /**
     * The constructor sets this ware's preis to the floor-area value, and getWert adds it to
     * kneipenwert.
     */
    public Ware ware4Kneipe = null;
    public SpeiseKarte speisekarte;
    /**
     * Highest used x and y indices, inclusive: loops run from 0 to maxBreite and maxHoehe, and the
     * arrays hold maxGroesse + 1 cells per axis.
     */
    public int maxBreite; //aktuelle Gebaeudebreite
    public int maxHoehe; //aktuelle Gebaeudehoehe
    public int kx; //x-Koordinate der Kneipe
    public int ky; //y-Koordinate der Kneipe
    /**
     * All grids are [x][y] with ApplDataKneipe.maxGroesseX + 1 by maxGroesseY + 1 cells. The
     * kitchen floor is held in moebel, and walls and the door are held in mauern.
     */
    public Ware[][] moebel;
    public Ware[][] boden;
    public Ware[][] mauern;
    public Person[][] staff;
    public Besucher[][] besucher;
    public double[][] umsatzProFeld;
    /**
     * Cells hold the waiter whose flag stands there; setBesucher casts each entry to Kellner and
     * seats visitors on chairs next to it.
     */
    public Person[][] flag;

    public Immobilienanzeige immobilienanzeige;

    /**
     * Sort key for sortZufall.
     */
    public double zufall;
    ApplData appData;

    /**
     * Set at the end of setBesucher from the menu's availability and demand.
     */
    public int incValue;
    boolean computer;

    public double umsatzOld;
    public double totalcosts;
    public double totalcostsOld;
    public double totalcostsTendency;
    public double costsFood;

    /**
     * The write order must match resurrect exactly. The grid dimensions are written before the
     * cells because only cells 0..maxBreite by 0..maxHoehe are stored. Visitors are written inline
     * behind a 1/-1 marker, while every other cell reference is written as an id.
     */
    public void persist(DataOutputStream dout) throws IOException {
        dout.writeDouble(totalcosts);
        dout.writeDouble(totalcostsOld);
        dout.writeDouble(totalcostsTendency);
        dout.writeDouble(bekanntheit);
        dout.writeDouble(zufriedenheit);
        dout.writeDouble(umsatz);

        dout.writeInt(anzBesucher);
        dout.writeInt(maxBreite);
        dout.writeInt(maxHoehe);
        dout.writeInt(kx);
        dout.writeInt(ky);

        RMSUtil.writeId(mieter, dout);
        RMSUtil.writeId(ware4Kneipe, dout);

        // speisekarte must exist, so the constructor or kaufen has to have run initSpeisekarte.
        speisekarte.persist(dout);

        for (int x = 0; x <= maxBreite; x++) {
            for (int y = 0; y <= maxHoehe; y++) {
                RMSUtil.writeId(moebel[x][y], dout);
                RMSUtil.writeId(boden[x][y], dout);
                RMSUtil.writeId(mauern[x][y], dout);

                if (besucher[x][y] == null) {
                    dout.writeInt( -1);
                } else {
                    dout.writeInt(1);
                    besucher[x][y].persist(dout);
                }
                RMSUtil.writeId(staff[x][y], dout);
                RMSUtil.writeId(flag[x][y], dout);
            }
        }
    }

    /**
     * Reads back in persist's order. The grids must already be allocated at full size, and the
     * appData lists must be loaded so the ids can be resolved. On a -1 visitor marker the cell is
     * left as it was, and cells outside the read bounds are not touched.
     */
    public void resurrect(DataInputStream din) throws IOException {
        totalcosts=din.readDouble();
        totalcostsOld=din.readDouble();
        totalcostsTendency=din.readDouble();
        bekanntheit=din.readDouble();
        zufriedenheit=din.readDouble();
        umsatz=din.readDouble();

        anzBesucher=din.readInt();
        maxBreite=din.readInt();
        maxHoehe=din.readInt();
        kx=din.readInt();
        ky=din.readInt();

        // Goes through setMieter so the computer flag follows the restored tenant.
        setMieter(Spieler.readSpieler(appData, din));
        ware4Kneipe=Ware.readStream(appData,din);

        speisekarte.resurrect(din);

        for (int x = 0; x <= maxBreite; x++) {
            for (int y = 0; y <= maxHoehe; y++) {
                moebel[x][y] = Ware.readStream(appData,din);
                boden[x][y] = Ware.readStream(appData,din);
                mauern[x][y] = Ware.readStream(appData,din);
                int i= din.readInt();
                if (i!=-1) {
                    besucher[x][y]=new Besucher(appData);
                    besucher[x][y].resurrect(din);
                }
                staff[x][y] = Person.readStream(appData,din);
                flag[x][y] = Person.readStream(appData,din);
            }
        }
        // kneipenwert, nobelIndex, the counts and the cheapest prices are not stored, so they are
        // rebuilt here from the restored grids.
        setMoebelValues();
   }

    /**
     * Reverses writeId: -1 yields null, and any other value is an index into appData.kneipenListe,
     * so kneipenid must equal the venue's position in that list.
     */
    public static Kneipe readStream(ApplData appData, DataInputStream din) throws IOException  {
       int i= din.readInt();
       if (i==-1) {
          return null;
       }
       return (Kneipe) appData.kneipenListe.elementAt(i);

    }

   public void writeId(DataOutputStream dout) throws IOException {
      dout.writeInt(kneipenid);
   }


   /**
    * Gives a fresh zero-filled array at the start of each setBesucher.
    */
   public void initUmsatzArray() {
    umsatzProFeld = new double[ApplDataKneipe.maxGroesseX + 1][
        ApplDataKneipe.maxGroesseY + 1];
}

public void initStaffArray() {
    staff = new Person[ApplDataKneipe.maxGroesseX + 1][
        ApplDataKneipe.maxGroesseY + 1];
}

public void initWimpelArray() {
   flag = new Person[ApplDataKneipe.maxGroesseX + 1][
       ApplDataKneipe.maxGroesseY + 1];
}

/**
 * Needs appData to be set; the menu's order probabilities are computed from this venue right away.
 */
public void initSpeisekarte() {
   speisekarte = new SpeiseKarte(appData);
   speisekarte.setBestellwahrscheinlichkeit(this);
}

/**
 * A null tenant leaves the computer flag at its previous value.
 */
void setMieter(Spieler mieter){
   if (mieter!=null) {
       if (mieter instanceof Computer) {
           computer = true;
       } else {
           computer = false;
       }
   }
   this.mieter = mieter;
}

/**
 * A new tenant gets fresh staff and flag grids and a new menu, so earlier staff, flags and menu
 * entries are dropped. Furniture, walls and visitors stay.
 */
public void kaufen(Spieler mieter) {
    initStaffArray();
    initWimpelArray();
    initSpeisekarte();
    setMieter(mieter);
    immobilienanzeige = null;
    bekanntheit = 1;

}

   /**
    * The first entries of the wall, door and floor lists are indices into boersenListe. The top
    * wall piece sits at mauerIndex and the front piece at mauerIndex + 1, the door at tuerIndex +
    * 1, and the floor at bodenIndex. ware must not be null, because its preis is overwritten.
    */
   public Kneipe(String kneipenname, Ware ware, ApplData appData, Spieler mieter) {

      this.kneipenname = kneipenname;
      this.ware4Kneipe = ware;
      setMieter(mieter);
      this.appData = appData;
      // Stays -1 until setId gives the list position.
      kneipenid = -1;
      int mauerIndex = ( (Integer) appData.mauernListe.elementAt(0)).intValue();
      int tuerIndex = ( (Integer) appData.tuerenListe.elementAt(0)).intValue();
      int bodenIndex = ( (Integer) appData.fussbodenListe.elementAt(0)).intValue();

      moebel = new Ware[ApplDataKneipe.maxGroesseX + 1][
          ApplDataKneipe.maxGroesseY + 1];
      boden = new Ware[ApplDataKneipe.maxGroesseX + 1][
          ApplDataKneipe.maxGroesseY + 1];
      mauern = new Ware[ApplDataKneipe.maxGroesseX + 1][
          ApplDataKneipe.maxGroesseY + 1];
      besucher = new Besucher[ApplDataKneipe.maxGroesseX + 1][
          ApplDataKneipe.maxGroesseY + 1];
      initStaffArray();
      initWimpelArray();

      Ware mauer_oben = (Ware)appData.boersenListe.elementAt(mauerIndex);
      Ware mauer_vorne = (Ware)appData.boersenListe.elementAt(mauerIndex + 1);
      Ware tuer_vorne = (Ware)appData.boersenListe.elementAt(tuerIndex + 1);
      Ware fussboden = (Ware)appData.boersenListe.elementAt(bodenIndex);
      initSpeisekarte();

      // With draw r, kx = floor(r * 39) and ky = floor(r * 30), and ky is raised to at least 1.
      kx = (int) (Utils.random100() * 780d / 20);
      ky = (int) (Utils.random100() * 600d / 20);
      if (ky < 1) {
         ky = 1;
      }
      // A random share of the maximum size, never below 20: a product of 12.7 truncates to 12 and
      // becomes 20.
      maxBreite = (int) ((Utils.random100()) * ApplDataKneipe.maxGroesseX);
      maxHoehe = (int) ((Utils.random100()) * ApplDataKneipe.maxGroesseY);
      if (maxBreite < 20) {
         maxBreite = 20;
      }
      if (maxHoehe < 20) {
         maxHoehe = 20;
      }
      double anteil;
      double oben_x = -1; //wird gleich geprueft u.deshalb jetzt schon gesetzt
      double oben_xd = -1;
      double unten_x = -1; //wird gleich geprueft u.deshalb jetzt schon gesetzt
      double unten_xd = -1;
      double rechts_y = -1;
      double rechts_yd = -1;
      double links_y = -1;
      double links_yd = -1;
      int oben = 0;
      int unten = 0;
      int rechts = 0;
      int links = 0;
      int oben_d = 0;
      int unten_d = 0;
      int rechts_d = 0;
      int links_d = 0;

      // Each side independently chooses whether a rectangular notch is cut into the floor.
      if (Utils.random100() > 0.5) {
         oben = 1;
      }
      if (Utils.random100() > 0.5) {
         unten = 1;
      }
      if (Utils.random100() > 0.5) {
         rechts = 1;
      }
      if (Utils.random100() > 0.5) {
         links = 1;
      }
      // anteil counts the chosen sides but is then set to 1, so dividing the depths by it changes
      // nothing.
      anteil = (oben + unten + rechts + links);
      if (anteil > 0) {
         anteil = 1;
         // Integer division happens before widening: 21 / 2 gives 10.0.
         double maxBreite2 = maxBreite / 2;
         double maxHoehe2 = maxHoehe / 2;

         // Notch depths are multiples of 3 below half of the crossing dimension, with 0 turned
         // into 3. With maxHoehe 25, maxHoehe2 is 12.0; r * 12 = 7.4 gives floor(2.47) * 3 = 6. A
         // side that was not chosen keeps position -1 and extent -1, so its depth never matches a
         // cell.
         oben_d = (int) (Math.floor( (Utils.random100() * maxHoehe2) / anteil
                                     / 3) * 3);
         if (oben_d == 0) {
            oben_d = 3;
         }
         unten_d = (int) (Math.floor( (Utils.random100() * maxHoehe2) / anteil
                                      / 3) * 3);
         if (unten_d == 0) {
            unten_d = 3;
         }
         rechts_d = (int) (Math.floor( (Utils.random100() * maxBreite2) / anteil
                                       / 3) * 3);
         if (rechts_d == 0) {
            rechts_d = 3;
         }
         links_d = (int) (Math.floor( (Utils.random100() * maxBreite2) / anteil
                                      / 3) * 3);
         if (links_d == 0) {
            links_d = 3;
         }

         // The start is a multiple of 3 in the range 0 to maxBreite - 7, and the only value in
         // 1..3 is 3, which becomes 4. The extent uses what remains, and 0 becomes 4. With
         // maxBreite 20 the range is 13; r * 13 = 5.2 gives 3, which becomes 4, and the extent
         // then draws from 9.
         if (oben > 0) {
            oben_x = Math.floor(Utils.random100() * (maxBreite - 6 - 1) / 3) *
                3; //Nur Mittelbereich
            if (oben_x > 0 && oben_x < 4) {
               oben_x = 4;
            }
            oben_xd = Math.floor(Utils.random100() * (maxBreite - 6 - 1 -
                                                      oben_x) / 3) * 3;
            if (oben_xd <= 0) {
               oben_xd = 4;
            }
         }
         if (unten > 0) {
            unten_x = Math.floor(Utils.random100() * (maxBreite - 6 - 1) / 3) *
                3; //Nur Mittelbereich
            if (unten_x > 0 && unten_x < 4) {
               unten_x = 4;
            }
            unten_xd = Math.floor(Utils.random100() *
                                  (maxBreite - 6 - 1 - unten_x) / 3) * 3;
            if (unten_xd <= 0) {
               unten_xd = 4;
            }
         }
         // Same scheme on the y axis for the left and right notches.
         if (links > 0) {
            links_y = Math.floor(Utils.random100() * (maxHoehe - 6 - 1) / 3) * 3; //Nur Mittelbereich
            if (links_y > 0 && links_y < 4) {
               links_y = 4;
            }
            links_yd = Math.floor(Utils.random100() *
                                  (maxHoehe - 6 - 1 - links_y) / 3) * 3;
            if (links_yd <= 0) {
               links_yd = 4;
            }
         }
         if (rechts > 0) {
            rechts_y = Math.floor(Utils.random100() * (maxHoehe - 6 - 1) / 3) * 3; //Nur Mittelbereich
            if (rechts_y > 0 && rechts_y < 4) {
               rechts_y = 4;
            }
            rechts_yd = Math.floor(Utils.random100() *
                                   (maxHoehe - 6 - 1 - rechts_y) / 3) * 3;
            if (rechts_yd <= 0) {
               rechts_yd = 4;
            }
         }
      }

      // Floor is laid only for x 1..maxBreite-1 and y 2..maxHoehe-2, which leaves a border for
      // walls. Notch cells are tested left, right, top, bottom and each subtracts 1 once; every
      // floor cell adds 1. With maxBreite = maxHoehe = 20 and no notch, 19 × 17 = 323 cells give
      // preis 6460 after the ×20.
      ware4Kneipe.preis = 0d; //genutzte Bodenflaeche=Wert der Kneipe
      for (int x = 1; x < maxBreite; x++) {
         for (int y = 2; y < maxHoehe - 1; y++) {
            if (y >= links_y && y <= links_y + links_yd && x <= links_d) { //links
               ware4Kneipe.preis -= 1d;
            } else if (y >= rechts_y && y <= rechts_y + rechts_yd &&
                       x >= maxBreite - rechts_d) { //rechts
               ware4Kneipe.preis -= 1d;
            } else if (x >= oben_x && x <= oben_x + oben_xd &&
                       y <= oben_d) { //oben
               ware4Kneipe.preis -= 1d;
            } else if (x >= unten_x && x <= unten_x + unten_xd &&
                       y >= maxHoehe - unten_d) { //unten
               ware4Kneipe.preis -= 1d;
            } else {
               boden[x][y] = fussboden;
               ware4Kneipe.preis += 1d;
            }
         }
      }
      ware4Kneipe.preis = ware4Kneipe.preis * 20d;
      // Scans each column downward. At the first floor cell of a run, a top piece goes two cells
      // above and a front piece one cell above. At the first empty cell after the run, the top
      // piece goes on that cell and the front piece below it. A neighbour column gets the same
      // pair when it has no floor at that row. Floor never starts above y 2, never ends below
      // maxHoehe-2 and never touches x 0 or maxBreite, so y-2, y+1 and x±1 stay in range, and
      // imBoden is false again at the end of every column.
      boolean imBoden = false;
      for (int x = 0; x <= maxBreite; x++) {
         for (int y = 0; y <= maxHoehe; y++) {
            if (!imBoden) {
               if (boden[x][y] != null) {
                  imBoden = true;
                  mauern[x][y - 2] = mauer_oben;
                  mauern[x][y - 1] = mauer_vorne;
                  if (boden[x - 1][y - 2] == null) {
                     mauern[x - 1][y - 2] = mauer_oben;
                     mauern[x - 1][y - 1] = mauer_vorne;
                  }
                  if (boden[x + 1][y - 2] == null) {
                     mauern[x + 1][y - 2] = mauer_oben;
                     mauern[x + 1][y - 1] = mauer_vorne;
                  }
               }
            } else if (boden[x][y] == null) {
               imBoden = false;
               mauern[x][y] = mauer_oben;
               mauern[x][y + 1] = mauer_vorne;
               if (boden[x - 1][y] == null) {
                  mauern[x - 1][y] = mauer_oben;
                  mauern[x - 1][y + 1] = mauer_vorne;
               }
               if (boden[x + 1][y] == null) {
                  mauern[x + 1][y] = mauer_oben;
                  mauern[x + 1][y + 1] = mauer_vorne;
               }
            }
         }
      }
      // Closes the left edges: a floor cell whose left neighbour has no floor and no wall gets a
      // top piece there, extended up one or two cells where this column already has wall. Starting
      // at x 1 keeps x-1 valid.
      for (int x = 1; x <= maxBreite; x++) {
         for (int y = 0; y <= maxHoehe; y++) {
            if (boden[x][y] != null) {
               if (boden[x - 1][y] == null && mauern[x - 1][y] == null) {
                  mauern[x - 1][y] = mauer_oben;
                  if (y > 0) {
                     if (mauern[x][y - 1] != null) {
                        mauern[x - 1][y - 1] = mauer_oben;
                     }
                  }
                  if (y > 1) {
                     if (mauern[x][y - 2] != null) {
                        mauern[x - 1][y - 2] = mauer_oben;
                     }
                  }
               }
            }
         }
      }
      // Mirror of the previous pass for right edges; x stops below maxBreite so x+1 stays valid.
      for (int x = 0; x < maxBreite; x++) {
         for (int y = 0; y <= maxHoehe; y++) {
            if (boden[x][y] != null) {
               if (boden[x + 1][y] == null && mauern[x + 1][y] == null) {
                  mauern[x + 1][y] = mauer_oben;
                  if (y > 0) {
                     if (mauern[x][y - 1] != null) {
                        mauern[x + 1][y - 1] = mauer_oben;
                     }
                  }
                  if (y > 1) {
                     if (mauern[x][y - 2] != null) {
                        mauern[x + 1][y - 2] = mauer_oben;
                     }
                  }
               }
            }
         }
      }
      // A front piece with top pieces directly above and below becomes a top piece, so front
      // pieces only remain where the wall ends. y stops at maxHoehe-2 so y+2 is in range.
      for (int x = 0; x <= maxBreite; x++) {
         for (int y = 0; y < maxHoehe - 1; y++) {
            if (mauern[x][y] == mauer_oben && mauern[x][y + 1] == mauer_vorne
                && mauern[x][y + 2] == mauer_oben) {
               mauern[x][y + 1] = mauer_oben;
            }
         }
      }
      // The first column-major top/front pair whose top piece has floor just above it, or whose
      // front piece has floor just below it, becomes the door. The double break means at most one
      // door is made, and none when no pair qualifies.
      boolean tuerErstellt = false;
      for (int x = 0; x <= maxBreite; x++) {
         for (int y = 0; y < maxHoehe; y++) {
            if (mauern[x][y] == mauer_oben && mauern[x][y + 1] == mauer_vorne) {
               if ( (y > 0 && boden[x][y - 1] != null) || (y <= maxHoehe - 2 && boden[x][y + 2] != null)) {
                  mauern[x][y + 1] = tuer_vorne;
                  tuerErstellt = true;
                  break;
               }
            }
         }
         if (tuerErstellt) {
            break;
         }
      }
   }

   public void changeKneipenName(String kneipenname) {
      this.kneipenname = kneipenname;
   }

   /**
    * Sweeps the inclusive bounds. Floor prices are not counted because the floor value lives in
    * ware4Kneipe.preis. 9990 marks "no table or chair yet": chairs at 30 and 45 give stuhlPreis 30
    * and stuhlAnz 2, and no table gives tischPreis 0. Segments 2, 4 and -1 give nobelIndex (2 + 4)
    * / 2 = 3 with moebelanz 2.
    */
   public void setMoebelValues() {
      double moebelpreis = 0;
      moebelanz = 0;
      tischAnz = 0;
      stuhlAnz = 0;
      double dekowertPreis = 0; //Gesamtwert der Dekowaren,
      stuhlPreis = 9990;
      tischPreis = 9990;
      nobelIndex = 0;
      Ware ware;
      for (int y = 0; y <= maxHoehe; y++) {
         for (int x = 0; x <= maxBreite; x++) {
            ware = mauern[x][y];
            if (ware != null) {
               moebelpreis += ware.preis;
            }
            ware = moebel[x][y];
            if (ware != null) {
               moebelpreis += ware.preis;
               if (ware.eigenschaft == Ware.deko || ware.eigenschaft == Ware.bild) {
                  dekowertPreis += ware.preis;
               } else if (ware.eigenschaft == Ware.tisch) {
                  if (ware.preis < tischPreis) {
                     tischPreis = ware.preis;
                  }
                  tischAnz++;
               } else if (ware.eigenschaft == Ware.stuhl) {
                  if (ware.preis < stuhlPreis) {
                     stuhlPreis = ware.preis;
                  }
                  stuhlAnz++;
               }
               double preisSeg = ware.getPreisSegment();
               if (!(preisSeg < 0)) { //negative Segmente zaehlen nicht
                  nobelIndex += preisSeg;
                  moebelanz++;
               }
            } //_end_if
         } //_end_for
      } //_end_for
      if (stuhlPreis == 9990) {
         stuhlPreis = 0;
      }
      if (tischPreis == 9990) {
         tischPreis = 0;
      }
      if (moebelanz > 0) {
         nobelIndex = nobelIndex / moebelanz; //nobelIndex normieren i.Abh.v. Moebelanz
      }
      kneipenwert = moebelpreis;
      dekowert = dekowertPreis;
   }

   /**
    * kneipenwert plus the floor value, passed through Utils.myround with 100.
    */
   public double getWert() {
      return Utils.myround(kneipenwert + ware4Kneipe.preis, 100d);

   }

   /**
    * The threshold is fame minus the missing satisfaction: bekanntheit 0.8 and zufriedenheit 0.9
    * give 0.7, so the draw must be at most 0.7.
    */
   public boolean getBesuchswahrscheinlichkeit() {
      double w = Utils.random100();

      if (w <= bekanntheit - (1d - zufriedenheit)) { //zufriedenheit : 0-1
         return true;
      } else {
         return false;
      }
   }

   /**
    * setMoebelValues runs first so that getWert and the counts used by setBesucher are current.
    * Any Throwable is printed and swallowed, so a failing round can leave some values updated and
    * others not. Fame is lowered while above 0, so 0.005 becomes -0.005.
    */
   public void simulateKneipe() {
      try {
         setMoebelValues();
         setBesucher();
         kneipenindexSinus = -(nobelIndex * Math.PI);
         speisekarte.setBestellwahrscheinlichkeit(this);
         if (bekanntheit > 0.0) {
            bekanntheit -= 0.01;
         }
      } catch (Throwable ex) {
         System.out.println(kneipenname + "EXCEPTION:" + ex);
      }
   }

   /**
    * One round for visitors and orders. It sums staff throughput and capacity, seats visitors at
    * waiter flags, bar stools and machines, spreads demand over the menu, runs the counted visits,
    * drops the rest, and then derives zufriedenheit and incValue. These loops cover indices
    * 0..maxGroesse-1, not maxBreite/maxHoehe.
    */
   public void setBesucher() {
      anzBesucher = 0;
      anzTheke = 0;
      anzKuechenplatte = 0;
      zufriedenheit_simulation = 0;
      kneipenwert_simulation = getWert();
      speisekarte.setVerfuegbarkeit(this);
      Besucher lbesucher;
      Person pers;
      Ware lmoebel;
      umsatz = 0;
      initUmsatzArray();
      durchsatzKochGesamt = 0;
      durchsatzWirtGesamt = 0;
      durchsatzWaiterGesamtSave = 0;
      // The first pass clears bereits_gezaehlt on every visitor, sums throughput by job, and
      // counts kitchen plates and counters.
      for (int y = 0; y < ApplDataKneipe.maxGroesseY; y++) {
         for (int x = 0; x < ApplDataKneipe.maxGroesseX; x++) {
            lbesucher = besucher[x][y];
            if (lbesucher != null) {
               lbesucher.bereits_gezaehlt = false;
            }
            pers = staff[x][y];
            if (pers != null) {
               if (pers.getJobID() == ApplDataPerson.cook) {
                  Koch lkoch = (Koch) staff[x][y];
                  if (lkoch != null) {
                     durchsatzKochGesamt = durchsatzKochGesamt + lkoch.durchsatz;
                  }
               } else if (pers.getJobID() == ApplDataPerson.host) {
                  Wirt lwirt = (Wirt) staff[x][y];
                  if (lwirt != null) {
                     durchsatzWirtGesamt = durchsatzWirtGesamt + lwirt.durchsatz;
                  }
               } else if (pers.getJobID() == ApplDataPerson.waiter) {
                  Kellner lwaiter = (Kellner) staff[x][y];
                  if (lwaiter != null) {
                     durchsatzWaiterGesamtSave =
                         durchsatzWaiterGesamtSave + lwaiter.durchsatz;
                  }
               }
            }
            lmoebel = moebel[x][y];
            if (lmoebel != null) {
               if (lmoebel.eigenschaft == Ware.kuechenplatte) {
                  anzKuechenplatte = anzKuechenplatte + Koch.kuechenplatteMult;
               } else if (lmoebel.eigenschaft == Ware.theke) {
                  anzTheke = anzTheke + Wirt.thekeMult;
               }
            }

         }
      }

      // The uncapped sums are saved before the caps are applied. For example, cook throughput 7
      // with capacity 4 becomes 4, and the Save field keeps 7.
      durchsatzWirtGesamtSave = durchsatzWirtGesamt;
      durchsatzKochGesamtSave = durchsatzKochGesamt;

      if (durchsatzWirtGesamt > anzTheke) {
         durchsatzWirtGesamt = anzTheke;
      }
      if (durchsatzKochGesamt > anzKuechenplatte) {
         durchsatzKochGesamt = anzKuechenplatte;
      }
      int x;
      // For each flag held by this venue's waiter, the flag cell and its four orthogonal
      // neighbours are checked. A chair of a valid category keeps a staying visitor or may get a
      // new one, which is created with the flag and seat coordinates. A visitor already marked
      // bereits_gezaehlt is skipped. The cast expects every flag cell to hold a Kellner.
      for (int y = 0; y < ApplDataKneipe.maxGroesseY; y++) {
         for (x = 0; x < ApplDataKneipe.maxGroesseX; x++) {
            Kellner lbedienung = (Kellner) flag[x][y];
            if (lbedienung != null) {
               if (lbedienung.kneipeVonPerson == this) {
                  try {
                     for (int y2 = y - 1; y2 <= y + 1; y2++) {
                        // The four diagonal cells are excluded, leaving five cells.
                        for (int x2 = x - 1; x2 <= x + 1; x2++) { //ohne die vier Eckfelder
                           if ( (y2 != y - 1 || x2 != x - 1) &&
                               (y2 != y - 1 || x2 != x + 1) &&
                               (y2 != y + 1 || x2 != x - 1) &&
                               (y2 != y + 1 || x2 != x + 1)) {
                              if (x2 < ApplDataKneipe.maxGroesseX &&
                                  y2 < ApplDataKneipe.maxGroesseY && x2 >= 0 &&
                                  y2 >= 0) {
                                 lmoebel = moebel[x2][y2];
                                 if (lmoebel != null) {
                                    if (lmoebel.checkMoebelKat()) {
                                       if (lmoebel.eigenschaft == Ware.stuhl) {
                                          lbesucher = besucher[x2][y2];
                                          if (lbesucher != null) {
                                             if (lbesucher.bereits_gezaehlt) { //schon gezaehlt
                                                continue;
                                             }
                                             if (lbesucher.checkBesuch()) { //wenn true. gleicher Besucher bleibt
                                                anzBesucher++;
                                                continue;
                                             } else {
                                                besucher[x2][y2] = null;
                                             }
                                          }
                                          if (getBesuchswahrscheinlichkeit()) { //Neuer Besucher
                                             besucher[x2][y2] = new Besucher(appData,
                                                 this, x, y, x2, y2);
                                             anzBesucher++;
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  } catch (Throwable ex) {
                     System.out.println(
                         "************************************************************************************************");
                     System.out.println("ERROR:" + kneipenname + "x:" + x +
                                        "y:" + y + "EXCEPTION:" + ex);
                     System.out.println(
                         "************************************************************************************************");
                  }
               }
            }
         }
      }

      //    Besucher Bartheken

      for (int y = 0; y < ApplDataKneipe.maxGroesseY; y++) {
         for (x = 0; x < ApplDataKneipe.maxGroesseX; x++) {
            lmoebel = moebel[x][y];
            if (lmoebel != null) {
               if (lmoebel.eigenschaft == Ware.barhocker) {
                  lbesucher = besucher[x][y];
                  if (lbesucher != null) {
                     if (lbesucher.checkBesuch()) { //wenn true. gleicher Besucher bleibt
                        anzBesucher++;
                        continue;
                     } else {
                        besucher[x][y] = null;
                     }
                  }
                  if (getBesuchswahrscheinlichkeit()) { //Neuer Besucher
                     besucher[x][y] = new Besucher(appData, this, -1, -1, x,
                                                   y);
                     anzBesucher++;
                  }
               }
            }
         }
      }
      //    Besucher Automaten

      for (int y = 0; y < ApplDataKneipe.maxGroesseY; y++) {
         // Machine visitors get the machine's coordinates and -1, -1 for the seat.
         for (x = 0; x < ApplDataKneipe.maxGroesseX; x++) {
            lmoebel = moebel[x][y];
            if (lmoebel != null) {
               if (lmoebel.eigenschaft == Ware.automat) {
                  // The visitor for a machine stands one cell below it; the arrays are one
                  // larger than maxGroesseY, so y + 1 stays in range.
                  lbesucher = besucher[x][y + 1]; //Besucher steht ein Feld unterhalb
                  if (lbesucher != null) {
                     if (lbesucher.checkBesuch()) { //wenn true. gleicher Besucher bleibt
                        anzBesucher++;
                        continue;
                     } else {
                        besucher[x][y + 1] = null;
                     }
                  }
                  if (getBesuchswahrscheinlichkeit()) { //Neuer Besucher
                     besucher[x][y + 1] = new Besucher(appData, this, x, y, -1,
                         -1);
                     anzBesucher++;
                  }
               }
            }
         }
      }

      // Demand is split by each dish's share within its category: 10 visitors and probability 0.2
      // out of a category total of 0.5 give 4 orders.
      for (int j = 0; j < speisekarte.speiseKarteWareListe.size(); j++) {
         Speise speise = (Speise) speisekarte.speiseKarteWareListe.elementAt(j);
         speise.bestellungen = anzBesucher * (speise.bestellwahrscheinlichkeit /
             speisekarte.gesamtbwahrschProKat[speise.ware.eigenschaft]);

      }
      // The list is sorted by bestellungen before the counted visitors call besuch, and is
      // restored to speisenid order afterwards.
      CollectionsMy.sort(speisekarte.speiseKarteWareListe, Speise.sortByBestellungen);

      for (int y = 0; y < ApplDataKneipe.maxGroesseY; y++) {
         for (x = 0; x < ApplDataKneipe.maxGroesseX; x++) {
            lbesucher = besucher[x][y];
            if (lbesucher != null) {
               if (lbesucher.bereits_gezaehlt) {
                  lbesucher.besuch();
               }
            }
         }
      }
      // Visitors not marked bereits_gezaehlt are removed, yet each still adds to anzBesucher, so
      // they enlarge the divisor for zufriedenheit.
      for (int y = 0; y < ApplDataKneipe.maxGroesseY; y++) {
         for (x = 0; x < ApplDataKneipe.maxGroesseX; x++) {
            lbesucher = besucher[x][y];
            if (lbesucher != null) {
               if (!lbesucher.bereits_gezaehlt) {
                  besucher[x][y] = null;
                  anzBesucher++;
               }
            }
         }
      }
      CollectionsMy.sort(speisekarte.speiseKarteWareListe, Speise.sortBySpeisenid);
      // With no visitors, the old satisfaction is kept and only the +0.05 below applies; for
      // example, 0.7 becomes 0.75.
      if (anzBesucher > 0) {
         zufriedenheit = zufriedenheit_simulation / anzBesucher;
      }
      if (zufriedenheit > 1.0) {
         zufriedenheit = 1.0;
      } else {
         zufriedenheit = zufriedenheit + 0.05;
         if (zufriedenheit > 1) {
            zufriedenheit = 1;
         }
      }

      // Walks the menu in speisenid order while remembering the last probability seen per
      // category, which is why ware.eigenschaft must be below 13. An unavailable dish with demand
      // and no order adds 1. An available dish with demand whose probability exceeds the previous
      // dish of its category subtracts 1; the first dish of a category compares against 0.
      incValue = 0;
      double[] bwahrschProKat = new double[13]; //wird wiederverwendet f. diff.Katgn
      for (int j = 0; j < speisekarte.speiseKarteWareListe.size(); j++) {
         Speise speise = (Speise) speisekarte.speiseKarteWareListe.elementAt(j);
         if (speise.verfuegbar == 0 && speise.bestellt < 1 &&
             speise.bestellungen >= 1) {
            incValue++;
         } else if (speise.verfuegbar == 1 && speise.bestellungen >= 1 &&
                    bwahrschProKat[speise.ware.eigenschaft] <
                    speise.bestellwahrscheinlichkeit) {
            incValue--;
         }
         bwahrschProKat[speise.ware.eigenschaft] = speise.
             bestellwahrscheinlichkeit;
      }

   }

   /**
    * Reported as a percent: 0.8 goes as 80 into Utils.myround with 100.
    */
   public double getBekanntheit() {
      return Utils.myround(bekanntheit * 100, 100d);
   }

   public double getZufriedenheit() {
      return Utils.myround(zufriedenheit * 100, 100d);
   }

   public double getUmsatz() {
      return Utils.myround(umsatz, 100);
   }

   /**
    * Width times height of the highest indices: 20 × 25 = 500, whereas the grid holds (maxBreite +
    * 1) × (maxHoehe + 1) cells.
    */
   public int getGroesse() {
       return maxBreite * maxHoehe;
   }

   /**
    * A waiter only needs a boden of type kneipenboden and returns at once. A cook or host needs
    * kitchen floor in moebel plus a stove or tap on one orthogonal neighbour. Other jobs fall
    * through to null.
    */
   public String checkBoden4BerufKorrekt(int x, int y, Person pers) {

      // The kitchen floor is a furniture item (kuechenboden) in the moebel grid, not a boden
      // entry. For a waiter, boden at this cell must be non-null.
      Ware ware = moebel[x][y];
      if (pers.getJobID() == ApplDataPerson.waiter) {
         if (boden[x][y].eigenschaft != Ware.kneipenboden) {
            return "Ein Kellner muss auf einem Kneipenboden stehen!";
         }
         return null;
      }
      if (pers.getJobID() == ApplDataPerson.cook && (ware == null || ware.eigenschaft != Ware.kuechenboden)) {
         return "Ein Koch muss auf einem K\u00fcchenboden stehen!";
      }
      if (pers.getJobID() == ApplDataPerson.host && (ware == null || ware.eigenschaft != Ware.kuechenboden)) {
         return "Ein Wirt muss auf einem K\u00fcchenboden stehen!";
      }
      //mindestens 1 Seite neben Herd od. Zapfhahn
      int xd;
      int yd;
      // Neighbours are clamped into the grid, so at an edge the clamped cell is the person's own
      // cell, which holds kitchen floor and never matches.
      for (int i = 1; i <= 4; i++) {
         xd = x;
         yd = y;
         if (i == 1) {
            xd++;
         } else if (i == 2) {
            xd--;
         } else if (i == 3) {
            yd++;
         } else if (i == 4) {
            yd--;
         }
         if (xd < 0) {
            xd = 0;
         }
         if (yd < 0) {
            yd = 0;
         }
         if (xd > maxBreite) {
            xd = maxBreite;
         }
         if (yd > maxHoehe) {
            yd = maxHoehe;
         }
         ware = moebel[xd][yd];
         if (ware != null) {
            if (ware.eigenschaft == Ware.herd && pers.getJobID() ==
                ApplDataPerson.cook) {
               return null;
            } else if (ware.eigenschaft == Ware.zapfhahn &&
                       pers.getJobID() == ApplDataPerson.host) {
               return null;
            }
         }

      }
      if (pers.getJobID() == ApplDataPerson.cook) {
         return "Ein Koch muss neben einem Herd stehen!";
      } else if (pers.getJobID() == ApplDataPerson.host) {
         return "Ein Wirt muss neben einem Zapfhahn stehen!";
      }

      return null; //kein Fehler
   }

   /**
    * Checks run in a fixed order that decides the message. Negative coordinates give "Out of
    * range!", and the upper bound is not checked. The cell must be empty, or must be the selected
    * person itself when no move is under way. The cell may hold no furniture or only kitchen
    * floor, must have no wall and must have floor.
    */
   public String checkPersonRichtigPositioniert(int x, int y, Person personSelected,
         Person personMoveOld) {

      if (x >= 0 && y >= 0) {
         if (staff[x][y] == null || (staff[x][y] == personSelected &&
                                     personMoveOld == null)) {
            Ware ware2 = moebel[x][y];
            if (ware2 == null || ware2.eigenschaft == Ware.kuechenboden) {
              if (mauern[x][y] != null) {
                  return "Das ist eine Mauer.Da kann nicht hin!";
               } else if (boden[x][y] == null) {
                   return "Ausserhalb der Kneipe arbeite ich nicht!";
               } else {
                  return null; //kein Fehler
               }
            } else {
               return "Ich kann mich da nicht drauf stellen!";
            }
         } else {
            return "There is already someone!";
         }
      }

      return "Out of range!";
   }

   /**
    * Pictures skip the wall and floor checks but must hang on a mauern_vorne piece. A bar stool
    * must first pass the floor check; on floor as the constructor lays it, the stool's four
    * neighbours lie inside the grid, and one of them must be a counter.
    */
   public String checkWareRichtigPositioniert(int x, int y, Ware ware) {
      Ware ware2 = moebel[x][y];
      if (ware2 != null) {
          return "Da steht schon etwas.Da kannst Du nichts hinstellen.";
      } else if (mauern[x][y] != null && ware.eigenschaft!=Ware.bild) {
              return "Das ist eine Mauer.Da kann nichts hingestellt werden!";
      } else if (boden[x][y] == null && ware.eigenschaft!=Ware.bild) {
                  return "M\u00f6bel k\u00f6nnen nur in der Kneipe aufgestellt werden!";

      } else if (ware.eigenschaft == Ware.barhocker) {
         ware2 = moebel[x][y + 1];
         if (ware2 != null && ware2.eigenschaft == Ware.theke) {
            return null; //kein Fehler
         }
         ware2 = moebel[x][y - 1];
         if (ware2 != null && ware2.eigenschaft == Ware.theke) {
            return null; //kein Fehler
         }
         ware2 = moebel[x - 1][y];
         if (ware2 != null && ware2.eigenschaft == Ware.theke) {
            return null; //kein Fehler
         }
         ware2 = moebel[x + 1][y];
         if (ware2 != null && ware2.eigenschaft == Ware.theke) {
            return null; //kein Fehler
         }
         return "Ein Barhocker mu\u00df direkt neben einer Theke stehen!";
      }
      else if (ware.eigenschaft==Ware.bild && (mauern[x][y] == null || mauern[x][y].eigenschaft != Ware.mauern_vorne)) {
         return "Ein Bild kann nur an eine Mauer geh\u00e4ngt werden!";
      }

      return null; //kein Fehler
   }

   /**
    * Placement is checked before payment, so a bad spot costs nothing. Any message from either
    * step is returned with no change. On success only kneipenwert grows; the ware is not written
    * into moebel here.
    */
   public String buyWare(int x, int y, Ware ware, Spieler sp) {

      String s;

      s = checkWareRichtigPositioniert(x, y, ware);
      if (s != null) {
         return s;
      }
      s = sp.zahlen(ware.preis);
      if (s != null) {
         return s;
      }
      kneipenwert += ware.preis;
      return null;
   }

   /**
    * Costs 2% of kneipenwert, so 5000 costs 100. Fame rises by 0.1 and is capped at 1. A refused
    * payment returns its message and leaves fame unchanged.
    */
   public String advertise(Spieler sp) {

      String s;

      s = sp.zahlen(kneipenwert * 0.02);
      if (s != null) {
         return s;
      }
      bekanntheit = bekanntheit + 0.1;
      if (bekanntheit > 1) {
         bekanntheit = 1;
      }
      return null;
   }


/////////////////////////////Statische Vergleichsmethode SortZufall ////////////////////////////////////////
   public static Comparator sortZufall = new Comparator() {
// A null argument compares equal to anything. The difference ×100 is truncated, so keys closer
// than 0.01 tie: 0.456 against 0.45 gives 0.6, which becomes 0.
public int compare(Object obj1, Object obj2) {
      if (obj1 == null) {
         return 0;
      }
      if (obj2 == null) {
         return 0;
      }
      Kneipe kneipe1 = (Kneipe) obj1;
      Kneipe kneipe2 = (Kneipe) obj2;
      return (int) ( (kneipe1.zufall - kneipe2.zufall) * 100);
}
   };

   //////////// Komparator sortId - /////////////
   public static Comparator sortId = new Comparator() {
    // Ascending by kneipenid.
    public int compare(Object obj1, Object obj2) {
            Kneipe kneipe1 = (Kneipe) obj1;
            Kneipe kneipe2 = (Kneipe) obj2;
            return kneipe1.kneipenid - kneipe2.kneipenid;
    }
};

   //////////// Komparator sortPrice - /////////////
   public static Comparator sortPrice = new Comparator() {
    // Descending by getWert; the truncation makes values less than 1 apart tie.
    public int compare(Object obj1, Object obj2) {
        Kneipe kneipe1 = (Kneipe) obj1;
        Kneipe kneipe2 = (Kneipe) obj2;
        return (int)(kneipe2.getWert()-kneipe1.getWert());
    }
   };

   /**
    * readStream resolves an id as an index into appData.kneipenListe, so the id given here must be
    * that position.
    */
   public void setId(int id) {
      kneipenid = id;

   }

}
