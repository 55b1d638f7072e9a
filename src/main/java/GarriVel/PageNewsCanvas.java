/*
 * Shows a scrollable newspaper page with two columns of ads: job ads of people, which the player
 * can mark for hiring, and property ads of pubs, which the player can mark for buying. A
 * background thread started by the constructor calls showMenu about every 100 ms. Each call reads
 * the key held in pubKeyCode, updates the scroll offsets and selections, and repaints only when
 * something changed. Buying charges the player's money at once and unmarking refunds it. Hires and
 * purchases are only committed by closePage, when the page is left through key 0 or the "Go to
 * Office" command.
 */
package GarriVel;

import WelriNia.Kneipe;
import WelriNia.Person;
import WelriNia.Utils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

class PageNewsCanvas extends GameCanvas implements Runnable, CommandListener {

	/**
	 * Holds the key currently pressed, as a raw code when positive or as a game action when
	 * negative. It is cleared on release, or by showMenu once a one-shot key has been handled.
	 */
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

	/**
	 * jobSelect and pubSelect are 1-based indexes of the highlighted ad in each column. The Max
	 * fields hold the number of ads counted on the last repaint and stay 0 until the first
	 * repaint, which keeps the selection keys disabled.
	 */
	int jobSelect;
	int pubSelect;
	int jobSelectMax;
	int pubSelectMax;
	/**
	 * These are parallel vectors: contract[i] is a marked Person and contractY[i] is the
	 * unscrolled y where its ad started, so its marker follows later scrolling. pubBought and
	 * pubBoughtY work the same way for pubs.
	 */
	Vector contract = new Vector();
	Vector contractY = new Vector();
	Vector pubBought = new Vector();
	Vector pubBoughtY = new Vector();

	MyAlerts myAlerts;
	boolean redraw = true;
	Kneipe p;

	PageNewsCanvas(SimpubMIDlet midlet) {

		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		graphics = getGraphics();
		pubWidth = getWidth();
		pubHeight = getHeight();
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_SMALL));
		myAlerts = new MyAlerts(graphics);
		dfont = graphics.getFont();
		p = midlet.appData.kneipeAuswahl;


		// Command Labels
		int prio = 0;
		helpCommand = new Command("Help", Command.ITEM, prio++);
		addCommand(helpCommand);
		exitCommand = new Command("Go to Office", Command.ITEM, prio++);
		addCommand(exitCommand);

		// Register this form as the command listener
		setCommandListener(this);

		start(); // start up our animation
	}

	/**
	 * Invoked when a key is pressed.
	 * 
	 * @param keyCode
	 *            Key code of the key that was pressed
	 */
	public void keyPressed(int keyCode) {
		// Numeric keys have positive codes and are kept as they are. Negative, device-specific
		// codes are mapped to game actions such as UP or LEFT, which showMenu compares against.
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
		// stop() clears animationThread, so the loop ends at its next check; the field is volatile
		// so this thread sees the change.
		while (currentThread == animationThread) {
			try {
				// start timer
				startTime = System.currentTimeMillis();

				// Nothing is drawn while this canvas is not on screen.
				if (!this.isShown()) {
					continue;
				}
				showMenu();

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
		graphics.drawImage(SimpubMIDlet.pictures.money, 0, y, Graphics.TOP
				| Graphics.LEFT);
		graphics.drawString((int) midlet.appData.aktuellerSpieler.geld + "", 16, y,
				Graphics.TOP | Graphics.LEFT);
	}

	void showMenu() {

		graphics.setColor(0x888888);
		graphics.fillRect(0, 0, pubWidth, pubHeight);
		// Arrow keys are not cleared here, so holding one scrolls another 30 pixels on every tick.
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

		// Leaving commits the marks through closePage before returning to the office page.
		if (pubKeyCode == Canvas.KEY_NUM0) {
			stop();
			closePage();
			midlet.pageBueroContinue();
			return;
		}
		graphics.drawImage(SimpubMIDlet.pictures.newspaper, scrollMenuX,
				scrollMenuY, Graphics.TOP | Graphics.LEFT);
		boolean jobContract = false;
		if (jobSelectMax != 0) {
			// Key 1 moves the highlight up, key 4 moves it down and key 7 toggles the highlighted
			// person. Each of these clears pubKeyCode, so one press makes one step.
			if (pubKeyCode == Canvas.KEY_NUM1) {
				jobSelect--;
				redraw = true;
				pubKeyCode = 0;
			}
			if (pubKeyCode == Canvas.KEY_NUM4) {
				jobSelect++;
				if (jobSelect > jobSelectMax) {
					jobSelect = jobSelectMax;
				}
				redraw = true;
				pubKeyCode = 0;
			}
			if (pubKeyCode == Canvas.KEY_NUM7) {
				jobContract = true;
				pubKeyCode = 0;
				redraw = true;
			}
		}
		// This also lifts the initial 0 to 1 before any ads have been counted.
		if (jobSelect < 1) {
			jobSelect = 1;
		}

		boolean pubBoughtFlag = false;
		if (pubSelectMax != 0) {
			if (pubKeyCode == Canvas.KEY_NUM2) {
				pubSelect--;
				redraw = true;
				pubKeyCode = 0;
			}
			if (pubKeyCode == Canvas.KEY_NUM5) {
				pubSelect++;
				if (pubSelect > pubSelectMax) {
					pubSelect = pubSelectMax;
				}
				redraw = true;
				pubKeyCode = 0;
			}
			if (pubKeyCode == Canvas.KEY_NUM8) {
				pubBoughtFlag = true;
				redraw = true;
				pubKeyCode = 0;
			}
		}
		if (pubSelect < 1) {
			pubSelect = 1;
		}

		// Without a change, the buffer is not flushed and the screen keeps the previous frame.
		if (!redraw) {
			return;
		}
		redraw = false;

		// 192 is the y of the first ad, and 96 for jobs or 432 for pubs is its x, all in the
		// unscrolled coordinates of the newspaper image.
		int y = 192;
		int fh = graphics.getFont().getHeight() + 1;
		// The count starts at 1, rises once per drawn ad and is decremented after the loop, so it
		// ends as the ad count; for example, three people with ads give 4, then 3.
		jobSelectMax = 1;
		for (int i = 0; i < midlet.appData.personenListe.size(); i++) {
			Person pers = (Person) midlet.appData.personenListe.elementAt(i);
			int contI = contract.indexOf(pers);
			if (pers != null && pers.stellenanzeige != null) {
				if (jobSelect == jobSelectMax) {
					graphics.setColor(200, 0, 0);
					if (jobContract) {
						if (contI < 0) {
							contract.addElement(pers);
							contractY.addElement(new Integer(y));
						} else {
							contract.removeElementAt(contI);
							contractY.removeElementAt(contI);
						}
						jobContract = false;
					}
				} else {
					graphics.setColor(0);
				}
				// wordWrap gets the scrolled y and returns the y below the text. Subtracting
				// scrollMenuY turns that back into page coordinates, and fh adds a gap of one line
				// before the next ad.
				y = Utils.wordWrap(350, pers.stellenanzeige.getText(),
						96 + scrollMenuX, y + scrollMenuY, graphics, false);
				y -= scrollMenuY;
				y += fh;
				jobSelectMax++;
			}
		}
		// Markers are drawn after the text so they sit on top, at the stored y plus the current
		// scroll offset.
		for (int i = 0; i < contract.size(); i++) {
			y = ((Integer) contractY.elementAt(i)).intValue() + scrollMenuY;
			graphics.drawImage(SimpubMIDlet.pictures.employed, 96 + scrollMenuX,
					y, Graphics.TOP | Graphics.LEFT);
		}

		jobSelectMax--;

		y = 192;

		pubSelectMax = 1;
		for (int i = 0; i < midlet.appData.kneipenListe.size(); i++) {
			Kneipe k = (Kneipe) midlet.appData.kneipenListe.elementAt(i);
			if (k != null && k.immobilienanzeige != null) {
				int contI = pubBought.indexOf(k);
				if (pubSelect == pubSelectMax) {
					graphics.setColor(200, 0, 0);
					if (pubBoughtFlag) {
						if (contI < 0) {
							// zahlen deducts the price only when the player has enough money; when
							// it fails, both zahlen and this branch queue an alert.
							if (zahlen(k.ware4Kneipe.preis)) {
								pubBought.addElement(k);
								pubBoughtY.addElement(new Integer(y));
							} else {
								myAlerts.add(0, 30, "Not enough money.");
							}
						} else {
							// Unmarking a pub gives back the price that was charged when it was
							// marked.
							midlet.appData.aktuellerSpieler.geld += k.ware4Kneipe.preis;
							pubBought.removeElementAt(contI);
							pubBoughtY.removeElementAt(contI);
						}
						pubBoughtFlag = false;
					}

				} else {
					graphics.setColor(0);
				}
				y = Utils.wordWrap(350, k.immobilienanzeige.getText(),
						432 + scrollMenuX, y + scrollMenuY, graphics, false);
				y -= scrollMenuY;
				y += fh;
				pubSelectMax++;
			}
		}
		for (int i = 0; i < pubBought.size(); i++) {
			y = ((Integer) pubBoughtY.elementAt(i)).intValue() + scrollMenuY;
			graphics.drawImage(SimpubMIDlet.pictures.bought, 432 + scrollMenuX,
					y, Graphics.TOP | Graphics.LEFT);
		}
		pubSelectMax--;

		graphics.setColor(0);

		myAlerts.cycle();
		myAlerts.paint(scrollMenuX, scrollMenuY);

		showMoney(0, 0);

		flushGraphics();
	}

	/**
	 * Returns false and queues an alert when lgeld exceeds the player's money, and otherwise
	 * subtracts it. Money equal to the price therefore succeeds and leaves 0.
	 */
	boolean zahlen(double lgeld) {
		if (lgeld > midlet.appData.aktuellerSpieler.geld) {
			myAlerts.add(0, 0, "Du hast dafür nicht genug Geld!");
			return false;
		}
		midlet.appData.aktuellerSpieler.geld -= lgeld;
		return true;
	}

	/**
	 * Applies every marked contract and purchase to the current player; both exit paths call it
	 * after stop().
	 */
	void closePage() {
		for (int i = 0; i < contract.size(); i++) {
			Person pers = (Person) contract.elementAt(i);
			pers.vertrag(midlet.appData.aktuellerSpieler);
		}
		for (int i = 0; i < pubBought.size(); i++) {
			Kneipe k = (Kneipe) pubBought.elementAt(i);
			k.kaufen(midlet.appData.aktuellerSpieler);
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			stop();
			closePage();
			midlet.pageBueroContinue();
		} else if (c == helpCommand) {
			// The animation thread is not stopped here; it only skips drawing while this canvas is
			// not shown.
			midlet.setNewPage(new InstructionsScreen(midlet, 3));
		}
	}

}
