package com.elralio.aide.ui.splash

/**
 * Where the splash sends the user after the session check.
 */
enum class SplashRoute {
    HOME,
    LOGIN,
    KICKED_LOGIN,
}
