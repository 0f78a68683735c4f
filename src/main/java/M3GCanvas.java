import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

/**
 * The All Fours table. Seats: 0 you, 1 right, 2 partner, 3 left; play passes to (seat + 1) % 4 and a
 * seat's team is seat % 2. Cards are 0..51: suit card / 13 (CDHS), rank card % 13 from 2 up to ace.
 */
public class M3GCanvas extends Canvas implements Runnable {

	static final String[] RANK = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
	static final String SUITS = "CDHS";
	// Values for game: 10 = 10, A = 4, K = 3, Q = 2, J = 1.
	static final int[] VALUE = {0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 2, 3, 4};
	static final String[] NAMES = {"You", "Right", "Partner", "Left"}, TEAMS = {"Us", "Them"};
	static final String[] STAND = {"Stand", "Beg"}, RUN = {"Give One", "Run Pack"};
	static final String[] ORDERS = {"Auto Play", "Spin", "Fatten", "Bring Ten"};
	static final String[] ASK = {"Clubs", "Diamonds", "Hearts", "Spades", "Trump", "Slingers", "Tens", "High & Low"};
	static final int BEG = 0, RUNPACK = 1, PLAY = 2, OVER = 3, CW = 16, CH = 22;

	// The game whose thread runs: a new game replaces it.
	static M3GCanvas current;

	MainMidlet midlet;
	boolean snd;
	Random rand = new Random();
	// The seat dealt each card and the team that took it, -1 for none.
	int[] deck = new int[52], holder = new int[52], taken = new int[52];
	// Hands and their sizes; game is each team's value taken this hand.
	int[][] hands = new int[4][12];
	int[] held, kicks = new int[4], trick = {-1, -1, -1, -1}, points = new int[2], game;
	int top, nkicks, played, dealer, trump, leader, turn, sel, opt;
	// won is the team that reached 14, -1 while none has; set, the first showing starts a new game.
	int phase = OVER, won = 0;
	boolean asking;
	String msg = "";
	BlastEffect boom = new BlastEffect(1.f, 0);
	ParticleSystem blast;

	public M3GCanvas(MainMidlet _midlet, SaveData _data, boolean _snd)
	{
		midlet = _midlet;
		snd = _snd;
		setFullScreenMode(true);
	}

	public void start()
	{
		current = this;
		new Thread(this).start();
	}

	// Animates the blast, and lets the computer players move twice a second.
	public void run()
	{
		for(int tick = 1; current == this; tick++)
		{
			synchronized(this)
			{
				if(blast != null)
				{
					blast.update();
					if(!boom.getAlive())
						blast = null;
				}
				if(tick % 10 == 0)
					step();
			}
			repaint();
			try
			{
				Thread.sleep(50);
			}catch(InterruptedException e){}
		}
	}

	// Deals the next hand when shown again after the results.
	protected synchronized void showNotify()
	{
		if(phase != OVER)
			return;
		dealer = (dealer + 1) % 4;
		if(won >= 0)
		{
			won = -1;
			points = new int[2];
			dealer = rand.nextInt(4);
		}
		deal();
	}

	void deal()
	{
		for(int i = 0; i < 52; i++)
		{
			int j = rand.nextInt(i + 1);
			deck[i] = deck[j];
			deck[j] = i;
			holder[i] = taken[i] = -1;
		}
		top = nkicks = sel = 0;
		held = new int[4];
		game = new int[2];
		give(6);
		kick();
		phase = BEG;
		turn = (dealer + 1) % 4;
	}

	// _n cards to each seat from the dealer's right, each hand kept in order.
	void give(int _n)
	{
		for(int i = 0; i < 4 * _n; i++)
		{
			int s = (dealer + 1 + i) % 4, c = deck[top++], k = held[s]++;
			for(; k > 0 && hands[s][k - 1] > c; k--)
				hands[s][k] = hands[s][k - 1];
			hands[s][k] = c;
			holder[c] = s;
		}
	}

	// Turns up the next card for trumps: an ace, six or jack scores for the dealer's team.
	void kick()
	{
		int c = deck[top++], r = c % 13, n = r == 12 ? 1 : r == 4 ? 2 : r == 9 ? 3 : 0;
		kicks[nkicks++] = c;
		trump = c / 13;
		msg = "Kick " + name(c) + (n > 0 ? ": " + award(dealer % 2, n) : "");
	}

	// Adds _n to team _t while no team has won; names the team.
	String award(int _t, int _n)
	{
		if(won < 0)
		{
			points[_t] += _n;
			if(points[_t] >= 14)
				won = _t;
		}
		return TEAMS[_t] + " +" + _n;
	}

	// _opt 1 begs, or runs the pack; 0 stands, or gives one.
	void choose(int _opt)
	{
		msg = NAMES[turn] + ": " + (phase == BEG ? STAND : RUN)[_opt];
		if(phase == BEG && _opt == 1)
		{
			phase = RUNPACK;
			turn = dealer;
			return;
		}
		if(phase == RUNPACK && _opt == 0)
			msg += ", " + award(1 - dealer % 2, 1);
		else if(phase == RUNPACK && !runPack())
			return;
		phase = PLAY;
		leader = turn = (dealer + 1) % 4;
	}

	// Three more cards each and a new kick while the suit repeats; false where the deck ran out and
	// all was dealt again.
	boolean runPack()
	{
		for(int old = trump; trump == old; )
		{
			if(top > 52 - 13)
			{
				deal();
				return false;
			}
			give(3);
			kick();
		}
		return true;
	}

	// The computer players' moves, and the end of a full trick.
	synchronized void step()
	{
		if(played == 4)
			take();
		else if(turn == 0 || phase == OVER)
			return;
		else if(phase != PLAY)
			choose(count(turn, trump) < 2 ? 1 : 0);
		else if(turn != 2)
			play(turn, pick(turn, 0));
	}

	int count(int _s, int _suit)
	{
		int n = 0;
		for(int i = 0; i < held[_s]; i++)
			if(hands[_s][i] / 13 == _suit)
				n++;
		return n;
	}

	// A trump, or the suit led, is always legal; another card only when the seat has none of the suit led.
	boolean legal(int _s, int _c)
	{
		return played == 0 || _c / 13 == trump || _c / 13 == trick[leader] / 13 || count(_s, trick[leader] / 13) == 0;
	}

	boolean beats(int _c, int _best)
	{
		return _c / 13 == _best / 13 ? _c > _best : _c / 13 == trump;
	}

	// The seat whose card takes the trick so far.
	int best()
	{
		int w = leader;
		for(int i = 1; i < played; i++)
			if(beats(trick[(leader + i) % 4], trick[w]))
				w = (leader + i) % 4;
		return w;
	}

	// The index of a legal card for seat _s, by ORDERS[_order]. Auto Play takes the trick as
	// cheaply as it can, else throws its lowest card.
	int pick(int _s, int _order)
	{
		int best = 0, most = -999;
		for(int i = 0; i < held[_s]; i++)
		{
			int c = hands[_s][i], r = c % 13, low = r + (c / 13 == trump ? 13 : 0), v;
			if(_order == 1)
				v = -low;
			else if(_order > 1)
				v = _order == 3 && r == 8 ? 99 : VALUE[r] * 13 + r;
			else
				v = played == 0 || beats(c, trick[best()]) ? 99 - low : -low;
			if(legal(_s, c) && v > most)
			{
				most = v;
				best = i;
			}
		}
		return best;
	}

	// Plays seat _s's card at _i if legal.
	boolean play(int _s, int _i)
	{
		int c = hands[_s][_i];
		if(!legal(_s, c))
			return false;
		System.arraycopy(hands[_s], _i + 1, hands[_s], _i, --held[_s] - _i);
		trick[_s] = c;
		turn = ++played == 4 ? -1 : (_s + 1) % 4;
		sel = Math.max(0, Math.min(sel, held[0] - 1));
		if(snd)
		{
			try
			{
				Manager.playTone(60 + c % 13, 100, 80);
			}catch(Exception e){}
		}
		return true;
	}

	// The winner of the full trick takes its cards and leads next; a blast bursts at his seat.
	void take()
	{
		int w = best();
		for(int s = 0; s < 4; s++)
		{
			taken[trick[s]] = w % 2;
			game[w % 2] += VALUE[trick[s] % 13];
			trick[s] = -1;
		}
		played = 0;
		leader = turn = w;
		msg = NAMES[w] + " took the trick";
		boom.setEmittingOrigin(new float[] {(seatX(w) - getWidth() / 2) / (float)ParticleSystem.UNIT, (getHeight() / 2 - seatY(w)) / (float)ParticleSystem.UNIT, 0});
		blast = new ParticleSystem(boom, 20);
		if(held[0] == 0)
			endHand();
	}

	// Scores high, low, jack and game in that order, and shows the results.
	void endHand()
	{
		int lo = -1, hi = -1, j = trump * 13 + 9, g = game[0] == game[1] ? 1 - dealer % 2 : game[0] > game[1] ? 0 : 1;
		for(int c = trump * 13; c < trump * 13 + 13; c++)
			if(holder[c] >= 0)
			{
				if(lo < 0)
					lo = c;
				hi = c;
			}
		String text = hi < 0 ? "" : "High " + name(hi) + ": " + award(holder[hi] % 2, 1) + "\nLow " + name(lo) + ": " + award(holder[lo] % 2, 1) + "\n";
		if(holder[j] >= 0)
			text += (taken[j] == holder[j] % 2 ? "Jack: " + award(taken[j], 1) : "Hang jack: " + award(taken[j], 3)) + "\n";
		text += "Game " + game[0] + " to " + game[1] + ": " + award(g, 1) + "\n\nUs " + points[0] + ", Them " + points[1];
		if(won >= 0)
			text += "\n" + (won == 0 ? "Your team wins" : "The opponents win") + " the game!";
		phase = OVER;
		Gui gui = new Gui(midlet);
		gui.snd = snd;
		Display.getDisplay(midlet).setCurrent(gui.gameForm("Results", text));
	}

	// The menubar shown now, if any.
	String[] bar()
	{
		if(asking)
			return ASK;
		if(turn == 0 && phase < PLAY)
			return phase == BEG ? STAND : RUN;
		return turn == 2 && phase == PLAY ? ORDERS : null;
	}

	// What the partner holds, by ASK[_q].
	String answer(int _q)
	{
		String s = "";
		int n = 0, lo = -1, hi = -1;
		for(int i = 0; i < held[2]; i++)
		{
			int c = hands[2][i], r = c % 13;
			boolean t = c / 13 == trump;
			if(t)
			{
				n++;
				hi = c;
				lo = lo < 0 ? c : lo;
			}
			if(_q < 4 ? c / 13 == _q : _q == 5 ? t && r > 9 : _q == 6 && r == 8)
				s += " " + name(c);
		}
		if(_q == 4)
			s = " " + n;
		if(_q == 7 && n > 0)
			s = " " + name(hi) + " " + name(lo);
		return ASK[_q] + ":" + (s.length() == 0 ? " none" : s);
	}

	protected synchronized void keyPressed(int _key)
	{
		int a = MenuScreen.action(this, _key);
		String[] bar = bar();
		if(_key == -6)
			snd = !snd;
		else if(_key == -7)
			MainMidlet.die();
		else if(a == UP && phase == PLAY && (turn == 0 || turn == 2))
		{
			asking = !asking;
			opt = 0;
		}
		else if((a == LEFT || a == RIGHT) && (bar != null || held[0] > 0))
		{
			int n = bar != null ? bar.length : held[0], d = a == LEFT ? n - 1 : 1;
			if(bar != null)
				opt = (opt + d) % n;
			else
				sel = (sel + d) % n;
		}
		else if(a == FIRE && bar == ASK)
			msg = answer(opt);
		else if(a == FIRE && bar != null)
		{
			if(bar == ORDERS)
				play(2, pick(2, opt));
			else
				choose(opt);
			opt = 0;
		}
		else if(a == FIRE && turn == 0 && phase == PLAY)
			msg = play(0, sel) ? "" : "Invalid card: follow suit or trump";
		repaint();
	}

	static String name(int _c)
	{
		return RANK[_c % 13] + SUITS.charAt(_c / 13);
	}

	int seatX(int _s)
	{
		return _s % 2 == 0 ? getWidth() / 2 : _s == 1 ? getWidth() - CW - 12 : CW + 12;
	}

	int seatY(int _s)
	{
		return _s % 2 == 1 ? getHeight() / 2 - 10 : _s == 0 ? getHeight() - CH - 34 : CH + 12;
	}

	void card(Graphics g, int _c, int _x, int _y)
	{
		g.setColor(_c < 0 ? 0x2040A0 : 0xFFFFFF);
		g.fillRect(_x, _y, CW, CH);
		g.setColor(_c / 13 % 3 == 0 ? 0 : 0xD00000);
		g.drawRect(_x, _y, CW, CH);
		if(_c >= 0)
		{
			g.drawString(RANK[_c % 13], _x + 2, _y, Graphics.TOP | Graphics.LEFT);
			g.drawChar(SUITS.charAt(_c / 13), _x + 2, _y + 10, Graphics.TOP | Graphics.LEFT);
		}
	}

	// A team's points, and its game count in a red box.
	void score(Graphics g, int _t, int _x, int _y, boolean _right)
	{
		String s = TEAMS[_t] + " " + points[_t];
		if(_right)
			_x -= g.getFont().stringWidth(s) + 22;
		g.setColor(0xFFFFFF);
		g.drawString(s, _x, _y, Graphics.TOP | Graphics.LEFT);
		_x += g.getFont().stringWidth(s) + 2;
		g.setColor(0xC00000);
		g.fillRect(_x, _y, 20, 12);
		g.setColor(0xFFFFFF);
		g.drawString("" + game[_t], _x + 10, _y, Graphics.TOP | Graphics.HCENTER);
	}

	protected void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight(), i, s;
		g.setColor(0x006000);
		g.fillRect(0, 0, w, h);
		if(held == null)
			return;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		for(i = 0; i < nkicks; i++)
			card(g, kicks[i], w - CW - 2 - (nkicks - 1 - i) * 10, 2);
		for(i = 0; i < held[2]; i++)
			card(g, -1, w / 2 - held[2] * 3 - CW / 2 + i * 6, 2);
		for(s = 1; s < 4; s += 2)
			for(i = 0; i < held[s]; i++)
				card(g, -1, s == 1 ? w - CW - 2 : 2, 28 + i * 8);
		int step = held[0] > 1 ? Math.min(CW + 2, (w - 4 - CW) / (held[0] - 1)) : 0;
		for(i = 0; i < held[0]; i++)
			card(g, hands[0][i], 2 + i * step, h - CH - 2);
		for(s = 0; s < 4; s++)
		{
			if(trick[s] >= 0)
				card(g, trick[s], w / 2 - CW / 2 + (s == 1 ? CW + 4 : s == 3 ? -CW - 4 : 0), h / 2 - 20 - CH / 2 + (s == 0 ? CH / 2 + 4 : s == 2 ? -CH / 2 - 4 : 0));
			g.setColor(0xFFFF00);
			if(s == dealer)
				g.drawString("D", seatX(s) - 6, seatY(s), Graphics.TOP | Graphics.RIGHT);
			if(s == turn)
				g.fillTriangle(seatX(s) + 2, seatY(s) + 2, seatX(s) + 10, seatY(s) + 6, seatX(s) + 2, seatY(s) + 10);
		}
		score(g, 1, 2, 2, false);
		score(g, 0, w - 2, h - CH - 18, true);
		g.setColor(0xFFFFFF);
		g.drawString("Sound " + (snd ? "On" : "Off"), 2, h - CH - 18, Graphics.TOP | Graphics.LEFT);
		g.drawString(msg, w / 2, h - CH - 62, Graphics.TOP | Graphics.HCENTER);
		String[] bar = bar();
		if(bar != null)
		{
			g.setColor(0xC00000);
			g.fillRect(0, h - CH - 48, w, 14);
			g.setColor(0xFFFFFF);
			g.drawString("< " + bar[opt] + " >", w / 2, h - CH - 47, Graphics.TOP | Graphics.HCENTER);
		}
		if(turn == 0 && phase == PLAY && held[0] > 0)
			g.fillTriangle(2 + sel * step + CW / 2 - 4, h - CH - 9, 2 + sel * step + CW / 2 + 4, h - CH - 9, 2 + sel * step + CW / 2, h - CH - 3);
		// The thread may end the blast meanwhile.
		ParticleSystem b = blast;
		if(b != null)
			b.render(g, w, h);
	}
}
