/*
 * Maps each language button of LanguageActivity to a fixed language code, stores that code through
 * the host, and then refreshes the host's selection marks. The back button only closes the screen.
 * Clicks from unlisted views do nothing. Every language case makes the same two calls in the same
 * order, save first and refresh second, so a new button only needs its own case with its code
 * string.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.view.View;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Handles the language buttons of {@link LanguageActivity}: stores the chosen language code
 * and refreshes the selection marks.
 */
class LanguageClickListener implements View.OnClickListener {
    /**
     * Activity whose saveLanguage and updateSelectedLanguageIcon methods every language case
     * calls.
     */
    final LanguageActivity host;

    LanguageClickListener(LanguageActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id only, so the same listener can be set on all the buttons.
        switch (view.getId()) {
            // Leaves without saving, so the stored language stays as it was.
            case R.id.btn_back:
                host.onBackPressed();
                break;
            case R.id.btn_default:
                // "N/A" is the code stored for the default choice instead of a language code.
                host.saveLanguage("N/A");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_en:
                host.saveLanguage("en");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_de:
                host.saveLanguage("de");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_fr:
                host.saveLanguage("fr");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_ru:
                host.saveLanguage("ru");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_es:
                host.saveLanguage("es");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_es_us:
                // Region variants are stored as language and region joined by a single space, as
                // in "es US", not with a dash or underscore.
                host.saveLanguage("es US");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_it:
                host.saveLanguage("it");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_pt:
                host.saveLanguage("pt");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_in:
                // The Indonesian button stores "in", the code that Java's Locale has long used for
                // that language.
                host.saveLanguage("in");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_th:
                host.saveLanguage("th");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_vi:
                host.saveLanguage("vi");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_ja:
                host.saveLanguage("ja");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_ko:
                host.saveLanguage("ko");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_zh_cn:
                // Chinese has two entries that differ only by region, "zh CN" and "zh TW", in the
                // same space-separated form as "es US".
                host.saveLanguage("zh CN");
                host.updateSelectedLanguageIcon();
                break;
            case R.id.btn_zh_tw:
                host.saveLanguage("zh TW");
                host.updateSelectedLanguageIcon();
                break;
            // Unknown ids neither save nor refresh.
            default:
                break;
        }
    }
}
