/*
 * Represents a dish or drink on sale: a Ware with its sale price and counters for sales and
 * orders. The constructor derives the price from the ware and takes a new id from appData. persist
 * and resurrect write and read id, price, sales count, orders and the ware's id in the same order.
 * The comparators order items by a random key, by id, or by order volume.
 */
package WelriNia;

import RMS.Persistent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Speise
implements Persistent
{

	public int speisenid;
	public double verkaufspreis;
	public int verkaufsanzahl = 0;
	public int verfuegbar; 
	public Ware ware;
	public double zufall; 
	public double bestellwahrscheinlichkeit;
	public double bestellungen;	
	public int bestellt;
	
	public ApplData appData;
	
  public void writeId(DataOutputStream dout) throws IOException 
  {
  }
    
    public void persist(DataOutputStream dout) throws IOException 
    {
        dout.writeInt(speisenid);
        dout.writeDouble(verkaufspreis);
        dout.writeInt(verkaufsanzahl);
        dout.writeInt(bestellt);
             
        this.ware.writeId(dout);

}
	/**
	 * Relies on appData being set by the constructor, since the ware is looked up through it.
	 */
	public void resurrect(DataInputStream din) throws IOException 
	{
        
        speisenid = din.readInt();
        verkaufspreis = din.readDouble();
        verkaufsanzahl = din.readInt();
        bestellt = din.readInt();
        ware = Ware.readStream(appData, din);	
       	}
  
	           
	
	
public Speise(Ware w, ApplData appData)
	{
		this.ware = w;
        
		this.appData = appData;
		this.verkaufspreis = getPreis();
		this.speisenid = appData.applDataEigeneSpeise.getNewSpeisenid();
        
	}

	/**
	 * For food, returns 0 when the cook's skill reaches the ware's required skill and 1 otherwise.
	 * Drinks return 1 here and are checked by the Wirt overload.
	 */
	public int getVerfuegbar(Koch k)
	{
		if (ware.checkGetraenke()) {
			return 1;
		}	
		
		if (k.skill >= ware.skill)return 0;
		return 1;
		
		
	}
	
	/**
	 * Mirrors the cook check: non-drinks return 1, and a drink returns 0 when the Wirt's skill
	 * reaches the ware's skill.
	 */
	public int getVerfuegbar(Wirt wirt)
	{
		if (!ware.checkGetraenke()) return 1;
	    
		if (wirt.skill >= ware.skill) return 0;
	 	return 1;
	}
	
	
	/**
	 * Markup is 3 for kaltegetraenke, warmegetraenke, dessert, cocktails and schnaps, otherwise 2.
	 * For example, preis 1.50 sells for 4.50 or 3.00.
	 */
	public double getPreis() {
		double profit = 2;
		if ( ware.eigenschaft == Ware.cocktails) profit = 3;
		if ( ware.eigenschaft == Ware.schnaps) profit = 3;
		if ( ware.eigenschaft == Ware.dessert) profit = 3;
		if ( ware.eigenschaft == Ware.warmegetraenke) profit = 3;
		if ( ware.eigenschaft == Ware.kaltegetraenke) profit = 3;
		return ware.preis * profit;
	}


	
public static Comparator vermischen = new Comparator() {
    public int compare(Object object1,Object object2)
        {
            Speise speise1 = ((Speise) object1);
            Speise speise2 = ((Speise) object2);

           // Scaling by 10000 before the int cast keeps differences down to 0.0001 from collapsing
           // to 0.
           return (int)(speise1.zufall * 10000 - speise2.zufall * 10000);
        }
};



public static Comparator sortBySpeisenid= new Comparator() 
{
    public int compare(Object object1,Object object2)
    {
        Speise speise1 = ((Speise) object1);
        Speise speise2 = ((Speise) object2);
        return speise1.speisenid - speise2.speisenid;
    }
};

 public static Comparator sortByBestellungen = new Comparator() 
{
    public int compare(Object object1,Object object2)
    {
        Speise speise1 = ((Speise)object1);
        Speise speise2 = ((Speise)object2);
        // Descending: speise2 comes first in the subtraction, so larger order counts sort earlier;
        // differences below 0.01 compare as equal.
        return  (int) (speise2.bestellungen*100 - speise1.bestellungen*100) ;
    }
};



	
}
