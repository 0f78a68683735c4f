import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Gui implements CommandListener {
	
	/**
	 * commandAction compares by reference, so only these two instances trigger anything.
	 */
	Command back = new Command("Back",Command.BACK,1);
	Command start = new Command("Start",Command.SCREEN,1);
	
	MainMidlet midlet;
	Form form;
	
	/**
	 * textForm sets this, and the game canvas before it shows a gameForm. Back passes it to the
	 * main menu.
	 */
	boolean snd;
	
	public Gui(MainMidlet _midlet)
	{
		midlet = _midlet;
	}
	
	public Form textForm(String _title,String _text,boolean _snd)
	{
		form = new Form(_title);		
		form.append(_text);
		form.addCommand(back);
		form.setCommandListener(this);
		
		snd = _snd;
				
		return form;
	}
	
	public Form gameForm(String _title,String _text)
	{
		form = new Form(_title);		
		form.append(_text);
		form.addCommand(back);
		form.addCommand(start);
		form.setCommandListener(this);
		
		return form;
	}
	
	
	public void commandAction(Command c,Displayable d)
	{
		if(c == back)
			midlet.mainMenuScreenShow(snd);
		
		if(c == start)
			// 6 = return to the game canvas
			midlet.go(6,
					  null,
					  null,
					  false);
	}

}
