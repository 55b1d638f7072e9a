package GarriVel;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
  @Test
  public void newGameReachesOffice() {
    Host host = Host.newGame(1);
    assertEquals(2, host.data().spielerListe.size());
  }
}
