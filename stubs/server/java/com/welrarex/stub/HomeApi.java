/*
 * The server stand-in's home screen paths (banners, category chips, guess-you-like, sections, daily
 * practice).
 */
package com.welrarex.stub;

class HomeApi {

    static void register() {
    }
}
