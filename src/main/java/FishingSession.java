/*
 * Runs one fishing line as a small state machine keyed on phase: cast puts the lure at the cursor,
 * tick advances sinking, biting, pulling and the catch display once per frame, keyPressed reels
 * the lure toward the boat point, and land scores what comes up. All game state is static, so
 * FishingGame and every FishingSession instance share the same values; only the canvas is kept per
 * instance. reset has to run before a game so that lives and the counters start fresh.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The fishing rules: casting, the bite, the fight on the line, the catch and the score. Phase 0
 * has the lure out of the water, 1 has it in the water, 2 has a fish on and 3 shows the catch.
 */
public class FishingSession {
   public static int phase;
   public static boolean lureInWater;
   public static int lureDepth;
   /**
    * Lives left on the current fish: refilled to MAX_LIVES at each bite and lowered by each reel
    * press made while the fish pulls.
    */
   public static int lives;
   /**
    * Holds a LocaleStrings label (7 after a cast, 8 after a lost fish), "BOOT", or a species name
    * from NAMES.
    */
   public static String caughtName;
   public static int caughtWeight;
   public static int score;
   public static int lureCount;
   /**
    * Catch counters laid out like NAMES: arizona is location 0, alaska 1 and florida 2, and A to E
    * are species 0 to 4.
    */
   public static int arizonaCountA;
   public static int arizonaCountB;
   public static int arizonaCountC;
   public static int arizonaCountD;
   public static int arizonaCountE;
   public static int alaskaCountA;
   public static int alaskaCountB;
   public static int alaskaCountC;
   public static int alaskaCountD;
   public static int alaskaCountE;
   public static int floridaCountA;
   public static int floridaCountB;
   public static int floridaCountC;
   public static int floridaCountD;
   public static int floridaCountE;
   /** The species of each location, in the order of its counters A to E. */
   private static final String[][] NAMES = new String[][]{
      {"BASS", "PIKE", "BLUGILL", "TROUT", "CAT"},
      {"CHARFISH", "СКАЛА", "ИГЛА", "САЛМОН", "ХАЛИБУТ"},
      {"СИНЯЯ РЫБА", "КРАСНАЯ РЫБА", "БАРАКУДА", "ГИГАНТ", "МАРЛИН"}};
   private static final int MAX_LIVES = 5;
   private static final int BOTTOM_DEPTH = 20;
   private static final int BOAT_Y = 154;
   private static final int REEL_STEP = 6;
   private static final int PULL_CHANCE = 30;
   private static final int PULL_TICKS = 10;
   private static final int BOOT_CHANCE = 10;
   private static final int MAX_WEIGHT = 10;
   private static final int SHOW_TICKS = 40;
   /**
    * Not final, so a test can swap in a seeded generator; the pull chance and land both draw from
    * it.
    */
   static Random random = new Random();
   static int lureX;
   static int lureY;
   /** Ticks left of the hooked fish's current pull; reeling during one costs a life. */
   static int pullTicks;
   private static int showTicks;
   private static Image caughtImage;
   private final MainCanvas canvas;

   public FishingSession(MainCanvas mainCanvas) {
      this.canvas = mainCanvas;
   }

   public void reset() {
      score = 0;
      lureCount = 0;
      arizonaCountA = arizonaCountB = arizonaCountC = arizonaCountD = arizonaCountE = 0;
      alaskaCountA = alaskaCountB = alaskaCountC = alaskaCountD = alaskaCountE = 0;
      floridaCountA = floridaCountB = floridaCountC = floridaCountD = floridaCountE = 0;
      caughtName = null;
      caughtWeight = 0;
      lureInWater = false;
      phase = 0;
      lives = MAX_LIVES;
   }

   /** The lure lands in the middle of the cursor. */
   public void cast() {
      // The lure point is the centre of the cursor image, so a 16-pixel cursor at (80, 120) casts
      // to (88, 128).
      lureX = FishingGame.cursorX + FishingGame.fishCursorImage.getWidth() / 2;
      lureY = FishingGame.cursorY + FishingGame.fishCursorImage.getHeight() / 2;
      lureDepth = 0;
      lureInWater = true;
      phase = 1;
      caughtName = LocaleStrings.getString(7);
      ++lureCount;
   }

   public void tick() {
      if (phase == 3) {
         if (--showTicks <= 0) {
            phase = 0;
         }
      } else if (phase == 1) {
         if (lureDepth < BOTTOM_DEPTH) {
            ++lureDepth;
         }

         int width = FishingGame.fishShadowImage.getWidth();
         int height = FishingGame.fishShadowImage.getHeight();

         // A fish bites when the lure point lies inside its shadow rectangle, measured from the
         // shadow's top-left corner; the first match wins and the scan stops.
         for (int i = 0; i < FishingGame.waterObjects.length; ++i) {
            WaterObject fish = FishingGame.waterObjects[i];
            if (lureX >= fish.x && lureX < fish.x + width && lureY >= fish.y && lureY < fish.y + height) {
               phase = 2;
               // Lives refill for each fish, so a fish breaks the line on the fifth press made
               // during its pulls.
               lives = MAX_LIVES;
               pullTicks = 0;
               break;
            }
         }
      } else if (phase == 2) {
         // A pull drags the lure deeper.
         if (pullTicks > 0) {
            --pullTicks;
            if (lureDepth < BOTTOM_DEPTH) {
               ++lureDepth;
            }
         } else if (random.nextInt(PULL_CHANCE) == 0) {
            pullTicks = PULL_TICKS;
         }
      }
   }

   /** Down reels the lure toward the boat and up; with a fish on it only strains the line while the fish pulls. */
   public void keyPressed(int keyCode) {
      // During a pull the press neither moves the lure nor lowers its depth; it only costs a life,
      // and at zero the fish is lost with label 8 shown and nothing counted.
      if (phase == 2 && pullTicks > 0) {
         if (--lives <= 0) {
            caughtName = LocaleStrings.getString(8);
            lureInWater = false;
            phase = 0;
         }

         return;
      }

      // Each axis moves up to REEL_STEP toward the boat point and is clamped so that it lands on
      // it exactly: lureX 70 with boatX 88 goes 76, 82, 88, which takes three presses.
      int boatX = this.canvas.getWidth() / 2;
      lureX = lureX < boatX ? Math.min(lureX + REEL_STEP, boatX) : Math.max(lureX - REEL_STEP, boatX);
      lureY = lureY < BOAT_Y ? Math.min(lureY + REEL_STEP, BOAT_Y) : Math.max(lureY - REEL_STEP, BOAT_Y);
      if (lureDepth > 0) {
         --lureDepth;
      }

      // Only once both axes have arrived does the lure leave the water, landing a hooked fish or
      // just ending an empty cast.
      if (lureX == boatX && lureY == BOAT_Y) {
         lureInWater = false;
         if (phase == 2) {
            this.land();
         } else {
            phase = 0;
         }
      }
   }

   /** Now and then a boot, which counts nothing; else one of the location's five species. */
   private void land() {
      // One draw in ten is a boot: no weight, no score, no counter.
      if (random.nextInt(BOOT_CHANCE) == 0) {
         caughtName = "BOOT";
         caughtWeight = 0;
         caughtImage = FishingGame.bootImage;
      } else {
         int location = MainCanvas.stringerIndex;
         int species = random.nextInt(5);
         caughtName = NAMES[location][species];
         // Weight runs from 1 to MAX_WEIGHT and is added straight to the score.
         caughtWeight = 1 + random.nextInt(MAX_WEIGHT);
         score += caughtWeight;
         // Location and species flatten to one index: location 1 with species 2 gives 7,
         // alaskaCountC, and default takes 14, the last Florida species. This relies on
         // stringerIndex being 0 to 2.
         switch (location * 5 + species) {
            case 0: ++arizonaCountA; caughtImage = FishingGame.striperImage; break;
            case 1: ++arizonaCountB; caughtImage = FishingGame.pikeImage; break;
            case 2: ++arizonaCountC; caughtImage = FishingGame.bluegillImage; break;
            case 3: ++arizonaCountD; caughtImage = FishingGame.troutImage; break;
            case 4: ++arizonaCountE; caughtImage = FishingGame.catfishImage; break;
            case 5: ++alaskaCountA; caughtImage = FishingGame.charImage; break;
            case 6: ++alaskaCountB; caughtImage = FishingGame.rockfishImage; break;
            case 7: ++alaskaCountC; caughtImage = FishingGame.steelheadImage; break;
            case 8: ++alaskaCountD; caughtImage = FishingGame.salmonImage; break;
            case 9: ++alaskaCountE; caughtImage = FishingGame.flounderImage; break;
            case 10: ++floridaCountA; caughtImage = FishingGame.bluefishImage; break;
            case 11: ++floridaCountB; caughtImage = FishingGame.redSnapperImage; break;
            case 12: ++floridaCountC; caughtImage = FishingGame.barracudaImage; break;
            case 13: ++floridaCountD; caughtImage = FishingGame.giantGrouperImage; break;
            default: ++floridaCountE; caughtImage = FishingGame.marlinImage;
         }
      }

      phase = 3;
      showTicks = SHOW_TICKS;
   }

   public void paint(Graphics graphics) {
      if (lureInWater) {
         // The line turns red while the fish pulls.
         if (pullTicks > 0 && phase == 2) {
            graphics.setColor(255, 0, 0);
         } else {
            graphics.setColor(255, 255, 255);
         }

         // The line starts at the boat point, where reeling ends.
         graphics.drawLine(this.canvas.getWidth() / 2, BOAT_Y, lureX, lureY);
         if (phase == 2) {
            // A hooked fish's shadow is drawn centred on the lure, under the lure image.
            Image fish = FishingGame.fishShadowImage;
            graphics.drawImage(fish, lureX - fish.getWidth() / 2, lureY - fish.getHeight() / 2, 0);
         }

         Image lure = FishingGame.selectedLureImage;
         graphics.drawImage(lure, lureX - lure.getWidth() / 2, lureY - lure.getHeight() / 2, 0);
      } else if (phase == 3) {
         // In phase 3 the lure is already out of the water, so only the caught image is drawn,
         // centred across the canvas at y 110.
         graphics.drawImage(caughtImage, this.canvas.getWidth() / 2 - caughtImage.getWidth() / 2, 110, 0);
      }
   }
}
