package WelriNia;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the event texts loaded from a resource file and picks a random event, or none, for each
 * call.
 */
public class Ereignisse {
	public ApplData appData;
	public Vector ereignisseTexte = new Vector(); 
	public String ereignisseDatei = "/SimPubEreignisse.txt";

   
	public Ereignisse(ApplData appData)
	{
		this.appData = appData;
		ladeEreignisse();
	}
    
	public Ereignis getEreignis()
	{
		int index;
		double zufallswert = Utils.random100();
		// Most calls yield no event: a draw below 0.80, or no texts loaded, returns null before
		// any text is chosen.
		if (zufallswert < 0.80 || ereignisseTexte.size() == 0) return null; 
		// Scales the draw by the text count.
		index =  (int)  (Utils.random100() * ereignisseTexte.size());
		String text =  (String) ereignisseTexte.elementAt(index);
		
		Kneipe kneipe = null;
		if ( text.indexOf("&kneipe")!=-1) 
		{
			// kneipe ends non-null only if the loop breaks on a pub the current player rents, or
			// the last pub in the list is one. Any non-matching pub after it resets kneipe to
			// null.
			for (int idx=0;idx<appData.kneipenListe.size(); idx++)
			{
				kneipe = (Kneipe) appData.kneipenListe.elementAt(idx);
				if (kneipe.mieter!=null && kneipe.mieter == appData.aktuellerSpieler)
				{
					zufallswert = Utils.random100();
					if (zufallswert > 0.50) {
						break;
					}
				} else
				{
					kneipe = null;
				}
					
			} 
			
			
			// A text that needs a pub gets no event when no pub was found.
			if (kneipe == null) return null;
		}
		
  
		
		return new Ereignis(index, appData, kneipe);
	}

	/**
	 * Stores one text per non-empty line. A missing or unreadable file is printed and leaves the
	 * list empty or partly filled.
	 */
	public void ladeEreignisse()
	{	
		try {
			
		
			
			// The leading slash resolves the name from the classpath root, not from this package.
			InputStream eingabe = this.getClass().getResourceAsStream(ereignisseDatei);
			Vector zeilen = Utils.readFile(eingabe);
			Enumeration enumeration = zeilen.elements();
			String text;
			
			while (enumeration.hasMoreElements()) 
			{
				text = (String) enumeration.nextElement();
				if (text.equals("")) continue;
				ereignisseTexte.addElement(text);
			}
			
			eingabe.close();
            
		} catch(Throwable e) 
		{
			System.out.println(e);
		}
			
	} 
	
}
