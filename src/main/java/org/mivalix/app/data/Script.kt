package org.mivalix.app.data

/**
 * Spoken text for each practice's session.
 */
class Script(
    val anapanaIntro: List<String>,
    val anapanaGuides: List<String>,
    val anapanaClose: String,
    val bodyIntro: List<String>,
    val bodyParts: List<String>,
    val bodyGo: (String) -> String,
    val bodyMid1: String,
    val bodyClose: String,
    val bhramariIntro: List<String>,
    val bhramariInhale: String,
    val bhramariHum: String,
    val bhramariClose: String,
    val trataIntro: List<String>,
    val trataWandered: String,
    val trataClose: String,
    val trataReturn: String,
    val trataRub: String,
    val nadiIntro: List<String>,
    val nadiSteps: List<String>,
    val nadiWandered: String,
    val nadiClose: String,
    val nidraIntro: List<String>,
    val nidraWish: (String) -> String,
    val nidraBreathe: String,
    val nidraAwake: String,
)
