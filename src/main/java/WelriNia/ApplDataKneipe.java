/*
 * Holds the back-reference to ApplData, static image paths for floor tiles, and the 40 by 30 limit
 * on a pub's grid size.
 */
package WelriNia;

public class ApplDataKneipe {

	public ApplData appData;

	public static String leereKachel       = "/resources/fussboden/leereKachel.gif";
	public static String falscheKachel     = "/resources/fussboden/Fliese falsch.gif";
	public static int maxGroesseX = 40;
	public static int maxGroesseY = 30;
	
	public ApplDataKneipe(ApplData appData) {
		
		this.appData = appData;
		
	}
	
}
