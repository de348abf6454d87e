/*
 * Drives the real MIDlet in MicroEmulator's headless phone. startMidlet launches it once and
 * resets the shared static state before each test, and startGame enters the game and then stops
 * its frame thread, so tests call update, tick and the key methods themselves. shot paints the
 * game into an off-screen 176 by 220 image and region cuts rectangles from it, so a test detects a
 * drawn change by comparing pixels. FishingSession.random is reseeded each time, so catches repeat
 * from run to run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in MicroEmulator's headless phone and plays it through its canvas. */
public class FishingGameTest {
   /** The species of each location in the order of its counters A to E. */
   private static final String[][] NAMES = {
      {"BASS", "PIKE", "BLUGILL", "TROUT", "CAT"},
      {"CHARFISH", "СКАЛА", "ИГЛА", "САЛМОН", "ХАЛИБУТ"},
      {"СИНЯЯ РЫБА", "КРАСНАЯ РЫБА", "БАРАКУДА", "ГИГАНТ", "МАРЛИН"}};
   private MainCanvas canvas;

   /** Starts the MIDlet unless it is running, and brings it back to its menu in language 1. */
   @Before
   public void startMidlet() throws Exception {
      // Launches only when the display isn't showing the canvas, which after the exit test is the
      // case again; it polls up to 100 times 50 ms, five seconds.
      if (!(current() instanceof MainCanvas)) {
         Headless.main(new String[]{"--appclassloader", "system", "FishingMIDlet"});
         for (int i = 0; i < 100 && !(current() instanceof MainCanvas); ++i) {
            Thread.sleep(50);
         }
      }
      canvas = (MainCanvas) current();
      canvas.showMenu(true);
      LocaleStrings.setLanguage(1);
      MainCanvas.stringerIndex = 0;
      // All game state is static, so these resets keep the tests independent; seed 1 fixes the
      // sequence of pulls, boots, species and weights.
      FishingSession.random = new Random(1);
   }

   private static Object current() {
      MIDlet midlet = MIDletBridge.getCurrentMIDlet();
      return midlet instanceof FishingMIDlet ? Display.getDisplay(midlet).getCurrent() : null;
   }

   private void press(int... keys) {
      for (int key : keys) {
         canvas.keyPressed(key);
         canvas.keyReleased(key);
      }
   }

   /** Starts a game from the menu, then stops its frame loop so the test drives the frames. */
   private FishingGame startGame() throws Exception {
      // Pressing -5 on the menu with item 0 selected chooses Game.
      press(-5);
      assertEquals(MainCanvas.PLAY, canvas.screen);
      // showMenu(true) clears the loop, and the 300 ms wait outlasts the thread's 50 ms sleep, so
      // no frame runs behind the test's back.
      canvas.showMenu(true);
      Thread.sleep(300);
      return canvas.game;
   }

   private int[] shot(FishingGame game) {
      Image image = Image.createImage(176, 220);
      game.paint(image.getGraphics());
      int[] pixels = new int[176 * 220];
      // Pixels come back row by row, 176 per row, so pixel (x, y) is at y * 176 + x.
      image.getRGB(pixels, 0, 176, 0, 0, 176, 220);
      return pixels;
   }

   private static int[] region(int[] pixels, int x, int y, int width, int height) {
      int[] part = new int[width * height];
      for (int row = 0; row < height; ++row) {
         // Copies one row of width pixels per step, so region(p, 40, 194, 40, 12) takes 12 rows of
         // 40 pixels from the total area near the bottom.
         System.arraycopy(pixels, (y + row) * 176 + x, part, row * width, width);
      }
      return part;
   }

   private static int[] counters() {
      return new int[]{
         FishingSession.arizonaCountA, FishingSession.arizonaCountB, FishingSession.arizonaCountC,
         FishingSession.arizonaCountD, FishingSession.arizonaCountE,
         FishingSession.alaskaCountA, FishingSession.alaskaCountB, FishingSession.alaskaCountC,
         FishingSession.alaskaCountD, FishingSession.alaskaCountE,
         FishingSession.floridaCountA, FishingSession.floridaCountB, FishingSession.floridaCountC,
         FishingSession.floridaCountD, FishingSession.floridaCountE};
   }

   /** Puts the first fish over the lure and all others far from it. */
   private static void fishOverLure() {
      for (int i = 0; i < 4; ++i) {
         // Putting the shadow's top-left corner one pixel up and left of the lure places the lure
         // point inside the first fish's rectangle; the other three sit at x -500, out of reach.
         // This assumes four fish.
         FishingGame.waterObjects[i].x = i == 0 ? FishingSession.lureX - 1 : -500;
         FishingGame.waterObjects[i].y = FishingSession.lureY - 1;
      }
   }

   private static void hookAndReel(FishingSession session) {
      session.cast();
      fishOverLure();
      // One tick gives the bite. No tick runs while reeling, so no pull can start, every press
      // moves the lure, and the fish is always landed.
      session.tick();
      assertEquals(2, FishingSession.phase);
      while (FishingSession.lureInWater) {
         session.keyPressed(-2);
      }
   }

   @Test
   public void startShowsMenuInLanguageOneAndGameLoadsEveryImage() throws Exception {
      assertEquals(176, canvas.getWidth());
      assertEquals(220, canvas.getHeight());
      assertSame(LocaleStrings.menuLabels1, LocaleStrings.strings);
      assertEquals(MainCanvas.MENU, canvas.screen);
      assertNotNull(MainCanvas.arizonaIcon);
      assertNotNull(MainCanvas.floridaIcon);
      startGame();
      // getFields lists the public fields and get(null) reads them as statics, so every public
      // Image field must be loaded once the game starts.
      for (Field field : FishingGame.class.getFields()) {
         if (field.getType() == Image.class) {
            assertNotNull(field.getName(), field.get(null));
         }
      }
      // For languages 2 to 5, loadImages must reload both language-specific images after they are
      // cleared.
      for (int language = 2; language <= 5; ++language) {
         LocaleStrings.setLanguage(language);
         FishingGame.fishInterfaceImage = FishingGame.alaskaStringerImage = null;
         LocaleStrings.loadImages(canvas.game, "/res/");
         assertNotNull(FishingGame.fishInterfaceImage);
         assertNotNull(FishingGame.alaskaStringerImage);
      }
   }

   @Test
   public void gameRunsFromMenuAndF2ReturnsToIt() throws Exception {
      FishingGame.cursorY = 75;
      press(-5);
      assertEquals(MainCanvas.PLAY, canvas.screen);
      // Waits up to 40 frames of 50 ms for the running loop to bring the cursor from 75 to 117.
      for (int i = 0; i < 40 && FishingGame.cursorY != 117; ++i) {
         Thread.sleep(50);
      }
      assertEquals("the frame loop moves the cursor into the water", 117, FishingGame.cursorY);
      press(-7);
      assertEquals(MainCanvas.MENU, canvas.screen);
      Thread.sleep(300);
      FishingGame.cursorY = 75;
      Thread.sleep(300);
      assertEquals("the loop stopped", 75, FishingGame.cursorY);
   }

   @Test
   public void menuItemsSwitchMusicLocationLanguageAndHelp() {
      // From Music, item 1, the first -5 turns music off; selected stays 1, so the next -5 turns
      // it back on.
      press(-2, -5);
      assertFalse(MainCanvas.soundPlayer.musicOn);
      press(-5);
      assertTrue(MainCanvas.soundPlayer.musicOn);
      // Moves down to Location and enters its screen at index 0, goes down twice to Florida, and
      // -6 saves index 2 and returns to item 0.
      press(-2, -5, -2, -2, -6);
      assertEquals(2, MainCanvas.stringerIndex);
      // Three downs reach the language item, whose label 11 moves the language from 1 to 2 and
      // swaps in menuLabels2.
      press(-2, -2, -2, -5);
      assertEquals(2, LocaleStrings.language);
      assertSame(LocaleStrings.menuLabels2, LocaleStrings.strings);
      // The language choice leaves item 3 selected, so one more down reaches Help.
      press(-2, -5);
      assertEquals(MainCanvas.HELP, canvas.screen);
      canvas.paint(Image.createImage(176, 220).getGraphics());
      press(-5);
      assertEquals(MainCanvas.MENU, canvas.screen);
   }

   @Test
   public void exitEndsTheMidlet() {
      MIDlet midlet = MIDletBridge.getCurrentMIDlet();
      // Pressing -1 wraps from item 0 to item 5, Exit, so MIDletBridge no longer reports this
      // MIDlet.
      press(-1, -5);
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
   }

   @Test
   public void castBiteAndReelLandAFishThatShowsInTotalAndResults() throws Exception {
      FishingGame game = startGame();
      int[] before = shot(game);
      Thread.sleep(2100);
      game.keyPressed(-5);
      assertTrue(FishingSession.lureInWater);
      assertSame(LocaleStrings.getString(7), FishingSession.caughtName);
      assertEquals(1, FishingSession.lureCount);
      fishOverLure();
      game.update();
      assertEquals("a fish over the lure takes it", 2, FishingSession.phase);
      while (FishingSession.lureInWater) {
         game.keyPressed(-2);
      }
      assertEquals(3, FishingSession.phase);
      // With location 0 and the seeded generator, this first catch is an Arizona species rather
      // than a boot, so its counter is 1 and the score equals its weight.
      int species = Arrays.asList(NAMES[0]).indexOf(FishingSession.caughtName);
      assertTrue(FishingSession.caughtName, species >= 0);
      assertEquals(1, counters()[species]);
      assertEquals(FishingSession.caughtWeight, FishingSession.score);
      int[] after = shot(game);
      assertFalse("the total shows the catch", Arrays.equals(region(before, 40, 194, 40, 12), region(after, 40, 194, 40, 12)));

      // Setting lastTickTime 200 s earlier makes the next shot the results view.
      FishingGame.lastTickTime -= 200000L;
      int[] results = shot(game);
      // Each species has its count column at one of these x values, so clearing the counters must
      // change the 20 by 12 cell at y 62.
      int x = new int[]{32, 57, 82, 107, 131}[species];
      FishingSession.arizonaCountA = FishingSession.arizonaCountB = FishingSession.arizonaCountC = 0;
      FishingSession.arizonaCountD = FishingSession.arizonaCountE = 0;
      assertFalse("the results show the count", Arrays.equals(region(results, x, 62, 20, 12), region(shot(game), x, 62, 20, 12)));
      game.keyPressed(48);
      assertEquals(MainCanvas.MENU, canvas.screen);
   }

   @Test
   public void keysZeroAndOneChangeTheLure() throws Exception {
      FishingGame game = startGame();
      game.keyPressed('0');
      assertSame(FishingGame.grubImage, FishingGame.selectedLureImage);
      game.keyPressed('1');
      game.keyPressed('1');
      assertSame(FishingGame.crawdadImage, FishingGame.selectedLureImage);
   }

   @Test
   public void totalCountsTheFifthArizonaSpecies() throws Exception {
      FishingGame game = startGame();
      int[] none = shot(game);
      FishingSession.arizonaCountE = 1;
      assertFalse(Arrays.equals(region(none, 40, 194, 40, 12), region(shot(game), 40, 194, 40, 12)));
   }

   @Test
   public void eachLocationCountsItsOwnSpeciesAndBootsCountNothing() throws Exception {
      startGame();
      FishingSession session = new FishingSession(canvas);
      // Slots 0 to 14 are the species in counter order and slot 15 is the boot; 60 catches per
      // location with seed 1 must hit all 16.
      boolean[] seen = new boolean[16];
      for (int location = 0; location < 3; ++location) {
         MainCanvas.stringerIndex = location;
         for (int i = 0; i < 60; ++i) {
            int[] before = counters();
            int score = FishingSession.score;
            hookAndReel(session);
            int species = Arrays.asList(NAMES[location]).indexOf(FishingSession.caughtName);
            int[] expected = before.clone();
            if (species < 0) {
               assertEquals("BOOT", FishingSession.caughtName);
               assertEquals(score, FishingSession.score);
               seen[15] = true;
            } else {
               expected[location * 5 + species]++;
               assertTrue(FishingSession.caughtWeight > 0);
               assertEquals(score + FishingSession.caughtWeight, FishingSession.score);
               seen[location * 5 + species] = true;
            }
            assertTrue(Arrays.equals(expected, counters()));
            // The catch shows for 40 ticks before phase returns to 0, so the next cast starts
            // clean.
            while (FishingSession.phase == 3) {
               session.tick();
            }
            assertEquals(0, FishingSession.phase);
         }
      }
      for (int i = 0; i < 16; ++i) {
         assertTrue("catch " + i, seen[i]);
      }
   }

   @Test
   public void reelingDuringPullsBreaksTheLineAndEmptyReelingReturnsTheLure() throws Exception {
      startGame();
      FishingSession session = new FishingSession(canvas);
      session.cast();
      for (int i = 0; i < 4; ++i) {
         FishingGame.waterObjects[i].x = -500;
      }
      // With no fish in reach over 30 ticks, phase stays 1 and depth stops at 20 after the first
      // 20 ticks.
      for (int i = 0; i < 30; ++i) {
         session.tick();
      }
      assertEquals("no fish, no bite", 1, FishingSession.phase);
      assertEquals(20, FishingSession.lureDepth);
      while (FishingSession.lureInWater) {
         session.keyPressed(-2);
      }
      assertEquals(0, FishingSession.phase);
      assertEquals(0, FishingSession.score + FishingSession.arizonaCountA + FishingSession.arizonaCountE);

      session.cast();
      fishOverLure();
      session.tick();
      // Each tick has a 1 in 30 chance of starting a pull, and 1000 tries bound the wait.
      for (int i = 0; i < 1000 && FishingSession.pullTicks == 0; ++i) {
         session.tick();
      }
      assertTrue(FishingSession.pullTicks > 0);
      int x = FishingSession.lureX;
      // No tick runs between these presses, so the 10-tick pull lasts through all five: lives fall
      // from 5 to 0 and the fifth press loses the fish.
      session.keyPressed(-2);
      assertEquals("reeling in a pull costs a life and gains nothing", 4, FishingSession.lives);
      assertEquals(x, FishingSession.lureX);
      for (int i = 0; i < 4; ++i) {
         session.keyPressed(-2);
      }
      assertSame(LocaleStrings.getString(8), FishingSession.caughtName);
      assertFalse(FishingSession.lureInWater);
      assertEquals(0, FishingSession.phase);
      assertTrue(Arrays.equals(new int[15], counters()));
   }

   @Test
   public void fishSwimAcrossTheWaterAndComeBack() throws Exception {
      FishingGame game = startGame();
      int[] start = new int[4];
      for (int i = 0; i < 4; ++i) {
         start[i] = FishingGame.waterObjects[i].x;
      }
      game.update();
      for (int i = 0; i < 4; ++i) {
         assertTrue(FishingGame.waterObjects[i].x != start[i]);
      }
      boolean[] inView = new boolean[4];
      for (int frame = 0; frame < 600; ++frame) {
         game.update();
         for (int i = 0; i < 4 && frame > 200; ++i) {
            WaterObject fish = FishingGame.waterObjects[i];
            // After 200 frames every fish must stay in the water band and within the wrap-around
            // limits, and each must come inside the screen at some point.
            assertTrue(fish.x >= -16 && fish.x <= 176 && fish.y >= 117 && fish.y <= 175);
            inView[i] |= fish.x > 0 && fish.x < 160;
         }
      }
      assertTrue("each fish comes back", inView[0] && inView[1] && inView[2] && inView[3]);
      FishingGame.waterObjects[0].x = 60;
      FishingGame.waterObjects[0].y = 130;
      FishingGame.cursorX = 130;
      int[] shadow = new int[1];
      // Reads shadow pixel (1, 1); with the fish at (60, 130) it must appear at screen pixel (61,
      // 131), with the cursor moved to x 130 so it cannot cover it.
      FishingGame.fishShadowImage.getRGB(shadow, 0, 1, 1, 1, 1, 1);
      assertEquals(shadow[0], shot(game)[131 * 176 + 61]);
   }
}
