/*
 * Fixed web addresses, each kept with its constant in url, so a caller takes a page by constant
 * and reads the address through getUrl.
 */
package com.solvoza

/**
 * Web pages the app opens in WebActivity.
 */
enum class Link(val url: String) {
    HELP_LOCATION("http://navi.example/help/location"),
    HELP_HEADING("http://navi.example/help/heading"),
    HELP_CLIPBOARD("http://navi.example/help/clipboard"),
    FAQ("http://navi.example/faq"),
    PILOT("http://navi.example/pilot"),
    /**
     * The English page differs from PILOT only by its lang query parameter.
     */
    PILOT_EN("http://navi.example/pilot?lang=en"),
    MAKE_NAVI_BUTTON("http://navi.example/button"),
    NEWS("http://navi.example/news"),
    PRIVACY_POLICY("http://navi.example/privacy"),
    REQUEST_FORM("http://navi.example/request"),
    TERM_OF_SERVICE("http://navi.example/terms"),
    TWITTER("https://twitter.com/solvoza")
}
