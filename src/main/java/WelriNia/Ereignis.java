/*
 * Builds a random event from the current player's money and a pub, fills the event text template
 * with its values, and applies the player's answer.
 */
package WelriNia;

/**
 * One event from the event text list. A textid of -1 means an empty event: getText returns null
 * and getArt returns -1.
 */
public class Ereignis
{
	public int textid;
	public ApplData appData;
	public Kneipe k;

	public double strafe;
	public double gewinn;
	public double kneipenwert;
	public int runden;

	public static int art_frage = 1;
	public static int art_runden = 2;

	public Ereignis()
	{
		textid = -1;
	}

	public Ereignis(int textid, ApplData appData, Kneipe k)
	{
		this.appData = appData;
		this.textid = textid;
		this.k = k;

		//values
		strafe = (int)(Utils.random100() * 0.1 * appData.aktuellerSpieler.geld);
		gewinn = (int)(Utils.random100() * 0.1 * appData.aktuellerSpieler.geld);
		runden = (int)(Utils.random100() * 2 + 1);

		if (k != null)
		{
			//around kneipenwert +-
			double kwert = k.getWert();
			// Offered value is 1.5 times the pub value minus a random share, e.g. value 1000 and
			// factor 0.2 give 1300.
			kneipenwert = kwert + (kwert / 2 - Utils.random100() * kwert);
		}
	}

	public String getText()
	{
		if (textid == -1)
			return null;

		String s = (String)appData.ereignisse.ereignisseTexte.elementAt(textid);

		s = Utils.replaceAll(s, "&JaNein", "");
		s = Utils.replaceAll(s, "&verkaufkneipe", "");

		if (k != null)
		{
			s = Utils.replaceAll(s, "&kneipe", k.kneipenname);
			s = Utils.replaceAll(s, "&kwert", (int)kneipenwert+"");
		}

		s = Utils.replaceAll(s, "&strafe", (int)strafe+"");
		s = Utils.replaceAll(s, "&gewinn", (int)gewinn+"");

		s = Utils.replaceAll(s, "&runden", runden+" Runden");

		return s;
	}

	public int getArt()
	{
		if (textid == -1)
			return -1;

		String s = (String)appData.ereignisse.ereignisseTexte.elementAt(textid);

		// A yes/no marker takes precedence over a rounds marker.
		if (s.indexOf("&JaNein") != -1)
			return art_frage;

		if (s.indexOf("&runden") != -1)
			return art_runden;

		return 0;
	}

	public Ereignis execute(String antwort)
	{
		String s = (String)appData.ereignisse.ereignisseTexte.elementAt(textid);

		// A missing answer or "0" keeps the event for reuse.
		if (antwort == null || antwort.equals("0"))
			return this; //nochmal verwenden

		int art = getArt();

		if (art == art_runden)
		{
			if (appData.incSpieler(runden))
				return new Ereignis(); //noch eins, z.b. strafe

			return appData.aktuellerSpieler.ereignis; //wieder dasselbe
		}

		if (art == art_frage)
		{
			if (!antwort.equals("1"))
			{
				return null; //verwerfen
			}

			// Selling sets the gain to the offered value and frees the pub.
			if (s.indexOf("&verkaufkneipe") != -1)
			{
				gewinn = kneipenwert;

				k.kaufen(null);
			}
		}

		// The penalty applies whenever the template names one; otherwise the gain is paid.
		if (s.indexOf("&strafe") != -1)
			appData.aktuellerSpieler.addGeld(-strafe);
		else
			appData.aktuellerSpieler.addGeld(gewinn);

		return null;
	}
}
