/*
 * Holds the per-language text for a MIDP fishing game: five menu label tables, five tip tables, a
 * short tag per language, and the image file suffixes. One static language number from 1 to 5
 * drives all of it. setLanguage copies the matching menu table into strings, which getString
 * reads, while getTips, getLanguageTag and loadImages check language on every call. All state is
 * static and shared, and building an instance resets it to language 1. Nothing here reloads images
 * when the language changes, so a caller must call loadImages again.
 */
import javax.microedition.lcdui.Image;

public final class LocaleStrings {

    /**
     * Starts at 0 until setLanguage or the constructor runs. A value outside 1 to 5 is still
     * stored but matches no table.
     */
    static public int language;

    /**
     * The active menu table. It stays null until setLanguage first gets a value from 1 to 5.
     */
    static public String[] strings;

    /**
     * The tip tables differ in length (10, 15, 8, 9 and 8 entries) and contain empty lines, so
     * callers must loop to the returned array's length rather than a fixed count.
     */
    private static  String[] tipsLang2 = new String[] {
        " Афтар жжет",
        "",
        "",
        "",
        "и всё.",
        " Ищи дальше.",
        "",
        "",
        "",
        ""
    };

    private static  String[] tipsLang1 = new String[] {
        "Вы рыбак?",
        "Покажи себя в деле.",
        "Поймайте горбуном",
        "как можно",
        "больше рыб.",
        "И не порвите",
        "леску.",
        "Охота на рыб.",
        "Двигайте курсором",
        "прицел. Кнопка",
        "0 меняет горпун.",
        "И так же работает",
        "циферблат",
        "телефона!",
        "Рыбалка началась! "
    };

    private static  String[] tipsLang3 = new String[] {
        "Выберите место",
        "Кнопки 0 и 1 Меняют горпун",
        "Курсор укажите направление.",
        "Читай другую",
        "инструкцию.",
       "",
        " ",
        ""
    };

     private static  String[] tipsLang4 = new String[] {
        "",
         "",
        "всё очень там",
        "подробно.",
        "",
        "",
        "",
        "",
        ""
    };

     private static  String[] tipsLang5 = new String[] {
        "Тут нет описания.",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
    };

    /**
     * Every menu table has 12 entries in the same slot order, so one index picks the matching item
     * in whichever language is active.
     */
    public static final String[] menuLabels1 = new String[] {
        "Игра",
        "Музыка",
        "Место:",
        "Помощь",
        "Выход",
        "Да",
        "Нет",
        "Поехали!",
        "Сорвалось!",
        "Назад",
        "Выбор места",
        "интерфейс:",
    };

    public static final String[] menuLabels2 = new String[] {
        "Начали",
        "Музыка",
        "Место:",
        "Помощь",
        "Назад",
        "Да",
        "Нет",
        "Вперед",
        "Увы!",
        "Назад",
        "Место:",
        "оформление:"
    };

    public static final String[] menuLabels3 = new String[] {
        "Старт",
        "Музыка",
        "Место",
        "Помощь",
        "Выход",
        "Да",
        "Нет",
        "Поехали",
        "Сожалею",
        "назад",
        "Место",
        "оформление:"
    };

    public static final String[] menuLabels4 = new String[] {
        "Начало",
        "Музыка",
        "Позиция",
        "Помощь",
        "выход",
        "Да",
        "Нет",
        "Старт",
        "Ушел!",
        "взад",
        "Позиция",
        "форма:"
    };

    public static final String[] menuLabels5 = new String[] {
        "поехали",
        "музыка",
        "места",
        "помощь",
        "выход",
        "ага",
        "неа",
        "Началось!",
        "Оторвался!",
        "назад",
        "места",
        "оформление:"
    };

    public LocaleStrings() {
        // Because language and strings are static, any new instance switches the whole program
        // back to language 1.
        setLanguage(1);
    }

    // Languages 3 and 4 use menuLabels4 and menuLabels3 respectively.
    static public void setLanguage(int lang) {
        // language is stored before the chain runs. For example, setLanguage(7) keeps 7 in
        // language but leaves strings on its previous table, while getTips then returns null.
        language = lang;
        if (language == 1) strings = menuLabels1;
        else if (language == 2) strings = menuLabels2;
        else if (language == 4) strings = menuLabels3;
        else if (language == 3) strings = menuLabels4;
        else if (language == 5) strings = menuLabels5;
    }

    static public void nextLanguage() {
        language++;
        // This wraps the cycle: from 5 the increment gives 6, which resets to 1, and from the
        // initial 0 it goes straight to 1. Calling setLanguage keeps strings in step.
        if (language > 5) language = 1;
        setLanguage(language);
    }

    static public String getString(int index) {
        // This throws NullPointerException if no valid language was ever set, and
        // ArrayIndexOutOfBoundsException for an index outside 0 to 11.
        return strings[index];
    }

    public static String getLanguageTag() {
      String language_tag;
      // The final else covers language 5 and any other value, so this never returns null, unlike
      // getTips.
      if (language == 1) language_tag = "         б/с";
      else if (language == 2) language_tag = "          ж/б";
      else if (language == 4) language_tag = "         к/с";
      else if (language == 3) language_tag = "   н/ц";
      else language_tag = "        к/ц";
      return language_tag;
    }

  public static String[] getTips() {
    // Stays null when language is outside 1 to 5, including the initial 0, so callers must handle
    // a null array.
    String[] ret = null;
    if (language == 1) ret = tipsLang1;
    else if (language == 2) ret = tipsLang2;
    else if (language == 3) ret = tipsLang3;
    else if (language == 4) ret = tipsLang4;
    else if (language == 5) ret = tipsLang5;
    return ret;
  }

  // Loads the interface and stringer images of the current language; the path prefix is prepended to each file name.
  public static void loadImages(FishingGame game, String jarDirectoryName){
    System.out.println("JAT");

      try{
            // Each branch loads four images with its own suffix and returns: none for 1, _s for 2,
            // _g for 3, _f for 4 and _i for 5. With "/res/" and language 2, the first file is
            // "/res/FishInterface_s.png". The prefix is concatenated as is, so it needs its own
            // trailing separator. Any other language loads nothing.
            if (language == 1){
                 // When a createImage call fails, the catch below prints the message. Fields
                 // assigned before the failure keep their new images, and the later ones keep
                 // their old values.
                 game.fishInterfaceImage=Image.createImage(jarDirectoryName+"FishInterface.png");
                 game.arizonaStringerImage=Image.createImage(jarDirectoryName+"ArizonaStringer.png");
                 game.floridaStringerImage=Image.createImage(jarDirectoryName+"FloridaStringer.png");
                 game.alaskaStringerImage=Image.createImage(jarDirectoryName+"AlaskaStringer.png");
                 return;
            }else
            if (language == 2){
                game.fishInterfaceImage=Image.createImage(jarDirectoryName+"FishInterface_s.png");
                game.arizonaStringerImage=Image.createImage(jarDirectoryName+"ArizonaStringer_s.png");
                game.floridaStringerImage=Image.createImage(jarDirectoryName+"FloridaStringer_s.png");
                game.alaskaStringerImage=Image.createImage(jarDirectoryName+"AlaskaStringer_s.png");
                return;
            }else
            if (language == 3){
                game.fishInterfaceImage=Image.createImage(jarDirectoryName+"FishInterface_g.png");
                game.arizonaStringerImage=Image.createImage(jarDirectoryName+"ArizonaStringer_g.png");
                game.floridaStringerImage=Image.createImage(jarDirectoryName+"FloridaStringer_g.png");
                game.alaskaStringerImage=Image.createImage(jarDirectoryName+"AlaskaStringer_g.png");
                return;
            }else
            if (language == 4){
                game.fishInterfaceImage=Image.createImage(jarDirectoryName+"FishInterface_f.png");
                game.arizonaStringerImage=Image.createImage(jarDirectoryName+"ArizonaStringer_f.png");
                game.floridaStringerImage=Image.createImage(jarDirectoryName+"FloridaStringer_f.png");
                game.alaskaStringerImage=Image.createImage(jarDirectoryName+"AlaskaStringer_f.png");
                return;
            }else
            if (language == 5){
                game.fishInterfaceImage=Image.createImage(jarDirectoryName+"FishInterface_i.png");
                game.arizonaStringerImage=Image.createImage(jarDirectoryName+"ArizonaStringer_i.png");
                game.floridaStringerImage=Image.createImage(jarDirectoryName+"FloridaStringer_i.png");
                game.alaskaStringerImage=Image.createImage(jarDirectoryName+"AlaskaStringer_i.png");
                return;
            }
        }catch(Exception ex){System.out.println(ex.getMessage());}
  }

}
