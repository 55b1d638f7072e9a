/*
 * Waiter person: the job title, also used as image key, follows gender, and the service radius is
 * 60 times skill.
 */
package WelriNia;

public class Kellner extends Person
{
	public Kellner(String nachname, String vorname, String geschlecht, ApplData appData)
	{
		super.setPerson(nachname, vorname, geschlecht, appData);
		personBild = getBeruf();
		
		

	}

	public String getBeruf()
	{
		if (geschlecht.equals("m")) return "Kellner";
			else return "Kellnerin";
			
	}

	public double getKellnerradius()
	{
		return 60 * this.skill;
	}

}
