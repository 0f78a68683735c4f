/*
 * Checks the main menu in the emulator. Its thread moves the fountain until another screen hides
 * it, and the keys move and wrap the highlight. Help, Rules and About come back to a new menu,
 * Settings store the sound choice, and Quit ends the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	@Test
	public void launchShowsMenuWhoseKeysMoveTheHighlightAndItsThreadEndsWhenHidden() throws Exception
	{
		Emu.launch();
		MenuScreen menu = (MenuScreen)Emu.await(MenuScreen.class);
		assertEquals(0, menu.mode);
		float x = menu.fountain.particles[0].getPos()[0];
		Thread.sleep(200);
		assertTrue("the thread moves the fountain", x != menu.fountain.particles[0].getPos()[0]);
		// From 0, two ups wrap to 5 and then 4, and down brings it back to 5.
		Emu.keys('2', '2', '8');
		assertEquals(5, menu.sel);
		// -2 is no keypad digit, so getGameAction maps it: down from 5 wraps to 0, then '8' gives
		// 1.
		Emu.keys(-2, '8');
		assertEquals(1, menu.sel);
		Emu.keys('5');
		assertEquals("Help", Emu.await(Form.class).getTitle());
		assertTrue(menu.hidden);
	}

	@Test
	public void helpRulesAndAboutOpenAndBackReturnsToANewMenu() throws Exception
	{
		MainMidlet m = Emu.launch();
		String[] titles = {null, "Help", "Rules", null, "About"};
		// i runs 1, 2, 4, skipping Settings at 3.
		for(int i = 1; i < 5; i += i == 2 ? 2 : 1)
		{
			MenuScreen menu = (MenuScreen)Emu.await(MenuScreen.class);
			menu.sel = i;
			Emu.keys('5');
			assertEquals(titles[i], Emu.await(Form.class).getTitle());
			Emu.command("Back");
			MenuScreen back = (MenuScreen)Emu.await(MenuScreen.class);
			assertNotSame(menu, back);
			assertEquals(2, back.mode);
		}
	}

	@Test
	public void settingsStoreTheSoundChoiceAndHandItToTheMenu() throws Exception
	{
		MainMidlet m = Emu.launch();
		m.go(3, null, null, false);
		SettingsScreen s = (SettingsScreen)Emu.await(SettingsScreen.class);
		ChoiceGroup sound = (ChoiceGroup)s.get(0);
		assertEquals("Off", sound.getString(sound.getSelectedIndex()));
		sound.setSelectedIndex(1, true);
		Emu.command("Back");
		assertTrue(((MenuScreen)Emu.await(MenuScreen.class)).snd);
		assertTrue(m.snd);
		// A fresh SaveData on the same store name reads back the stored record.
		assertTrue(new SaveData(MainMidlet.SaveRMSName).getSound());
	}

	@Test
	public void quitEndsTheMidlet() throws Exception
	{
		MainMidlet m = Emu.launch();
		((MenuScreen)Emu.await(MenuScreen.class)).sel = 5;
		// Index 5 is the last item, Quit.
		Emu.keys('5');
		for(int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == m; i++)
			Thread.sleep(20);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
