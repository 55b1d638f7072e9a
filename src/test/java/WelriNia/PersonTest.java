/*
 * Tests one round of an employee through nextRunde. The round pays the wage, derives motivation
 * and throughput from pay, adds experience, lowers stress when not working, and finishes training.
 * It also covers dismissal through entlassen, retirement and the end of a contract.
 */
package WelriNia;

import static org.junit.Assert.*;

import org.junit.Test;

public class PersonTest {

  /**
   * Contracts the person with the current player and sets age 30, so the retirement branch for
   * ages over 60 does not fire.
   */
  static Person hired(ApplData data, int id) {
    Person p = data.applDataPerson.getPerson4Id(id);
    p.vertrag(data.aktuellerSpieler);
    p.alter = 30;
    return p;
  }

  @Test
  public void roundPaysTheWageAndFullPayKeepsWorking() {
    ApplData data = GameDataTest.newGame();
    Person p = hired(data, 0);
    // toggleVacation with pub 0 puts the waiter to work there. Without it, as in
    // vacationRecoversStress, a round lowers stress instead.
    p.toggleVacation((Kneipe) data.kneipenListe.elementAt(0));
    p.arbeitseinstellung = 0.5;
    double geld = data.aktuellerSpieler.geld;
    double erfahrung = p.erfahrung;
    p.nextRunde();
    // One round takes gehaltpro_h_spieler from the employer's money.
    assertEquals(geld - p.gehaltpro_h_spieler, data.aktuellerSpieler.geld, 1e-9);
    assertTrue("experience raises the computed wage", p.motivation < 1 && p.motivation > 0.9);
    assertTrue(p.durchsatz > 0);
    // Each worked round adds 0.01 experience.
    assertEquals("work brings experience", erfahrung + 0.01, p.erfahrung, 1e-9);
    assertNull(data.aktuellerSpieler.information);
  }

  @Test
  public void lowPayWarnsAndStopsWork() {
    ApplData data = GameDataTest.newGame();
    Person p = hired(data, 0);
    p.nextRunde();
    // Pay at 10% of the computed wage gives motivation 0.1 and no throughput. It also adds a
    // message containing "Motivation von 10%".
    p.gehaltpro_h_spieler = p.gehaltpro_h_berechnet * 0.1;
    p.nextRunde();
    assertEquals(0.1, p.motivation, 0.001);
    assertEquals(0, p.durchsatz, 0);
    assertTrue(data.aktuellerSpieler.information.elementAt(0).toString().indexOf("Motivation von 10%") > 0);
  }

  @Test
  public void vacationRecoversStress() {
    ApplData data = GameDataTest.newGame();
    Person p = hired(data, 0);
    p.stress = 0.5;
    p.nextRunde();
    // Stress drops by 0.1 in a round, from 0.5 to 0.4.
    assertEquals(0.4, p.stress, 1e-9);
  }

  @Test
  public void trainingRaisesSkillAfterItsRounds() {
    ApplData data = GameDataTest.newGame();
    Person p = hired(data, 1);
    double skill = p.skill;
    // Skill is unchanged after the first round and rises by 0.1 after the second. The person then
    // returns to vacation.
    p.toggleTraining(3);
    p.nextRunde();
    assertEquals(skill, p.skill, 1e-9);
    p.nextRunde();
    assertEquals(skill + 0.1, p.skill, 1e-9);
    assertEquals(Person.urlaub, p.fortbildungUrlaub);
  }

  @Test
  public void dismissalClearsOnlyTheOwnFlags() {
    ApplData data = GameDataTest.newGame();
    Kneipe pub = (Kneipe) data.kneipenListe.elementAt(0);
    Person fired = hired(data, 0);
    Person colleague = hired(data, 1);
    fired.kneipeVonPerson = pub;
    colleague.kneipeVonPerson = pub;
    // Two flags in the same pub belong to different persons; entlassen may clear only the fired
    // person's flag.
    pub.flag[3][4] = fired;
    pub.flag[5][4] = colleague;
    fired.entlassen();
    assertNull(pub.flag[3][4]);
    assertSame(colleague, pub.flag[5][4]);
  }

  @Test
  public void retirementAndContractEndDismiss() {
    ApplData data = GameDataTest.newGame();
    Spieler anna = data.aktuellerSpieler;
    Person old = hired(data, 0);
    // Age 61 triggers retirement. The person gets a new age of 60 or less, loses the employer, and
    // receives a Vertragsperre for Anna. Anna gets an "in Rente" message.
    old.alter = 61;
    old.nextRunde();
    assertTrue("a new age for the market", old.alter <= 60);
    assertNull(old.eingestelltVonPerson);
    assertSame(anna, ((Vertragsperre) old.person_vertrag_sperre.elementAt(0)).p);
    assertTrue(anna.information.elementAt(0).toString().indexOf("in Rente") > 0);

    Person longServing = hired(data, 1);
    // A contract length of 100 ends the contract in the next round. This adds a second message,
    // containing "gekündigt".
    longServing.vertragsdauer = 100;
    longServing.nextRunde();
    assertNull(longServing.eingestelltVonPerson);
    assertTrue(anna.information.elementAt(1).toString().indexOf("gekündigt") > 0);
  }
}
