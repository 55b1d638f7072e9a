/*
 * Runs a pub's interactive screen as a full-screen game canvas. A background thread wakes every
 * 100 ms, reads the key currently held in pubKeyCode and, depending on the mode kept in action,
 * either draws one of the full-screen pages (staff card, food menu, advertising) or handles the
 * grid view. In the grid view, arrow keys scroll by one 30-pixel cell and the cross stays at a
 * fixed screen spot. Its world position is turned into a cell, and FIRE or number keys act on that
 * cell through the pub's grids moebel, staff, flag and besucher. Soft-menu commands, handled on
 * the UI thread, switch action and swap in a Cancel command, and doCancelCommand unwinds each mode
 * back to the grid. All drawing goes into the canvas's off-screen buffer and reaches the screen
 * only in the pass where flush was set.
 */
package GarriVel;

import WelriNia.ApplDataKneipe;
import WelriNia.ApplDataPerson;
import WelriNia.Besucher;
import WelriNia.Kellner;
import WelriNia.Kneipe;
import WelriNia.Koch;
import WelriNia.Person;
import WelriNia.Speise;
import WelriNia.Utils;
import WelriNia.Ware;
import WelriNia.Wirt;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

class PagePubCanvas extends GameCanvas implements Runnable, CommandListener {

	/**
	 * Written by the key callbacks on the UI thread and read or cleared by the animation thread.
	 * keyReleased sets it back to 0, so a held key acts again on every tick unless its handler
	 * clears it.
	 */
	volatile int pubKeyCode;
	 /**
	  * Target length of one pass of run; the part of it the pass did not use is spent waiting.
	  */
	 private static final int MILLIS_PER_TICK = 100;
	
	SimpubMIDlet midlet;
	/**
	 * Drawn below the inventory and the cross, because layers appended later sit lower in the
	 * LayerManager.
	 */
	private final PagePubBase 		field;	
	PagePubInventory pubInventory;
	/**
	 * Holds the cross, the inventory, the field and every person, guest, bomb and flag sprite, and
	 * paints them all offset by scrollX and scrollY.
	 */
	private final LayerManager 		layerManager;
	Graphics graphics = null;	
	Font dfont;
	MyAlerts myAlerts;
	
	/**
	 * startTime and gameDuration let start resume the elapsed time where stop left it.
	 */
	private long gameDuration;
	private long startTime;
	private volatile Thread animationThread = null;
	
	boolean firstStart = true;
	/**
	 * Pixel offset of the world against the screen, moved in whole cells of 30 pixels by the arrow
	 * keys.
	 */
	int scrollX;
	int scrollY;
	/**
	 * Separate offsets for the food menu page and the staff card page, so each page keeps its own
	 * scroll position.
	 */
	int scrollMenuX;
	int scrollMenuY;
	int scrollEmployeeMenuX;
	int scrollEmployeeMenuY;
	
	int pubWidth;
	int pubHeight;
	SpriteCross spriteCross;
	/**
	 * Fixed screen position of the cross, set once in the constructor; crossX and crossY are the
	 * same point in world pixels and crossFieldX and crossFieldY the cell under it.
	 */
	int spriteCrossX;
	int spriteCrossY;
	int crossX;
	int crossY;
	int crossFieldX;
	int crossFieldY;
	
	Vector moebelSprites = new Vector();
	
	/**
	 * The menu command hidden while its mode is active; restoreMenu adds it back.
	 */
	Command oldCommand;
	Command buyCommand;
	Command sellInvCommand;
	Command stafflistCommand;
	Command moveInvCommand;
	Command menuCommand;
	Command cancelCommand;
	Command exitCommand;
    Command helpCommand;
	Command showStatsCommand;
	Command publicityCommand;
	
	Vector employees4Pub = new Vector();
	Vector alerts = new Vector();
	
	/**
	 * Mode values for action and oldAction. They are only compared for equality, so each only
	 * needs to be distinct.
	 */
	static int actionInit			= 0;
	static int actionBuy			= 1;
	static int actionShowEmployee 	= 2;
	static int actionMoveInv 		= 3;
	static int actionSellInv 		= 10;
	static int actionMovePers 		= 4;
	static int actionSelectEmployee	= 5;
	static int actionSelectFlag		= 6;
	static int actionShowMenuEmployee	= 7;
	static int actionStafflist = 9;
	static int actionShowMenu = 8;
	static int actionPublicity = 11;
	
	boolean actionFlagEnd = false;
	/**
	 * One-shot request: the next showPeople checks every waiter's flags against his radius and
	 * then clears it.
	 */
	boolean delFlag4AllNotInRadius = false;
	/**
	 * Recomputed by each showPeople; true when some employee shown has a bomb, which blocks
	 * leaving the pub.
	 */
	boolean bombSet = false;
	boolean showHideStatsFlag = true;
	Ware ware2buy;
	/**
	 * The piece lifted off the grid while it is being moved; non-null means a move is in progress
	 * and the cross is hidden.
	 */
	Ware ware2move           = null;
	/**
	 * The piece under the cell where the carried piece is previewed, put back when the preview
	 * moves on.
	 */
	Ware ware2moveOld;
	Person personSelected;
	Person personMoveOld;
	String employeeDurchsatzText      = "";	
	/**
	 * Index into the menu list, or -1 when nothing in the current category is selected.
	 */
	int foodSelected = -1;
	int categorieOfFood = Ware.kaltegetraenke;
	/**
	 * One larger than the maximum size in each axis, so indices up to maxBreite and maxHoehe
	 * inclusive fit, as the inclusive loops below need.
	 */
	Sprite flagSprite[][] = new Sprite[ApplDataKneipe.maxGroesseX + 1][ApplDataKneipe.maxGroesseY + 1];
	
	int wareMoveX;
	int wareMoveY;
	int wareMoveOldX;
	int wareMoveOldY;
	/**
	 * Cell where the current move began; cancelling puts the piece back there.
	 */
	int wareMoveInitX;
	int wareMoveInitY;
		
	int personMoveX;
	int personMoveY;
	/**
	 * Cell the selected person started from; the waiter radius and person moves are measured from
	 * it.
	 */
	int personMoveOldX;
	int personMoveOldY;
	
	int action = actionInit;
	int oldAction = actionInit;
	/**
	 * Dirty flags: each drawing routine draws only when its flag is set and then clears it, while
	 * flush tells run to show the buffer.
	 */
	boolean redrawPub;
	boolean flush;
	boolean redrawEmployeeMenu;
	boolean redrawMenu;
	Vector personBarsV;
	/**
	 * Set by showPeople only while a waiter is chosen in flag mode; drawPub then outlines his
	 * radius.
	 */
	PersonDrawPos waiterRadius;
	/**
	 * Page handed to InstructionsScreen by the Help command; each mode sets its own value.
	 */
	int instructions;
	
	/**
	 * The pub shown, taken from the application data's current selection when the canvas is built.
	 */
	Kneipe p;
	
	/**
	 * The order matters: the graphics and font are set before MyAlerts takes the graphics, the
	 * employee list is filled before the thread starts, and start runs last so the loop finds
	 * every field ready.
	 */
	PagePubCanvas(SimpubMIDlet midlet) {
	    super(false);
	    this.midlet = midlet;
	    setFullScreenMode(true);
	    graphics = getGraphics();
	    
	    pubWidth = getWidth();
		pubHeight = getHeight();
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		myAlerts = new MyAlerts(graphics);
		
	    dfont = graphics.getFont();
	    p = midlet.appData.kneipeAuswahl;
	    layerManager = new LayerManager();
	    field = new PagePubBase(this);
	    pubInventory = new PagePubInventory(this);
	    spriteCross = new SpriteCross(this);
	    // The cross sits half its size and a further 15 pixels left of and above the screen
	    // centre. Example: on a 240x320 screen with a 30x30 cross, x is 120 - 15 - 15 = 90 and y
	    // is 160 - 15 - 15 = 130, which at zero scroll is cell (3, 4).
	    spriteCross.setPosition(
	    		spriteCrossX = pubWidth / 2 - spriteCross.getWidth() / 2 - 15, 
	    		spriteCrossY = pubHeight / 2 - spriteCross.getHeight() / 2 - 15
	    );
	    // Appended first, so the cross is painted above everything else.
	    layerManager.append(spriteCross);	    
	    layerManager.append(pubInventory);
	    layerManager.append(field);
	    layerManager.paint(graphics, 0, 0);
	    // Created but not added; addCancelCommand adds it when a mode begins.
	    cancelCommand = new Command("Cancel", Command.ITEM, 0);
	    int prio = 1;
	    stafflistCommand = new Command("Staff list", Command.ITEM, prio++);
	    addCommand(stafflistCommand);
	    menuCommand = new Command("Show menu", Command.ITEM, prio++);
	    addCommand(menuCommand);
	    buyCommand = new Command("Buy inventory", Command.ITEM, prio++);
	    addCommand(buyCommand);
	   sellInvCommand = new Command("Trash inventory", Command.ITEM, prio++);
	    addCommand(sellInvCommand);	    
	    publicityCommand = new Command("Make advertisement", Command.ITEM, prio++);
	    addCommand(publicityCommand);	    	    
	    showStatsCommand = new Command("Show/Hide money", Command.ITEM, prio++);
	    addCommand(showStatsCommand);
		helpCommand = new Command("Help", Command.ITEM, prio++);
	    addCommand(helpCommand);
	    exitCommand = new Command("Exit pub", Command.ITEM, prio++);
	    addCommand(exitCommand);
	    setCommandListener(this);
	    getEmployees4Pub();
	    redrawPub = true;
	    start();
	}

	/**
	 * Positive key codes, such as the number keys, are kept as they are; any other code is turned
	 * into its game action.
	 */
	public void keyPressed(int keyCode) {
		if (keyCode > 0) {
			pubKeyCode = keyCode;						
		}
		else
			pubKeyCode = getGameAction(keyCode);
	}
	
	public void keyReleased(int keyCode) {
		pubKeyCode = 0;
	}
	 
	 /**
	  * Backdating startTime by gameDuration continues the elapsed time after a stop.
	  */
	 public synchronized void start() {
		 animationThread = new Thread(this);
		 animationThread.start();
		 startTime = System.currentTimeMillis() - gameDuration;
	 }
	 
	 /**
	  * Clearing animationThread ends the loop in run at its next check, because the running thread
	  * no longer matches it.
	  */
	 public synchronized void stop() {
		 gameDuration = System.currentTimeMillis() - startTime;
		 animationThread = null;
	 }

	 public void run() {
	 	 Thread currentThread = Thread.currentThread();
	 	 while (currentThread == animationThread) {
	 	 	try {
		 		// startTime is reused here as the start of the current tick, to measure how long
		 		// the pass takes.
		 		startTime = System.currentTimeMillis();
		 		// Nothing is processed or drawn while another screen is shown.
		 		if (isShown() == false) continue;
		 		
				// The full-screen pages take all key input; grid handling below runs only in the
				// other modes.
				if (action == actionPublicity) {
					setPublicity();				
				}
				else if (action == actionShowMenuEmployee) {
					showMenu(personSelected);									
				}
				else if (action == actionShowMenu) {
					showMenu(null);									
				}				
				else if (action == actionShowEmployee) {
					showEmployeeMenu();				
				}
				else {
					instructions = 6;
					// LEFT adds 30 to scrollX, so the world moves one cell right and the fixed
					// cross covers the cell to the left.
					if (pubKeyCode == Canvas.LEFT) {
						scrollX += 30;
						redrawPub = true;	
					}
					if (pubKeyCode == Canvas.RIGHT) {
						scrollX -= 30;
						redrawPub = true;	
					}
					if (pubKeyCode == Canvas.DOWN) {
						scrollY -= 30;
						redrawPub = true;
					}
					if (pubKeyCode == Canvas.UP) {					
						scrollY += 30;
						redrawPub = true;
					}
					
					// Example: spriteCrossX 90 after two RIGHT presses (scrollX -60) gives crossX
					// 150 and cell 5. Division truncates toward zero, so -29 to 29 all give cell
					// 0, and a further negative or oversized cell makes the grid access throw,
					// which the catch at the end of the loop prints.
					crossX = spriteCrossX - scrollX;
					crossY = spriteCrossY - scrollY;								
					crossFieldX = crossX / 30;
					crossFieldY = crossY / 30;
					
					// FIRE applies the current mode to the cell under the cross; in any other mode
					// it selects the person there.
					if (pubKeyCode == Canvas.FIRE) {
						redrawPub = true;					
						if (action == actionBuy) {
							buyWare(crossFieldX, crossFieldY, ware2buy);	    			
						}	
						else if (action == actionMoveInv) {
			    			moveWare(crossFieldX, crossFieldY);
						}	
						else if (action == actionSellInv) {
			    			sellWare(crossFieldX, crossFieldY);
						}	
						else if (action == actionMovePers) {
			    			movePerson(crossFieldX, crossFieldY);
						}		    		
						else if (action == actionSelectFlag) {
			    			setFlag(crossFieldX, crossFieldY); 
						}
						else {
							selectPerson(crossFieldX, crossFieldY);
						}
					} 
					else if (pubKeyCode == Canvas.KEY_NUM0) {
						doCancelCommand();
					}
			
					// In the plain grid mode, key 4 opens the job action of the person under the
					// cross and key 5 starts moving them.
					if (action == actionInit) {
						setPersonJobAction(crossFieldX, crossFieldY);	
						setActionMovePers(crossFieldX, crossFieldY, false);
					}
					// setActionMovePers has just set personSelected from the same cell, so a piece
					// is lifted only from a cell without staff, and only when nothing is already
					// carried.
					if ((pubKeyCode == Canvas.KEY_NUM5) && (personSelected == null) && (ware2move == null)) {				    	
						moveWare(crossFieldX, crossFieldY);		    	    			    		
					}		    	
					// In buy mode, key 1 goes back to the list of wares.
					if ((pubKeyCode == Canvas.KEY_NUM1) && (action == actionBuy)) {
			    		midlet.setNewPage(new PagePubInventoryMenu(this));
			    		pubKeyCode = 0;
					}
		
					// While a piece is carried, its preview follows the cell under the cross.
					// Otherwise the cross gets world coordinates, which the scrolled paint turns
					// back into its fixed screen spot.
					if (ware2move != null) {
						moveWareSprite(crossFieldX, crossFieldY);			    	
					}
					else {
						spriteCross.setPosition(crossX, crossY);
					}
			
			    	drawPub();					    	
				}
    	    	if (flush == true) {
					flushGraphics();
					flush = false;
				}	        	      
        	    // Example: a pass that took 30 ms waits 70 ms more. wait needs this object's lock,
        	    // hence the synchronized block.
        	    long timeTaken = System.currentTimeMillis() - startTime;
        	    if (timeTaken < MILLIS_PER_TICK) {
					synchronized (this) {
	    	            wait(MILLIS_PER_TICK - timeTaken);
					}
        	    } else {
        	        Thread.yield();
        	    }
	 	 	} catch (Exception e) {
	 	 		System.out.println(e);
	 	 	}
	 	}
	 }
		
	 /**
	  * A null ware leaves the mode unchanged; any other ware switches to buy mode for FIRE.
	  */
	 public void selectWare(Ware ware) {
		 ware2buy = ware;
		 if (ware != null) {
			 action = actionBuy;	
	 	}
	 }
	
	void setActionShowEmployeeMenu() {
		action = actionShowEmployee;
		redrawEmployeeMenu = true;
	}
	 
	/**
	 * showPeople runs first so bombSet reflects the current state. With a bomb the message is
	 * drawn straight into the buffer, shown for 500 ms, and the player stays in the pub.
	 */
	public void exitPub() {
		showPeople();
		if (bombSet == true) {
			Utils.wordWrap(250, 
					"You can not exit if your employees are marked with a bomb.", 
					0, 0, graphics, true);
			flushGraphics();						
			Utils.mySleep(500);
		}
		else {
			stop();
			midlet.setNewPage(new PageCitymap(midlet));
		}	
	}	 
		
	 /**
	  * Runs on the UI thread. Each mode command first returns to the grid with restoreMenu, which
	  * shows any previously hidden command again, then sets its mode and hides its own command
	  * behind Cancel.
	  */
	 public void commandAction(Command c, Displayable d) {	
		if (c == buyCommand) {
		 	restoreMenu();
		 	midlet.setNewPage(new PagePubInventoryMenu(this));			 	
	 	}	 
	 	else if (c == stafflistCommand) {
	 		restoreMenu();	 			 		
	 		setActionShowEmployeeMenu();
	 		addCancelCommand(stafflistCommand);
	 	}	
	 	else if (c == sellInvCommand) {
	 		restoreMenu();	 			 		
	 		action =  actionSellInv;
	 		addCancelCommand(sellInvCommand);
	 	}
	 	else if (c == showStatsCommand) {
	 	  toggleShowHideStats();
	 	}	 
	 	else if (c == publicityCommand) {
	 		restoreMenu();	 			 		
	 		action =  actionPublicity;
	 		addCancelCommand(publicityCommand);	 		
	 	}
	 	else if (c == menuCommand) {
	 		restoreMenu();	 			 		
	 		action =  actionShowMenu;
	 		redrawMenu = true;
	 		addCancelCommand(menuCommand);	 		
	 	}
	 	else if (c == exitCommand) {
			 exitPub();	
	 	}		 
	 	else if (c == helpCommand) {
	 	  midlet.setNewPage(new InstructionsScreen(midlet, instructions));
	 	}	 	
	 	else if (c == cancelCommand) {
			doCancelCommand();	 	
	 	}	 	
	 }	
	
	/**
	 * A null command is allowed: Cancel is added and restoreMenu later has nothing to show again.
	 */
	void addCancelCommand(Command c) {
		oldCommand = c;
		if (c != null) {
	 		removeCommand(c);
		}
		addCommand(cancelCommand);	
	}
	
	/**
	 * Resets the mode to the plain grid; callers that open a new mode set action after this call.
	 */
	void restoreMenu() { 
		removeCommand(cancelCommand);
		if (oldCommand != null) {
			addCommand(oldCommand);
		}		
		action = actionInit;	
		redrawPub = true;
		Utils.mySleep(100);					
	}
	
	void doCancelCommand() {
		pubKeyCode = 0;
		// The carried piece goes back into moebel at its starting cell, and the cross comes back.
		if (action == actionMoveInv) {
			if (ware2move != null) {
				// moveWareSprite first restores whatever the preview was covering, then shows the
				// piece at its start cell before it goes back into moebel.
				moveWareSprite(wareMoveInitX, wareMoveInitY);
				p.moebel[wareMoveInitX][wareMoveInitY] = ware2move;
				ware2move = null;
			} 
			spriteCross.setVisible(true);
		}	
		else if (oldAction == actionShowEmployee && action == actionShowMenuEmployee) {
			setActionShowEmployeeMenu();
			return;
		}
		else if (oldAction == actionShowEmployee && action == actionSelectFlag) {
			actionFlagEnd = true;
			redrawPub = true;
			showPeople();
			setActionShowEmployeeMenu();
			return;
		}
		else if (action == actionSelectFlag) {   		
			actionFlagEnd = true;
			showPeople();			
 		}
		else if (action == actionShowEmployee) {
  			// Clearing the text makes showEmployeeMenu compute it afresh for the next person
  			// shown.
  			employeeDurchsatzText = "";
	  		personSelected = null;	  	
		}
		else if (action == actionMovePers) {
  			spriteCross.setVisible(true);	   		
	  	}
		else if (action == actionInit) {
			// Cancel in the plain grid means leaving the pub.
			exitPub();	
		}		
 		restoreMenu();			 		
	}
	
	/**
	 * A cell already flagged by personSelected is unflagged; any other table is claimed,
	 * and a waiter who held it loses it from his count. setFlagEnd then drops flags outside the
	 * radius measured from personMoveOldX/Y. An empty moebel cell throws, and the exception is
	 * only printed.
	 */
	void setFlag(int x, int y) {
		try {
			if ((p.flag[x][y] == null) ||
					(p.flag[x][y] != personSelected)) {
				if (p.moebel[x][y].eigenschaft == Ware.tisch) {
					if (p.flag[x][y] != null) p.flag[x][y].anzZuBedienen--;
					p.flag[x][y] = personSelected;
					personSelected.anzZuBedienen++;
				}
			} else if (p.flag[x][y] == personSelected) {
				flagSprite[x][y].setVisible(false);
				flagSprite[x][y] = null;
				p.flag[x][y] = null;
				personSelected.anzZuBedienen--;
			}
			setFlagEnd(personMoveOldX, personMoveOldY);
			redrawPub = true;
			pubKeyCode = 0;
		}
		catch(Exception e) {
			System.out.println(e);
		} 
	}

	/**
	 * Records the start cell and opens the staff card with a Cancel command that hides no menu
	 * entry.
	 */
	void selectPerson(int x, int y) {
		personSelected = p.staff[x][y];
		if (personSelected == null) return;
		// Only employees at work can be selected from the pub view.
		if (personSelected.fortbildungUrlaub > Person.arbeit) return;		
		personMoveOldX = x;
		personMoveOldY = y;		
		setActionShowEmployeeMenu();	
		addCancelCommand(null);				
		pubKeyCode = 0;
	}
	
	/**
	 * The old cell is written before the target, so dropping a person on their own cell leaves
	 * them there. personMoveOld is null for a plain move, or the occupant saved by
	 * setActionMovePers, who gets the cross cell back.
	 */
	void movePerson(int x, int y) {
		if (personSelected == null) return;
		if (checkPersonRichtigPositioniert(x, y) == false) return;
		
		p.staff[personMoveOldX][personMoveOldY] = personMoveOld;
		p.staff[x][y] = personSelected;
		// The waiter's flags are checked against the radius from the new cell.
		setFlagEnd (x, y);
		if (personSelected.spriteBomb != null) {
			personSelected.spriteBomb.setVisible(false);	
		}
		personSelected.spriteBomb = null;
		personSelected = null;
		pubKeyCode = 0;
		action = actionInit;
		spriteCross.setVisible(true);
		// The new cell becomes the start cell for the next radius check.
		personMoveOldX = x;
		personMoveOldY = y;
	}
	
	int getSpriteX(Sprite sprite) {
		return sprite.getWidth();
	}
	
	int getSpriteY(Sprite sprite) {
		return pubHeight/2 - 15;
	}
		
	/**
	 * Only waiters keep flags, and delWimpelNichtImRadius casts the person to Kellner.
	 */
	void setFlagEnd(int x, int y) {		
		if (personSelected.getJobID() != ApplDataPerson.waiter) return;
		delWimpelNichtImRadius(x, y, personSelected);		
	}
		
	/**
	 * Left or top edge of a square centred on the cell. Example: a radius of 3 cells gives radint2
	 * 1.5, and cell 4 gives (4 - 1.5) * 30 + 15 = 90, which is 45 pixels before the cell centre at
	 * 135.
	 */
	int getKellnerradiusXY(double radint2, int xy) {
		return (int)(((xy - radint2) * 30) + 15);
	}

	/**
	 * Draws the square in red unless its top-left corner is past the right or bottom screen edge.
	 */
	void setKellnerradius(int x, int y, Person pers) {
		KellnerRadiusBerechnet lkellnerRadius = new KellnerRadiusBerechnet(x, y, (Kellner)pers);
		graphics.setColor(0xFF0000);
		if (lkellnerRadius.dx > pubWidth) return;
		if (lkellnerRadius.dy > pubHeight) return;
		graphics.drawRect(lkellnerRadius.dx, lkellnerRadius.dy, 
				(int)lkellnerRadius.radint, (int)lkellnerRadius.radint);							
	}
		
	class KellnerRadiusBerechnet {
		double radint;
		double radint2;
		int dx, dy;
		
		/**
		 * The radius is cut to whole cells before halving, then turned into pixels; 3.7 becomes 3,
		 * a half of 1.5 and a 90-pixel side. dx and dy include the scroll, so they are screen
		 * coordinates.
		 */
		KellnerRadiusBerechnet(int x, int y, Kellner pers) {
			radint = (int)pers.getKellnerradius();
			radint2 = radint / 2.0;
			dx = getKellnerradiusXY(radint2, x) + scrollX;
			dy = getKellnerradiusXY(radint2, y) + scrollY;
			radint = getScreenXY((int)radint);
		}
	}
		
	/**
	 * Passes Utils.contains a 13x19 box placed 8 pixels right and 10 pixels up from the table
	 * cell's corner, and the waiter's square, both in screen coordinates.
	 */
	boolean checkKellnerRadius(int x, int y, KellnerRadiusBerechnet lkellnerRadius) {
		return Utils.contains(
				getScreenXY(x) + scrollX + 8, getScreenXY(y) + scrollY - 10, 13, 19,
				lkellnerRadius.dx, lkellnerRadius.dy, (int)lkellnerRadius.radint, (int)lkellnerRadius.radint);
	}
	
	/**
	 * A flag of pers is dropped when its table is outside his square, the cell holds no piece, or
	 * the piece is no table; each drop lowers his count of tables by one.
	 */
	void delWimpelNichtImRadius(int wx, int wy, Person pers) {
		KellnerRadiusBerechnet lkellnerRadius = new KellnerRadiusBerechnet(wx, wy, (Kellner)pers);
		for (int y=0; y<=p.maxHoehe; y++) {
			for (int x=0; x<=p.maxBreite; x++) {
				if (p.flag[x][y] == pers) {
					if (checkKellnerRadius(x, y, lkellnerRadius) == false ||
							p.moebel[x][y] == null ||
							p.moebel[x][y].eigenschaft != Ware.tisch) {
						p.flag[x][y] = null;
						if (flagSprite[x][y] != null) {
							flagSprite[x][y].setVisible(false);
							flagSprite[x][y] = null;
						}
						pers.anzZuBedienen--;
					}
				}
			}
		}
	}

	/**
	 * The pub returns null when the cell is allowed; any text is shown as an alert at that cell.
	 */
	boolean checkPersonRichtigPositioniert(int x, int y) {
		String s = p.checkPersonRichtigPositioniert(x, y, personSelected, personMoveOld);
		if (s == null) {
			return true;
		}
		else {
			myAlerts.add(getScreenXY(x), getScreenXY(y), s);
			return false;
		}		
	}

	/**
	 * Counts the pieces whose eigenschaft matches; an empty grid gives 0.
	 */
	int getAnzMoebelId(int eigenschaft) {
		int anz = 0;
		for (int y=0; y<p.maxHoehe;y++) {
			for (int x=0; x<p.maxBreite;x++) {
				Ware ware = p.moebel[x][y];
				if (ware == null) continue;
				if (ware.eigenschaft == eigenschaft) {
					anz++;
				}
			}
		}
		return anz;	
	}
	
	/**
	 * Capacity is Koch.kuechenplatteMult per kuechenplatte for cooks, or Wirt.thekeMult per theke
	 * otherwise, eight each. The throughput of each same-job employee who has a pub and is below
	 * Person.urlaub is subtracted in employees4Pub order, up to and including pers. Example: two
	 * pieces give 16; a cook ahead with 10 and pers with 9 leave 16 - 10 - 9 = -3. A negative
	 * result means pers is short of capacity.
	 */
	double checkMoebelAnzUndDurchsatzKorrekt(Person pers) {	
		int moebelid = 0;	
		int jobId = pers.getJobID();
		if (jobId == ApplDataPerson.cook) {
			moebelid = Ware.kuechenplatte;
		}	
		else {
			moebelid = Ware.theke;
		}	
		double anz = getAnzMoebelId(moebelid);
		if (pers.getJobID() == ApplDataPerson.cook) {
			anz = anz * Koch.kuechenplatteMult;		
		}	
		else {
			anz = anz * Wirt.thekeMult;		
		}
		
		for (int i=0; i<employees4Pub.size(); i++) {
			Person pers2 = (Person)employees4Pub.elementAt(i);
			if (pers2.kneipeVonPerson == null) continue;
			if (pers2.getJobID() != jobId) continue;
			if (pers2.fortbildungUrlaub < Person.urlaub) {
				anz -= pers2.durchsatz;
  				if (pers2 == pers) {
  					return anz;
  				}
  			}			
  		}
  		return anz;
	}
		
	/**
	 * Waiters get their table count at once. For cooks and hosts, a negative capacity is floored
	 * and turned into whole missing pieces: with a multiplier of 8, -3.4 becomes 4, and ceil(4 /
	 * 8) gives 1. Any other job gets an empty text.
	 */
	String getDurchsatzText(Person pers) {
		 String text = "";
		 if (pers.getJobID() == ApplDataPerson.waiter) {
			 text = "I can serve " + (int)pers.durchsatz + " tables!";
			 return text;
		 }			 
		 double anz = checkMoebelAnzUndDurchsatzKorrekt(pers);
		 String t1 = "";
		 String t2 = "";
		 if (anz < 0) {
			
			 t1 = "more than ";
			 anz = Math.floor(anz);
			 anz*=-1;
			 if (pers.getJobID() == ApplDataPerson.cook) {
				 anz = Math.ceil(anz / Koch.kuechenplatteMult);
				 t2 = "\nCounter top is " + (int)anz + " plates to small.";
			 }
			 else {
				 anz = Math.ceil(anz / Wirt.thekeMult);
				 t2 = "\nBar is " + (int)anz + " plates to small.";
			 }
		 }	
		 if (pers.getJobID() == ApplDataPerson.cook) {
			 text = "I can prepare " + t1 + (int)pers.durchsatz + " food!"+t2;
		 }	 
		 else if (pers.getJobID() == ApplDataPerson.host) {
			 text = "I can draw " + t1 + (int)pers.durchsatz + " drinks!"+t2;
		 }	 
		 return text;
	}

	 /**
	  * Works in two calls. The first lifts the piece off the grid, so the cell counts as empty
	  * while carried, records its cell in all three position pairs and drops a table flag. The
	  * second commits the move if the target passes the check and otherwise keeps carrying.
	  */
	 void moveWare(int x, int y) {	
		 if (ware2move == null) {
			 ware2move = p.moebel[x][y];
			 if (ware2move != null) {
				 p.moebel[x][y] = null;
				 ware2moveOld = null;
					wareMoveX = x;
					wareMoveY = y;					
					wareMoveOldX = x;
					wareMoveOldY = y;
					wareMoveInitX = x;
					wareMoveInitY = y;				
				 spriteCross.setVisible(false);
				 action = actionMoveInv;		
				 redrawPub = true;
				 pubKeyCode = 0;
				 Person pers = p.flag[x][y];
				 if (pers != null) {
					 pers.anzZuBedienen--;
					 p.flag[x][y] = null;
				 }
			 }
		 } else {
			 if (!checkWareRichtigPositioniert(x, y, ware2move)) {
				 return;
			 }		 	
			 // The last preview cell is cleared and the piece placed through setPic with its last
			 // argument true; previews in moveWareSprite pass false.
			 pubInventory.setPic(wareMoveX, wareMoveY, null, true);		
			 pubInventory.setPic(x, y, ware2move, true);
			 ware2move = null;
			 // Tables may now sit outside a waiter's reach, so the next showPeople rechecks all
			 // flags.
			 delFlag4AllNotInRadius = true;
			 spriteCross.setVisible(true);	    		
			 pubKeyCode = 0;
			 action = actionInit;
		}
	}

	/**
	 * Does nothing while the cell stays the same, so it is cheap on every tick.
	 */
	void moveWareSprite(int x, int y) {
		if ((wareMoveOldX == x) && (wareMoveOldY == y)) return;
		pubInventory.setPic(wareMoveOldX, wareMoveOldY, ware2moveOld, false);		
		ware2moveOld = p.moebel[x][y];
		pubInventory.setPic(x, y, ware2move, false);
		wareMoveOldX = x;
		wareMoveOldY = y;
		redrawPub = true;
	}	

	/**
	 * Rebuilds the per-frame picture state by walking every cell: flag sprites, person sprites
	 * with bombs and bar positions, and guest sprites. Sprites are reused between calls, except on
	 * the first call, where firstStart makes setSprite create new ones.
	 */
	void showPeople() {
		bombSet = false;
		personBarsV = new Vector();
		waiterRadius = null;
		for (int y=0; y<=p.maxHoehe;y++) {
			for (int x=0; x<=p.maxBreite;x++) {
				if (p.flag[x][y] != null) {
					// In flag mode the chosen waiter's own flags use one image and other waiters'
					// flags another.
					if (action == actionSelectFlag) {							
						if (p.flag[x][y] == personSelected) {
							flagSprite[x][y] = setSprite(x, y, flagSprite[x][y], SimpubMIDlet.pictures.flag, 8, 20);
							flagSprite[x][y].setVisible(true);								
						}
						else {
							flagSprite[x][y] = setSprite(x, y, flagSprite[x][y], SimpubMIDlet.pictures.flag2, 8, 20);
							flagSprite[x][y].setVisible(true);								
						}						
					}
					else if (actionFlagEnd == true && flagSprite[x][y] != null) {
						flagSprite[x][y].setVisible(false);
						flagSprite[x][y] = null;
					}						
				}

				Person pers = p.staff[x][y];
				Image img;
				if (pers != null) {
					if (pers.kneipeVonPerson == p) {
						boolean setBomb = false;
						if (pers.getJobID() == ApplDataPerson.waiter) {
							if ((personSelected == pers) &&
									(action == actionSelectFlag)) {							
								waiterRadius = new PersonDrawPos(x, y, personSelected);
							}
							if (delFlag4AllNotInRadius == true) {
								delWimpelNichtImRadius(x, y, pers);
							}
							img = SimpubMIDlet.pictures.waiter;
							// A waiter gets a bomb when he has more flagged tables than his
							// throughput; cooks and hosts get one when their floor check fails,
							// which also raises an alert.
							if (pers.anzZuBedienen > pers.durchsatz) {
								setBomb = true;
							}	
						}	
						else {
							if (pers.getJobID() == ApplDataPerson.host) {
								img = SimpubMIDlet.pictures.host;
							}
							else {							
								img = SimpubMIDlet.pictures.cook;
							}
							if (checkBoden4BerufKorrekt(x, y, pers, true) == false) {
								setBomb = true;
							}	
						}	
						int x2 = x;
						int y2 = y;
						// While being moved, the selected person is drawn at the cross cell
						// instead of the cell stored in the grid.
						if (personSelected == pers &&
							action == actionMovePers) {
							x2 = crossFieldX;
							y2 = crossFieldY;
						}
						pers.sprite = setSprite(x2, y2, pers.sprite, img, 0, 0);
						personBarsV.addElement(new PersonDrawPos(x2, y2, pers));
						if (setBomb) {
							pers.spriteBomb = setSprite(x2, y2, pers.spriteBomb, SimpubMIDlet.pictures.bombe, 0, -8);
							bombSet = true;
						}
						else {
							if (pers.spriteBomb != null) {
								pers.spriteBomb.setVisible(false);
								pers.spriteBomb = null;
							}
						}						
					}
					else if (pers.kneipeVonPerson == null) {
						if (pers.sprite != null) {
							pers.sprite.setVisible(false);
							pers.sprite = null;	
							p.staff[x][y] = null;
							if (pers.spriteBomb != null) {
								pers.spriteBomb.setVisible(false);
								pers.spriteBomb = null;
							}
						}
					}
				}				

				Besucher guest = p.besucher[x][y];
				if (guest != null) {
					// A guest is drawn only when a piece lies under them, and then only if no
					// sprite exists yet or the piece is a chair or a bar stool. Otherwise the guest's
					// sprites are hidden and the guest is removed from the grid.
					Ware ware = p.moebel[x][y];
					if (ware != null &&
						(ware == null ||
							guest.sprite == null ||
							ware.eigenschaft == Ware.stuhl ||
							ware.eigenschaft == Ware.barhocker)) {				
						guest.sprite = setSprite(x, y, guest.sprite, SimpubMIDlet.pictures.guest[guest.picId], 0, 5);
						// Each of the three flags set to 1 adds a dot sprite, placed 2, 9 and 16
						// pixels from the cell's left edge.
						if (guest.speisenbekommenArray[0] == 1) {
							guest.spritePtGrey = setSprite(x, y, guest.spritePtGrey, SimpubMIDlet.pictures.ptGrey, 2, -2);	
						}
						if (guest.speisenbekommenArray[1] == 1) {
							guest.spritePtRed = setSprite(x, y, guest.spritePtRed, SimpubMIDlet.pictures.ptRed, 9, -2);	
						}
						if (guest.speisenbekommenArray[2] == 1) {
							guest.spritePtBlue = setSprite(x, y, guest.spritePtBlue, SimpubMIDlet.pictures.ptBlue, 16, -2);	
						}						
					}
					else {
						guest.sprite.setVisible(false);
						if (guest.spritePtGrey != null) {
							guest.spritePtGrey.setVisible(false);
						}
						if (guest.spritePtRed != null) {
							guest.spritePtRed.setVisible(false);
						}
						if (guest.spritePtBlue != null) {
							guest.spritePtBlue.setVisible(false);
						}
						p.besucher[x][y] = null;
					}
				}	
			}			
		}		
		// From now on setSprite reuses existing sprites.
		firstStart = false;
		delFlag4AllNotInRadius = false;
	}

	class PersonDrawPos {
		int x, y;
		Person pers;
		
		PersonDrawPos(int x, int y, Person pers) {
			this.x = x;
			this.y = y;
			this.pers = pers;
		}
	}
	
	/**
	 * Called after the layers are painted, so the bars appear over the sprites.
	 */
	void showAllPersonBars() {
		for (int i=0; i<personBarsV.size(); i++) {
			PersonDrawPos personBars = (PersonDrawPos)personBarsV.elementAt(i);				
			showPersonBars(personBars.x, personBars.y, personBars.pers);
		}		
	}
	
	void showPersonBars(int x, int y, Person pers) {
		showMotivation(x, y, pers, 2);
		showStamina(x, y, pers, 2);
	}
	
	void showMotivation(int x, int y, Person pers, int height) {
		// Both bars are 30 pixels wide; the sprite top sits 30 pixels above its cell, so
		// motivation is drawn 2 pixels above the sprite and stamina, 2 pixels higher, just above
		// it.
		showPercentageBar(pers.motivation, 0, null, 30, getScreenXY(x), getScreenXY(y-1) - 2, 0xFA, 0x2B, 0x00, height, true, 0);
	}
	
	void showStamina(int x, int y, Person pers, int height) {
		showPercentageBar(1.0 - pers.stress, 0, null, 30, getScreenXY(x), getScreenXY(y-1) - 4, 0x05, 0xB7, 0x00, height, true, 0);
	}

	/**
	 * Draws a dark track maxbreite wide, then fills wert of it, clamped to 0..maxbreite. A
	 * maxbreite of 0 means 143, and NaN, as from 0 / 0, draws nothing. Example: 0.42 on 90 pixels
	 * fills 37 pixels. With a text, the label goes at balkenX, the percentage right of the bar,
	 * and a negative showWert prints wert itself.
	 */
	void showPercentageBar(double wert, double showWert, String balkentext, int maxbreite, int x, int y, int red, int green, int blue, int height, boolean world, int balkenX) {		
		if (wert < 0) wert = 0;
		int worldX = x;
		int worldY = y;
		// World positions move with the scroll, like the sprites; bars off the right or bottom
		// edge are skipped.
		if (world) {
			worldX = scrollX + x;
			worldY = scrollY + y;	
			balkenX = scrollX + balkenX;
		}
		if (worldX > pubWidth) return;
		if (worldY > pubHeight) return;
		if (maxbreite == 0) {
			maxbreite = 143;
		}		
		double lwidth = wert * maxbreite;
		if (lwidth > maxbreite) { 
			lwidth = maxbreite;
		}
		if (Double.isNaN(lwidth)) return;
		graphics.setColor(0x0b, 0x0b, 0x0b);		
		graphics.fillRect(worldX, worldY, maxbreite, height);
		graphics.setColor(red, green, blue);
		graphics.fillRect(worldX, worldY, (int)lwidth, height);
		graphics.setColor(0x0b, 0x0b, 0x0b);
		if (balkentext != null) {
			if (showWert < 0) {
				showWert = wert;
			}
			graphics.drawString(""+(int)(showWert * 100), worldX+maxbreite+1, worldY, Graphics.LEFT | Graphics.TOP);
			graphics.drawString(balkentext, balkenX, worldY, Graphics.LEFT | Graphics.TOP);						
		}
	}

	/**
	 * A new sprite goes to layer index 1, below the cross and above the inventory and the field.
	 * Its top edge lands one cell above the cell's top edge, shifted by dx and dy.
	 */
	Sprite setSprite(int x, int y, Sprite sprite, Image img, int dx, int dy) {
		if (sprite == null || firstStart == true) {
			sprite = new Sprite(img);
			layerManager.insert(sprite, 1);
		}
		sprite.setPosition(getScreenXY(x) + dx, getScreenXY(y) + dy - 30);
		return sprite;
	}
		
	/**
	 * Cell to world pixels, 30 per cell; cell 4 starts at 120.
	 */
	int getScreenXY(int xy) {
		return (xy) * 30;
	}
	
	/**
	 * Like the other check wrappers, null from the pub means allowed; the alert is raised only
	 * when showDia is true.
	 */
	boolean checkBoden4BerufKorrekt(int x, int y, Person pers, boolean showDia) {
		String s = p.checkBoden4BerufKorrekt(x, y, pers);
		if (s == null) {
			return true;
		}
		else if(showDia) {			
			myAlerts.add(getScreenXY(x), getScreenXY(y), s);
		}
		return false;
	}	
	
	void toggleShowHideStats() {
		if (showHideStatsFlag == true) {
			showHideStatsFlag = false;
		}
		else {
			showHideStatsFlag = true;
		}
		redrawPub = true;
	}
	
	void showMoney(int x, int y) {
		graphics.drawImage(SimpubMIDlet.pictures.money, 0, y, Graphics.LEFT | Graphics.TOP);
		graphics.drawString(((int)midlet.appData.aktuellerSpieler.geld) + "", x + 16, y, Graphics.LEFT | Graphics.TOP);					
	}
	
	/**
	 * Row height is at least 16 pixels, so the icons beside the numbers do not overlap; the font
	 * is reset to dfont at the end.
	 */
	void showHideStats() {
		if (showHideStatsFlag == false) return;
		graphics.setColor(0x000000);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Example: a small font 12 pixels high gives 13, raised to 16.
        int fh = graphics.getFont().getHeight() + 1;
        if (fh < 16) {
        	fh = 16;
        }
        int y = 0; int x = 0;
		showMoney(x, y);
		y += fh;		
		graphics.drawImage(SimpubMIDlet.pictures.coin, 0, y, Graphics.LEFT | Graphics.TOP);
		graphics.drawString(((int)p.kneipenwert) + "", x + 16, y, Graphics.LEFT | Graphics.TOP);			
		y += fh;
		graphics.drawImage(SimpubMIDlet.pictures.spBalloon, 0, y, Graphics.LEFT | Graphics.TOP);
		// Shares are shown as whole percent, so 0.456 shows 45.
		int i = (int)(p.bekanntheit*100);
		graphics.drawString(i + "", x + 16, y, Graphics.LEFT | Graphics.TOP);			
		y += fh;
		graphics.drawImage(SimpubMIDlet.pictures.smiley, 0, y, Graphics.LEFT | Graphics.TOP);
		i = (int)(p.zufriedenheit*100);
		graphics.drawString(i + "", x + 16, y, Graphics.LEFT | Graphics.TOP);			
		y += fh;
		graphics.drawImage(SimpubMIDlet.pictures.trVolume, 0, y, Graphics.LEFT | Graphics.TOP);
		graphics.drawString(((int)p.umsatz) + "", x + 16, y, Graphics.LEFT | Graphics.TOP);			
		y += fh;
		graphics.drawImage(SimpubMIDlet.pictures.visitors, 0, y, Graphics.LEFT | Graphics.TOP);
		graphics.drawString((p.anzBesucher) + "", x + 16, y, Graphics.LEFT | Graphics.TOP);			
		graphics.setFont(dfont);	
	}	 
	
	/**
	 * Removes the piece and lowers the pub's value by its price; a table flag on that cell is
	 * removed and the count of its waiter lowered.
	 */
	void sellWare(int x, int y) {
		Ware ware = p.moebel[x][y];
		if (ware == null) return; 
		pubInventory.setPic(x, y, null, true);		
		p.kneipenwert -= ware.preis; 
		delFlag4AllNotInRadius = true;
		pubKeyCode = 0;
		Person pers = p.flag[x][y];
		if (pers != null) {
			pers.anzZuBedienen--;
			p.flag[x][y] = null;
		}
	}
	
	/**
	 * The pub decides and returns text on failure. On success the key is cleared, so a held FIRE
	 * buys only once.
	 */
	void buyWare(int x, int y, Ware ware) {
		String s = p.buyWare(x, y, ware, midlet.appData.aktuellerSpieler);
		if (s != null) {			
			myAlerts.add(getScreenXY(x), getScreenXY(y), s);
		} else {
			pubInventory.setPic(x, y, ware, true);
			pubKeyCode = 0;
		}
	}

	/**
	 * The pixel offsets callers pass are cut to cells and turned back into pixels for the alert.
	 */
	boolean zahlen(double lgeld, int x, int y) {
		String s = midlet.appData.aktuellerSpieler.zahlen(lgeld);  
		if (s == null) {
			return true;
		}
		else {
			myAlerts.add(getScreenXY(x), getScreenXY(y), s);
			return false;
		}
	}
	
	boolean checkWareRichtigPositioniert(int x, int y, Ware ware) {
		String s = p.checkWareRichtigPositioniert(x, y, ware);
		if (s == null) {
			return true;
		}
		else {
			myAlerts.add(getScreenXY(x), getScreenXY(y), s);
			return false;
		}
	}
	
	void drawShadow() {
		graphics.drawImage(SimpubMIDlet.pictures.background, 0, 0, Graphics.LEFT | Graphics.TOP);
	}
	

	/**
	 * Draws the staff card only when asked, on top of the background image. The status line takes
	 * the first matching case, from vacation and training through missing pub to three motivation
	 * levels. The bars start at x 110 with labels at the left and one row per font height.
	 */
	void drawEmployeeMenu() {
		if (redrawEmployeeMenu == false) return;
		redrawEmployeeMenu = false;
		drawShadow();
		flush = true;
    	int y = scrollEmployeeMenuY;
    	int x = scrollEmployeeMenuX;     	       
    	int fh = graphics.getFont().getHeight()+1;
    	int hb = fh - 2; 
    	String text;    
    	
    	graphics.setColor(0x000000);
 	y = Utils.wordWrap(pubWidth, 
			personSelected.getPersonName4Message() + " , " + personSelected.getPersonJobAge(), 0, y, graphics, false);
    	
 	if (personSelected.eingestelltVonPerson != null) {
 		text = "";
 		if (personSelected.eingestelltVonPerson == null) {
 			text = "I'm fired.";
 		}
 		else if (personSelected.fortbildungUrlaub == Person.urlaub) {
 			text = "I'm on vacation :)";
 		}
 		else if (personSelected.fortbildungUrlaub > Person.urlaub) {
 			text = "I'm on training for " + 
 			(personSelected.fortbildungUrlaub - Person.urlaub) + " rounds.";
 		}	 	 
 		else if (personSelected.kneipeVonPerson == null) {
 			text = "You still have to choose a pub for me.";
 		}
 		else if (personSelected.motivation <= 0.0) {
 			text = "Also für das Geld mach ich keinen Finger krum!";
 		}		 
 		else if (personSelected.motivation <= 0.6) {
 			text = "Miese Bezahlung.Miese Leistung.";
 		}
 		else if (personSelected.motivation <= 0.8) {
 			text = "Es ist schön für Sie zu arbeiten.";
 		}
 		else {
 			text = "Also bei Ihnen macht das Arbeiten richtig Spaß!";
 		}
    	
 		y = Utils.wordWrap(pubWidth, text, 0, y, graphics, false);
 		y = Utils.wordWrap(pubWidth, employeeDurchsatzText, 0, y, graphics, false);
	    	x = 110;
	    	showPercentageBar(personSelected.vertragsdauer / 100, 
	    			-1, 
	    			"Employed since", 90, x, y, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	// The bar shows the player's salary as a share of the calculated one; the number
	    	// beside it is the player's salary, divided by 100 here and multiplied by 100 when
	    	// drawn.
	    	showPercentageBar(personSelected.gehaltpro_h_spieler / personSelected.gehaltpro_h_berechnet, 
	    			personSelected.gehaltpro_h_spieler / 100, 
	    			"Salary (7/8)", 90, x, y+=fh, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	showPercentageBar(personSelected.erfahrung, 
	    			-1, 
	    			"Experience", 90, x, y+=fh, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	showPercentageBar(personSelected.motivation, 
	    			-1, 
	    			"Motivation", 90, x, y+=fh, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	showPercentageBar(1 - personSelected.stress, 
	    			-1, 
	    			"Stamina", 90, x, y+=fh, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	showPercentageBar(personSelected.skill, 
	    			-1, 
	    			"Skill", 90, x, y+=fh, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	showPercentageBar(personSelected.arbeitseinstellung, 
	    			-1, 
	    			"Work attitude", 90, x, y+=fh, 0x54, 0xAE, 0xFF, hb, false, 0);
	    	x = 0;
	    	y+=fh;		
	    	y = Utils.wordWrap(pubWidth, "1 Vacation, 2 Training, 3 Fire", 0, y, graphics, false);
	    	text = "";
	    	if (personSelected.getJobID() == ApplDataPerson.cook) {
	    		text = "What I can prepare!";			
	    	}
	    	else if (personSelected.getJobID() == ApplDataPerson.host) {
	    		text = "What I can draw!";			
	    	}	   
	    	else if (personSelected.getJobID() == ApplDataPerson.waiter) {
	    		text = "Select tables to serve!";			
	    	}	   	    	
 		y = Utils.wordWrap(pubWidth, "4 " + text, 0, y, graphics, false);
  } // end if
	y = Utils.wordWrap(pubWidth, "6/9 Change employee", 0, y, graphics, false);
	}


	
	/**
	 * A cell of -1 keeps the current personSelected, as the staff card does. Waiters go to flag
	 * selection, and cooks and hosts to the food menu filtered to them. oldAction remembers the
	 * mode so Cancel can return to it.
	 */
	void setPersonJobAction(int x, int y) {
		if (pubKeyCode == Canvas.KEY_NUM4) {    	  			      			    	  		
			if (x != -1) {
				personSelected = p.staff[x][y];
				personMoveOldX = x;
				personMoveOldY = y;				
			}	
			if (personSelected == null) return;
			pubKeyCode = 0;
			if (personSelected.getJobID() == ApplDataPerson.waiter) {				
	  			oldAction = action;
	  			action = actionSelectFlag;  			
	  			redrawPub = true;
	  			redrawMenu = true;
	  		}
	  		else {
	  			oldAction = action;
	  			action = actionShowMenuEmployee;
	  			redrawMenu = true;	  			  						
	  			redrawPub = true;
	  		}	
		}
	}
	
	/**
	 * With set true the move starts without key 5. A cell of -1 puts personSelected on the cross
	 * cell at once and keeps its former occupant in personMoveOld, which movePerson puts back
	 * there.
	 */
	void setActionMovePers(int x, int y, boolean set) {
		if ((pubKeyCode != Canvas.KEY_NUM5) && (set == false)) return;
		if (x != -1) {
			personSelected = p.staff[x][y];
			personMoveOldX = x;
			personMoveOldY = y;
			personMoveOld = null;
		}	
		else {
			personMoveOld = p.staff[crossFieldX][crossFieldY];
			p.staff[crossFieldX][crossFieldY] = personSelected;
			personMoveOldX = crossFieldX;
			personMoveOldY = crossFieldY;
		}
		if (personSelected == null) return;
		// Only people working in this pub can be moved.
		if (personSelected.kneipeVonPerson != p) return;
		oldAction = action;
		action = actionMovePers;
		spriteCross.setVisible(false);
		redrawPub = true;
		pubKeyCode = 0;
	}
	
	/**
	 * Clears every flag of the person, sets their table count to 0 and hides their sprite.
	 */
	void delFlag(Person pers) {
		if (pers.sprite != null) {
			pers.sprite.setVisible(false);
		}
		for (int y=0; y<=p.maxHoehe;y++) {
			for (int x=0; x<=p.maxBreite;x++) {
				if (p.flag[x][y] == pers) {
					p.flag[x][y] = null;
				}
			}
		}
		pers.anzZuBedienen = 0;		
	}	
	
	/**
	 * Shows the first employee when none is selected, and leaves the page when there are none. The
	 * throughput text is cached in employeeDurchsatzText until Cancel or a change of person or
	 * salary.
	 */
	void showEmployeeMenu() {		
		if (personSelected == null && employees4Pub.size() > 0) {
			personSelected = (Person)employees4Pub.elementAt(0);			
		}
		if (personSelected == null) {
			doCancelCommand();
			return;
		}
		if (employeeDurchsatzText.equals("")) {
			employeeDurchsatzText = getDurchsatzText(personSelected);
		}
		instructions = 7;
		drawEmployeeMenu();
		if (pubKeyCode == Canvas.LEFT) {
			scrollEmployeeMenuX += 30;
			redrawEmployeeMenu = true;	
		}
		if (pubKeyCode == Canvas.RIGHT) {
			scrollEmployeeMenuX -= 30;
			redrawEmployeeMenu = true;	
		}
		if (pubKeyCode == Canvas.DOWN) {
			scrollEmployeeMenuY -= 30;
			redrawEmployeeMenu = true;
		}
		if (pubKeyCode == Canvas.UP) {					
			scrollEmployeeMenuY += 30;
			redrawEmployeeMenu = true;
		}
 		if (pubKeyCode == Canvas.KEY_NUM0) {
 			doCancelCommand();
 			return;
 		}
    	// Vacation, training, firing, job actions and salary are offered only for hired employees.
    	if (personSelected.eingestelltVonPerson != null) {
    		if (pubKeyCode == Canvas.KEY_NUM1) {
    			personSelected.toggleVacation(p);
    			redrawEmployeeMenu = true;
    			// If the person still has a pub after the toggle, the card closes and the person
    			// is placed at the cross to be moved, with oldAction reset so Cancel leads to the
    			// grid.
    			if (personSelected.kneipeVonPerson != null) {
    				oldAction = actionInit;
    				restoreMenu();
    				pubKeyCode = 0;
	    			setActionMovePers(-1, -1, true);	    			
	    			return;
    			}
	    		delFlag(personSelected);   			
	    		showPeople();
	    		pubKeyCode = 0;
	    	}
    		if (pubKeyCode == Canvas.KEY_NUM2) {
    			personSelected.toggleTraining(3);
    			if (personSelected.fortbildungUrlaub > Person.urlaub) {
    				// While in training, the paid salary is set to the calculated one.
    				personSelected.gehaltpro_h_spieler = personSelected.gehaltpro_h_berechnet;
    			}
	    		delFlag(personSelected);   			
	    		showPeople();
    			redrawEmployeeMenu = true;
    			pubKeyCode = 0;   			
    		}
    	
    		if (pubKeyCode == Canvas.KEY_NUM3) {
	    		pubKeyCode = 0;
	    		String s = "Really fire employee? 1 - Yes, 2 - No";
	    		Utils.wordWrap(pubWidth, s, 0, pubWidth / 2, graphics, true);
                // repaint asks for the buffer holding the question to be shown. The loop below
                // spins on the animation thread until the UI thread stores key 1 or 2 in
                // pubKeyCode.
                repaint();
                // Wait for the answer: 1 fires the employee, 2 keeps them.
                do {
                    if (pubKeyCode == Canvas.KEY_NUM1) {
                        personSelected.entlassen();
                        break;
                    }
                } while (pubKeyCode != Canvas.KEY_NUM2);
                redrawEmployeeMenu = true;
                pubKeyCode = 0;
                return;
    		}

    	  // Key 4 opens the job action for the person on the card.
    	  setPersonJobAction(-1, -1); 			
    		
    		// Salary can change only outside training. Key 7 lowers it by 0.5 down to 0, and key 8
    		// raises it by 0.5 up to gehaltpro_h_berechnet.
    		if (personSelected.fortbildungUrlaub <= Person.urlaub) {    		
    			if (pubKeyCode == Canvas.KEY_NUM7) {    			  			      			    	  		
    				personSelected.gehaltpro_h_spieler -= 0.5;
    				if (personSelected.gehaltpro_h_spieler < 0) {
    					personSelected.gehaltpro_h_spieler = 0;
    				}    				
    				personSelected.calcValueChanges();
    				employeeDurchsatzText = getDurchsatzText(personSelected);
    				redrawEmployeeMenu = true;
    			}
    			if (pubKeyCode == Canvas.KEY_NUM8) {
    				personSelected.gehaltpro_h_spieler += 0.5;
    				if (personSelected.gehaltpro_h_spieler > personSelected.gehaltpro_h_berechnet) {
    					personSelected.gehaltpro_h_spieler = personSelected.gehaltpro_h_berechnet;
    				}    				
    				personSelected.calcValueChanges();
    				employeeDurchsatzText = getDurchsatzText(personSelected);    				
    				redrawEmployeeMenu = true;
    			}    			
    		}    				  		    		    				
    	} // end if
    	// Keys 9 and 6 step forward and back through employees4Pub with wrap-around. Example: with
    	// three employees and the third selected, 9 gives index 3, which wraps to 0, and 6 from
    	// index 0 gives -1, which becomes 2. A person not in the list leaves i at the size.
    	if (pubKeyCode == Canvas.KEY_NUM6 || pubKeyCode == Canvas.KEY_NUM9) {
		int i;
    		for (i=0; i<employees4Pub.size(); i++) {
    			Person pers = (Person)employees4Pub.elementAt(i);
    			if (pers == personSelected) break;
    		}
    		if (pubKeyCode == Canvas.KEY_NUM9) {
    			i++;
    			if (i >= employees4Pub.size()) {
    				i = 0;
    			}
    		}
    		else {
    			i--;
    			if (i < 0) {
    				i = employees4Pub.size()-1;
    			}
    		}
    		personSelected = (Person)employees4Pub.elementAt(i);
    		employeeDurchsatzText = getDurchsatzText(personSelected);
    		redrawEmployeeMenu = true;
    		pubKeyCode = 0;
    		return;
    	}
	}

	/**
	 * Collects the current player's employees who work in this pub or have no pub yet, once, when
	 * the canvas is built.
	 */
	void getEmployees4Pub() {
		for (int i=0; i< midlet.appData.personenListe.size(); i++) {
			Person pers = (Person)midlet.appData.personenListe.elementAt(i);
			if (pers.eingestelltVonPerson == midlet.appData.aktuellerSpieler && 
			   (pers.kneipeVonPerson == null ||
			    pers.kneipeVonPerson == p)
			){
				employees4Pub.addElement(pers);
			}
		}
		employees4Pub.trimToSize();
	}

	/**
	 * Returns whether an arrow key moved the menu page.
	 */
	boolean scrollMenu() {
		boolean lredraw = false;
		if (pubKeyCode == Canvas.LEFT) {
			scrollMenuX += 30;
			lredraw = true;	
		}
		if (pubKeyCode == Canvas.RIGHT) {
			scrollMenuX -= 30;
			lredraw = true;	
		}
		if (pubKeyCode == Canvas.DOWN) {
			scrollMenuY -= 30;
			lredraw = true;
		}
		if (pubKeyCode == Canvas.UP) {
			scrollMenuY += 30;
			lredraw = true;
		}
		return lredraw;
	}
	
	/**
	 * Recomputes on every tick which entries of the current category can be made. getVerfuegbar
	 * returning 0 counts as available, and the first available entry becomes selected when none
	 * is.
	 */
	void showMenu(Person selPers) {
	 	if (pubKeyCode == Canvas.KEY_NUM0) {
	 		doCancelCommand();
	 		return;
	 	}
	 	instructions = 8;
		// Marks the menu entries of the current category that an eligible cook or host can serve.
		boolean[] foodAvailable = new boolean[p.speisekarte.speiseKarteWareListe.size()];		
		
		// Same filter as getEmployees4Pub, plus no waiters, only employees at work, and only
		// selPers when one is given.
		for (int i=0; i< midlet.appData.personenListe.size(); i++) {
			Person pers = (Person)midlet.appData.personenListe.elementAt(i);
			if (pers.eingestelltVonPerson == midlet.appData.aktuellerSpieler && 
			   (pers.kneipeVonPerson == null ||
			    pers.kneipeVonPerson == p) &&
			    pers.getJobID() != ApplDataPerson.waiter &&
			    pers.fortbildungUrlaub <= Person.arbeit &&
			   (selPers == null || selPers == pers)
			){
				for (int j=0; j< p.speisekarte.speiseKarteWareListe.size(); j++) {
					Speise speise = (Speise)p.speisekarte.speiseKarteWareListe.elementAt(j);
					if (speise.ware.eigenschaft != categorieOfFood) continue;
					if (pers.getJobID() == ApplDataPerson.cook) {
						Koch koch = (Koch)pers;
						if (speise.getVerfuegbar(koch) != 0) continue;
					}
					else  {
						Wirt wirt = (Wirt)pers;
						if (speise.getVerfuegbar(wirt) != 0) continue;
					}
					foodAvailable[j] = true;
					if (foodSelected == -1) {
						foodSelected = j;
					}
				}					
			}
		}
		
    	// Arrow keys redraw only when nothing else already asked for a redraw.
    	if (redrawMenu == false) {    	
        	redrawMenu = scrollMenu();
    	}
		// Categories run from kaltegetraenke to schnaps. Keys 3 and 6 step between them and reset
		// the selection.
		if (pubKeyCode == Canvas.KEY_NUM3) {
			if (categorieOfFood > Ware.kaltegetraenke) {
				categorieOfFood--;
				foodSelected = -1;
			}
	        redrawMenu = true;
			pubKeyCode = 0;
			return;
		}
		if (pubKeyCode == Canvas.KEY_NUM6) {
			if (categorieOfFood < Ware.schnaps) {
				categorieOfFood++;
				foodSelected = -1;
			}			
	        redrawMenu = true;
			pubKeyCode = 0;
			return;
		}
		
    	// Searches backward from the entry before the selection. Example: selection 5 with entries
    	// 2 and 5 available starts at 4 and finds 2. The key is not cleared, so while held it
    	// steps again after the 200 ms pause.
    	if (pubKeyCode == Canvas.KEY_NUM1) {
    		int j = foodSelected - 1;
    		if (j < 0) {
    			j = 0;
    		}
    		for (int i=j; i >= 0; i--) {
    			if (foodAvailable[i] == true) {
    				foodSelected = i;
    				break;
    			}
    		}
	        redrawMenu = true;
	        Utils.mySleep(200);
    	} 
    	// Searches forward from the entry after the selection; the start is capped at the list
    	// size, so at the end the loop does not run.
    	if (pubKeyCode == Canvas.KEY_NUM4) {
    		int j = foodSelected + 1;
    		if (j > p.speisekarte.speiseKarteWareListe.size()) {
    			j = p.speisekarte.speiseKarteWareListe.size();
    		}    		
    		for (int i=j; i < p.speisekarte.speiseKarteWareListe.size(); i++) {
    			if (foodAvailable[i] == true) {
    				foodSelected = i;
    				break;
    			}
    		}    		
	        redrawMenu = true;
	        Utils.mySleep(200);
    	}    	 
    	// Keys 2, 5 and 8 buy 5, 10 or 20 portions at the ware's price; the stock grows only when
    	// zahlen reports the payment succeeded.
    	if (foodSelected != -1) {
    		Speise foodObjSel = (Speise)p.speisekarte.speiseKarteWareListe.elementAt(foodSelected);
    		if (pubKeyCode == Canvas.KEY_NUM2) {
    			if (zahlen(foodObjSel.ware.preis * 5, scrollMenuX / 30, scrollMenuY / 30) == true) {
    				foodObjSel.verkaufsanzahl += 5;	
    			}
	        	redrawMenu = true;
	        	pubKeyCode = 0;
    		}
    		if (pubKeyCode == Canvas.KEY_NUM5) {
    			if (zahlen(foodObjSel.ware.preis * 10, scrollMenuX / 30, scrollMenuY / 30) == true) {
    				foodObjSel.verkaufsanzahl += 10;	
    			}    			
	        	redrawMenu = true;
	        	pubKeyCode = 0;
    		}
    		if (pubKeyCode == Canvas.KEY_NUM8) {
    			if (zahlen(foodObjSel.ware.preis * 20, scrollMenuX / 30, scrollMenuY / 30) == true) {
    				foodObjSel.verkaufsanzahl += 20;	
    			}    			
	        	redrawMenu = true;
	        	pubKeyCode = 0;
    		}    		
    	}
    	if (redrawMenu == false) return;    	
    	redrawMenu = false;
    	flush = true;        
    	        	
        graphics.setColor(0x888888);
        graphics.fillRect(0, 0, pubWidth, pubHeight);
    	graphics.drawImage(SimpubMIDlet.pictures.menu, scrollMenuX, scrollMenuY, Graphics.LEFT | Graphics.TOP);
    	String titel = "";
    	Image pfeil_l_img = SimpubMIDlet.pictures.arrowL;
    	Image pfeil_r_img = SimpubMIDlet.pictures.arrowR;
    	int dyc = 0;
    	int dy = 30;
    	// Arrows turn grey at the first and last category, which bound keys 3 and 6.
    	if (categorieOfFood == Ware.kaltegetraenke) {
    		titel = "Kalte Getränke";
    		pfeil_l_img = SimpubMIDlet.pictures.arrowLGrey;
    	}
    	else if (categorieOfFood == Ware.kaltegerichte) {
    		titel = "Kalte Gerichte";
    		dyc = 1;
    	}
    	else if (categorieOfFood == Ware.kleinegerichte) {
    		titel = "Kleine Gerichte";
    		dyc = 1;
    	}    	    	    	
    	else if (categorieOfFood == Ware.warmegerichte) {
    		titel = "Warme Gerichte";
    		dyc = 1;
    	}
    	else if (categorieOfFood == Ware.warmegetraenke) {
    		titel = "Warme Getränke";
    	}
    	else if (categorieOfFood == Ware.suppen) {
    		titel = "Suppen";
    	}
    	else if (categorieOfFood == Ware.dessert) {
    		titel = "Dessert";
    	}
    	else if (categorieOfFood == Ware.cocktails) {
    		titel = "Cocktails";
    	}    	
    	else if (categorieOfFood == Ware.schnaps) {
    		titel = "Schnaps";
    		pfeil_r_img = SimpubMIDlet.pictures.arrowRGrey;
    	}    	
    	graphics.setColor(0, 0, 0);
    	graphics.drawImage(pfeil_l_img, 64+scrollMenuX, 35 + scrollMenuY, Graphics.LEFT | Graphics.TOP);
    	graphics.drawImage(pfeil_r_img, 431+scrollMenuX, 35 + scrollMenuY, Graphics.LEFT | Graphics.TOP);    	
    	graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
    	graphics.drawString(titel, scrollMenuX + 120, scrollMenuY + dy, Graphics.LEFT | Graphics.TOP);
    	graphics.setFont(dfont);
    	dy += 40;			
    	graphics.drawImage(SimpubMIDlet.pictures.smiley, 324+scrollMenuX, dy + scrollMenuY, Graphics.LEFT | Graphics.TOP);
    	graphics.drawImage(SimpubMIDlet.pictures.price, 390+scrollMenuX, dy + scrollMenuY, Graphics.LEFT | Graphics.TOP);
    	graphics.drawImage(SimpubMIDlet.pictures.orders, 450+scrollMenuX, dy + scrollMenuY, Graphics.LEFT | Graphics.TOP);
	dy+=20;
	int y = scrollMenuY + dy;
	int x = scrollMenuX;
    	
        int fh = graphics.getFont().getHeight() + 1;
    	// Only available entries of the current category are listed, the selected one in red, and
    	// wordWrap returns the y for the next row.
    	for (int i=0; i< p.speisekarte.speiseKarteWareListe.size(); i++) {
    		if (foodAvailable[i] == true) {
    			Speise speise = (Speise)p.speisekarte.speiseKarteWareListe.elementAt(i);
				if (speise.ware.eigenschaft == categorieOfFood) {
		    		if (foodSelected == i) {
		    			graphics.setColor(200, 0, 0);
		    		}
		    		else {
		    			graphics.setColor(0, 0, 0);
		    		}
		    		// Cuts the price to two decimals: 3.456 becomes 345, then 3.45.
		    		double preis = (int)(speise.verkaufspreis*100);
		    		preis /= 100;
    				graphics.drawString(preis + "", x + 390, y, Graphics.LEFT | Graphics.TOP);    			
    				graphics.drawString(speise.bestellt + "", x + 450, y, Graphics.LEFT | Graphics.TOP);    			    				
    				showChanceOfOrder(speise, x + 324, y, fh - 2);
		    		y = Utils.wordWrap(290, speise.verkaufsanzahl + "x " +
    				speise.ware.warename, x + 50, y, graphics, false);
	    		}
    		}    		
    	}
    	graphics.setColor(0, 200, 0);
    	showMoney(0, 0);
	}

	/**
	 * Colours the bar on a 0-15 scale multiplied by 17, from red through yellow to green. Example:
	 * 50 percent gives ww 17, red 13 and green 7, so (221, 119, 0). A component that would be 0 is
	 * raised to 3.
	 */
	void showChanceOfOrder(Speise food, int x, int y, int height) { 
		int red, green;
		double w = food.bestellwahrscheinlichkeit*100;		
		if (w < 33) {
			red = (int)(w*0.45);
			green = 0;
			if (red == 0) {
				red = 3;
			}			
		}
		else if (w < 66) {
			int ww = (int)w-33;
			red = 13;
			green = (int)(ww*0.45);
			if (green == 0) {
				green = 3;
			}						
		}
		else {
			int ww = (int)w-66;
			red = (int)(15-(ww*0.45));
			green = 13;
			if (red == 0) {
				red = 3;
			}									
		}
		showPercentageBar(food.bestellwahrscheinlichkeit, 
				0, 
				null, 
				50, x, y, red*17, green*17, 0, height, false, 0);    			
	}
	
	/**
	 * Alerts cycle on every tick, even when nothing is redrawn. A redraw clears the screen,
	 * updates the sprites through showPeople, paints the layers, then draws bars, the waiter's
	 * radius, the stats and the alerts over them.
	 */
	void drawPub() {
		myAlerts.cycle();
		if (redrawPub == false) return;
		graphics.setColor(0x888888);
        graphics.fillRect(0, 0, pubWidth, pubHeight);
		showPeople();
	    layerManager.paint(graphics, scrollX, scrollY);
	    showAllPersonBars();
	    if (waiterRadius != null) {
	    	setKellnerradius(waiterRadius.x, waiterRadius.y, waiterRadius.pers);
	    }	
	    showHideStats();
	    myAlerts.paint(scrollX, scrollY);
	    flush = true;
	    redrawPub = false;
	}
	
	 /**
	  * Draws the advertising page on every tick and sets redrawPub so the grid is repainted after
	  * leaving. The shown cost is 2 percent of the pub's value, so 5000 shows 100. RIGHT
	  * advertises while awareness is below 1.0; the key is not cleared, so a held key calls
	  * advertise on every tick, and any text it returns is drawn below the bar.
	  */
	 void setPublicity() {
		 redrawPub = true;
		 flush = true;
		 drawShadow();
		 if (pubKeyCode == Canvas.KEY_NUM0) {
			 doCancelCommand();
			 return;
		 }
		 instructions = 9;
    	graphics.setColor(0x000000);
    	graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));    	
        int fh = graphics.getFont().getHeight() + 1;
    	
    	int y = 0; 
    	showMoney(0, y+=fh);		
        graphics.drawString("Advertise! (costs:" + 
        		(int)(p.kneipenwert * 0.02) + ")", 0, y+=fh, Graphics.LEFT | Graphics.TOP);
		graphics.setFont(dfont);
		showPercentageBar(p.bekanntheit, 0, null, 100, 0, y+=fh, 0x00, 0x00, 0x96, 30, false, 0);
		
    	if (pubKeyCode == Canvas.RIGHT && p.bekanntheit < 1.0) {
			String s = p.advertise(midlet.appData.aktuellerSpieler);
			if (s != null) {
				y = Utils.wordWrap(pubWidth, s, 0, y+=30, graphics, false);
			}
    	}
	}	 
		
}
