/*
 * Builds the set of service addresses the app calls, choosing among three fixed groups:
 * development, production, or one local server named by a JVM system property. Callers use the
 * companion's create, which checks the property first and falls back to the isDev flag only when
 * the property is unset. Each configuration is an immutable value holding twelve strings: four
 * sign-in or SSO check URLs and eight service base URLs. The geocoding address is kept apart from
 * these and is computed on each read rather than stored.
 */
package com.velladex.groundcontrol

/**
 * EndpointConfig manages all the endpoint URLs for the application
 */
class EndpointConfig(
    val googleAuthUrl: String,
    val facebookAuthUrl: String,
    val appleAuthUrl: String,
    val ssoCheckUrl: String,
    val baseUrl: String,
    val flightPlanBaseUrl: String,
    val missionBaseUrl: String,
    val userManagementBaseUrl: String,
    val manualFlightLogBaseUrl: String,
    val accessoryManagementBaseUrl: String,
    val droneManagementBaseUrl: String,
    val siteManagementBaseUrl: String
) {
    companion object Factory {
        private fun createDev() = EndpointConfig(
            googleAuthUrl = "https://auth-dev.example/oauth2/authorize?redirect_uri=https://api-dev.example/dev/api/v1/google&response_type=code&client_id=YOUR_DEV_CLIENT_ID&identity_provider=Google",
            facebookAuthUrl = "https://auth-dev.example/oauth2/authorize?redirect_uri=https://api-dev.example/dev/api/v1/facebook&response_type=code&client_id=YOUR_DEV_CLIENT_ID&identity_provider=Facebook",
            appleAuthUrl = "https://auth-dev.example/oauth2/authorize?redirect_uri=https://api-dev.example/dev/api/v1/apple&response_type=code&client_id=YOUR_DEV_CLIENT_ID&identity_provider=SignInWithApple",
            ssoCheckUrl = "https://sso-dev.example/dev/api/v1/sso",
            baseUrl = "https://api-dev.example/dev/",
            flightPlanBaseUrl = "https://flightplan-dev.example/dev/",
            missionBaseUrl = "https://mission-dev.example/dev/",
            userManagementBaseUrl = "https://users-dev.example/dev/",
            manualFlightLogBaseUrl = "https://flightlog-dev.example/dev/",
            accessoryManagementBaseUrl = "https://accessories-dev.example/dev/",
            droneManagementBaseUrl = "https://drones-dev.example/dev/",
            siteManagementBaseUrl = "https://sites-dev.example/dev/"
        )

        /**
         * Same layout as createDev, with the production hosts and client ID.
         */
        private fun createProd() = EndpointConfig(
            googleAuthUrl = "https://auth-prod.example/oauth2/authorize?redirect_uri=https://api-prod.example/prod/api/v1/google&response_type=code&client_id=YOUR_PROD_CLIENT_ID&identity_provider=Google",
            facebookAuthUrl = "https://auth-prod.example/oauth2/authorize?redirect_uri=https://api-prod.example/prod/api/v1/facebook&response_type=code&client_id=YOUR_PROD_CLIENT_ID&identity_provider=Facebook",
            appleAuthUrl = "https://auth-prod.example/oauth2/authorize?redirect_uri=https://api-prod.example/prod/api/v1/apple&response_type=code&client_id=YOUR_PROD_CLIENT_ID&identity_provider=SignInWithApple",
            ssoCheckUrl = "https://sso-prod.example/prod/api/v1/sso",
            baseUrl = "https://api-prod.example/prod/",
            flightPlanBaseUrl = "https://flightplan-prod.example/prod/",
            missionBaseUrl = "https://mission-prod.example/prod/",
            userManagementBaseUrl = "https://users-prod.example/prod/",
            manualFlightLogBaseUrl = "https://flightlog-prod.example/prod/",
            accessoryManagementBaseUrl = "https://accessories-prod.example/prod/",
            droneManagementBaseUrl = "https://drones-prod.example/prod/",
            siteManagementBaseUrl = "https://sites-prod.example/prod/"
        )

        /**
         * The JVM system property groundcontrol.baseUrl (e.g. "http://127.0.0.1:8080/") points every
         * address at that one server: these URLs, geocodeUrl, S3Worker's S3 endpoint and
         * TerrainFollowHelper's tiles. Unset, the hosts below are used.
         */
        val localBaseUrl: String?
            get() = System.getProperty("groundcontrol.baseUrl")

        /**
         * Recomputed on every access, so setting or clearing the property later changes this
         * value, unlike a config already returned by create. With a base of "B/" it yields
         * "B/maps/api/geocode/json"; the base must end in a slash because nothing is inserted
         * between the two parts.
         */
        val geocodeUrl: String
            get() = (localBaseUrl ?: "https://maps.googleapis.com/") + "maps/api/geocode/json"

        /**
         * Paths are appended straight after base, so base needs a trailing slash. Unlike the dev
         * and prod forms, these sign-in URLs carry no client_id parameter.
         */
        private fun createLocal(base: String): EndpointConfig {
            // For base "B/", auth("google", "Google") gives
            // "B/oauth2/authorize?redirect_uri=B/api/v1/google&response_type=code&identity_provider=Google".
            fun auth(path: String, provider: String) =
                "${base}oauth2/authorize?redirect_uri=${base}api/v1/$path&response_type=code&identity_provider=$provider"
            // Arguments are positional in constructor order: the three sign-in URLs, then the SSO
            // check, then base for all eight service base URLs.
            return EndpointConfig(auth("google", "Google"), auth("facebook", "Facebook"),
                auth("apple", "SignInWithApple"), "${base}api/v1/sso", base, base, base, base, base, base, base, base)
        }

        /**
         * With localBaseUrl set, every URL is on that server. Otherwise any value other than true
         * yields production.
         */
        fun create(isDev: Boolean): EndpointConfig {
            // Checked before isDev, so the property overrides the flag; the return inside let
            // leaves create at once and isDev is then ignored.
            localBaseUrl?.let { return createLocal(it) }
            return if (isDev) createDev() else createProd()
        }
    }
}
