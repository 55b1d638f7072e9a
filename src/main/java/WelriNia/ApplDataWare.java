package WelriNia;

/**
 * Ware Preise Handling etc.
 *
 */
public class ApplDataWare
{


	public ApplData appData;

	//skills für spieler, auch minuspunkte moeglich
    public int skill_kaltegetraenke=0;
    public int skill_kaltegerichte=0;
    public int skill_kleinegerichte=0;
    public int skill_warmegerichte=0;
    public int skill_warmegetraenke=0;
    public int skill_suppen=0;
    public int skill_dessert=0;
    public int skill_cocktails=0;
    public int skill_schnaps=0;

    //allg fix prise für verbrauchsmaterial
    public int preis_deko=-50;
    public int preis_bild=-50;
    public int preis_automat=1000;
    public int preis_tisch=-10;
    public int preis_stuhl=0;

    /**
     * Unlike the int prices above, this one is a double.
     */
    public double preis_max_barhocker=0;
    
    //CONSTRUCTOR
	public ApplDataWare(ApplData appData)
	{
		this.appData=appData;
    }

}
