/*
 * Runs a computer-controlled player: each round it gathers job seekers and its own staff, runs
 * every pub it rents, and may buy one more pub. simulate calls prepareJobList,
 * prepareEmployeeList, simulateAllPubs and buyPub in that order, because simulatePub hires from
 * jobList and places people from compEmpList. Per pub it staffs cooks, hosts and waiters until
 * their output covers the visitors, buys furniture from the market list through buyWare, and
 * advertises. checkMoney gates most spending using the shared moneyOld, totalPubCostsOld and
 * totalPubCosts. persist and resurrect write and read six doubles after the superclass data, in
 * the same order.
 */
package WelriNia;

import RMS.Persistent;
import RMS.PersistentId;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Computer extends Spieler implements Persistent,PersistentId
{
	public double expansion;
	public double nobleIndex;
	public double risk;
	public double riskCount;

	double activity;

	Vector compEmpList;
	Vector jobList;

	int pubCount;
	double moneyOld;

	double totalPubCosts;
	double totalPubCostsOld;

	public Computer(String nachname, String vorname, ApplData appData)
	{
		super(nachname, vorname, appData);
		// expansion and nobleIndex are floored at 0.1; risk is used unfloored as a budget fraction
		// in buyPub.
		expansion = Utils.random100();
		if (expansion < 0.1)
			expansion = 0.1;
		
		nobleIndex = Utils.random100();
		if (nobleIndex < 0.1)
			nobleIndex = 0.1;

		risk = Utils.random100();

		activity = Utils.random(8) + 5;
	}

	public int simulate()
	{
		prepareJobList();

		prepareEmployeeList();
		simulateAllPubs();
		buyPub();

		rundenInc = 1;

		// Keeps moneyOld as the lower of itself and the current money; this is its only assignment
		// besides resurrect, and buyPub and checkMoney compare against it.
		if (moneyOld > geld)
			moneyOld = geld;

		return rundenInc;
	}

	public void buyPub()
	{
		// With existing pubs the budget is money times risk, e.g. 10000 with risk 0.3 allows pubs
		// worth under 3000; the first pub may use half the money instead.
		double pCostMax = geld * risk;

		// pubCount was just set by simulateAllPubs, so a pub bought this round is not counted
		// until the next one.
		if (pubCount > 0)
		{
			double r = Utils.random100();
			if (r > expansion)
				return;

			if (moneyOld > geld)
				return;
		}
		else
		{
			pCostMax = (geld * 0.5);
		}

		// Sorting by price makes the first free pub under budget the cheapest one; id order is
		// restored afterwards.
		CollectionsMy.sort(appData.kneipenListe, Kneipe.sortPrice);
		int i;
		for (i = 0; i < appData.kneipenListe.size(); i++)
		{
			Kneipe k = (Kneipe)appData.kneipenListe.elementAt(i);
			if (k.mieter != null)
				continue;
			
			if (k.getWert() < pCostMax)
			{
				k.kaufen(appData.aktuellerSpieler);
				
				// A new pub is staffed at once, using compEmpList from this round's preparation.
				simulatePub(k);

				break;
			}
		}

		CollectionsMy.sort(appData.kneipenListe, Kneipe.sortId);
	}

	void prepareJobList()
	{
		// Only persons with a job advertisement are candidates; sorting by level fixes the order
		// hireEmployee tries them.
		jobList = new Vector();

		int i = 0;
		for (i = 0; i < appData.personenListe.size(); i++)
		{
			Person pers = (Person)appData.personenListe.elementAt(i);
			if (pers == null)
				continue;

			if (pers.stellenanzeige == null)
				continue;

			jobList.addElement(pers);
		}

		CollectionsMy.sort(jobList, Person.sortLevel);
	}

	void prepareEmployeeList()
	{
		// Collects everyone hired by the current player; simulatePub skips those already placed in
		// another pub.
		compEmpList = new Vector();

		int i = 0;
		for (i = 0; i < appData.personenListe.size(); i++)
		{
			Person pers = (Person)appData.personenListe.elementAt(i);
			if (pers.eingestelltVonPerson != appData.aktuellerSpieler)
				continue;

			compEmpList.addElement(pers);
		}

		CollectionsMy.sort(compEmpList, Person.sortLevel);
	}

	public void simulateAllPubs()
	{
		int i;
		pubCount = 0;

		// totalPubCostsOld is rebuilt as the sum of each pub's costs from simulatePub.
		totalPubCostsOld = 0;
		totalPubCosts = 0;

		for (i = 0; i < appData.kneipenListe.size(); i++)
		{
			Kneipe k = (Kneipe)appData.kneipenListe.elementAt(i);
			if (k.mieter != this)
				continue;

			simulatePub(k);

			pubCount++;
		}
	}

	public void simulatePub(Kneipe k)
	{
		int j;

		k.initStaffArray();
		k.initWimpelArray();

		double outputCook = 0;
		double outputHost = 0;
		double outputWaiter = 0;

		int trainingCook = 0;
		int trainingHost = 0;
		int trainingWaiter = 0;

		int workCook = 0;
		int workHost = 0;
		int workWaiter = 0;

		Person pers;

		//Kneipe:Gehaltzahlen
		k.totalcosts = 0;

		//place existing employees of this pub or without pub
		for (j = 0; j < compEmpList.size(); j++)
		{
			// Salaries are paid and summed into k.totalcosts even for people then sent to training
			// or vacation.
			pers = (Person)compEmpList.elementAt(j);

			if (pers.kneipeVonPerson != null && pers.kneipeVonPerson != k)
				continue;

			//always pay salary fixed to berechneterGehalt
			pers.gehaltpro_h_spieler = pers.gehaltpro_h_berechnet;

			k.totalcosts += pers.gehaltpro_h_spieler;

			// Anyone whose stress would reach 0.95 this round is sent away before being placed.
			double s = pers.stress + pers.berechneStressDelta();
			if (s >= 0.95)
			{
				pers.setTrainingOrVacation();
				continue;
			}

			if (pers.getJobID() == ApplDataPerson.cook)
			{
				// Cooks and hosts are capped at 1.5 times the visitors and waiters at the
				// visitors; e.g. 20 visitors keep cooks working until their output passes 30, the
				// rest go to training or vacation.
				if (outputCook > (k.anzBesucher*1.5))
				{
					pers.setTrainingOrVacation();
					trainingCook++;
					continue;
				}

				// Only the -1 value of numPlates changes setEmployee's behaviour; any other value
				// lets it buy equipment.
				double o = setEmployee(k, pers, outputCook, k.anzTheke);
				// People aged 51 or more are still placed, but their output is not counted, so
				// more staff get hired.
				if (o > 0 && pers.alter < 51) //don't let ancient persons work
				{
					outputCook += o;
					workCook++;
				}
			}
			else if (pers.getJobID() == ApplDataPerson.host)
			{
				if (outputHost > (k.anzBesucher*1.5))
				{
					pers.setTrainingOrVacation();
					trainingHost++;
					continue;
				}

				double o = setEmployee(k, pers, outputHost, k.anzKuechenplatte);
				if (o > 0 && pers.alter < 51)
				{
					outputHost += o;
					workHost++;
				}
			}
			else if (pers.getJobID() == ApplDataPerson.waiter)
			{
				if (outputWaiter > k.anzBesucher)
				{
					pers.setTrainingOrVacation();
					trainingWaiter++;
					continue;
				}

				double o = setEmployee(k, pers, outputWaiter, 0);
				if (o > 0 && pers.alter < 51)
				{
					outputWaiter += o;
					workWaiter++;
				}
			}
		}

		// Hires by level order, without a money check, until output covers demand or no candidate
		// is left.
		while (outputCook <= k.anzBesucher*1.5)
		{
			pers = hireEmployee(k, ApplDataPerson.cook, true);
			if (pers == null)
				break;

			double o = setEmployee(k, pers, outputCook, k.anzTheke);
			outputCook += o;
		}

		while (outputHost <= k.anzBesucher*1.5)
		{
			pers = hireEmployee(k, ApplDataPerson.host, true);
			if (pers == null)
				break;

			double o = setEmployee(k, pers, outputHost, k.anzKuechenplatte);
			outputHost += o;
		}

		while (outputWaiter <= k.anzBesucher)
		{
			pers = hireEmployee(k, ApplDataPerson.waiter, true);
			if (pers == null)
				break;

			double o = setEmployee(k, pers, outputWaiter, 0);
			outputWaiter += o;
		}

		//hire reserve staff and send them to training or vacation
		while (trainingCook < workCook)
		{
			pers = hireEmployee(k, ApplDataPerson.cook, false);
			if (pers == null)
				break;

			pers.setTrainingOrVacation();
			trainingCook++;
		}

		while (trainingHost < workHost)
		{
			pers = hireEmployee(k, ApplDataPerson.host, false);
			if (pers == null)
				break;

			pers.setTrainingOrVacation();
			trainingHost++;
		}

		while (trainingWaiter < workWaiter)
		{
			pers = hireEmployee(k, ApplDataPerson.waiter, false);
			if (pers == null)
				break;

			pers.setTrainingOrVacation();
			trainingWaiter++;
		}

		incPubValue(k);


		// incValue is cleared after use, so upgrades happen only when it is set again before the
		// next round.
		k.incValue = 0;

		//advertise

		double price = k.kneipenwert * 0.02;

		// Advertising costs are based on 2 percent of pub value, e.g. 1000 for a pub worth 50000;
		// it repeats until awareness reaches 0.9, money runs out, or advertise returns a message.
		while (k.bekanntheit < 0.9)
		{
			if (geld > price)
			{
				String message = k.advertise(this);
				if (message != null)
					break;
			}
			else
				break;
		}

		// checkMoney refuses spending for this pub next round while the tendency is negative.
		if (k.umsatz < k.costsFood)
		{
			k.totalcostsTendency = -1; //pub money tendency is negative
		}
		else
		{
			k.totalcostsTendency = 0;
		}

		// These snapshots feed checkMoney next round; costsFood is reset so it starts again from
		// zero.
		k.totalcostsOld = k.totalcosts;

		totalPubCostsOld += k.totalcostsOld;
		k.umsatzOld = k.umsatz;
		k.costsFood = 0;	
	}

	void setStaff(Kneipe k, Person pers, int x, int y)
	{
		k.staff[x][y] = pers;
		pers.fortbildungUrlaub = Person.arbeit;
		pers.kneipeVonPerson = k;

		pers.gehaltpro_h_spieler = pers.gehaltpro_h_berechnet;
	}

	/**
	 * Returns the person's throughput if placed, else 0. When no cell fits, it buys equipment and
	 * calls itself with numPlates -1, which forbids further purchases, so it recurses at most
	 * once.
	 */
	public double setEmployee(Kneipe k, Person pers, double output, int numPlates)
	{
		if (pers.skill < 0.05)
		{
			pers.setTrainingOrVacation();
			return 0;
		}

		int x;
		int y;

		int freeTableCount;

		int freeTableX;
		int freeTableY;

		//look for completely free areas (has preference)
		freeTableCount = 0;
		freeTableX = 0;
		freeTableY = 0;

		// Scans every cell including the border; the first free cell that passes both position
		// checks is used for cooks and hosts.
		for (y = 0; y <= k.maxHoehe; y++)
		{
			for (x = 0; x <= k.maxBreite; x++)
			{
				Person pers2 = k.staff[x][y];
				if (pers2 != null)
					continue;

				String s = k.checkPersonRichtigPositioniert(x, y, pers, null);
				if (s != null)
					continue;

				s = k.checkBoden4BerufKorrekt(x, y, pers);
				if (s != null)
					continue;

				if (pers.getJobID() != ApplDataPerson.waiter)
				{
					setStaff(k, pers, x, y);

					buyPlates(k, pers, output);

					return pers.durchsatz;
				}

				// A waiter needs a cell with at least as many unclaimed tables in reach as his
				// throughput; otherwise the cell with the most is remembered as a fallback.
				int c = getFreeTables((Kellner)pers, x, y, k, false);
				if (c >= pers.durchsatz)
				{
					setStaff(k, pers, x, y);

					getFreeTables((Kellner)pers, x, y, k, true);

					return pers.durchsatz;
				}

				if (freeTableCount < c)
				{
					freeTableCount = c;
					freeTableX = x;
					freeTableY = y;
				}
			}
		}

		if (pers.getJobID() == ApplDataPerson.waiter)
		{
			if (numPlates == -1)
			{
				if (freeTableCount > 0)
				{
					setStaff(k, pers, freeTableX, freeTableY);

					getFreeTables((Kellner)pers, freeTableX, freeTableY, k, true);

					return pers.durchsatz;
				}
				return 0;
			}

			// Buys one table set per missing table, stopping when a purchase fails.
			while (freeTableCount < pers.durchsatz)
			{
				boolean changed = buyTable(k, false);
				if (!changed)
					break;

				freeTableCount++;
			}

			return setEmployee(k, pers, output, -1);
		}

		if (numPlates == -1)
			return 0;

		boolean changed = buyStoveOrTap(k, pers, false);
		if (!changed)
			return 0;

		double o = buyPlates(k, pers, output);
		if (o == 0)
			return 0;

		return setEmployee(k, pers, output, -1);
	}

	/**
	 * Buys stoves or counters until capacity exceeds output plus the person's throughput, e.g.
	 * output 4, throughput 3 and 6 plates forces a purchase; returns 0 if a purchase fails.
	 */
	public double buyPlates(Kneipe k, Person pers, double output)
	{
		while (true)
		{
			if (pers instanceof Koch)
			{
				if (k.anzKuechenplatte > (output + pers.durchsatz))
					break;
			}
			else if (pers instanceof Wirt)
			{
				if (k.anzTheke > (output + pers.durchsatz))
					break;
			}

			boolean changed = buyStoveOrTap(k, pers, true);
			if (!changed)
				return 0;
		}

		return pers.durchsatz;
	}

	/**
	 * Chooses one chair and one table from the market for buyTable and decides whether the pair is
	 * affordable.
	 */
	class ChairTable
	{
		Ware chair;
		Ware table;
		Kneipe k;

		ChairTable(Kneipe k)
		{
			chair = null;
			table = null;

			this.k = k;
		}

		boolean getCT()
		{
			int i;
			for (i = 0; i < appData.boersenListe.size(); i++)
			{
				Ware ware = (Ware)appData.boersenListe.elementAt(i);

				// Takes the first chair and table in market order; when upgrading, the price must
				// be strictly above the pub's current average, otherwise at least equal to it.
				if (ware.eigenschaft == Ware.stuhl && chair == null)
				{
					if (k.incValue > 0)
					{
						if (ware.preis > k.stuhlPreis)
							chair = ware;
					}
					else
					{
						if (ware.preis >= k.stuhlPreis)
							chair = ware;
					}
				}

				if (ware.eigenschaft == Ware.tisch && table == null)
				{
					if (k.incValue > 0)
					{
						if (ware.preis > k.tischPreis)
							table = ware;
					}
					else
					{
						if (ware.preis >= k.tischPreis)
							table = ware;
					}
				}
			}

			if (chair == null || table == null)
				return false;

			// A set is priced as four chairs and one table, e.g. 50 and 200 give 400.
			double price = chair.preis * 4 + table.preis;
			if (geld < price)
				return false;

			if (!checkMoney(k, price))
				return false;

			return true;
		}
	}

	void incPubValue(Kneipe k)
	{
		if (k.incValue <= 0)
			return;

		//first increase tables and chairs
		k.setMoebelValues(); //current vals
		double tischPreis = k.tischPreis;

		// Replaces cheaper tables until the average table price rises above its starting value, or
		// a replacement fails.
		while (k.tischPreis <= tischPreis)
		{
			boolean changed = buyTable(k, true); //retrofit old tables
			if (!changed)
				return;
		}

		return;
	}

	String buyWare(Kneipe k, int x, int y, Ware ware, Spieler sp)
	{
		// On success the cell is recorded and the price is added to totalPubCosts, which
		// checkMoney subtracts.
		String s = k.buyWare(x, y, ware, sp);
		if (s != null)
			return s;

		k.moebel[x][y] = ware;
		totalPubCosts += ware.preis;
		return null;
	}

	boolean checkMoney(Kneipe k, double lmoney)
	{
		//check overdrawn
		if (geld < 2000)
			return false;

		//check overdata
		if (k.umsatzOld > 0)
		{
			if (k.totalcostsTendency < 0)
				return false;
			else if (k.totalcostsTendency > 5)
				return false;

			// Example: moneyOld 5000, money 9000, cost 1000, old pub costs 2000 and new purchases
			// 500 leave 5500, so spending is allowed; a riskCount of at least 1 bypasses this
			// check.
			if (moneyOld > (geld - lmoney - totalPubCostsOld - totalPubCosts) && riskCount < 1)
				return false;
		}

		// Each allowed spend resets riskCount.
		riskCount = 0;
		return true;
	}

	boolean buyTable(Kneipe pub, boolean replace)
	{
		int x, y, x2, y2;

		ChairTable ct = new ChairTable(pub);
		boolean changed = ct.getCT();
		if (changed == false)
			return false;

		Ware chair = ct.chair;
		Ware table = ct.table;

		//Buys a table and up to 4 chairs to it, and fills out the furniture
		//matrix and the numbers and average prices of chairs and tables.
		int found=0;
		int foundX[]=new int[4];
		int foundY[]=new int[4];
		int tx = 0;
		int ty = 0;

		// Only inner cells are scanned. Scanning stops at the first table cell with four chair
		// cells, or in replace mode at the first cheaper table; otherwise the last candidate
		// scanned is used.
		for(y=1; y<pub.maxHoehe; y++) {
		for(x=1; x<pub.maxBreite; x++) {
			//search in order
			if (found==4 || (replace && tx > 0))
				break;
			
			if (replace == true)
			{
				Ware inV = pub.moebel[x][y];
				if (inV == null)
					continue;
				if (inV.eigenschaft != Ware.tisch)
					continue;
				if (inV.preis >= table.preis)
					continue;

				pub.moebel[x][y] = null;
				pub.tischAnz--;
			}
			else
			{
				String s = pub.checkWareRichtigPositioniert(x,y, table);
				if (s != null)
					continue;
			}

			//found a table position?
			tx = x;
			ty = y;

			//search for up to 4 chair positions
			found = 0;
			foundX = new int[4];
			foundY = new int[4];
			
			for(x2=x-1; x2<=x+1; x2++) {
			for(y2=y-1; y2<=y+1; y2++) {
				if (found==4)
					break;
				//only direct neighbours, no diagonals
				if ((y2 == y-1) && (x2 == x-1))
					continue; //no
				if ((y2 == y-1) && (x2 == x+1))
					continue; //no
				if ((y2 == y+1) && (x2 == x-1))
					continue; //no
				if ((y2 == y+1) && (x2 == x+1))
					continue; //no
				// tx and ty equal x and y here, so this skips the table cell itself.
				if ((y2 == ty) && (x2 == tx))
					continue; //no - yourself

				if (replace == true)
				{
					Ware inV = pub.moebel[x2][y2];
					if (inV == null)
						continue;
					if (inV.eigenschaft != Ware.stuhl)
						continue;
					if (inV.preis >= chair.preis)
						continue;
					
					pub.moebel[x2][y2] = null;
					pub.stuhlAnz--;
				}
				else
				{
					String s = pub.checkWareRichtigPositioniert(x2,y2,chair);
					if (s != null)
						continue;
				}

				foundX[found] = x2;
				foundY[found] = y2;
				found++;
		}
		}
		}
		}
		
		//now plug stuff!
		if (found > 0 || (replace && tx > 0)) {
			// A table is placed only with at least one chair, or in place of a removed one.
			buyWare(pub, tx, ty, table, this);
			
			// Running average: two tables at 100 plus one at 160 give (200 + 160) / 3 = 120.
			pub.tischPreis = (pub.tischPreis * pub.tischAnz + table.preis) / (pub.tischAnz + 1);
			pub.tischAnz++;

			for(int i=0; i<found; i++) {
				buyWare(pub, foundX[i], foundY[i], chair, this);

				pub.stuhlPreis = (pub.stuhlPreis * pub.stuhlAnz + chair.preis) / (pub.stuhlAnz + 1);
				pub.stuhlAnz++;
			}
			
			return true; //success
		}
		
		return false; //can't do
	}

	boolean buyStoveOrTap(Kneipe k, Person pers, boolean add)
	{
		Ware inV = null;
		Ware floor = null;

		int x;
		int x2;
		int y2;
		int y;

		// Cooks scan columns from the right edge leftward, hosts from the left edge rightward;
		// rows go from the bottom up, all skipping row 0.
		int sx = k.maxBreite - 1;
		int rx = 1;

		//search all stoves
		if (pers.getJobID() == ApplDataPerson.cook)
		{
			for (int i = 0; i < appData.boersenListe.size(); i++)
			{
				Ware ware = (Ware)appData.boersenListe.elementAt(i);
				// Placement mode picks a stove or tap, add mode a plate or counter; the last
				// matching market entry wins, and the floor ware is the kitchen floor for both.
				if (ware.eigenschaft == Ware.herd && !add)
				{
					inV = ware;
				}
				if (ware.eigenschaft == Ware.kuechenplatte && add)
				{
					inV = ware;
				}
				if (ware.eigenschaft == Ware.kuechenboden)
				{
					floor = ware;
				}
			}
		}
		else if (pers.getJobID() == ApplDataPerson.host)
		{
			for (int i = 0; i < appData.boersenListe.size(); i++)
			{
				Ware ware = (Ware)appData.boersenListe.elementAt(i);
				if (ware.eigenschaft == Ware.zapfhahn && !add)
				{
					inV = ware;
				}
				if (ware.eigenschaft == Ware.theke && add)
				{
					inV = ware;
				}
				if (ware.eigenschaft == Ware.kuechenboden)
				{
					floor = ware;
				}
			}

			rx = -1;
			sx = 0;
		}

		double price = inV.preis + floor.preis;
		// The money check applies only once capacity passes 10; smaller setups need just enough
		// money.
		if ((pers instanceof Koch && k.anzKuechenplatte > 10) || 
				(pers instanceof Wirt && k.anzTheke > 10))
		{
			if (!checkMoney(k, price))
				return false;
		}

		if (geld < price)
			return false;

		for (y = k.maxHoehe - 1; y > 0; y--)
		{
			for (x = sx; (rx == 1 ? x > 0 : ((rx == -1) ? x < k.maxBreite : false)); x = x - rx)
			{

				String s = k.checkWareRichtigPositioniert(x, y, inV);
				if (s != null)
					continue;

				for (y2 = y - 1; y2 <= y + 1; y2++)
				{
					for (x2 = x - 1; x2 <= x + 1; x2++)
					{
						//floor tile only on a direct neighbour, no diagonals
						if ((y2 == y - 1) && (x2 == x - 1))
							continue; //no
						if ((y2 == y - 1) && (x2 == x + 1))
							continue; //no
						if ((y2 == y + 1) && (x2 == x - 1))
							continue; //no
						if ((y2 == y + 1) && (x2 == x + 1))
							continue; //no
						if ((y2 == y) && (x2 == x))
							continue; //no

						// The item is placed only if a floor tile fits on one of its four
						// orthogonal neighbours; both are bought together.
						s = k.checkWareRichtigPositioniert(x2, y2, floor);
						if (s != null)
							continue;

						//ok, generate a piece of furniture
						s = buyWare(k, x, y, inV, this);
						if (inV.eigenschaft == Ware.theke)
							k.anzTheke += Wirt.thekeMult;
						else
							if (inV.eigenschaft == Ware.kuechenplatte)
								k.anzKuechenplatte += Koch.kuechenplatteMult;

						s = buyWare(k, x2, y2, floor, this);

						return true;
					}
				}
			}
		}

		return false;
	}

	public int getFreeTables(Kellner pers, int sx, int sy, Kneipe pub, boolean set)
	{
		int x;
		int y;
		int pW;
		int pH;
		int pW1;
		int pH1;
		int r;

		// The reach is half the waiter radius, truncated; e.g. radius 5 gives 2, a 5 by 5 square
		// clipped to the pub.
		r = (int)(pers.getKellnerradius()/2.0);

		int c = 0;
		//search free tables within search radius
		pH = sy + r;
		if (pH > pub.maxHoehe)
			pH = pub.maxHoehe;
		pW = sx + r;
		if (pW > pub.maxBreite)
			pW = pub.maxBreite;

		pH1 = sy - r;
		if (pH1 < 0)
			pH1 = 0;
		pW1 = sx - r;
		if (pW1 < 0)
			pW1 = 0;

		for (y = pH1; y <= pH; y++)
		{
			for (x = pW1; x <= pW; x++)
			{
				Ware ware = pub.moebel[x][y];
				if (ware == null || ware.eigenschaft != Ware.tisch)
					continue;

				// Tables already flagged belong to another waiter; with set true this waiter
				// claims the ones counted.
				Person flag = pub.flag[x][y];
				if (flag != null)
					continue;

				if (set)
					pub.flag[x][y] = pers;

				c++;
			}
		}

		return c;
	}

	public Person hireEmployee(Kneipe k, int jobId, boolean dontCheckMoney)
	{
		int i = 0;
		for (i = 0; i < jobList.size(); i++)
		{
			Person pers = (Person)jobList.elementAt(i);
			if (pers.getJobID() != jobId)
				continue;

			// If the first matching candidate is unaffordable, no one else is tried. Required
			// staff are hired without the money check.
			if (!dontCheckMoney && !checkMoney(k, pers.gehaltpro_h_berechnet))
				return null;

			pers.vertrag(this);

			// Removing the hired person keeps later calls this round from hiring them again.
			jobList.removeElementAt(i);

			return pers;
		}

		return null;
	}

	public void persist(DataOutputStream dout) throws IOException{
		super.persist(dout);

		// riskCount, pubCount, totalPubCosts and the lists are not saved; the lists and pubCount
		// are rebuilt in every simulate call.
		dout.writeDouble(expansion);
		dout.writeDouble(nobleIndex);
		dout.writeDouble(risk);

		dout.writeDouble(activity);
		dout.writeDouble(moneyOld);
		dout.writeDouble(totalPubCostsOld);
	}

	public void resurrect(DataInputStream din) throws IOException{
		super.resurrect(din);

		expansion = din.readDouble();
		nobleIndex = din.readDouble();
		risk = din.readDouble();

		activity = din.readDouble();
		moneyOld = din.readDouble();
		totalPubCostsOld = din.readDouble();
	}

}
