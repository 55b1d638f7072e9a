/*
 * Holds one property advert for a pub. The constructor fixes a random run length in dauer and a
 * random text template index, and getText fills the template's &name, &qm and &preis placeholders
 * from the pub.
 */
package WelriNia;

public class Immobilienanzeige
{
	public Kneipe k;
	Anzeigenmarkt anzeigenmarkt;
	public int textid;
	
	public Immobilienanzeige(Anzeigenmarkt anzmarkt, Kneipe kneipe)
	{
		this.k = kneipe;
		this.dauer = (int) (Utils.random100() * 5 + 1);

		textid = (int) (Utils.random100() * anzmarkt.immobilienTexte.size());
        
		anzeigenmarkt = anzmarkt;
		
	}
	
	public String getText()
	{
        
        try
		{
			String text = (String) anzeigenmarkt.immobilienTexte.elementAt(textid);
			text= Utils.replaceAll(text, "&name", k.kneipenname);
			text= Utils.replaceAll(text, "&qm", ""+k.maxBreite*k.maxHoehe);
			text= Utils.replaceAll(text, "&preis", ""+(int)k.getWert() );
			return text; 
		} catch(Throwable e)
		{
		 	// Any failure, such as an empty template list where textid 0 is out of range, returns
		 	// the exception message as the advert text.
		 	return e.getMessage();
		}
	}
	public int dauer;
	
}
