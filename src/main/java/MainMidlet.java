/*
 * Drives the application's screens. startApp loads save data, builds the main menu and the
 * settings screen, and shows the menu. go then switches the display by a numeric choice to a new
 * game canvas, a text form, the settings screen, the kept canvas, or quitting. The sound flag
 * travels with each switch and is stored in snd when a form's Back command returns through
 * mainMenuScreenShow, so the next menu gets it.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The platform calls startApp before any menu can reach go or mainMenuScreenShow, and both of
 * those rely on display being set there.
 */
public class MainMidlet extends MIDlet {

	/**
	 * Set in startApp and again when a game starts; Display.getDisplay returns the same object for
	 * this MIDlet each time.
	 */
	private Display display = null;
	/**
	 * Holds the canvas from the last choice 0; choice 6 shows it again, so a game must have been
	 * started before that choice is used.
	 */
	private M3GCanvas canvas = null;
	/**
	 * Flag handed to each new menu and to the settings screen built in startApp; false until
	 * mainMenuScreenShow stores a flag passed back from a form.
	 */
	boolean snd = false;
	/**
	 * Cleared in startApp and mainMenuScreenShow; the menus shown are held only in local
	 * variables.
	 */
	MenuScreen mainMenu;
	/**
	 * Built once per startApp call and reused by choice 3, which reinitializes it with the current
	 * flag.
	 */
	private SettingsScreen settingsScreen;
	// Why startApp could not build the settings screen, shown when settings are chosen.
	private Exception settingsError = null;
	/**
	 * Static and replaced by a new instance on each startApp call; the canvas and settings screen
	 * receive a reference to it.
	 */
	static SaveData data = null;
	
	/**
	 * Name passed to the SaveData constructor.
	 */
	static final String SaveRMSName = "AllFours";	
	
	/**
	 * Assigned only when choice 0 starts a game, so die needs a game to have been started first.
	 */
	private static MIDlet self = null;

	/**
	 * The platform may call this again after pauseApp; each call builds new save data, a new menu
	 * and a new settings screen, and makes the menu current.
	 */
	protected void startApp() throws MIDletStateChangeException {

		mainMenu = null;		
		data = new SaveData(SaveRMSName);
		
		
        // The second argument is 0 at launch but 2 when the menu is rebuilt from a form.
        MenuScreen menu = new MenuScreen(this,0,snd);
        
		// If this throws, the field keeps its previous value, null on first launch, and choosing
		// settings then shows the error kept here. snd is false at launch and the last stored flag
		// on later calls.
		try
		{			
			settingsScreen = new SettingsScreen(this,data,snd);			
		}catch(Exception e){settingsError = e;}
        
        
		display = Display.getDisplay(this);
		// start runs before setCurrent, the same order used when the menu is reshown and when a
		// game canvas is shown.
		menu.start();
        display.setCurrent(menu);
				
	}
	
	/**
	 * Called by a form's Back command with that form's flag. It stores the flag and builds a fresh
	 * menu instead of reusing one, showing it on the display fetched in startApp.
	 */
	protected void mainMenuScreenShow(boolean _snd)
	{		
		this.snd = _snd;
		mainMenu = null;
		
		// Passes 2 where startApp passes 0, together with the flag just stored.
		MenuScreen menu = new MenuScreen(this,2,this.snd);
		
		menu.start();
        display.setCurrent(menu);
	}
	
	/**
	 * notifyDestroyed reports to the platform that the MIDlet has ended, and the platform does not
	 * call destroyApp afterwards.
	 */
	protected void mainMenuScreenQuit()
	{		
		notifyDestroyed();
	}
	

	// 0 = game, 1 = help, 2 = rules, 3 = settings, 4 = about, 5 = quit, 6 = resume game
	public void go(int scr_choice,String pname,String opt,boolean sound)
	{
		// For help, rules and about, sound is handed to the text form as its flag, which
		// Back later restores. Any exception here is shown in an alert, after which the current
		// screen comes back.
		try {
			switch(scr_choice)
			{
				// Each new game builds a new canvas that replaces any earlier one, and it takes
				// the sound argument rather than snd.
				case 0:					
					display = Display.getDisplay(this);
					canvas = new M3GCanvas(this,data,sound);	
					canvas.start();												
					display.setCurrent(canvas);
					
					// Records this instance for the static die method.
					self = this;				
					
				break;
				
				case 1:

					// Each text screen gets its own Gui, so its Back command restores the flag
					// given to that screen.
					Gui gui = new Gui(this);
					
					// The help text is a single constant string built from literals and appended
					// to the form as one item.
					Form form =  gui.textForm("Help", 
						"Welcome to Ultimate All Fours Mobile!\n\n" +
						"All Fours is a card game that is very popular in Trinidad & Tobago, a twin-island nation in the Caribbean.\n\n"+
						"Controls:\n\n" +
						"Left direction key [4] - Move the selection cursor left.\n\n" +
						"Right direction key [6] - Move the selection cursor right.\n\n" +
						"Fire key [5] Select an option or card.\n\n" +
						"Up direction key [2] - Open & close the partner menubar.\n\n" +
						"Left & Right SoftKey - Toggle Sound or Exit.\n\n" +						
						"How to Play:\n\n" +						
						"If you are unfamiliar with the game of All Fours, please read the rules.\n\n" +						
						"The dealer is randomly chosen at the start of each new game. A Dealer icon will be shown indicating who the dealer is.\n\n" +
						"The kicked card is shown on the top right hand side of the screen. All cards that have been kicked for the round will be shown, with the current kick card closest to the right.\n\n" +						
						"Your team's points is shown at the bottom right hand corner of the screen. " +
						"Your 'game' score is shown in the red box next to the points icon. The opponents' points icon and game score box are at the top left hand side of the screen.\n\n" +						
						"Your cards are shown at the bottom of the screen. Your partner is at the top of the screen. Your opponents are to the left and right of the screen.\n\n" +						
						"A turn icon shows whose turn it currently is to play.\n\n" +						
						"When it is your turn to play, an arrow will be shown over your currently selected card. " +
						"Pressing the direction keys will move the arrow and pressing the Fire key will play the selected card.\n\n" +						
						"If you try to play an invalid card, an error message will be shown.\n\n" +			
						"If it is your partner's turn to play, a menubar will be shown from which you can tell your partner what to play as follows:\n\n" +			
						"*Auto Play - Your partner will choose a card on his own to play.\n" +
						"*Spin - Your partner will try to play a non-trump card of low value.\n" +
						"*Fatten - Your partner will play a card of high value.\n" +
						"*Bring Ten - Your partner will try to play a ten, otherwise he will fatten.\n\n" +						
						"The remaining icons are self-explanatory.\n\n" +						
						"At any time during your turn or your partner's turn, you may ask your partner what he has by opening the partner menubar with the Up direction key [2].\n\n" +			
						"In this menubar, you can view your partner's cards according to suit, how much trump he has, his slingers (high trump that can be used to hang jacks), the tens in his hand and his high and low cards.\n\n" +				
						"To close the partner menubar, press the Up key again."
						,sound);
					// The form replaces the menu; its commands are handled by the Gui that built
					// it, not here.
					display.setCurrent(form);
				break;
				
				case 2:
					// A declaration in a switch block stays in scope for later cases, so gui and
					// form from case 1 are reused here by assignment only.
					gui = new Gui(this);					
					// Same pattern as help: a fresh Gui, one constant text item, and the incoming
					// sound flag.
					form =  gui.textForm("Rules", 
							"Players, Cards and Objective:\n\n" +
							"Normally there are four players, in two fixed partnerships, partners sitting opposite each other.\n\n" +
							"A standard 52 card pack is used. In each suit, the cards rank from high to low: A, K, Q, J, 10, 9, 8, 7, 6, 5, 4, 3, 2.\n\n" +
							"The object of the game is to score points by winning tricks with valuable cards in them. " +
							"The player or team that takes more valuable cards in tricks will score one point for 'game'. " +
							"In addition, there are points for taking the jack of trumps in a trick, and for the holders of the highest and lowest trumps dealt. " +
							"It is also possible for the dealer's team to score points for the card turned up for trumps during the deal.\n\n" +
							
							"Deal:\n\n" +
							"Players cut for the deal, and whoever cuts the highest card becomes the first dealer. Deal and play are anticlockwise, " +
							"and the turn to deal passes to the right after each hand. Each player is dealt six cards. The dealer can choose whether to deal " +
							"the cards one at a time or in batches of three, but having chosen must stick to the same method for the whole game.\n\n" +					
							"When everyone has six cards, the dealer turns the next card face up to indicate the trump suit. " +
							"If this turned up card is an ace, six or jack, the dealer's team immediately scores for it as follows: \n" +
							"*Ace = 1 Point\n" +
							"*Six = 2 Points\n" +
							"*Jack = 3 Points\n\n" +				
							"If the player on the dealer's right is happy with the trump suit that is shown by the turn up, he says 'Stand' and play begins. " +
							"If the player on the dealer's right would prefer a different trump suit, he says, 'I beg'. " +
							"The dealer then has the option to change trumps or to keep the suit of the turned up card as trumps.\n\n"+					
							"If the dealer decides to keep the trumps as turned up, he says, 'Take one'; the opponents of the dealer receive one point and play begins.\n\n" +					
							"If the dealer agrees to change the trump suit, he sets aside the turned up card, deals three more cards to each player, " +
							"and then turns up the next card to determine the trump suit, scoring for it as above if it is an ace, jack or six.\n" +
							
							"*If this new turn up is of a different suit than the first turn up, play begins with this new suit as trumps.\n"	+		
							"*If the new turn up is the same suit as before, the dealer gives another three cards to each player and turns up another card, " +
								"scoring again if it is an ace, jack or six. This procedure is repeated until the turn up produces a new trump suit.\n" +				
							"*If the deck is exhausted before a new trump suit is found, the entire deck is reshuffled and re-dealt. " +
								"The dealer's team nevertheless keeps any points they have scored for turned up cards.\n\n" +
								
							"Play:\n\n" +
							"The player on the dealer's right has the first lead, and the winner of the trick leads to the next trick. Any card can be led, " +
							"but the other players are subject to the following rules:\n" +
							"*If a trump is led, the other players must play a trump if they can; " +
								"anyone who has no trumps left can play any card.\n" +
							"*If a card of a non-trump suit is led, then any player who has a card of that suit must either " +
							"follow suit, by playing a card of the suit led, or play a trump. A player who has no card of the suit led can play any card " +
							"(there is no obligation to play a trump in this case).\n\n" +					
							"The trick is won by the highest trump card played to it; if no trumps are played it is won by the highest card of the suit led.\n\n" +					
							"Note that the effect of these rules is that it is always legal to play a trump. The only play that is prohibited is to throw " +
							"a non-trump card of a different suit from the lead when you could have followed suit.\n\n" +					
							"Play continues until all players have played all their cards. If the original trump suit was accepted there will be six tricks, " +
							"but if a change of trump suit was begged for and allowed, the players will have larger hands and there will be 9 or 12 tricks.\n\n" +					
							"Scoring:\n\n" +
							"At the end of the play, points are scored for the cards that were dealt or taken in tricks. The points are as follows:\n" +
							"*High\t" +
									"(1 point): This point is won by the team of the player who had the highest trump.\n" +
							"*Low" +
									"(1 point): This point is won by the team of the player who held the lowest trump that was dealt. " +
									"It does not matter who wins the trick containing this trump - the point is for the original holders.\n" +
							"*Jack" +
									"(1 or 3 points):\t" +
									"If the jack of trumps wins a trick, or is won in a trick by the partner of the holder, the team with the jacks scores 1 point. " +
									"If the jack is captured in a trick won by the opponents of the holder, the team capturing the jack scores 3 points for hang jack. " +
									"If the jack of trumps was not dealt, then of course neither team scores for it.\n" +
							"*Game" +
									"(1 point\t): " +
									"This point goes to the team that wins the more valuable cards in tricks. " +
									"For this purpose only, the top five cards in each suit have the following values: ace = 4, king = 3, queen = 2, jack = 1, ten = 10; " +
									"other cards (2-9) have no value. Each team adds up the total value of the cards in their tricks, " +
									"and whichever team has more scores the game point. If both teams have the same value of cards, " +
									"the game point goes to whichever team the dealer is not on.\n\n" +
							"Each team keeps a cumulative total of points they have won, and the first team to reach a total of 14 or more points over " +
							"however many hands it takes wins the overall game. " +
							"When nearing the end of a game, the points are counted strictly in the order high, low, jack, game to determine who has " +
							"reached 14 first, so a tie is impossible. " +
							"For example, suppose that at the start of a hand both teams have 13 points, that no points are scored for the turned up trump, " +
							"and the trump suit is accepted. If team A has the highest trump, but team B win low, jack and game, " +
							"then team A will win, because their point for high takes them to 14 before the other team can score."							
							,sound);
					
					display.setCurrent(form);
		
				break;
				
					
				// The settings screen from startApp is reused each time and reinitialized with the
				// incoming flag before it is shown.
				case 3:			
					try {					
						settingsScreen.init(sound);
						display.setCurrent(settingsScreen);					
					}
					catch (Exception e) {
						// If startApp could not build the screen, settingsScreen is still null on
						// first launch, init throws, and the alert shows the construction error
						// kept in settingsError.
						display.setCurrent(new Alert("Error", settingsError.toString(), null, AlertType.ERROR));
					}
								
				break;
										
				case 4:
					// The About form is built the same way as Help and Rules, with a fresh Gui and
					// the incoming flag.
					gui = new Gui(this);					
					form =  gui.textForm("About", 
							"Ultimate All Fours Mobile\n\n" +
							"Example Studio Games 2007\n\n" +													
							"Programmer, Graphics:\nSam Doe\nExample Town\n\n" +							
							"Rules of All Fours:\nJordan Roe\nwww.card-rules.example\n\n" +						
							"Production:\nAlex Moe\nwww.cardgames.example\n\n"+							
							"If you would like to play a PC version of All Fours, please visit:\n"+
							"www.cardgames.example\n\n" +							
							"If you would like to play All Fours with your friends, please try Ultimate All Fours Online for the PC:\n"+
							"online-play.example\n\n" +								
							"Please send any bug reports, comments or criticisms to bugs@studio.example\n\n" +								
							"Official Partner of\nwww.cardgames.example"							
							,sound);		
					
					display.setCurrent(form);					
				break;
				
				// Ends the application through the same path as mainMenuScreenQuit.
				case 5:
					mainMenuScreenQuit();
				break;
				
				case 6:					
					// Shows the canvas from the last choice 0 again without restarting it; the
					// Start command of Gui's gameForm leads here.
					display.setCurrent(canvas);
				break;
				
			}
		} 
		catch (Exception e) {
			display.setCurrent(new Alert("Error", e.toString(), null, AlertType.ERROR));
		}
	}
	
	/**
	 * Nothing is stopped or saved on pause; the current screen keeps its state until the platform
	 * resumes and startApp rebuilds the menu.
	 */
	protected void pauseApp() {				
	}

	/**
	 * Only reports the end to the platform; the unconditional flag is not checked, and the method
	 * never refuses to be destroyed.
	 */
	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		      
		notifyDestroyed();     
	    
	}
	
	/**
	 * Lets code that has no MainMidlet reference end the application through self, which choice 0
	 * sets.
	 */
	public static void die()
	{
		self.notifyDestroyed();
	}
	
}
