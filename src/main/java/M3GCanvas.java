import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class M3GCanvas extends Canvas implements Runnable {

	MainMidlet midlet;
	SaveData data;
	boolean snd;

	public M3GCanvas(MainMidlet _midlet, SaveData _data, boolean _snd)
	{
		midlet = _midlet;
		data = _data;
		snd = _snd;
	}

	public void start()
	{
	}

	public void run()
	{
	}

	protected void paint(Graphics g)
	{
	}
}
