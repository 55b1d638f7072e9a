/*
 * Records a contract lock for one player with a remaining duration that starts at 168, and saves
 * the player as an id only.
 */
package WelriNia;

import RMS.Persistent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Vertragsperre implements Persistent {
  public int dauer;
  public Spieler p;
  ApplData appData;

  public void persist(DataOutputStream dout) throws IOException{
    dout.writeInt(dauer);
    p.writeId(dout);
  }
  
  public void resurrect(DataInputStream din) throws IOException{
    dauer = din.readInt();
    // Resolves the id through appData, so the object must have been constructed with appData
    // before loading.
    p = Spieler.readSpieler(appData,din);
  }
  
  public Vertragsperre(ApplData appData,Spieler p) {
    dauer = 168;
    this.p = p;
    this.appData = appData;
  }
}
