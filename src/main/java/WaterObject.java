import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * A fish under the water, drawn as its shadow. It swims across the band that the cursor can aim
 * at (y 117 to 175) and comes back in on the other side when it leaves the canvas.
 */
public class WaterObject {
   private static final Random random = new Random();
   private final MainCanvas canvas;
   /** Top left corner of the shadow. */
   public int x;
   public int y;
   private final int speed;

   public WaterObject(MainCanvas mainCanvas) {
      this.canvas = mainCanvas;
      this.x = random.nextInt(this.canvas.getWidth());
      this.y = 117 + random.nextInt(59);
      int step = 1 + random.nextInt(2);
      this.speed = random.nextInt(2) == 0 ? step : -step;
   }

   public void update() {
      this.x += this.speed;
      int width = FishingGame.fishShadowImage.getWidth();
      if (this.x > this.canvas.getWidth() || this.x < -width) {
         this.x = this.speed > 0 ? -width : this.canvas.getWidth();
         this.y = 117 + random.nextInt(59);
      }
   }

   public void paint(Graphics graphics) {
      graphics.drawImage(FishingGame.fishShadowImage, this.x, this.y, 0);
   }
}
