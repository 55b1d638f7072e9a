/*
 * Full-screen game canvas that shows the computer picture with the current player's information
 * messages and lets the player scroll it. A thread started from the constructor redraws about
 * every 100 ms while the canvas is shown. keyPressed stores the last key code, and each frame
 * reads it and then clears it. Key 0 or the back command stops the thread and returns to the
 * office, while the help command opens help topic 4.
 */
package GarriVel;

import WelriNia.Utils;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

class PageComputerCanvas extends GameCanvas implements Runnable,CommandListener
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
  
  
  PageComputerCanvas(SimpubMIDlet midlet)
  {
    // false keeps key events flowing to keyPressed, which the key-0 exit depends on.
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
     * The new thread becomes the only one run's loop accepts; any earlier thread leaves its loop
     * at its next check.
     */
    public synchronized void start() {
        animationThread = new Thread(this);
        animationThread.start();
        startTime = System.currentTimeMillis() - gameDuration;
    }
    
    /**
     * Clearing animationThread ends run's loop after the frame in progress.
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
	      // While hidden, continue skips the wait, so the loop rechecks at once without pausing.
	      continue;
	    }
	    timeTaken = System.currentTimeMillis() - startTime;
	    // Waits out the rest of the 100 ms tick; e.g. a 30 ms frame waits 70 ms.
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

	void showComputerPic() {
		graphics.setColor(0x888888);
		graphics.fillRect(0,0,pubWidth,pubHeight);

		graphics.setColor(0x000000);

		graphics.drawImage(SimpubMIDlet.pictures.computer,scrollMenuX,scrollMenuY,Graphics.TOP|Graphics.LEFT);

		int px = 76;
		int py = 34;
				       
		// informationen
		if (midlet.appData.aktuellerSpieler.information == null) return;
		py += scrollMenuY;
		String s;
		for (int i=0;i < midlet.appData.aktuellerSpieler.information.size();i++) {
			s = (String)midlet.appData.aktuellerSpieler.information.elementAt(i);
			// wordWrap returns the next y position; listing stops once the unscrolled y minus 25
			// exceeds 176, i.e. passes 201 from a start of 34.
			py = Utils.wordWrap(275,s,px+scrollMenuX,py,graphics,false);
			if (py-scrollMenuY-25 > 176) break;
		}
	}

  void showMenu()
  {

		showComputerPic();

		int keyState;
    	// pubKeyCode holds only the last key pressed since the previous frame, because run clears
    	// it after each frame.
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
  public void commandAction(Command c, Displayable d)
  {
    if (c == exitCommand) {
    	stop();
    	midlet.pageBueroContinue();
		} else if (c == helpCommand) {
            midlet.setNewPage(new InstructionsScreen(midlet,4));
	 	}
  }
}
