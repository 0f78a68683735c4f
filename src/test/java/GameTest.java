/*
 * Drives the card game through the emulator: each test launches the MIDlet, opens a new game and
 * waits for the first deal. Most tests then stop the game's thread, lay out hands with table and
 * move play through play, step or key presses, so the state changes only when the test changes it.
 * The blast test instead locks the canvas while the thread keeps running.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

	MainMidlet midlet;
	M3GCanvas c;

	@Before
	public void newGame() throws Exception
	{
		midlet = Emu.launch();
		midlet.go(0, null, null, false);
		c = (M3GCanvas)Emu.await(M3GCanvas.class);
		awaitDeal();
	}

	void awaitDeal() throws InterruptedException
	{
		// Once shown, the canvas deals in showNotify and leaves OVER; this waits at most two
		// seconds.
		for(int i = 0; i < 100 && c.phase == M3GCanvas.OVER; i++)
			Thread.sleep(20);
	}

	// Stops the game's thread, so that the test alone moves the game.
	void stopThread() throws InterruptedException
	{
		// run loops only while its canvas is current; 120 ms covers more than two of its 50 ms
		// sleeps.
		M3GCanvas.current = null;
		Thread.sleep(120);
	}

	static int card(String _name)
	{
		int n = _name.length() - 1;
		// For "10H": n = 2, suit H gives 2 * 13 = 26, and rank "10" is index 8, so 34.
		return M3GCanvas.SUITS.indexOf(_name.charAt(n)) * 13 + Arrays.asList(M3GCanvas.RANK).indexOf(_name.substring(0, n));
	}

	// Hands by seat, such as "10H AS", hearts trump; seat _lead leads and the previous seat deals.
	void table(int _lead, String... _hands)
	{
		c.trump = 2;
		c.phase = M3GCanvas.PLAY;
		c.leader = c.turn = _lead;
		// The lead is the seat after the dealer, as choose sets it.
		c.dealer = (_lead + 3) % 4;
		c.played = c.opt = 0;
		c.game = new int[2];
		Arrays.fill(c.trick, -1);
		// Cleared so that high, low and jack count only the cards laid out here.
		Arrays.fill(c.holder, -1);
		Arrays.fill(c.taken, -1);
		for(int s = 0; s < 4; s++)
		{
			String[] names = _hands[s].split(" ");
			c.held[s] = names.length;
			for(int i = 0; i < names.length; i++)
				c.holder[c.hands[s][i] = card(names[i])] = s;
		}
	}

	// Plays the named cards in turn.
	void play(String... _cards)
	{
		for(int i = 0; i < _cards.length; i++)
		{
			int s = c.turn, k = 0;
			// The card must be in the hand of the seat whose turn it is.
			while(c.hands[s][k] != card(_cards[i]))
				k++;
			assertTrue(_cards[i], c.play(s, k));
		}
	}

	@Test
	public void aWholeHandIsPlayedByKeysAndStartDealsTheNext() throws Exception
	{
		int dealer = c.dealer;
		for(int i = 0; i < 2000 && Emu.current() == c; i++)
		{
			String[] bar = c.bar();
			// && binds first: a menubar other than the partner query, or your own card to play.
			// '5' fires, and after an invalid card '6' first moves the selection on.
			if(bar != null && bar != M3GCanvas.ASK || c.turn == 0 && c.phase == M3GCanvas.PLAY)
				Emu.keys(c.msg.startsWith("Invalid") ? '6' : '5', '5');
			else
				c.step();
		}
		Form f = (Form)Emu.await(Form.class);
		assertEquals("Results", f.getTitle());
		assertTrue(((StringItem)f.get(0)).getText().indexOf("Game") >= 0);
		Emu.command("Start");
		assertSame(c, Emu.await(M3GCanvas.class));
		awaitDeal();
		// No team has reached 14, so the next deal only moves the dealer on by one.
		assertEquals((dealer + 1) % 4, c.dealer);
		assertEquals(M3GCanvas.BEG, c.phase);
	}

	@Test
	public void followingRulesAndAnInvalidCardStaysInYourHand() throws Exception
	{
		stopThread();
		// Seat 3 leads AC: you may follow with 7C or trump with 5H, but KS is refused while you
		// hold a club. Partner has no club, so 6D is legal.
		table(3, "5H 7C KS", "2C 3S", "4H 6D", "AC 8S");
		assertTrue(c.legal(0, card("KS")));
		play("AC");
		assertTrue(c.legal(0, card("7C")));
		assertTrue(c.legal(0, card("5H")));
		assertTrue(c.legal(2, card("6D")));
		c.sel = 2;
		Emu.keys('5');
		assertEquals(3, c.held[0]);
		assertTrue(c.msg.startsWith("Invalid"));
		// Trump 2H is led, and holding 5H you must follow trumps, so 7C is refused.
		table(1, "5H 7C KS", "2H 3S", "4H 6D", "AC 8S");
		play("2H", "4H", "8S");
		assertFalse(c.legal(0, card("7C")));
		assertTrue(c.legal(0, card("5H")));
	}

	@Test
	public void theHighestTrumpElseTheHighestOfTheSuitLedTakesTheTrick() throws Exception
	{
		stopThread();
		// No trump falls and AS is off suit, so KC beats 7C and 2C.
		table(0, "7C", "KC", "AS", "2C");
		play("7C", "KC", "AS", "2C");
		assertEquals(1, c.best());
		table(0, "7C 8C", "KC", "2H", "AS");
		// 2H is trump and takes the trick for seat 2, team 0, who collect KC 3 and AS 4.
		play("7C", "KC", "2H", "AS");
		c.step();
		assertEquals(2, c.leader);
		assertEquals(2, c.turn);
		assertEquals(0, c.taken[card("KC")]);
		assertEquals(4 + 3, c.game[0]);
	}

	@Test
	public void kickedAceSixAndJackScoreForTheDealersTeam() throws Exception
	{
		stopThread();
		String[] kicks = {"AD", "6D", "JD", "10D"};
		int[] scores = {1, 2, 3, 0};
		// Dealer 1 puts the kick points on team 1: an ace gives 1, a six 2, a jack 3 and a ten
		// none, and diamonds becomes trump each time.
		c.dealer = 1;
		for(int i = 0; i < 4; i++)
		{
			c.points = new int[2];
			c.nkicks = 0;
			// kick reads deck[top] and then advances top, so each round plants its card at the new
			// top.
			c.deck[c.top] = card(kicks[i]);
			c.kick();
			assertEquals(scores[i], c.points[1]);
			assertEquals(1, c.trump);
		}
	}

	@Test
	public void beggingGivesOneOrRunsThePack() throws Exception
	{
		stopThread();
		c.dealer = 0;
		// Seat 1 begs and the turn passes to dealer 0. Giving one awards team 1 a point and lets
		// seat 1 lead.
		c.deal();
		c.points = new int[2];
		c.choose(1);
		assertEquals(0, c.turn);
		c.choose(0);
		assertEquals(1, c.points[1]);
		assertEquals(M3GCanvas.PLAY, c.phase);
		assertEquals(1, c.leader);

		// the next kick repeats the suit, the one after it is new
		c.phase = M3GCanvas.RUNPACK;
		// After the deal top is 25. Twelve cards go out, the kick at top + 12 repeats trump,
		// twelve more go out, and the kick at top + 25 changes suit: six more cards each and three
		// kicks.
		c.deck[c.top + 12] = c.trump * 13;
		c.deck[c.top + 25] = (c.trump + 1) % 4 * 13 + 1;
		int[] held = (int[])c.held.clone();
		c.choose(1);
		assertEquals(held[2] + 6, c.held[2]);
		assertEquals(3, c.nkicks);
		assertEquals(M3GCanvas.PLAY, c.phase);

		// with too few cards left, all is dealt again and the kick points stay
		c.phase = M3GCanvas.RUNPACK;
		// top 40 exceeds 39, so runPack deals again; deal keeps the points, and the new kick may
		// add to them.
		c.top = 40;
		c.points[0] = 5;
		c.choose(1);
		assertEquals(6, c.held[3]);
		assertEquals(M3GCanvas.BEG, c.phase);
		assertTrue(c.points[0] >= 5);
	}

	@Test
	public void endOfHandScoresHighLowHangJackAndGameInOrderTo14() throws Exception
	{
		stopThread();
		// AH takes everything. High puts us at 14 and sets won, so later awards appear in the text
		// but add nothing. Game is A 4 + J 1 = 5.
		table(0, "AH", "2H", "JH", "3C");
		c.points = new int[] {13, 12};
		c.won = -1;
		play("AH", "2H", "JH", "3C");
		c.step();
		// High takes us to 14 before the opponents' low
		assertEquals(0, c.won);
		String text = ((StringItem)((Form)Emu.await(Form.class)).get(0)).getText();
		assertTrue(text, text.indexOf("High AH: Us +1\nLow 2H: Them +1\nJack: Us +1\nGame 5 to 0: Us +1") >= 0);
		assertTrue(text.indexOf("Your team wins") >= 0);

		// Seat 1's JH falls to partner's AH: the hang jack gives us 3, high 1 and game 1, while
		// low goes to them with JH.
		table(1, "2C", "JH", "AH", "3C");
		c.points = new int[2];
		c.won = -1;
		play("JH", "AH", "3C", "2C");
		c.step();
		assertEquals(1 + 3 + 1, c.points[0]);
		assertEquals(1, c.points[1]);

		// a tie for game goes to the team the dealer is not on
		table(1, "2C", "3C", "4C", "5C");
		// Set after table, which makes seat 0 deal. No hearts are held and clubs 2 to 5 add no
		// game, so the 4 to 4 tie decides it.
		c.dealer = 1;
		c.game = new int[] {4, 4};
		c.points = new int[2];
		play("3C", "4C", "5C", "2C");
		c.step();
		assertEquals(1, c.points[0]);
	}

	@Test
	public void partnerPlaysTheCardThatEachOrderPicks() throws Exception
	{
		stopThread();
		// partner's hand, with clubs led but for the last; the order; the card he plays
		String[][] cases = {{"9C KC 2H", "0", "9C"}, {"3D 2H 9C KC", "1", "9C"}, {"KD 5H 9H", "1", "5H"},
			{"9C KC 10C 2H", "2", "10C"}, {"AC 10C", "3", "10C"}, {"9C KC 10D 2H", "3", "KC"}};
		for(int i = 0; i < cases.length; i++)
		{
			table(1, "AS", i == 2 ? "2H" : "5C", cases[i][0], "AD");
			play(i == 2 ? "2H" : "5C");
			// Each '6' moves the order bar right by one from the 0 that table set.
			for(int k = Integer.parseInt(cases[i][1]); k > 0; k--)
				Emu.keys('6');
			Emu.keys('5');
			assertEquals(cases[i][2], M3GCanvas.name(c.trick[2]));
		}
	}

	@Test
	public void upOpensThePartnerQueryBarWhoseAnswersMatchHisHand() throws Exception
	{
		stopThread();
		// Slingers are trumps above the ten, so only KH counts, and 10H is the lowest trump.
		table(0, "AS", "5C", "2C 10C QD 10H KH AS", "AD");
		String[] answers = {"Clubs: 2C 10C", "Diamonds: QD", "Hearts: 10H KH", "Spades: AS", "Trump: 2",
			"Slingers: KH", "Tens: 10C 10H", "High & Low: KH 10H"};
		// '2' opens the query bar on your turn; each '5' asks, and each '6' moves to the next
		// question.
		Emu.keys('2');
		for(int i = 0; i < answers.length; i++)
		{
			Emu.keys('5', '6');
			assertEquals(answers[i], c.msg);
		}
		Emu.keys('2');
		assertNull(c.bar());
	}

	@Test
	public void leftSoftKeyTogglesSoundAndRightOneExits() throws Exception
	{
		stopThread();
		Emu.keys(-6);
		assertTrue(c.snd);
		// a tone that cannot be played is ignored
		table(0, "7C", "KC", "AS", "2C");
		play("7C");
		Emu.keys(-6);
		assertFalse(c.snd);
		// -7 ends the MIDlet; the loop waits until the emulator's current MIDlet changes.
		Emu.keys(-7);
		for(int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(20);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void aTakenTrickStartsABlastAtTheWinnersSeatThatEndsOnItsOwn() throws Exception
	{
		// Locked on the canvas so that the running thread cannot step between setup and checks.
		synchronized(c)
		{
			table(0, "7C 8C", "KC", "2H", "AS");
			play("7C", "KC", "2H", "AS");
			c.step();
			assertTrue(c.boom.getAlive());
			float[] origin = c.boom.getEmittingOrigin();
			// Seat 2's x is the screen centre and its y is above the centre, so the origin is (0,
			// positive).
			assertEquals(0, origin[0], 0);
			assertTrue(origin[1] > 0);
		}
		// The thread drops the blast once the effect dies; this waits up to five seconds.
		for(int i = 0; i < 100 && c.blast != null; i++)
			Thread.sleep(50);
		assertNull(c.blast);
	}
}
