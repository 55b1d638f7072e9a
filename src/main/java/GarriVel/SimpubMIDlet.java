/*
 * Entry point and page switcher for the game. startApp shows the main menu on first start and
 * otherwise shows the same page again. The pub canvas is stopped whenever it is paused or left and
 * started again when shown. appDataInit creates the pictures, the game data and the office page.
 * New and loaded games set a flag and run the gauge page on its own thread.
 */
package GarriVel;

import WelriNia.ApplData;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SimpubMIDlet extends MIDlet {

  private MenuList menuList;
  PageOfficeCanvas pageBuero;
  public ApplData appData;
  public String personenDatei="SimPubPersonen.txt";
  PagePubCanvas pageKneipeCanvas;

  /**
   * Static, so other classes can reach the pictures without a MIDlet reference; it is null until
   * appDataInit runs.
   */
  public static Pictures pictures;

  SplashScreen splashScreen;

  public MyGauge gauge=new MyGauge(this);

  Thread gaugeThread;

  public boolean newGame;
  public boolean loadGame;

  public void startApp() {
    Displayable dispAktuell;
    dispAktuell=Display.getDisplay(this).getCurrent();

      // No current page means a first start; otherwise this is a resume after pauseApp, and the
      // pub canvas's thread, stopped there, is started again.
      if(dispAktuell==null) {
          showMainMenu();
      } else {
        if(dispAktuell==pageKneipeCanvas)
          pageKneipeCanvas.start();

        Display.getDisplay(this).setCurrent(dispAktuell);
      }
   }

  public void pauseApp() {
    Displayable dispAktuell;
    dispAktuell=Display.getDisplay(this).getCurrent();
    if(dispAktuell==pageKneipeCanvas)
      pageKneipeCanvasPause();

    notifyPaused();
  }

  public void destroyApp(boolean unconditional) {
    // The canvas is stopped before its reference is cleared, so its work does not go on after
    // destruction.
    if(pageKneipeCanvas!=null) pageKneipeCanvasPause();
    if(pageBuero!=null) pageBuero.stop();
    pageKneipeCanvas=null;
    appData=null;
    notifyDestroyed();
  }

  public void quit() {
    destroyApp(false);
    notifyDestroyed();
  }

  void init() {
    appDataInit();
  }

  void appDataInit() {
    // Pictures are loaded outside the try, so they exist even if creating the game data fails.
    pictures=new Pictures();

    try {
      appData=new ApplData(this);      //  generiert globale Daten
      appData.initAll();
      pageBuero=new PageOfficeCanvas(this);

    } catch (Throwable ex) {
      System.out.println("Error beim Init von ApplData..."+ex);
    }
  }

  void showMainMenu() {
    menuList = new MenuList(this);
    Display.getDisplay(this).setCurrent(menuList);
  }

  public void setNewPage(Displayable disp) {
      Display.getDisplay(this).setCurrent(disp);
  }

  public Displayable getPage() {
      return Display.getDisplay(this).getCurrent();
  }

  /**
   * Requires pageKneipeCanvas to be set.
   */
  void pageKneipeCanvasPause() {
    pageKneipeCanvas.stop();
  }

  void pageKneipeCanvasContinue() {
    Display.getDisplay(this).setCurrent(pageKneipeCanvas);
    pageKneipeCanvas.start();
  }

  void pageBueroContinue() {
    pageBuero.start();
    setNewPage(pageBuero);
  }

  void menuListNewGame() {            // Neu
    // The flag is set before the gauge is shown and its thread started.
    newGame=true;
    showGauge();
  }

  void menuListReadGame() {           // Wiederaufnahme
    loadGame=true;
    showGauge();
  }

  void showGauge() {
    setNewPage(gauge);
    // Each call starts a new gauge thread.
    gaugeThread=new Thread(gauge);
    gaugeThread.start();
  }

  void menuListLoadGame() {
  }

  void menuListInstructions() {
  }

  void menuListHighScore() {
  }

  void officeQuit() {
    pageBuero.stop();
    showMainMenu();
  }

  /**
   * Unlike Pictures.createPic this logs nothing, so a missing image silently gives null, which
   * callers such as the TiledLayer and Sprite constructors receive as is.
   */
  static Image createImage(String filename) {
    Image image = null;
    try {
      image = Image.createImage(filename);
    } catch (IOException ex) {
      // fehlendes Bild liefert null
    }
    return image;
  }

  void flashBacklight(int millis)  {
    Display.getDisplay(this).flashBacklight(millis);
  }

  void vibrate(int millis) {
    Display.getDisplay(this).vibrate(millis);
  }

}
