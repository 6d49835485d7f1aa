/*
 * Both arrays are read by position, so reordering them changes what a given tap selects; every
 * font path must exist under assets.
 */
package norlafen.stylishnamemaker;

/**
 * The choices offered by DrawActivity's dialogs; grid and list positions index these arrays.
 */
public class Constants {

    public static final int[] BACKGROUNDS = {R.drawable.bg_yellow, R.drawable.bg_blue,
            R.drawable.bg_pink};

    /** Paths under assets, loaded with Typeface.createFromAsset. */
    public static final String[] FONTS = {"fonts/DejaVuSerif-Italic.ttf",
            "fonts/DejaVuSansMono-Bold.ttf"};
}
