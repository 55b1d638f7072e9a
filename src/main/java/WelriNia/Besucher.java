/*
 * Models one guest seated at a chair and an optional table in a Kneipe, or a vending machine when
 * stuhlx is -1, during the simulation. The placing constructor grants one or two visits. Callers
 * ask checkBesuch whether a visit remains and call besuch to run one. besuch serves at most one
 * item per slot from the menu, uses up staff throughput, pays the tenant, books revenue per field
 * and adds satisfaction. persist and resurrect write and read the same field order, with the
 * Kneipe stored by id and sprites left out.
 */
package WelriNia;

import RMS.Persistent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

/**
 * Gästeklasse
 * Sprites werden auch mitbenutzt für den automaten ...
 *
 */
public class Besucher implements Persistent
{

	public  int id;
	
    public String personBild = "besucher";
    public int picId;
    /**
     * Incremented by each besuch, so it counts visits already made plus one.
     */
    public int besuchszeit=1; //erste besuchszeit 1
    public int maxbesuchszeit;
    public String speisenbekommen;
    /**
     * One flag per slot, set to 1 when served. Slot 0 is cold drinks. Slot 1 is soup on the first
     * visit and warm drinks later. Slot 2 is a dish on the first visit and dessert later.
     */
    public int[] speisenbekommenArray=new int[3];
    public Kneipe k;
    
    ApplData appData;
	
    public boolean bereits_gezaehlt=true;
    
    //für Sprites
    //und für automat
    public int tischx;
    public int tischy;
    /**
     * A stuhlx of -1 marks a machine, which uses tischx and tischy as its cell. Otherwise a tischx
     * of -1 means a guest without a table.
     */
    public int stuhlx;
    public int stuhly;
    public Sprite sprite;
    public Sprite spritePtBlue;
    public Sprite spritePtGrey;
    public Sprite spritePtRed;
    

    /**
     * Leaves the Kneipe and placement unset; resurrect fills them from a stream and needs appData
     * for the Kneipe lookup.
     */
    public Besucher(ApplData appData)
    {
    	this.appData=appData;
        personBild = "besucher";
     }

	
    public Besucher(ApplData appData,Kneipe k,int tischx,int tischy, int stuhlx, int stuhly)
    {
  	   this.tischx=tischx;
  	   this.tischy=tischy;
  	   this.stuhlx=stuhlx;
  	   this.stuhly=stuhly;
  	   
    this.appData = appData;
   	//spritefigur aussuchen
  	picId=Utils.random(3);

     // Example: a kneipenwert_simulation of 150 gives maxbesuchszeit 2, while 0 or less gives 1.
     this.k=k;
     
    //anzahl besuche je nach kneipenwert
    if (k.kneipenwert_simulation>0) 
    	this.maxbesuchszeit=2;
    else
    	this.maxbesuchszeit=1; 
    }
    
    //prüft, ob noch besuche möglich....
    public boolean checkBesuch()
    {
    	// Set to true on every check, whether or not a visit remains.
    	bereits_gezaehlt=true; 
    	
        //wenn max besuchszeit erreicht. raus
        if (this.besuchszeit>this.maxbesuchszeit) 
        {
        	// Example: with maxbesuchszeit 2, besuchszeit 1 and 2 pass, and after the second
        	// besuch it is 3, so this returns false.
        	return false;
        }  	
        
     	return true; //besuch möglich.....
    }
    
    //besuchen....ohne stuhl (stuhlx -1) ist es ein automat, liefert immer TRUE
    public boolean besuch()
    {
    	// Machines skip the menu, throughput and slot logic entirely.
    	if (this.stuhlx==-1)
    		return(this.besuch_automat());

  		// Each flag lets one item per category through. On the first visit, w3 below 1, from 1 to
  		// below 2, or from 2 to 3 makes only kaltegerichte, kleinegerichte or warmegerichte eligible.
  		int allesBekommen=0;
  		// Taken before each item is handled, so a changed allesBekommen shows that this item was
  		// served.
  		int allesBekommenAlt=0;
  		boolean kaltegetraenke=false;
  		boolean kalteKleineWarmeGerichte=false;
  		boolean warmegetraenke=false;
  		boolean suppen=false;
  		boolean dessert=false;
  		speisenbekommen="";
  		speisenbekommenArray=new int[3];
  		// Every non-machine visit lowers the Kneipe value by 100, whatever is served.
  		k.kneipenwert_simulation-=100;
  		//zufall für die wahl zwischen kalten, kleinen und warmen gerichten
  		double w3=Utils.random100()*3;

        //hand speisen ran
        for (int j=0;j<k.speisekarte.speiseKarteWareListe.size();j++)
        {
    		// Items are tried in menu order, so the first eligible item of a category takes its
    		// slot.
    		Speise speise=(Speise)k.speisekarte.speiseKarteWareListe.elementAt(j);
    		if ((speise.bestellungen>0)&&(speise.verfuegbar!=1))
    		{
    			// With no stock left, the item is skipped unless the Kneipe is computer-run and
    			// zahlen returns null. In that case one unit is added and its ware price is booked
    			// as cost.
    			if (speise.verkaufsanzahl<=0)
    			{
    				//nur der computer kauft nach, wenn bezahlen klappt
    				if ((!k.computer)||(k.mieter.zahlen(speise.ware.preis)!=null))
    					continue;
    				speise.verkaufsanzahl++;
    				k.totalcostsOld+=speise.ware.preis;
    				k.costsFood+=speise.ware.preis;
    			}
    			//ohne tisch nur kalte getraenke
    			if ((tischx!=-1)||(speise.ware.eigenschaft==Ware.kaltegetraenke)||(speise.ware.eigenschaft==Ware.cocktails)||(speise.ware.eigenschaft==Ware.schnaps))
    			{
    				allesBekommenAlt=allesBekommen;
    				if (besuchszeit==1)
    				{
    					// A tableless guest uses two units of host throughput per drink.
    					if (((speise.ware.eigenschaft==Ware.kaltegetraenke)||(speise.ware.eigenschaft==Ware.cocktails)||(speise.ware.eigenschaft==Ware.schnaps))&&(!kaltegetraenke)&&(k.durchsatzWirtGesamt>0))
    					{
    						kaltegetraenke=true;
    						allesBekommen++;
    						speisenbekommenArray[0]=1;
    						k.durchsatzWirtGesamt-=1;
    						if (tischx==-1)
    							k.durchsatzWirtGesamt-=1;
    					}
    					else if ((speise.ware.eigenschaft==Ware.suppen)&&(!suppen)&&(k.durchsatzKochGesamt>0))
    					{
    						suppen=true;
    						allesBekommen++;
    						speisenbekommenArray[1]=1;
    						k.durchsatzKochGesamt-=1;
    					}
    					else if ((speise.ware.eigenschaft==Ware.kaltegerichte)&&(!kalteKleineWarmeGerichte)&&(k.durchsatzKochGesamt>0)&&(w3<1))
    					{
    						kalteKleineWarmeGerichte=true;
    						allesBekommen++;
    						speisenbekommenArray[2]=1;
    						k.durchsatzKochGesamt-=1;
    					}
    					else if ((speise.ware.eigenschaft==Ware.kleinegerichte)&&(!kalteKleineWarmeGerichte)&&(k.durchsatzKochGesamt>0)&&(w3>=1)&&(w3<2))
    					{
    						kalteKleineWarmeGerichte=true;
    						allesBekommen++;
    						speisenbekommenArray[2]=1;
    						k.durchsatzKochGesamt-=1;
    					}
    					else if ((speise.ware.eigenschaft==Ware.warmegerichte)&&(!kalteKleineWarmeGerichte)&&(k.durchsatzKochGesamt>0)&&(w3>=2)&&(w3<=3))
    					{
    						kalteKleineWarmeGerichte=true;
    						allesBekommen++;
    						speisenbekommenArray[2]=1;
    						k.durchsatzKochGesamt-=1;
    					}
    				}
    				else
    				{
    					// Later visits offer only cold drinks, warm drinks and dessert, with no
    					// random dish choice.
    					if (((speise.ware.eigenschaft==Ware.kaltegetraenke)||(speise.ware.eigenschaft==Ware.cocktails)||(speise.ware.eigenschaft==Ware.schnaps))&&(!kaltegetraenke)&&(k.durchsatzWirtGesamt>0))
    					{
    						kaltegetraenke=true;
    						allesBekommen++;
    						speisenbekommenArray[0]=1;
    						k.durchsatzWirtGesamt-=1;
    						if (tischx==-1)
    							k.durchsatzWirtGesamt-=1;
    					}
    					else if ((speise.ware.eigenschaft==Ware.warmegetraenke)&&(!warmegetraenke)&&(k.durchsatzWirtGesamt>0))
    					{
    						warmegetraenke=true;
    						allesBekommen++;
    						speisenbekommenArray[1]=1;
    						k.durchsatzWirtGesamt-=1;
    					}
    					else if ((speise.ware.eigenschaft==Ware.dessert)&&(!dessert)&&(k.durchsatzKochGesamt>0))
    					{
    						dessert=true;
    						allesBekommen++;
    						speisenbekommenArray[2]=1;
    						k.durchsatzKochGesamt-=1;
    					}
    				}
    				
    				//etwas bekommen: verkaufen und abrechnen
    				if (allesBekommenAlt!=allesBekommen)
    				{
    					// Serving the item fulfils one order and takes one unit of stock.
    					speise.bestellt++;
    					speise.bestellungen-=1;
    					speise.verkaufsanzahl--;
    					double stuhlTischWert=0;
    					if (tischx==-1)
    						stuhlTischWert=k.moebel[stuhlx][stuhly].preis/300.0;
    					else
    						stuhlTischWert=(k.moebel[stuhlx][stuhly].preis+k.moebel[tischx][tischy].preis)/300.0;
    					// Example: verkaufspreis 4, dekowert 1000, a chair and a table priced 150
    					// each give 4*(1+0.1+1.0)=8.4.
    					double preis=speise.verkaufspreis*(1+k.dekowert/10000.0+stuhlTischWert);
    					k.mieter.addGeld(preis);
    					k.umsatz+=preis;
    					if (tischx!=-1)
    						k.umsatzProFeld[tischx][tischy]+=preis;
    					else
    					{
    						k.umsatzProFeld[stuhlx][stuhly]+=preis;
    						// A tableless guest counts as fully served after one drink, so
    						// satisfaction gets the full 1.0 from slots.
    						allesBekommen=3;
    					}
    				}
    			}
    		}
        }
        
        // Builds a three-character flag string; for example, slots 0 and 2 served give "101".
        for (int i=0;i<=2;i++)
        {
        	if (speisenbekommenArray[i]==1)
        		speisenbekommen=speisenbekommen+"1";
        	else
        		speisenbekommen=speisenbekommen+"0";
        }
        
        // Example: two of three slots give 0.667. A dekowert of 10000 adds 0.2, and the bonus is
        // capped at 0.5 from dekowert 25000 upward.
        double zufriedenheit=allesBekommen/3.0;
        double zufriedenheitplus=k.dekowert/50000.0;
        if (zufriedenheitplus>0.5)
        	zufriedenheitplus=0.5;
        k.zufriedenheit_simulation+=zufriedenheit+zufriedenheitplus;
        besuchszeit++;
        
        return true;
    }
    
    public boolean besuch_automat()
    {
    	// Example: a machine priced 500 earns 2.0 per visit. Satisfaction is raised by an unscaled
    	// Utils.random100() value.
    	double automatWert=k.moebel[tischx][tischy].preis/250.0;
    	k.mieter.addGeld(automatWert);
    	k.umsatz+=automatWert;
    	k.umsatzProFeld[tischx][tischy]+=automatWert;
    	double zufriedenheit=Utils.random100();
    	k.zufriedenheit_simulation+=zufriedenheit;
    	besuchszeit++;
    	return true;
    }
    
    public void writeId(DataOutputStream dout) throws IOException
    {
        dout.writeInt(id);
    }
   
    public static Besucher readStream(ApplData appData,DataInputStream din) throws IOException
    {

        int i = din.readInt();
        // The stored id is used directly as an index into appData.boersenListe.
        return ((Besucher)appData.boersenListe.elementAt(i));
    }
    
    public void persist(DataOutputStream dout) throws IOException
    {
    // The order of writes here must match the reads in resurrect exactly.
    dout.writeInt(id);
    dout.writeInt(picId);
    dout.writeInt(besuchszeit);
    dout.writeInt(maxbesuchszeit);
    for (int i=0;i<=2;i++)
    	dout.writeInt(speisenbekommenArray[i]);
    // Only the Kneipe id is written; resurrect restores the object through Kneipe.readStream.
    k.writeId(dout);
    dout.writeInt(tischx);
    dout.writeInt(tischy);
    dout.writeInt(stuhlx);
    dout.writeInt(stuhly);
}
    
    
    public void resurrect(DataInputStream din) throws IOException
    {
    	id=din.readInt();		
    	picId=din.readInt();		
    	besuchszeit=din.readInt();		
    	maxbesuchszeit=din.readInt();	
        for (int i=0;i<=2;i++)
        	speisenbekommenArray[i]=din.readInt();
         k=Kneipe.readStream(appData, din);
    	tischx=din.readInt();	
    	tischy=din.readInt();	
    	stuhlx=din.readInt();	
    	// Sprites are not restored, so they stay null after loading.
    	stuhly=din.readInt();

      //keine sprites    	
	}
    
}
