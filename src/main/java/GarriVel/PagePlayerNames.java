/*
 * Collects player names one at a time. Both commands store a typed name through addPlayer and
 * prepare the field for the next player, and "Play" then moves on to PageComputerPlayers.
 */
package GarriVel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

class PagePlayerNames extends Form implements CommandListener {

	private SimpubMIDlet midlet;
	private Command exitCommand, okCommand;

	TextField playerName;

	PagePlayerNames(SimpubMIDlet midlet) {

		super("Players");
		this.midlet = midlet;
		// The next player number is the current count plus one; for example, two players already
		// added give "Player 3".
		int i = midlet.appData.spielerListe.size() + 1;
		playerName = new TextField("Type name for Player " + i, "", 20,
				TextField.ANY);
		this.append(playerName);
		StringItem si = new StringItem("", "Press next for the next player\n\n");
		this.append(si);
		si = new StringItem("", "Press play if you are the last player");
		this.append(si);
		exitCommand = new Command("Play",Command.EXIT, 1);
		addCommand(exitCommand);				
		okCommand = new Command("Next",Command.OK, 1);
		addCommand(okCommand);

		setCommandListener(this);
	}

	// Respond to commands, including exit
	public void commandAction(Command c, Displayable d) {
		

		// An empty field adds nothing, so pressing Play with the field empty only moves on.
		if (!playerName.getString().equals("")) {
			midlet.appData.addPlayer("", playerName.getString(),false);
			playerName.setString("");
			int i = midlet.appData.spielerListe.size() + 1;
			playerName.setLabel("Type name for Player " + i);
		}
		if (c == exitCommand) {
			midlet.setNewPage(new PageComputerPlayers(midlet));
		} 
		
	}
}
