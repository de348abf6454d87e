/*
 * Sends all drawing and keys either to the FishingGame while screen is PLAY, or to its own menu,
 * location and help screens. Menu choices change the screen, the music flag, the location index
 * that FishingSession reads, or the language. Choosing Game calls game.start and then
 * showMenu(false), which starts the frame thread. That thread calls game.update about every 50 ms
 * and ends by itself once loop no longer refers to it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The one screen of the MIDlet: the menu with its location and help screens, and the game, which
 * a thread updates at a steady frame rate while it is on.
 */
public class MainCanvas extends Canvas implements Runnable {
   /** 0 Arizona, 1 Alaska, 2 Florida. */
   public static int stringerIndex = 0;
   public static Image arizonaIcon;
   public static Image alaskaIcon;
   public static Image floridaIcon;
   public static SoundPlayer soundPlayer;
   static final int MENU = 0;
   static final int LOCATION = 1;
   static final int HELP = 2;
   static final int PLAY = 3;
   /** The menu items by their label index: Game, Music, Location, interface, Help, Exit. */
   private static final int[] MENU_ITEMS = new int[]{0, 1, 2, 11, 3, 4};
   private static final long FRAME_TIME = 50L;
   private final MIDlet midlet;
   final FishingGame game;
   /**
    * On the menu, selected indexes MENU_ITEMS; on the location screen it indexes the three icons;
    * the help screen ignores it.
    */
   int screen = MENU;
   private int selected = 0;
   private Thread loop;

   public MainCanvas(MIDlet midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);
      this.game = new FishingGame(this);

      try {
         arizonaIcon = Image.createImage("/res/ArizonaIcon.png");
         alaskaIcon = Image.createImage("/res/AlaskaIcon.png");
         floridaIcon = Image.createImage("/res/FloridaIcon.png");
      } catch (Exception e) {
      }

      soundPlayer = new SoundPlayer();
   }

   /**
    * true stops the game's updates and shows the menu; false plays the game, which start has set up.
    */
   public void showMenu(boolean show) {
      if (show) {
         // Clearing loop is what stops the thread: run sees the mismatch and leaves after its
         // current sleep.
         this.loop = null;
         this.screen = MENU;
         this.selected = 0;
      } else {
         this.screen = PLAY;
         // Each call makes a new thread, and any earlier one stops because loop now names the new
         // one.
         this.loop = new Thread(this);
         this.loop.start();
      }

      this.repaint();
   }

   public void run() {
      Thread thread = Thread.currentThread();

      // A frame takes FRAME_TIME plus the update time, so the loop runs at about 20 frames a
      // second at most.
      while (this.loop == thread) {
         this.game.update();

         try {
            Thread.sleep(FRAME_TIME);
         } catch (InterruptedException e) {
         }
      }
   }

   protected void paint(Graphics graphics) {
      if (this.screen == PLAY) {
         this.game.paint(graphics);
         return;
      }

      graphics.setColor(10, 71, 45);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      graphics.setFont(font);
      int lineHeight = font.getHeight() + 2;
      if (this.screen == MENU) {
         for (int i = 0; i < MENU_ITEMS.length; ++i) {
            // Row i sits at y 40 + i * lineHeight, and drawLine colours the selected row yellow.
            this.drawLine(graphics, this.menuText(i), 40 + i * lineHeight, i == this.selected);
         }
      } else if (this.screen == LOCATION) {
         this.drawLine(graphics, LocaleStrings.getString(10), 40, false);
         Image[] icons = new Image[]{arizonaIcon, alaskaIcon, floridaIcon};

         for (int i = 0; i < icons.length; ++i) {
            // Icons are spaced 30 pixels apart, starting 40 left of centre, so on a 176-wide
            // canvas x is 48, 78 and 108; the selected one gets a yellow frame 2 pixels outside
            // it.
            int x = this.getWidth() / 2 - 40 + i * 30;
            graphics.drawImage(icons[i], x, 90, 0);
            if (i == this.selected) {
               graphics.setColor(255, 221, 102);
               graphics.drawRect(x - 2, 88, icons[i].getWidth() + 3, icons[i].getHeight() + 3);
            }
         }
      } else {
         String[] tips = LocaleStrings.getTips();

         for (int i = 0; i < tips.length; ++i) {
            this.drawLine(graphics, tips[i], 4 + i * font.getHeight(), false);
         }

         // Label 9 at the bottom is always highlighted, as confirming is the only thing the help
         // screen accepts.
         this.drawLine(graphics, LocaleStrings.getString(9), this.getHeight() - lineHeight, true);
      }
   }

   private String menuText(int item) {
      String text = LocaleStrings.getString(MENU_ITEMS[item]);
      // The music item shows its state as label 5 or 6, and the language item, label 11, gets the
      // current language tag appended.
      if (MENU_ITEMS[item] == 1) {
         return text + " " + LocaleStrings.getString(soundPlayer.musicOn ? 5 : 6);
      } else {
         return MENU_ITEMS[item] == 11 ? text + LocaleStrings.getLanguageTag() : text;
      }
   }

   private void drawLine(Graphics graphics, String text, int y, boolean selected) {
      if (selected) {
         graphics.setColor(255, 221, 102);
      } else {
         graphics.setColor(255, 255, 255);
      }

      graphics.drawString(text, this.getWidth() / 2 - graphics.getFont().stringWidth(text) / 2, y, 0);
   }

   protected void keyPressed(int keyCode) {
      if (this.screen == PLAY) {
         this.game.keyPressed(keyCode);
         return;
      }

      // The menu wraps over its six items and the location screen over three; the help screen
      // takes no moves.
      int count = this.screen == MENU ? MENU_ITEMS.length : 3;
      if (this.screen != HELP && (keyCode == -1 || keyCode == -3)) {
         // Adding count - 1 steps back with wrap-around, so from item 0 on the menu it gives 5,
         // Exit.
         this.selected = (this.selected + count - 1) % count;
      } else if (this.screen != HELP && (keyCode == -2 || keyCode == -4)) {
         this.selected = (this.selected + 1) % count;
      } else if (keyCode == -5 || keyCode == -6) {
         if (this.screen == MENU) {
            this.choose(MENU_ITEMS[this.selected]);
         } else {
            if (this.screen == LOCATION) {
               // Confirming on the location screen saves the highlighted icon as the location;
               // both this screen and help then return to the menu with the first item selected.
               stringerIndex = this.selected;
            }

            this.screen = MENU;
            this.selected = 0;
         }
      }

      this.repaint();
   }

   private void choose(int label) {
      switch (label) {
         case 0:
            // start runs before showMenu(false), so the game is set up before the thread's first
            // update.
            this.game.start();
            this.showMenu(false);
            break;
         case 1:
            soundPlayer.musicOn = !soundPlayer.musicOn;
            break;
         case 2:
            this.screen = LOCATION;
            // Opening the location screen highlights the location already chosen.
            this.selected = stringerIndex;
            break;
         case 3:
            this.screen = HELP;
            break;
         case 4:
            this.midlet.notifyDestroyed();
            break;
         case 11:
            LocaleStrings.nextLanguage();
      }
   }

   protected void keyReleased(int keyCode) {
      if (this.screen == PLAY) {
         this.game.keyReleased(keyCode);
      }
   }
}
