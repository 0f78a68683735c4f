import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu, over a fountain of particles that its own thread moves while the menu is shown.
 */
public class MenuScreen extends Canvas implements Runnable {

	// In the order of go()'s screen numbers.
	static final String[] items = {"New Game", "Help", "Rules", "Settings", "About", "Quit"};

	MainMidlet midlet;
	int mode;
	boolean snd;
	int sel = 0;
	boolean hidden = false;
	ParticleSystem fountain = new ParticleSystem(new FountainEffect(1.f), 30);

	public MenuScreen(MainMidlet _midlet, int _mode, boolean _snd)
	{
		midlet = _midlet;
		mode = _mode;
		snd = _snd;
	}

	public void start()
	{
		new Thread(this).start();
	}

	// Ends once another screen replaces the menu.
	public void run()
	{
		while(!hidden)
		{
			fountain.update();
			repaint();
			try
			{
				Thread.sleep(50);
			}catch(InterruptedException e){}
		}
	}

	protected void hideNotify()
	{
		hidden = true;
	}

	// An alert over the menu hides it; the fountain moves again once the menu is back.
	protected void showNotify()
	{
		if(hidden)
		{
			hidden = false;
			start();
		}
	}

	protected void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		g.setColor(0x004000);
		g.fillRect(0, 0, w, h);
		fountain.render(g, w, h);
		
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(f);
		int lh = f.getHeight() + 4;
		int y = (h - lh * items.length) / 2;
		for(int i = 0; i < items.length; i++, y += lh)
		{
			if(i == sel)
			{
				g.setColor(0xC00000);
				g.fillRect(10, y, w - 20, lh);
			}
			g.setColor(0xFFFFFF);
			g.drawString(items[i], w / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	// The keypad's 2, 4, 5, 6 and 8 act as the directions and fire, which the emulator leaves unmapped.
	static int action(Canvas _c, int _key)
	{
		int i = "24568".indexOf(_key);
		return i < 0 ? _c.getGameAction(_key) : new int[] {UP, LEFT, FIRE, RIGHT, DOWN}[i];
	}

	protected void keyPressed(int _key)
	{
		int a = action(this, _key);
		if(a == UP)
			sel = (sel + items.length - 1) % items.length;
		else if(a == DOWN)
			sel = (sel + 1) % items.length;
		else if(a == FIRE)
			midlet.go(sel, null, null, snd);
		repaint();
	}
}
