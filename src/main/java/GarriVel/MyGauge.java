/*
 * Wait screen with an indefinitely running gauge; its run method performs the setup selected by
 * the midlet's newGame or loadGame flag. A new game continues to player-name entry, and a loaded
 * game shows the read result for 800 ms before opening the office.
 */
package GarriVel;

import WelriNia.Utils;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class MyGauge extends Form 
	implements Runnable
{
    private final SimpubMIDlet midlet;
  
    public Gauge mGauge;
    
    MyGauge(SimpubMIDlet midlet) {
        super("Please wait!");

    	this.midlet = midlet; 
        
        mGauge = new Gauge("Loading...",false,Gauge.INDEFINITE,
					   		Gauge.CONTINUOUS_RUNNING);
        append(mGauge);

	}

	
	public void run() {
		if (midlet.newGame) {
			midlet.init();
            midlet.setNewPage(new PagePlayerNames(midlet));
	    	midlet.newGame = false;
		} else if (midlet.loadGame) {
            midlet.init();
			String str = midlet.appData.readGame();
			mGauge.setLabel(str);
			Utils.mySleep(800);
            midlet.appData.setActualPlayer();
    	    midlet.pageBueroContinue();
			midlet.loadGame = false;
		}
    }

}
