import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the sounds under /res/ while Music is on.
 */
public class SoundPlayer {
   public boolean musicOn = true;
   private Player player;

   /**
    * Plays /res/name.wav once and then repeats it the given number of times. A phone without audio
    * plays nothing and the game goes on.
    */
   public void play(String name, int repeats) {
      if (!this.musicOn) {
         return;
      }

      try {
         if (this.player != null) {
            this.player.close();
         }

         this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/res/" + name + ".wav"), "audio/x-wav");
         this.player.setLoopCount(repeats + 1);
         this.player.start();
      } catch (Exception e) {
      }
   }
}
