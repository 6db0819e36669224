package org.mivalix.app.data

/**
 * Spoken text for each practice's session.
 */
class Script(
    val anapanaIntro: List<String>,
    val anapanaCues: List<String>,
    val anapanaClose: String,
    val vipIntro: List<String>,
    val parts: List<String>,
    val vipPart: (String) -> String,
    val vipCue: String,
    val vipClose: String,
    val bhrIntro: List<String>,
    val bhrIn: String,
    val bhrHum: String,
    val bhrClose: String,
    val traIntro: List<String>,
    val traCue: String,
    val traCloseEyes: String,
    val traOpen: String,
    val traClose: String,
    val nadiIntro: List<String>,
    val nadiSteps: List<String>,
    val nadiCue: String,
    val nadiClose: String,
    val nidraIntro: List<String>,
    val nidraPart: (String) -> String,
    val nidraBreath: String,
    val nidraClose: String,
)
