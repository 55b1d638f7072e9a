/*
 * Full-screen game canvas that draws the highscore table over a trophy picture and lets the player
 * scroll it. A thread started from the constructor redraws about every 100 ms while the canvas is
 * shown. The first frame calls init, which fetches the highscore string and the aim of the game
 * from spielziel and picks an icon for that aim. Each frame paints the title and icons at fixed
 * offsets, then six columns per player row. Key 0 or the back command stops the thread and returns
 * to the office, while help opens topic 2.
 */
package GarriVel;

import WelriNia.Utils;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class PageHighscoreCanvas extends GameCanvas implements Runnable,CommandListener
{
  private long gameDuration;
  private long startTime;
  private volatile Thread animationThread = null;
  private static final int MILLIS_PER_TICK = 100;
  int pubKeyCode;
  SimpubMIDlet midlet;
  Graphics graphics = null;
  Font dfont;
  int scrollMenuX,scrollMenuY;
  int pubWidth;
  int pubHeight;
  Command exitCommand;
  Command helpCommand;
  /**
   * Stays false until the first frame runs init, so the scores are read once per canvas rather
   * than at construction.
   */
  boolean initFlag;
  String aimOfGame;
  Image aimOfGamePic;

  
  
  /**
   * Flat array of highscore fields, six per player in column order.
   */
  String highscoreWerte[];
  
  
  PageHighscoreCanvas(SimpubMIDlet midlet)
  {
    super(false);

    this.midlet = midlet;
    
    setFullScreenMode(true);

    graphics = getGraphics();

    pubWidth = getWidth();
    pubHeight = getHeight();
    
    graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
    dfont = graphics.getFont();

    int prio = 0;
    helpCommand = new Command("Help", Command.ITEM, prio++);
	addCommand(helpCommand);
        
    exitCommand = new Command("Back to office", Command.ITEM, prio++);
	addCommand(exitCommand);

    setCommandListener(this);
    
    start();
  }

  public void keyPressed(int keyCode)
  {
     	pubKeyCode = keyCode;
  }
    /**
     * The new thread becomes the only one run's loop accepts; any earlier thread leaves at its
     * next check.
     */
    public synchronized void start() {
        animationThread = new Thread(this);
        animationThread.start();
        startTime = System.currentTimeMillis() - gameDuration;
    }
    
    /**
     * Clearing the reference lets run's loop end after the frame in progress.
     */
    public synchronized void stop() {
	    gameDuration = System.currentTimeMillis() - startTime;
    	animationThread = null;
    }

    public void run() {
        long timeTaken;
	Thread currentThread = Thread.currentThread();

	while (currentThread == animationThread) {
	   try {    
            startTime = System.currentTimeMillis();

            if (isShown()) {
	      showMenu();
	      flushGraphics();
	      pubKeyCode = 0;
	    } else {
	      // While hidden, the loop skips the wait and rechecks at once.
	      continue;
	    }
	    timeTaken = System.currentTimeMillis() - startTime;
	    if (timeTaken < MILLIS_PER_TICK) {	    
		synchronized(this) {
		    wait(MILLIS_PER_TICK - timeTaken);

		}		
	    } else {
		Thread.yield();    
	    }
	   } catch(Exception e){
		System.out.println(e);
	   }	    
	}
    }

	/**
	 * Fills highscoreWerte by splitting the string on ':'; e.g. two players give twelve fields,
	 * drawn as two rows.
	 */
	void init() {
		initFlag = true;

		// hole die Highscore-Werte in einem String
		String s = midlet.appData.spielziel.getHighscores(false);
		
		// zerteile den String in ein Werte-Array
		highscoreWerte = Utils.split(s,':');
		
		aimOfGame = midlet.appData.spielziel.getSpielziel();

		s = midlet.appData.spielziel.getSpielzielBild();
		// Maps the goal image name to a loaded picture; an unmatched name leaves aimOfGamePic
		// unchanged.
		if (s.equals("geldsack")) {
			aimOfGamePic = SimpubMIDlet.pictures.money;
		} else if (s.equals("besucheranz")) {
			aimOfGamePic = SimpubMIDlet.pictures.visitors;
		} else if (s.equals("kneipenwert")) {
			aimOfGamePic = SimpubMIDlet.pictures.pubValue;
		} else if (s.equals("vielekneipen")) {
			aimOfGamePic = SimpubMIDlet.pictures.manyPubs;
		}

	}

	void showMenu() {
		graphics.setColor(0x888888);
		graphics.fillRect(0,0,pubWidth,pubHeight);

		graphics.setColor(255,0,0);

		graphics.drawImage(SimpubMIDlet.pictures.trophaee,scrollMenuX,scrollMenuY,Graphics.TOP|Graphics.LEFT);

		// init runs inside the first frame, after the background and trophy are drawn and before
		// any value is used.
		if (! initFlag) init();
		
		// Titel
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE));
		graphics.drawString("Highscores",scrollMenuX+128, scrollMenuY+18,Graphics.TOP|Graphics.LEFT);
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		
		// Spielziel
		graphics.drawString(aimOfGame,scrollMenuX+0, scrollMenuY+85+5,Graphics.TOP|Graphics.LEFT);

		// Bild fuer Spielziel		
		graphics.drawImage(aimOfGamePic,scrollMenuX+201-6,scrollMenuY+155,Graphics.TOP|Graphics.LEFT);
		
		graphics.drawImage(SimpubMIDlet.pictures.pubIcon,scrollMenuX+300-6,scrollMenuY+155,Graphics.TOP|Graphics.LEFT);

		
		graphics.drawImage(SimpubMIDlet.pictures.waiter,scrollMenuX+371,scrollMenuY+129,Graphics.TOP|Graphics.LEFT);
		
		graphics.drawImage(SimpubMIDlet.pictures.skill,scrollMenuX+443-6,scrollMenuY+155,Graphics.TOP|Graphics.LEFT);
		
		graphics.drawImage(SimpubMIDlet.pictures.motivation,scrollMenuX+533-6,scrollMenuY+155,Graphics.TOP|Graphics.LEFT);

		// highscore Werte
		int sx = 17;
		int sy = 195;
		sx += scrollMenuX;
		sy += scrollMenuY;
		int fh = graphics.getFont().getHeight()+1;
		// The index advances six times per row, so the array length has to be a multiple of six;
		// each row moves down by one font height plus 1 px.
		for (int i=0;i < highscoreWerte.length;) {
			graphics.drawString(highscoreWerte[i++],sx,sy,Graphics.TOP|Graphics.LEFT);
			graphics.drawString(highscoreWerte[i++],sx+178,sy,Graphics.TOP|Graphics.LEFT);
			graphics.drawString(highscoreWerte[i++],sx+277,sy,Graphics.TOP|Graphics.LEFT);
			graphics.drawString(highscoreWerte[i++],sx+354,sy,Graphics.TOP|Graphics.LEFT);
			// The last two columns, under the skill and motivation icons, get a percent sign.
			graphics.drawString(highscoreWerte[i++]+"%",sx+420,sy,Graphics.TOP|Graphics.LEFT);
			graphics.drawString(highscoreWerte[i++]+"%",sx+510,sy,Graphics.TOP|Graphics.LEFT);			
			sy += fh;
		}

		int keyState = getKeyStates();
    	// Key 0 stops the thread before leaving, so no further frames are drawn for this canvas.
    	if (pubKeyCode == KEY_NUM0) {
			stop();
	  		midlet.pageBueroContinue();
		} else {
		
			// scroller
			keyState = getKeyStates();
			// Each press shifts the view by 30 px.
			if ((keyState & LEFT_PRESSED) != 0) {
				scrollMenuX += 30;
			}
			if ((keyState & RIGHT_PRESSED) != 0) {
				scrollMenuX -= 30;
			}
			if ((keyState & DOWN_PRESSED) != 0) {
				scrollMenuY -= 30;
			}
			if ((keyState & UP_PRESSED) != 0) {
				scrollMenuY += 30;
			}

    	}
  } 
  /**
   * Back stops the thread before switching, while help leaves it running behind the help form.
   */
  public void commandAction(Command c, Displayable d)
  {
    if (c == exitCommand) {
    	stop();
    	midlet.pageBueroContinue();
		} else if (c == helpCommand) {
            midlet.setNewPage(new InstructionsScreen(midlet,2));
	 	}
  }
}
