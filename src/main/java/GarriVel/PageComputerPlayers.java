/*
 * Asks for a number of computer players and, when a command fires, adds that many computer players
 * named Computer 1, Computer 2 and so on. Play then sets the current player and returns to the
 * office.
 */
package GarriVel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class PageComputerPlayers extends Form implements CommandListener
{
    private SimpubMIDlet midlet;

 	private Command exitCommand;

	TextField numberOfComputers;
    
    PageComputerPlayers(SimpubMIDlet midlet)
    {
        super("Computer players");
        this.midlet = midlet;

		// number of computer players
		numberOfComputers = new TextField("Number of computer players","",20,TextField.NUMERIC);
        append(numberOfComputers);
        
        exitCommand = new Command("Play", Command.EXIT, 1);
		addCommand(exitCommand);
		setCommandListener(this);

    }

    public void commandAction(Command c, Displayable d)
    {

		// create computer players
		if (! numberOfComputers.getString().equals("")) {
			int num = Integer.parseInt(numberOfComputers.getString());
	
			for (int i=0;i < num;i++) {
				// add a computer player
				midlet.appData.addPlayer("","Computer "+(i+1),true);
			}
		}
		
		// exit
		if (c == exitCommand) {
            midlet.appData.setActualPlayer();
    		midlet.pageBueroContinue();
		}
    }
    
}
