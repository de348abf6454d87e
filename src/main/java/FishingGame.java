/*
 * Runs one timed fishing round on a J2ME canvas. It loads the sprites, steps the session and water
 * objects, and draws either the play screen or, once the clock runs out, the stringer results for
 * the current location. start must run before update, paint or keyPressed, because it creates
 * gameState and waterObjects and sets the lure and timer they use. update moves the cursor, ticks
 * the session and the four water objects, then requests a repaint. paint counts down the clock and
 * draws everything, and key events set the cursor speed, cast, or cycle the selected lure. All
 * state is static, so it is shared with FishingSession and MainCanvas through their static fields,
 * such as the catch counters, lives and stringerIndex.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FishingGame {
   /**
    * Static, so each new FishingGame replaces the canvas used by every method here, including
    * sizes for centring and the repaint call.
    */
   private static MainCanvas canvas;
   /**
    * Created once by the first start and then only reset, so later rounds reuse the same session
    * object.
    */
   private static FishingSession gameState = null;
   /**
    * Four objects are built on the first start and kept for later rounds; update and drawWater
    * step through exactly four, so the array length must stay 4.
    */
   public static WaterObject[] waterObjects = null;
   /**
    * Milliseconds left in the round. paint lowers it by the wall-clock time since lastTickTime,
    * and the results screen appears once it goes below zero.
    */
   private static long timeLeft;
   /**
    * Reference time for the countdown. start sets it, and only the playing branch of paint moves
    * it forward, after it has taken the elapsed time off timeLeft.
    */
   public static long lastTickTime;
   public static Image buzzbaitImage;
   public static Image crankImage;
   public static Image crawdadImage;
   public static Image flyImage;
   public static Image grubImage;
   public static Image fishInterfaceImage;
   public static Image minnowImage;
   public static Image spinnerImage;
   public static Image spoonImage;
   public static Image floridaStringerImage;
   public static Image alaskaStringerImage;
   public static Image arizonaStringerImage;
   public static Image tunaLureImage;
   public static Image tsunamiImage;
   public static Image waterBottomImage;
   public static Image waterMiddleImage;
   public static Image waterTopImage;
   public static Image wormImage;
   public static Image striperImage;
   public static Image troutImage;
   public static Image catfishImage;
   public static Image bluegillImage;
   public static Image pikeImage;
   public static Image bootImage;
   public static Image rockfishImage;
   public static Image charImage;
   public static Image steelheadImage;
   public static Image flounderImage;
   public static Image salmonImage;
   public static Image bluefishImage;
   public static Image redSnapperImage;
   public static Image barracudaImage;
   public static Image giantGrouperImage;
   public static Image marlinImage;
   public static Image seatImage;
   public static Image boatImage;
   public static Image fishCursorImage;
   public static Image fishShadowImage;
   /**
    * Set while the results screen is drawn, so that the next key press leaves the round instead of
    * being handled as game input.
    */
   private static boolean splashShown = false;
   /**
    * Compared by reference against the lure image fields to find the current lure, so it must
    * always hold one of those same Image objects.
    */
   public static Image selectedLureImage = null;
   /**
    * Horizontal scroll of the water tiles in pixels. drawWater raises it by one per paint and
    * wraps it within 0 to 126.
    */
   private static int waterOffset = 0;
   /**
    * Cursor position in pixels. start does not reset it, and moveCursor clamps it on every update;
    * the starting y of 75 is raised to 117 on the first update.
    */
   public static int cursorX = 130;
   public static int cursorY = 75;
   /**
    * Per-update step in pixels while a direction key is held. It is zeroed by keyReleased.
    */
   private static int cursorDeltaX = 0;
   private static int cursorDeltaY = 0;
   /**
    * Starts at 0, so the first cast is never blocked by the two-second spacing check.
    */
   private static long lastCastTime = 0L;

   /**
    * Only stores the canvas; nothing is loaded until start.
    */
   public FishingGame(MainCanvas mainCanvas) {
      canvas = mainCanvas;
   }

   /**
    * Prepares a new round. Sprites load at most once, the session is created once and reset each
    * time, and the water objects are built once. The lure then returns to the fly, and the clock
    * is set to 180000 ms, which shows as 3:00.
    */
   public void start() {
      this.loadImages();
      if (gameState == null) {
         gameState = new FishingSession(canvas);
      }

      // reset runs on every start, so counters left from the previous round are cleared here
      // rather than by building a new session.
      gameState.reset();
      if (waterObjects == null) {
         waterObjects = new WaterObject[4];

         for (int i = 0; i < 4; ++i) {
            waterObjects[i] = new WaterObject(canvas);
         }
      }

      // Every round starts with the fly lure. keyPressed cycles from here through the ring of
      // eleven lure images.
      selectedLureImage = flyImage;
      timeLeft = 180000L;
      // Starting the countdown reference here means that time spent before the round, for example
      // in menus, is not taken off the three minutes.
      lastTickTime = System.currentTimeMillis();
   }

   /**
    * Loads the sprites from the /res/ resource folder, then passes the same folder to
    * LocaleStrings with this object.
    */
   private void loadImages() {
      String path = "/res/";
      // Only loads while buzzbaitImage is still null, so later rounds reuse the images. An
      // exception from any createImage skips the remaining loads in the block and leaves those
      // fields as they were.
      if (buzzbaitImage == null) {
         try {
            buzzbaitImage = Image.createImage(path + "Buzzbait.png");
            crankImage = Image.createImage(path + "Crank.png");
            crawdadImage = Image.createImage(path + "Crawdad.png");
            flyImage = Image.createImage(path + "Fly.png");
            grubImage = Image.createImage(path + "Grub.png");
            fishInterfaceImage = Image.createImage(path + "FishInterface.png");
            minnowImage = Image.createImage(path + "Minnow.png");
            spinnerImage = Image.createImage(path + "Spinner.png");
            spoonImage = Image.createImage(path + "Spoon.png");
            arizonaStringerImage = Image.createImage(path + "ArizonaStringer.png");
            floridaStringerImage = Image.createImage(path + "FloridaStringer.png");
            alaskaStringerImage = Image.createImage(path + "AlaskaStringer.png");
            tunaLureImage = Image.createImage(path + "TunaLure.png");
            tsunamiImage = Image.createImage(path + "Tsunami.png");
            waterBottomImage = Image.createImage(path + "water_bottom.png");
            waterMiddleImage = Image.createImage(path + "water_middle.png");
            waterTopImage = Image.createImage(path + "water_top.png");
            wormImage = Image.createImage(path + "Worm.png");
            striperImage = Image.createImage(path + "Striper.png");
            troutImage = Image.createImage(path + "Trout.png");
            catfishImage = Image.createImage(path + "Catfish.png");
            bluegillImage = Image.createImage(path + "Blugill.png");
            pikeImage = Image.createImage(path + "Pike.png");
            bootImage = Image.createImage(path + "boot.png");
            rockfishImage = Image.createImage(path + "Rockfish.png");
            charImage = Image.createImage(path + "Char.png");
            steelheadImage = Image.createImage(path + "Steelhead.png");
            flounderImage = Image.createImage(path + "Flounder.png");
            salmonImage = Image.createImage(path + "Salmon.png");
            bluefishImage = Image.createImage(path + "Bluefish.png");
            redSnapperImage = Image.createImage(path + "RedSnapper.png");
            barracudaImage = Image.createImage(path + "Barracuda.png");
            giantGrouperImage = Image.createImage(path + "GiantGrouper.png");
            marlinImage = Image.createImage(path + "Marlin.png");
            seatImage = Image.createImage(path + "Seat.png");
            boatImage = Image.createImage(path + "Boat.png");
            fishCursorImage = Image.createImage(path + "FishCursor.png");
            fishShadowImage = Image.createImage(path + "FishShadow.png");
         } catch (Exception e) {
         }
      }

      // Called on every start, unlike the guarded block above.
      LocaleStrings.loadImages(this, "/res/");
   }

   /**
    * One game step: move the cursor, advance the session, advance the four water objects, then ask
    * for a repaint. The countdown and the water scroll do not change here; they advance only in
    * paint.
    */
   public void update() {
      this.moveCursor();
      gameState.tick();

      for (int i = 0; i < 4; ++i) {
         waterObjects[i].update();
      }

      // repaint only queues a paint. The clock still uses elapsed wall-clock time, so a skipped or
      // late paint does not slow the countdown.
      canvas.repaint();
   }

   /**
    * Draws either the results screen or the play screen, decided by the countdown, which this
    * method also advances.
    */
   public void paint(Graphics graphics) {
      // The whole gap since the last playing paint is taken off, so the clock follows real time
      // whatever the frame rate.
      timeLeft -= System.currentTimeMillis() - lastTickTime;
      if (timeLeft < 0L) {
         // Time is up: show the stringer results for the current location
         splashShown = true;
         // Monospace face, plain style, small size. The playing branch uses the same font, so
         // both screens' text matches.
         graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         // This gold colour is also used for the play-screen text.
         graphics.setColor(255, 221, 102);
         // Chooses the results layout by location index 0, 1 or 2. Any other value draws no image
         // and no numbers. lastTickTime is not updated in this branch, so timeLeft keeps falling
         // and the results screen stays up.
         switch (MainCanvas.stringerIndex) {
            case 0:
               // Centres the stringer image on the canvas. For example, a 160-pixel-wide image on
               // a 176-pixel canvas is drawn at x = 88 - 80 = 8.
               graphics.drawImage(arizonaStringerImage, canvas.getWidth() / 2 - arizonaStringerImage.getWidth() / 2, canvas.getHeight() / 2 - arizonaStringerImage.getHeight() / 2, 0);
               // The score is at (100, 154), and the five per-location counts share row y = 62 at
               // fixed x positions 32, 57, 82, 107 and 131. All three locations use this same
               // layout.
               graphics.drawString(String.valueOf(FishingSession.score), 100, 154, 0);
               graphics.drawString(String.valueOf(FishingSession.arizonaCountA), 32, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.arizonaCountB), 57, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.arizonaCountC), 82, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.arizonaCountD), 107, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.arizonaCountE), 131, 62, 0);
               break;
            case 1:
               graphics.drawImage(alaskaStringerImage, canvas.getWidth() / 2 - alaskaStringerImage.getWidth() / 2, canvas.getHeight() / 2 - alaskaStringerImage.getHeight() / 2, 0);
               graphics.drawString(String.valueOf(FishingSession.score), 100, 154, 0);
               graphics.drawString(String.valueOf(FishingSession.alaskaCountA), 32, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.alaskaCountB), 57, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.alaskaCountC), 82, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.alaskaCountD), 107, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.alaskaCountE), 131, 62, 0);
               break;
            case 2:
               graphics.drawImage(floridaStringerImage, canvas.getWidth() / 2 - floridaStringerImage.getWidth() / 2, canvas.getHeight() / 2 - floridaStringerImage.getHeight() / 2, 0);
               graphics.drawString(String.valueOf(FishingSession.score), 100, 154, 0);
               graphics.drawString(String.valueOf(FishingSession.floridaCountA), 32, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.floridaCountB), 57, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.floridaCountC), 82, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.floridaCountD), 107, 62, 0);
               graphics.drawString(String.valueOf(FishingSession.floridaCountE), 131, 62, 0);
         }
      } else {
         // Drawing order sets the layering: water, objects, boat and cursor first, then the
         // session's drawing, then the seat, the panel and the lure icon on top.
         this.drawWater(graphics);
         gameState.paint(graphics);
         this.drawOverlay(graphics);
         graphics.setColor(255, 0, 0);

         // Each life is a red 6 by 3 bar, with bars 7 pixels apart so a one-pixel gap separates
         // them. For example, life i = 2 starts at x = 7 + 12 + 2 = 21.
         for (int i = 0; i < FishingSession.lives; ++i) {
            graphics.fillRect(7 + i * 6 + i, 23, 6, 3);
         }

         Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
         graphics.setFont(font);
         graphics.setColor(255, 221, 102);
         // Picks the caption for the last catch. The chain uses ==, so a branch matches only when
         // caughtName refers to the same String object as the LocaleStrings entry or the literal;
         // equal Java string literals are interned, so one assigned elsewhere from the same
         // literal matches. Each caption is centred on the canvas at y = 176, and if nothing
         // matches, no caption is drawn.
         if (FishingSession.caughtName == LocaleStrings.getString(7)) {
            graphics.drawString(LocaleStrings.getString(7), canvas.getWidth() / 2 - font.stringWidth(LocaleStrings.getString(7)) / 2, 176, 0);
         } else {
            if (FishingSession.caughtName == LocaleStrings.getString(8)) {
               graphics.drawString(LocaleStrings.getString(8), canvas.getWidth() / 2 - font.stringWidth(LocaleStrings.getString(8)) / 2, 176, 0);
            } else {
               if (FishingSession.caughtName == "BASS") {
                  // The text is centred on the canvas. Example: a 60 px string on a 176 px canvas
                  // starts at 88 - 30 = 58.
                  String text = FishingSession.caughtWeight + "lb Striper";
                  int centerX = canvas.getWidth() / 2;
                  graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
               } else {
                  if (FishingSession.caughtName == "PIKE") {
                     String text = FishingSession.caughtWeight + "lb Pike";
                     int centerX = canvas.getWidth() / 2;
                     graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                  } else {
                     if (FishingSession.caughtName == "BLUGILL") {
                        String text = FishingSession.caughtWeight + "lb Blugill";
                        int centerX = canvas.getWidth() / 2;
                        graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                     } else {
                        if (FishingSession.caughtName == "TROUT") {
                           String text = FishingSession.caughtWeight + "lb Trout";
                           int centerX = canvas.getWidth() / 2;
                           graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                        } else {
                           if (FishingSession.caughtName == "CAT") {
                              String text = FishingSession.caughtWeight + "lb Cat";
                              int centerX = canvas.getWidth() / 2;
                              graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                           } else {
                              if (FishingSession.caughtName == "CHARFISH") {
                                 String text = FishingSession.caughtWeight + "lb Char";
                                 int centerX = canvas.getWidth() / 2;
                                 graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                              } else {
                                 if (FishingSession.caughtName == "СКАЛА") {
                                    String text = FishingSession.caughtWeight + "ф. Скала";
                                    int centerX = canvas.getWidth() / 2;
                                    graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                 } else {
                                    if (FishingSession.caughtName == "ИГЛА") {
                                       String text = FishingSession.caughtWeight + "ф. Игла";
                                       int centerX = canvas.getWidth() / 2;
                                       graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                    } else {
                                       if (FishingSession.caughtName == "САЛМОН") {
                                          String text = FishingSession.caughtWeight + "ф. Салмон";
                                          int centerX = canvas.getWidth() / 2;
                                          graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                       } else {
                                          if (FishingSession.caughtName == "ХАЛИБУТ") {
                                             String text = FishingSession.caughtWeight + "ф. Халибут";
                                             int centerX = canvas.getWidth() / 2;
                                             graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                          } else {
                                             if (FishingSession.caughtName == "СИНЯЯ РЫБА") {
                                                String text = FishingSession.caughtWeight + "ф. Синяя Рыба";
                                                int centerX = canvas.getWidth() / 2;
                                                graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                             } else {
                                                if (FishingSession.caughtName == "КРАСНАЯ РЫБА") {
                                                   String text = FishingSession.caughtWeight + "ф. Красная рыба";
                                                   int centerX = canvas.getWidth() / 2;
                                                   graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                                } else {
                                                   if (FishingSession.caughtName == "БАРАКУДА") {
                                                      String text = FishingSession.caughtWeight + "ф. Баракуда";
                                                      int centerX = canvas.getWidth() / 2;
                                                      graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                                   } else {
                                                      if (FishingSession.caughtName == "ГИГАНТ") {
                                                         String text = FishingSession.caughtWeight + "ф. Гигант";
                                                         int centerX = canvas.getWidth() / 2;
                                                         graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                                      } else {
                                                         if (FishingSession.caughtName == "МАРЛИН") {
                                                            String text = FishingSession.caughtWeight + "ф. Марлин";
                                                            int centerX = canvas.getWidth() / 2;
                                                            graphics.drawString(text, centerX - font.stringWidth(text) / 2, 176, 0);
                                                         } else {
                                                            // For this name the caption is a fixed phrase with
                                                            // no weight.
                                                            if (FishingSession.caughtName == "BOOT") {
                                                               graphics.drawString("Выбрось назад!", canvas.getWidth() / 2 - font.stringWidth("Выбрось назад!") / 2, 176, 0);
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Moves the reference time forward only after this frame's deduction, so the next paint
         // takes off just the time since now.
         lastTickTime = System.currentTimeMillis();
         // Splits the remaining milliseconds into minutes and seconds. For example, 65400 ms gives
         // 65400 / 60000 = 1 minute and (65400 % 60000) / 1000 = 5 seconds.
         int minutes = (int)timeLeft / 60000;
         int seconds = (int)(timeLeft % 60000L) / 1000;
         graphics.drawString(minutes + ":", 131, 192, 0);
         // Single-digit seconds get a leading "0" at x = 140 with the digit at x = 147, so 1:05
         // reads as two digits. Two-digit seconds are drawn at x = 142.
         if (seconds < 10) {
            graphics.drawString("0", 140, 192, 0);
            graphics.drawString(String.valueOf(seconds), 147, 192, 0);
         } else {
            graphics.drawString(String.valueOf(seconds), 142, 192, 0);
         }

         // The lure depth is shown at the top only while the session reports a lure in the water.
         if (FishingSession.lureInWater) {
            graphics.drawString(String.valueOf(FishingSession.lureDepth), 88, 16, 0);
         }

         // The total adds all fifteen per-location counters, whatever location is active.
         int totalCaught = FishingSession.arizonaCountC
               + FishingSession.arizonaCountA
               + FishingSession.arizonaCountD
               + FishingSession.arizonaCountB
               + FishingSession.arizonaCountE
               + FishingSession.alaskaCountA
               + FishingSession.alaskaCountD
               + FishingSession.alaskaCountE
               + FishingSession.alaskaCountC
               + FishingSession.alaskaCountB
               + FishingSession.floridaCountC
               + FishingSession.floridaCountB
               + FishingSession.floridaCountD
               + FishingSession.floridaCountE
               + FishingSession.floridaCountA;
         // The catch total is drawn at (42, 192), and the session's lure count next to it at (89,
         // 192), on the same line as the clock.
         graphics.drawString(String.valueOf(totalCaught), 42, 192, 0);
         graphics.drawString(String.valueOf(FishingSession.lureCount), 89, 192, 0);
      }

   }

   /**
    * Draws the seat centred at y = 151, the full-screen interface panel at the origin, and the
    * current lure icon at (122, 3). paint calls it last, so these cover the water and the
    * session's drawing.
    */
   private void drawOverlay(Graphics graphics) {
      graphics.drawImage(seatImage, canvas.getWidth() / 2 - seatImage.getWidth() / 2, 151, 0);
      graphics.drawImage(fishInterfaceImage, 0, 0, 0);
      graphics.drawImage(selectedLureImage, 122, 3, 0);
   }

   /**
    * Clears the screen to the water colour, then draws two scrolling tile columns, the water
    * objects, the location icon, the boat and the cursor, in that stacking order.
    */
   private void drawWater(Graphics graphics) {
      graphics.setColor(10, 71, 45);
      graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
      // Each column stacks middle, bottom, middle and top tiles downward from y = 97, each placed
      // below the previous one by the height of the earlier image.
      int y = 97;
      graphics.drawImage(waterMiddleImage, 3 - waterOffset, y, 0);
      y += waterMiddleImage.getHeight();
      graphics.drawImage(waterBottomImage, 3 - waterOffset, y, 0);
      y += waterBottomImage.getHeight();
      graphics.drawImage(waterMiddleImage, 3 - waterOffset, y, 0);
      y += waterMiddleImage.getHeight();
      graphics.drawImage(waterTopImage, 3 - waterOffset, y, 0);
      // The second column starts 128 pixels to the right of the first (131 against 3) and moves
      // with the same offset.
      y = 97;
      graphics.drawImage(waterMiddleImage, 131 - waterOffset, y, 0);
      y += waterMiddleImage.getHeight();
      graphics.drawImage(waterBottomImage, 131 - waterOffset, y, 0);
      y += waterBottomImage.getHeight();
      graphics.drawImage(waterMiddleImage, 131 - waterOffset, y, 0);
      y += waterMiddleImage.getHeight();
      graphics.drawImage(waterTopImage, 131 - waterOffset, y, 0);
      // Scroll the water strips and wrap around
      ++waterOffset;
      // The offset runs from 0 to 126 and then drops back to 0, so both columns slide left by at
      // most 126 pixels before jumping back.
      if (waterOffset >= 127) {
         waterOffset = 0;
      }

      // The water objects are drawn over the tiles but under the icon, boat and cursor drawn
      // below.
      for (int i = 0; i < 4; ++i) {
         waterObjects[i].paint(graphics);
      }

      // The location icon at (4, 28) follows the same index as the results screen; other values
      // draw no icon.
      switch (MainCanvas.stringerIndex) {
         case 0:
            graphics.drawImage(MainCanvas.arizonaIcon, 4, 28, 0);
            break;
         case 1:
            graphics.drawImage(MainCanvas.alaskaIcon, 4, 28, 0);
            break;
         case 2:
            graphics.drawImage(MainCanvas.floridaIcon, 4, 28, 0);
      }

      // The boat is centred horizontally at y = 154, just below the seat's y of 151 used by
      // drawOverlay.
      graphics.drawImage(boatImage, canvas.getWidth() / 2 - boatImage.getWidth() / 2, 154, 0);
      graphics.drawImage(fishCursorImage, cursorX, cursorY, 0);
   }

   /**
    * Turns key codes into game actions. The first key after the results screen is used only to
    * return to the menu.
    */
   public void keyPressed(int keyCode) {
      // Clearing the flag before showing the menu keeps a later round from starting in the results
      // state.
      if (splashShown) {
         splashShown = false;
         canvas.showMenu(true);
      } else {
         switch (keyCode) {
            // Code -7 opens the menu, except while the session phase is 3.
            case -7:
               if (FishingSession.phase != 3) {
                  canvas.showMenu(true);
               }
               break;
            // Codes -6 and -5 cast. They are ignored while a lure is in the water, while the phase
            // is 3, or within 2000 ms of the last cast.
            case -6:
            case -5:
               if (!FishingSession.lureInWater) {
                  // Limit casting to once every two seconds
                  if (FishingSession.phase != 3 && System.currentTimeMillis() - lastCastTime > 2000L) {
                     // The cast time is recorded only after a successful cast, so blocked presses
                     // do not restart the two-second wait.
                     MainCanvas.soundPlayer.play("cast", 0);
                     gameState.cast();
                     lastCastTime = System.currentTimeMillis();
                  }
               }
               break;
            // Codes -4 and -3 set the horizontal cursor speed to +3 or -3 pixels per update.
            // moveCursor applies it until keyReleased zeroes it.
            case -4:
               cursorDeltaX = 3;
               break;
            case -3:
               cursorDeltaX = -3;
               break;
            // Code -2 goes to the session while a lure is in the water; otherwise it moves the
            // cursor down. Code -1 always moves the cursor up.
            case -2:
               if (FishingSession.lureInWater) {
                  gameState.keyPressed(keyCode);
               } else {
                  cursorDeltaY = 3;
               }
               break;
            case -1:
               cursorDeltaY = -3;
               break;
            // Key 0 moves forward through the ring crank, buzzbait, crawdad, fly, grub, minnow,
            // spinner, spoon, tuna lure, tsunami, worm and back to crank. For example, from the
            // fly it selects the grub.
            case Canvas.KEY_NUM0:
               // Select the next lure
               if (selectedLureImage == crankImage) {
                  selectedLureImage = buzzbaitImage;
               } else if (selectedLureImage == buzzbaitImage) {
                  selectedLureImage = crawdadImage;
               } else if (selectedLureImage == crawdadImage) {
                  selectedLureImage = flyImage;
               } else if (selectedLureImage == flyImage) {
                  selectedLureImage = grubImage;
               } else if (selectedLureImage == grubImage) {
                  selectedLureImage = minnowImage;
               } else if (selectedLureImage == minnowImage) {
                  selectedLureImage = spinnerImage;
               } else if (selectedLureImage == spinnerImage) {
                  selectedLureImage = spoonImage;
               } else if (selectedLureImage == spoonImage) {
                  selectedLureImage = tunaLureImage;
               } else if (selectedLureImage == tunaLureImage) {
                  selectedLureImage = tsunamiImage;
               } else if (selectedLureImage == tsunamiImage) {
                  selectedLureImage = wormImage;
               } else if (selectedLureImage == wormImage) {
                  selectedLureImage = crankImage;
               }
               break;
            // Key 1 walks the same ring backward, so from the crank it wraps to the worm. An image
            // outside the ring leaves the selection unchanged.
            case Canvas.KEY_NUM1:
               // Select the previous lure
               if (selectedLureImage == crankImage) {
                  selectedLureImage = wormImage;
               } else if (selectedLureImage == buzzbaitImage) {
                  selectedLureImage = crankImage;
               } else if (selectedLureImage == crawdadImage) {
                  selectedLureImage = buzzbaitImage;
               } else if (selectedLureImage == flyImage) {
                  selectedLureImage = crawdadImage;
               } else if (selectedLureImage == grubImage) {
                  selectedLureImage = flyImage;
               } else if (selectedLureImage == minnowImage) {
                  selectedLureImage = grubImage;
               } else if (selectedLureImage == spinnerImage) {
                  selectedLureImage = minnowImage;
               } else if (selectedLureImage == spoonImage) {
                  selectedLureImage = spinnerImage;
               } else if (selectedLureImage == tunaLureImage) {
                  selectedLureImage = spoonImage;
               } else if (selectedLureImage == tsunamiImage) {
                  selectedLureImage = tunaLureImage;
               } else if (selectedLureImage == wormImage) {
                  selectedLureImage = tsunamiImage;
               }
         }

      }
   }

   /**
    * Any key release stops movement on both axes, so releasing one key also stops a direction
    * still held on another.
    */
   public void keyReleased(int keyCode) {
      cursorDeltaX = 0;
      cursorDeltaY = 0;
   }

   /**
    * Applies the current deltas, then clamps the cursor so that x stays between 3 and the canvas
    * width minus the cursor width, and y stays between 117 and 175.
    */
   private void moveCursor() {
      cursorX += cursorDeltaX;
      cursorY += cursorDeltaY;
      // The right-hand limit keeps the whole cursor sprite on screen. For example, a 16-pixel
      // cursor on a 176-pixel canvas stops at x = 160.
      if (cursorX > canvas.getWidth() - fishCursorImage.getWidth()) {
         cursorX = canvas.getWidth() - fishCursorImage.getWidth();
      }

      if (cursorX < 3) {
         cursorX = 3;
      }

      // The lower bound is checked after the upper one, so y always ends within 117 to 175, even
      // when it starts outside that range, as the initial 75 does.
      if (cursorY > 175) {
         cursorY = 175;
      }

      if (cursorY < 117) {
         cursorY = 117;
      }

   }
}
