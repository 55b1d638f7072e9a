/*
 * Cook person with a gendered title that is also the image key. It reports the cook job id, pins
 * utilisation to 1.0 whatever the load, and multiplies the base throughput by
 * kuechenplatteMultDurchsatz.
 */
package WelriNia;

public class Koch extends Person
{
	public static int kuechenplatteMult = 8;
	
	public static int kuechenplatteMultDurchsatz = 8;
	
	 
	public Koch(String nachname, String vorname,  String geschlecht, ApplData appData)
	{
		super.setPerson(nachname, vorname,  geschlecht, appData);
		personBild = getBeruf();
	}

	public void berechneAuslastung()
	{
		auslastung = 1.0;
	}

	public void berechneDurchsatz4Beruf()
	{
		durchsatz *= kuechenplatteMultDurchsatz;
	}

	public String getBeruf()
	{
		if (geschlecht.equals("m")) return "Koch";
			else return "K\u00f6chin";
	}
	
	public int getJobID() { return ApplDataPerson.cook ; }
	
}
