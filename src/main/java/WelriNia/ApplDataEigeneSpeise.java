/*
 * Issues ids for custom dishes; after a reset, the next call returns 1.
 */
package WelriNia;

public class ApplDataEigeneSpeise {

	public int speisenid;
	
	public void resetSpeisenid() {
		
		speisenid = 0;
		
	}
	
	public int getNewSpeisenid() {
		
		speisenid ++;
		return speisenid;

	}

}
