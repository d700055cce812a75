/*
 * Empty Gson target for challengeParameters, so that object's JSON content is discarded.
 */
package com.velladex.groundcontrol.auth.model

class ChallengeParameters
