/*
 * Looks up entries of the shared appData.personenListe by id and resets the serve count of the
 * current player's staff. Each lookup walks the list in order and returns the first person with a
 * matching id, or null if none matches.
 */
package WelriNia;

/**
 * Person Handling, Zuweisung von Kellner, ...
 *
 */
public class ApplDataPerson
{

	public ApplData appData;

	public static int waiter = 1;
	public static int host = 2;
	public static int cook = 3;
	
    //CONSTRUCTOR
	public ApplDataPerson(ApplData appData)
	{
		this.appData=appData;
    }
	
	public Kellner getKellner4Id(int personid)
	{
		for (int i=0;i<appData.personenListe.size();i++)
		{
			Person p=(Person)appData.personenListe.elementAt(i);
			
			if (p.personid==personid)
			{
				// The cast throws ClassCastException if the first person with this id is not a
				// Kellner; getKoch4Id behaves the same for Koch.
				return ((Kellner)p);
			}
		}
		
		return null;
	}

	public Koch getKoch4Id(int personid)
	{
		for (int i=0;i<appData.personenListe.size();i++)
		{
			Person p=(Person)appData.personenListe.elementAt(i);
			
			if (p.personid==personid)
			{
				return ((Koch)p);
			}
		}
		
		return null;
	}

	public Person getPerson4Id(int personid)
	{
		for (int i=0;i<appData.personenListe.size();i++)
		{
			Person p=(Person)appData.personenListe.elementAt(i);
			
			if (p.personid==personid)
			{
				return (p);
			}
		}
		
		return null;
	}


	public void initAnzZuBedienen()
	{
		for (int i=0;i<appData.personenListe.size();i++)
		{
			Person p=(Person)appData.personenListe.elementAt(i);
			// Only persons whose eingestelltVonPerson equals appData.aktuellerSpieler under == are
			// reset.
			if (p.eingestelltVonPerson==appData.aktuellerSpieler)
				p.anzZuBedienen=0;
		}
	}
	
}
