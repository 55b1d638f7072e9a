/*
 * Lists by name the pubs whose renter is the current player. On selection it stores the chosen pub
 * as the selected one and opens the pub canvas. The constructor and commandAction walk
 * kneipenListe with the same filter in the same order, so the n-th list entry is the n-th matching
 * pub.
 */
package GarriVel;

import WelriNia.Kneipe;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class PageCitymap extends List implements CommandListener
{
    private SimpubMIDlet midlet;  
    Command exitCommand;

    PageCitymap(SimpubMIDlet midlet)
    {
        super("City map", Choice.IMPLICIT);

	    this.midlet=midlet;

		Kneipe lkneipe;
		for (int i=0;i < midlet.appData.kneipenListe.size();i++) {

			lkneipe = (Kneipe)midlet.appData.kneipenListe.elementAt(i);
			if (lkneipe.mieter == midlet.appData.aktuellerSpieler) {

				append(lkneipe.kneipenname,null);
			}
		}

		// exit command
        exitCommand = new Command("Back to Office", Command.BACK, 0);
        addCommand(exitCommand);

		setCommandListener(this);
	}
        
    public void commandAction(Command c, Displayable d)
    {
        if (c == List.SELECT_COMMAND)
        {
		    int index = getSelectedIndex();
		    
		    // find selected pub among the current player's pubs
		    int j = 0;
		    Kneipe lkneipe;
		    for (int i=0;i < midlet.appData.kneipenListe.size();i++) {
		    
				lkneipe = (Kneipe)midlet.appData.kneipenListe.elementAt(i);
				if (lkneipe.mieter == midlet.appData.aktuellerSpieler) {
				    
				    // j counts only matching pubs; e.g. if elements 0 and 2 of kneipenListe belong
				    // to the player, list index 1 selects element 2.
				    if (j == index) {					
                    	midlet.appData.kneipeAuswahl = lkneipe;
						break;
					}
					j++;
				}
			}
	    
			// add canvas with new page
            midlet.setNewPage(midlet.pageKneipeCanvas = new PagePubCanvas(midlet));

		} else if (c == exitCommand) {

			midlet.pageBueroContinue();
		}
	}
		
	
}
