/*
 * Checks that an employee aged 61 loses the contract at the end of a round and that the player
 * gets a retirement message, then opens and leaves the computer page.
 */
package GarriVel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import WelriNia.ApplData;
import WelriNia.Person;

public class ComputerPageTest {

  @Test
  public void showsTheRetirementMessage() {
    Host host = Host.newGame(0);
    ApplData data = host.data();
    Person old = (Person) data.personenListe.elementAt(0);
    // Hires the first person for Anna and makes them old enough to retire.
    old.vertrag(data.aktuellerSpieler);
    old.alter = 61;
    // Lost rounds would start a new turn, which clears the messages.
    data.ereignisse.ereignisseTexte.removeElementAt(3);
    host.endRound(1);
    assertNull(old.eingestelltVonPerson);
    assertTrue(data.aktuellerSpieler.information.elementAt(0).toString().indexOf("in Rente") > 0);

    host.keyTo(Canvas.KEY_NUM3, PageComputerCanvas.class);
    host.keyTo(Canvas.KEY_NUM0, PageOfficeCanvas.class);
  }
}
