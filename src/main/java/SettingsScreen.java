/*
 * Lets the player pick sound Off or On. The constructor shows the value stored through SaveData,
 * and init can replace it. Back, the only command, stores the choice and hands it to the main
 * menu.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStoreException;

public class SettingsScreen extends Form implements CommandListener {

	Command back = new Command("Back",Command.BACK,1);
	ChoiceGroup sound = new ChoiceGroup("Sound", Choice.EXCLUSIVE, new String[] {"Off", "On"}, null);
	MainMidlet midlet;
	SaveData data;

	/**
	 * Shows the stored setting until init() is given the menu's flag.
	 */
	public SettingsScreen(MainMidlet _midlet, SaveData _data, boolean _snd) throws RecordStoreException
	{
		super("Settings");
		midlet = _midlet;
		data = _data;
		append(sound);
		addCommand(back);
		setCommandListener(this);
		init(data.getSound());
	}

	public void init(boolean _snd)
	{
		// Index 1 is On, in the order of the choice labels.
		sound.setSelectedIndex(_snd ? 1 : 0, true);
	}

	// Back stores the choice and hands it to the menu.
	public void commandAction(Command c, Displayable d)
	{
		boolean snd = sound.getSelectedIndex() == 1;
		try
		{
			data.setSound(snd);
		}catch(RecordStoreException e){}
		midlet.mainMenuScreenShow(snd);
	}
}
