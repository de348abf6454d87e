import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: sets the labels to language 1, then shows the canvas with its menu.
 */
public class FishingMIDlet extends MIDlet {
   private MainCanvas canvas;

   protected void startApp() {
      if (canvas == null) {
         new LocaleStrings();
         canvas = new MainCanvas(this);
      }

      Display.getDisplay(this).setCurrent(canvas);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
