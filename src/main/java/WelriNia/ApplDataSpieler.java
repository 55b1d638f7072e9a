/*
 * Keeps only a reference to the shared ApplData, nothing else.
 */
package WelriNia;

/**
 * Spielerliste
 *
 */
public class ApplDataSpieler
{

	public ApplData appData;
	
    //CONSTRUCTOR
	public ApplDataSpieler(ApplData appData)
	{
		this.appData=appData;
    }

}
