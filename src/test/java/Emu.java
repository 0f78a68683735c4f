import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's Headless host and works its screens as a user would.
 */
public class Emu {

	static MainMidlet launch()
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MainMidlet"});
		return (MainMidlet)MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current()
	{
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	// Waits until a screen of the class is shown, and returns it.
	static Displayable await(Class _type) throws InterruptedException
	{
		for(int i = 0; i < 100 && !_type.isInstance(current()); i++)
			Thread.sleep(20);
		return current();
	}

	// Key codes, such as '5' for the keypad's 5; returns once the display has handled them.
	static void keys(int... _keys) throws InterruptedException
	{
		for(int i = 0; i < _keys.length; i++)
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(_keys[i]);
		final boolean[] done = {false};
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable()
		{
			public void run()
			{
				done[0] = true;
			}
		});
		for(int i = 0; i < 250 && !done[0]; i++)
			Thread.sleep(20);
	}

	static void command(String _label) throws Exception
	{
		Displayable d = current();
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector cmds = (Vector)m.invoke(d);
		for(int i = 0; i < cmds.size(); i++)
			if(((Command)cmds.elementAt(i)).getLabel().equals(_label))
				MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command)cmds.elementAt(i), d);
	}
}
