/*
 * Runs the office screen, from which the player opens the city map, the newspaper, the computer
 * page and the highscores, ends a round, answers events and restarts after running out of money.
 * Once started, an animation thread loops about every 100 ms. On the first shown tick, and again
 * whenever init is cleared, init() reads the player's state and picks the next action. run() then
 * dispatches to endRound, eventAnswer, noMoney or showMenu. Each of these repaints the office
 * picture only when redraw is set and requests a screen update through flush, while newActionInit
 * marks the first tick of a new action so it repaints and flushes once.
 */
package GarriVel;

import WelriNia.Ereignis;
import WelriNia.Utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

class PageOfficeCanvas extends GameCanvas implements Runnable, CommandListener {

	int pubKeyCode;

	private static final int MILLIS_PER_TICK = 100;

	SimpubMIDlet midlet;

	/**
	 * Object used for accessing and manipulating the pixels of the off-screen
	 * graphics buffer.
	 */
	Graphics graphics = null;
	Font dfont;

	/**
	 * Amount of time we have been running the animation loop.
	 */
	private long gameDuration;
	/**
	 * Time at start of a set of animation frames. It is used with
	 * #gameDuration to find the elapsed time.
	 */
	private long startTime;

	/**
	 * Active animation thread.
	 */
	private volatile Thread animationThread = null;
	int scrollMenuX;
	int scrollMenuY;
	/**
	 * height and width of canvas
	 */
	int pubWidth;
	int pubHeight;
	Command exitCommand;
	Command helpCommand;
	Command saveCommand;
	/**
	 * Holds the current action, one of the four static codes below; 0 (actionInit) means the plain
	 * office menu.
	 */
	int action;
	static int actionInit = 0;
	static int actionEndRound = 1;
	static int actionNoMoney = 2;
	static int actionEventAnswer = 3;
	/**
	 * A digit key sets it inside endRound, and the same call resets it to 0 once the rounds have
	 * been passed.
	 */
	int pauseRounds;
	String highscorePos;

	/**
	 * When init is false, the next shown tick calls init(). redraw asks showOfficePic to repaint
	 * the buffer, and flush asks run() to push the buffer to the screen.
	 */
	boolean init;
	boolean redraw;
	boolean flush;
	boolean newActionInit;

	PageOfficeCanvas(SimpubMIDlet midlet) {

		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		graphics = getGraphics();
		pubWidth = getWidth();
		pubHeight = getHeight();
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		dfont = graphics.getFont();

		// Command Labels
		int prio = 0;
		saveCommand = new Command("Save game", Command.ITEM, prio++);
		addCommand(saveCommand);
		helpCommand = new Command("Help", Command.ITEM, prio++);
		addCommand(helpCommand);
		exitCommand = new Command("Quit", Command.ITEM, prio++);
		addCommand(exitCommand);

		// Register this form as the command listener
		setCommandListener(this);

	}

	/**
	 * Invoked when a key is pressed.
	 * 
	 * @param keyCode
	 *            Key code of the key that was pressed
	 */
	public void keyPressed(int keyCode) {
		// Uses the same mapping as the newspaper page: positive codes are kept, negative ones
		// become game actions.
		if(keyCode > 0 ) {
			pubKeyCode = keyCode;
		}
		else {
			pubKeyCode = getGameAction(keyCode);
		}
	}

	/**
	 * Invoked when a key is released.
	 * 
	 * @param keyCode
	 *            Key code of the key that was released
	 */
	public void keyReleased(int keyCode) {
		pubKeyCode = 0;
	}

	/**
	 * Start animation thread.
	 */
	public synchronized void start() {
		animationThread = new Thread(this);
		animationThread.start();
		startTime = System.currentTimeMillis() - gameDuration;
	}

	/**
	 * Stop animation thread.
	 */
	public synchronized void stop() {
		// set our Thread instance to null
		// which should cause it to break out of the run loop
		gameDuration = System.currentTimeMillis() - startTime;
		animationThread = null;
	}

	/**
	 * Per-frame processing.
	 */
	public void run() {
		// Keep animating until stopped

		Thread currentThread = Thread.currentThread();
		while (currentThread == animationThread) {
			try {
				// start timer
				startTime = System.currentTimeMillis();

				// Nothing happens while another page, such as help, is in front.
				if (!this.isShown()) {
					continue;
				} 
				// init() runs before any action method draws, so highscorePos is set before
				// showOfficePic uses it.
				if (!init) {
					init();
				}
				if (action == actionEndRound) {
					endRound();
				} else if (action == actionEventAnswer) {
					eventAnswer();
				} else if (action == actionNoMoney) {
					noMoney();
				} else {
					showMenu();
				}
				// Action methods only draw into the off-screen buffer; the screen changes here,
				// and only when one of them set flush.
				if (flush) {
					flushGraphics();
					flush=false;
				}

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
		}// while currentThread
	}// run

	void showMoney(int x, int y) {
		graphics
				.drawImage(SimpubMIDlet.pictures.money, 0, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString((int) midlet.appData.aktuellerSpieler.geld + "", 16, y,
				Graphics.TOP | Graphics.LEFT);
	}

	void showOfficePic() {
		// Skipping leaves the previous buffer contents in place; callers that draw overlays after
		// this call draw them again on each tick.
		if (!redraw) {
			return;
		}
		System.out.println("redraw");
		graphics.setColor(0x888888);
		graphics.fillRect(0, 0, pubWidth, pubHeight);

		graphics.setColor(0);
		graphics
				.drawImage(SimpubMIDlet.pictures.office, scrollMenuX, scrollMenuY, Graphics.TOP | Graphics.LEFT);

		int x = 0, y = 0;
		int fh = graphics.getFont().getHeight() + 1;
		// Rows are at least 20 pixels apart; each icon starts at x 0 and its label at x 16.
		if (fh < 20) {
			fh = 20;
		}

		showMoney(x, y);
		y += fh;
		graphics.drawImage(SimpubMIDlet.pictures.round, 0, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString(midlet.appData.getStundenVergangen() + "", 16, y,Graphics.TOP | Graphics.LEFT);

		y += fh;

		graphics.drawImage(SimpubMIDlet.pictures.player, 0, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString(midlet.appData.getAktuellerSpieler().getPersonName4Message() + "", 16, y,Graphics.TOP | Graphics.LEFT);
		
		// This text and the key hints below use office-image coordinates, so they move with the
		// scroll offset.
		graphics.drawString(highscorePos,scrollMenuX+147, scrollMenuY+4, Graphics.TOP | Graphics.LEFT);


		// key hints on the office picture
		graphics.setColor(0x888888);
		graphics.drawString("1", scrollMenuX+86, scrollMenuY+200, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("2", scrollMenuX+188, scrollMenuY+193, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("3", scrollMenuX+136, scrollMenuY+183, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("4", scrollMenuX+164, scrollMenuY+45, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("0", scrollMenuX+346, scrollMenuY+50, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(0);
		 y=145;
		if (midlet.appData.aktuellerSpieler.information != null) {
			graphics.drawImage(SimpubMIDlet.pictures.exclMark, 120+scrollMenuX, y+scrollMenuY,
					Graphics.TOP | Graphics.LEFT);
		}		
		
		flush = true;
		redraw = false;
	}
	
	void scrollMenu() {
		// Keys stay set while held, so each tick scrolls another 30 pixels, and any change forces
		// a repaint.
		if (pubKeyCode == Canvas.LEFT) {
			scrollMenuX += 30;
			redraw = true;
		}
		if (pubKeyCode == Canvas.RIGHT) {
			scrollMenuX -= 30;
			redraw = true;
		}
		if (pubKeyCode == Canvas.DOWN) {
			scrollMenuY -= 30;
			redraw = true;
		}
		if (pubKeyCode == Canvas.UP) {
			scrollMenuY += 30;
			redraw = true;
		}
	}

	void showMenu() {
		// On the first tick after returning from another action, this forces a full repaint and a
		// flush.
		if (newActionInit) {
			redraw = true;
			flush=true;
			newActionInit = false;
		}
		scrollMenu();
		showOfficePic();
		// endRound is entered with newActionInit set, so it discards this 0 key instead of reading
		// it as its own cancel key on the same tick.
		if (pubKeyCode == Canvas.KEY_NUM0) {
			newActionInit=true;
			endRound();
			pubKeyCode = 0;
		}
		if (pubKeyCode == Canvas.KEY_NUM1) {
			// Each page switch stops the animation thread first.
			stop();
			midlet.setNewPage(new PageCitymap(midlet));
			pubKeyCode = 0;
			redraw = true;
		} else if (pubKeyCode == Canvas.KEY_NUM2) {
			stop();
			midlet.setNewPage(new PageNewsCanvas(midlet));
			pubKeyCode = 0;
			redraw = true;
		} else if (pubKeyCode == Canvas.KEY_NUM3) {
			stop();
			midlet.setNewPage(new PageComputerCanvas(midlet));
			pubKeyCode = 0;
			redraw = true;
		} else if (pubKeyCode == Canvas.KEY_NUM4) {
			stop();
			midlet.setNewPage(new PageHighscoreCanvas(midlet));
			pubKeyCode = 0;
			redraw = true;
		}
	}
	
	void endRound() {
		// Select pause rounds
		scrollMenu();
		showOfficePic();
		// The prompt is drawn over the office picture at a y of half the screen width, on every
		// tick while this action lasts.
		String s = "End round.Pause for how many rounds (0-9)?";
		Utils.wordWrap(pubWidth, s, 0, pubWidth / 2, graphics, true);
		if (newActionInit) {
			pubKeyCode = 0;
			flush = true;
		}
		// This keeps run() coming back here until a digit is pressed.
		action = actionEndRound;
		if (pubKeyCode == Canvas.KEY_NUM1) {
			pauseRounds = 1;
		} else if (pubKeyCode == Canvas.KEY_NUM2) {
			pauseRounds = 2;
		} else if (pubKeyCode == Canvas.KEY_NUM3) {
			pauseRounds = 3;
		} else if (pubKeyCode == Canvas.KEY_NUM4) {
			pauseRounds = 4;
		} else if (pubKeyCode == Canvas.KEY_NUM5) {
			pauseRounds = 5;
		} else if (pubKeyCode == Canvas.KEY_NUM6) {
			pauseRounds = 6;
		} else if (pubKeyCode == Canvas.KEY_NUM7) {
			pauseRounds = 7;
		} else if (pubKeyCode == Canvas.KEY_NUM8) {
			pauseRounds = 8;
		} else if (pubKeyCode == Canvas.KEY_NUM9) {
			pauseRounds = 9;
		}
		// Key 0 cancels back to the menu. The else branch below then clears newActionInit again,
		// so the menu repaint comes from redraw alone.
		if (pubKeyCode == Canvas.KEY_NUM0) {
			pubKeyCode = 0;
			action = actionInit;
			redraw=true;
			newActionInit=true;
		}
		// For example, key 3 shows the hourglass and passes 3 to incSpieler. Clearing init makes
		// init() check money and events again on the next tick.
		if (pauseRounds > 0) {
			pubKeyCode = 0;
			action = actionInit;
			init = false;
			showHourglas();
			midlet.appData.incSpieler(pauseRounds);
			pauseRounds = 0;	
			newActionInit=true;
		} else {
			newActionInit = false;
		}
	}

	void noMoney() {
		scrollMenu();
		showOfficePic();
		// The picture is placed 77 pixels left of and 120 pixels above the screen centre, plus the
		// scroll offset.
		graphics.drawImage(SimpubMIDlet.pictures.noMoney, pubWidth / 2 - 77 + scrollMenuX,
				pubHeight / 2 - 120 + scrollMenuY,Graphics.TOP | Graphics.LEFT);
		graphics.drawString("You have no money.You have to start from the beginning :(", scrollMenuX, pubHeight / 2 - 90 + scrollMenuY, Graphics.TOP | Graphics.LEFT);
		if (newActionInit) {
			flush=true;
		}

		// This polls the key state instead of using pubKeyCode. FIRE passes the current player to
		// resetSpieler and returns to the menu; init stays true, so init() is not run again.
		int keyState = getKeyStates();
		if ((keyState & FIRE_PRESSED) != 0) {
			midlet.appData.resetSpieler(midlet.appData.aktuellerSpieler);
			action = actionInit;
			newActionInit = true;
			redraw = true;
		}
		// This runs on every call, so newActionInit lasts only for the first tick of this action.
		newActionInit = false;
	}
	
	void showHourglas() {
		// The hourglass is drawn centred and flushed at once, so it is visible while the call that
		// follows it runs.
		graphics.drawImage(SimpubMIDlet.pictures.hourglas, pubWidth / 2 -
				 SimpubMIDlet.pictures.hourglas.getWidth()/2, pubHeight / 2 -
				SimpubMIDlet.pictures.hourglas.getHeight()/2, Graphics.TOP|Graphics.LEFT);
		flushGraphics();		
	}
		
	void eventAnswer() {
		scrollMenu();
		showOfficePic();
		 Ereignis e = midlet.appData.aktuellerSpieler.ereignis ;
		if(e != null) {
			if (newActionInit) {
				flush = true;
			}
			int eArt = e.getArt(); 
			int y = 70;
			String s = e.getText();
			graphics.setColor(0);
			// The y returned by wordWrap already includes the scroll offset, so the prompt lines
			// below use it without adding scrollMenuY again.
			y = Utils.wordWrap(250, s, 0 + scrollMenuX, y +scrollMenuY, graphics, true);
			// Question events wait for key 1 or 2 and pass "1" or "2" to execute; other events
			// wait for FIRE and pass "1".
			if(eArt == Ereignis.art_frage) {
				y = Utils.wordWrap(250, "1 Yes, 2 No", scrollMenuX, y , graphics, true);				
				int answer = 0;
				if(pubKeyCode == Canvas.KEY_NUM1) { answer = 1; } 
				else if(pubKeyCode == Canvas.KEY_NUM2) { answer = 2;}
				if (answer > 0) {
					pubKeyCode = 0;
					showHourglas();
					e = e.execute(answer+"");
					action = actionInit;
					newActionInit = true;
					redraw = true;
				}
			} else {
				y = Utils.wordWrap(250, "Press fire", scrollMenuX, y, graphics, true);
				int keyState = getKeyStates();
				if ((keyState & FIRE_PRESSED) != 0) {
					showHourglas();
					e = e.execute("1");
					action = actionInit;
					newActionInit = true;
					redraw = true;
				}
			}
			// A returned event whose textid is not -1 clears init, so init() reads the player's
			// event again next tick.
			if (e != null && action != actionEventAnswer && e.textid != -1) {
				init = false;
				action = actionInit;
				newActionInit = true;
				redraw = true;
			}
		} else {
			action = actionInit;
			newActionInit = true;
			redraw = true;
		}
		newActionInit = false;
	}

	
	/**
	 * Negative money is checked first, so a player with negative money and a pending event gets
	 * noMoney. If neither applies, action keeps its current value.
	 */
	void init() {
		init = true;
		redraw = true;
		flush = true;
		highscorePos = midlet.appData.spielziel.getHighscores(true);		
		if (midlet.appData.aktuellerSpieler.geld < 0) {
			action = actionNoMoney;
			newActionInit=true;
		} else
			if(midlet.appData.aktuellerSpieler.ereignis != null) {
				action = actionEventAnswer;
				newActionInit=true;
			}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			stop();
			midlet.officeQuit();
		} else if (c == helpCommand) {
			// The animation thread is not stopped; it only skips drawing while the help page is in
			// front.
			midlet.setNewPage(new InstructionsScreen(midlet, 1));
		} else if (c == saveCommand) {

			// The hourglass shows while saveGame runs, then its returned message is written at the
			// top left. The message stays for Utils.mySleep(600) before the next tick repaints the
			// office.
			showHourglas();
			Utils.wordWrap(250, midlet.appData.saveGame(), 0, 0, graphics, true);
			flushGraphics();
			Utils.mySleep(600);
			redraw=true;
		}
	}

}
