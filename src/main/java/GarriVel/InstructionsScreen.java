/*
 * Builds a read-only help form whose text depends on a numeric topic code, then returns to
 * whatever page was showing when it was created. The constructor records the midlet's page,
 * appends one text item chosen by the code and registers a Back command. Any command fired on the
 * form restores that recorded page through the midlet. Codes 1 to 9 each select one topic: office,
 * highscore, newspaper, computer, city map, pub view, employee, pub menu and advertising. Any
 * other value leaves the form with only its title and Back command.
 */
package GarriVel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

class InstructionsScreen extends Form implements CommandListener
{

    /**
     * Used only to read the page to return to and to switch back to it.
     */
    SimpubMIDlet midlet;
	/**
	 * Page to return to, captured once in the constructor, so the help form has to be built while
	 * the calling page is still the one getPage reports.
	 */
	Displayable oldDisp;
    private final Command backCommand;

    InstructionsScreen(SimpubMIDlet midlet,int which)
    {
        super("Instructions");
		
		this.midlet=midlet;

		// Read here rather than in commandAction, because by the time a command fires this form
		// itself is showing.
		oldDisp=midlet.getPage();

		// which selects the single help text; each branch appends exactly one unlabelled
		// StringItem, and no branch matches for values outside 1 to 9.
		if (which==1) {
        	append(new StringItem(null,"This is your office.\n"+
				"Press 1 for the city map where you can find your pubs (if you have one).\n"+
				"Press 2 for the newspaper where you can hire employees or buy pubs.\n"+
				"Press 3 for the computer."+
				"There is a sign on the screen when there are messages.\n"+
				"Press 4 for the highscore.\n"+
				"Press 0 to finish the round.\n"+
				"You can always scroll the screen by using the game buttons."));
        } else if (which==2) {
			append(new StringItem(null,"This is the highscore.\n"+
				"From left to right you can see\n"+
				"- name of the player\n"+
				"- the aim of the game (e.g. total amount of money plus value of pubs)\n"+
				"- icon pub: number of pubs\n"+
				"- icon waiter: number of employees\n"+
				"- icon star: average skill of employees\n"+
				"- icon smiley: average customer satisfaction\n"+
				"Leave with key 0.\n"+
				"You can always scroll the screen by using the game buttons."));
		} else if (which==3) {
			append(new StringItem(null,"This is the newspaper.\n"+
				"Here you can hire employees or buy pubs.\n"+
				"On the left side you can hire a person.\n"+
				"Press 1 or 4 to select a person.\n"+
				"Press 7 to toggle hiring a person.\n\n"+
				"On the right side you can buy a pub.\n"+
				"Press 2 or 5 to select a pub.\n"+
				"Press 8 to toggle buying a pub.\n"+
				"Leave with key 0.\n"+
				"You can always scroll the screen by using the game buttons."));
		} else if (which==4) {
			append(new StringItem(null,"This is the computer.\n"+
				"Here you can see warnings like 'Attention: Mr.X is going to retire in 10 rounds!'.\n"+
				"Leave with key 0.\n"+
				"You can always scroll the screen by using the game buttons."));
		} else if (which==5) {
			append(new StringItem(null,"This is the city map.\n"+
				"If you have a pub you can select one from the list."));
		} else if (which==6) {
			append(new StringItem(null,"This is the top view of your pub.\n"+
				"You can see the grey walls, the door and the floor.\n"+
				"In the upper right corner is shown:\n"+
				"your money,\nvalue of pub,\npopularity of pub,\n"+
				"customer satisfaction,\nturnover of pub,\n"+
				"number of visitors\n"+
				"\nBuy furniture, manage your employees, buy food and drinks,"+
				" advertise, ...\n"+
				"\nChoose an action from the action menu.There are the"+
				" following actions (help is available if you have choosen"+
				" an action):\n- Staff list: your employees\n"+
				"- Show menu: your menu in the pub\n"+
				"- Buy inventory: furnish you pub\n"+
				"- Trash inventory: throw away one furniture\n"+
				"- Make advertisement\n"+
				"\nAlso there are many short cuts in the pub view.\n"+
				"- Scroll the screen by using the game buttons."+
				"\n- No action selected:\n"+
				"  Press fire: select an employee\n  Press 4 on waiter: choose"+
				" tables to serve.A red rectangle is shown.This is the area in"+
				" which the waiter can serve.Toggle tables to serve with the"+
				" fire key.\n  Press 4 on cook,host: show what one can cook,draw\n"+
				"  Press 5 on employee: move employee\n"+
                "\nLeave with key 0.\n"+
				"You can always scroll the screen by using the game buttons."));
		} else if (which==7) {
			append(new StringItem(null,"This is your employee.\n"+
				"Press 7 or 8 for less or more salary.\n"+
				"Press 1 to toggle vacation or work.For work you have to"+
				" choose a place in your pub and press fire.\n"+
				"Press 2 to send him on training.\n"+
				"Press 3 to fire him.\n"+
				"Press 4 for the waiter: choose tables to serve\n"+
				"Press 4 for the cook,host: show what one can cook,draw\n"+
				"Press 6 or 9 to choose another employee.\n"+
				"\nLeave with key 0.\n"+
				"You can always scroll the screen up/down by using the game"+
				" buttons."));
		} else if (which==8) {
			append(new StringItem(null,"This is the menu of the pub.\n"+
				"Press 1 or 2 to select food.\n"+
				"Press 2,5,8 to buy 5x,10x,20x food.\n"+
				"Press 3 or 6 to choose a category of food.\n"+
				"\nLeave with key 0.\n"+
				"You can always scroll the screen by using the game buttons."));
		} else if (which==9) {
			append(new StringItem(null,"Advertise for your pub!\n"+
				"Press left to add 2% of popularity.\n"+
				"\nLeave with key 0.\n"));
		}
		

        // BACK type with priority 1; it is the only command added, so every command event on this
        // form means leaving it.
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
       
        setCommandListener(this);
    }
    
    /**
     * Ignores both the command and its source, since every event returns to the page recorded at
     * construction.
     */
    public void commandAction(Command c, Displayable d)
    {
		midlet.setNewPage(oldDisp);
    }
}
