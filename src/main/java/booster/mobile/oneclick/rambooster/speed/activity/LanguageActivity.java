/*
 * Shows a language picker, marks the stored choice, and applies a newly chosen language to the
 * running screen. On creation it loads settings and shows a check icon next to the saved LANGUAGE
 * value. It then binds the sixteen language rows and the back button to one shared
 * LanguageClickListener and sets their fonts. saveLanguage ignores a value equal to the stored
 * one; otherwise it builds a Locale through applyLocale and only then stores the new code. The
 * stored value "N/A" stands for the default row, which resolves to the code kept under
 * LANGUAGE_DEFAULT.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.SettingsDatabase;

import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

import java.util.Locale;

public class LanguageActivity extends Activity {

    private FrameLayout btnBack;
    private SettingsDatabase settings;
    /**
     * One clickable row per language option; each row's id shares its suffix with a tv_ label and
     * an img_ check icon in the layout.
     */
    private RelativeLayout btnDefault, btnEn, btnVi, btnJa, btnDe, btnZhCn, btnZhTw, btnFr, btnRu, btnEs, btnEsUs, btnIt, btnPt, btnIn, btnTh, btnKo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);

        settings = new SettingsDatabase(getApplicationContext());

        // Must run after the settings store is created, because it reads LANGUAGE from it;
        // setContentView has already made the icons available to look up.
        updateSelectedLanguageIcon();

        initViews();
    }

    /**
     * Colours the status bar black where supported, finds the back button and language rows,
     * attaches the shared clickListener to each of them, and applies the RobotoCondensed fonts to
     * the title and row labels.
     */
    public void initViews() {
        // setStatusBarColor exists only from Lollipop on, so older versions keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        btnBack = (FrameLayout) findViewById(R.id.btn_back);

        btnDefault = (RelativeLayout) findViewById(R.id.btn_default);
        btnEn = (RelativeLayout) findViewById(R.id.btn_en);
        btnVi = (RelativeLayout) findViewById(R.id.btn_vi);
        btnJa = (RelativeLayout) findViewById(R.id.btn_ja);
        btnDe = (RelativeLayout) findViewById(R.id.btn_de);
        btnZhCn = (RelativeLayout) findViewById(R.id.btn_zh_cn);
        btnZhTw = (RelativeLayout) findViewById(R.id.btn_zh_tw);
        btnFr = (RelativeLayout) findViewById(R.id.btn_fr);
        btnRu = (RelativeLayout) findViewById(R.id.btn_ru);
        btnEs = (RelativeLayout) findViewById(R.id.btn_es);
        btnEsUs = (RelativeLayout) findViewById(R.id.btn_es_us);
        btnIt = (RelativeLayout) findViewById(R.id.btn_it);
        btnPt = (RelativeLayout) findViewById(R.id.btn_pt);
        btnIn = (RelativeLayout) findViewById(R.id.btn_in);
        btnTh = (RelativeLayout) findViewById(R.id.btn_th);
        btnKo = (RelativeLayout) findViewById(R.id.btn_ko);

        // clickListener is a field initialised when the activity is constructed, so it already
        // exists here even though it is declared lower in the class.
        btnBack.setOnClickListener(clickListener);

        btnDefault.setOnClickListener(clickListener);
        btnEn.setOnClickListener(clickListener);
        btnVi.setOnClickListener(clickListener);
        btnJa.setOnClickListener(clickListener);
        btnDe.setOnClickListener(clickListener);
        btnZhCn.setOnClickListener(clickListener);
        btnZhTw.setOnClickListener(clickListener);
        btnFr.setOnClickListener(clickListener);
        btnRu.setOnClickListener(clickListener);
        btnEs.setOnClickListener(clickListener);
        btnEsUs.setOnClickListener(clickListener);
        btnIt.setOnClickListener(clickListener);
        btnPt.setOnClickListener(clickListener);
        btnIn.setOnClickListener(clickListener);
        btnTh.setOnClickListener(clickListener);
        btnKo.setOnClickListener(clickListener);

        // Both fonts are loaded from app assets on each call; if an asset file is missing,
        // createFromAsset fails here.
        Typeface tfRegular = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");

        ((TextView) findViewById(R.id.tv_title)).setTypeface(tfBold);

        ((TextView) findViewById(R.id.tv_default)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_en)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_vi)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_ja)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_de)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_zh_cn)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_zh_tw)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_fr)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_ru)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_es)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_es_us)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_it)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_pt)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_in)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_th)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_ko)).setTypeface(tfRegular);
    }

    /**
     * Tints every check icon blue, hides all of them, then shows only the icon matching the stored
     * LANGUAGE value, compared case-insensitively. A value that matches none of the sixteen codes
     * leaves every icon hidden.
     */
    public void updateSelectedLanguageIcon() {
        String lang = settings.getSetting("LANGUAGE");

        ((ImageView) findViewById(R.id.img_default)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_en)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_vi)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_ja)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_de)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_zh_cn)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_zh_tw)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_fr)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_ru)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_es)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_es_us)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_it)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_pt)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_in)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_th)).setColorFilter(getResources().getColor(R.color.color_blue_3));
        ((ImageView) findViewById(R.id.img_ko)).setColorFilter(getResources().getColor(R.color.color_blue_3));

        // Hiding every icon first means at most one is visible after the chain below, even if this
        // method runs again after a change.
        findViewById(R.id.img_default).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_en).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_vi).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ja).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_de).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_zh_cn).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_zh_tw).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_fr).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ru).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_es).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_es_us).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_it).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_pt).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_in).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_th).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_ko).setVisibility(View.INVISIBLE);

        // "N/A" marks the default row. Regional variants are stored as language and country
        // separated by a space, such as "zh CN" or "es US", which is the format applyLocale
        // splits.
        if(lang.equalsIgnoreCase("N/A")) {
            findViewById(R.id.img_default).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("en")) {
            findViewById(R.id.img_en).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("vi")) {
            findViewById(R.id.img_vi).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("ja")) {
            findViewById(R.id.img_ja).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("de")) {
            findViewById(R.id.img_de).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("zh CN")) {
            findViewById(R.id.img_zh_cn).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("zh TW")) {
            findViewById(R.id.img_zh_tw).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("fr")) {
            findViewById(R.id.img_fr).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("ru")) {
            findViewById(R.id.img_ru).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("es")) {
            findViewById(R.id.img_es).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("es US")) {
            findViewById(R.id.img_es_us).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("it")) {
            findViewById(R.id.img_it).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("pt")) {
            findViewById(R.id.img_pt).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("in")) {
            findViewById(R.id.img_in).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("th")) {
            findViewById(R.id.img_th).setVisibility(View.VISIBLE);
        }
        else if(lang.equalsIgnoreCase("ko")) {
            findViewById(R.id.img_ko).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single listener instance, holding this activity, serves the back button and every language
     * row.
     */
    View.OnClickListener clickListener = new LanguageClickListener(this);

    /**
     * The match against the stored code is case-sensitive, unlike the icon matching. The locale is
     * applied before the setting is written, so if applyLocale throws, the stored LANGUAGE stays
     * unchanged.
     */
    public void saveLanguage(String language) {
        String currentLang = settings.getSetting("LANGUAGE");

        if(language.equals(currentLang)) return;

        applyLocale(language);

        settings.updateSetting("LANGUAGE", language);
    }

    @SuppressWarnings("deprecation")
    public void applyLocale(String language) {
        String defaultLang = settings.getSetting("LANGUAGE_DEFAULT");

        // "N/A" is replaced by the stored LANGUAGE_DEFAULT, so choosing the default row applies
        // that concrete code rather than clearing the locale.
        if(language.equalsIgnoreCase("N/A")) language = defaultLang;

        // A setting like "zh CN" carries language and country separated by a space
        String[] strings = language.split(" ");
        Locale locale;
        // Example: "zh TW" splits into ["zh", "TW"] and gives Locale("zh", "TW"); "fr" gives
        // Locale("fr") with no country. Any part after the second is ignored.
        if (strings.length > 1) {
            locale = new Locale(strings[0], strings[1]);
        } else {
            locale = new Locale(strings[0]);
        }

        // Sets both the JVM default locale and the base context's resource configuration; only
        // strings loaded after this point use the new language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Only the title and the default-row label are reloaded right after this, so those two
        // texts show the new language without recreating the screen. The other row labels keep the
        // text they already had.
        LanguageActivity.this.getBaseContext().getResources().updateConfiguration(config, LanguageActivity.this.getBaseContext().getResources().getDisplayMetrics());

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.language);
        ((TextView) findViewById(R.id.tv_default)).setText(R.string.language_name);
    }
}
