/*
 * Holds the spoken guidance for the anapana, body scan, bhramari, trata, nadi and nidra practices
 * in four languages, each packed into one Script value. The four Script values are private, so
 * other code reaches them only through scriptFor with a Lang. Two fields, bodyGo and nidraWish,
 * are lambdas rather than strings. Each takes a phrase and wraps it in that language's sentence,
 * so every language controls its own word order and grammar around the phrase. In every language
 * nadiSteps runs in-left, out-right, in-right, out-left, and nadiWandered tells the user to
 * restart on the left, which is step 0. BodyLabels and the two Kid lists sit outside Script and
 * stay English whatever Lang is chosen.
 */
package org.mivalix.app.data

/**
 * Nine untranslated English labels, one per body region, in the same head-to-feet order as every
 * script's bodyParts. Index 0 is the top of the head and index 8 the feet in both lists. Unlike
 * bodyParts, the labels carry no possessive or article. Keeping both lists in the same order is
 * what lets one index name the same region in each, so reordering only one of them breaks that
 * pairing.
 */
val BodyLabels: List<String> = listOf(
    "Top of head", "Face", "Neck", "Shoulders", "Arms and hands",
    "Chest and back", "Belly", "Legs", "Feet",
)

/**
 * Each language is built once as a top-level value and reused; scriptFor hands out the same
 * instance on every call. Every Script below has the same list sizes: three anapanaIntro lines,
 * four anapanaGuides, three bodyIntro, nine bodyParts, two bhramariIntro, two trataIntro, three
 * nadiIntro, four nadiSteps and three nidraIntro.
 */
private val English = Script(
    anapanaIntro = listOf(
        "Sit comfortably and close your eyes, or look softly down.",
        "Feel the air touch the small spot under your nose.",
        "Do not change the breath. Just notice it, cool going in, warm going out.",
    ),
    anapanaGuides = listOf(
        "If your mind wandered, that is fine. Gently come back to the breath.",
        "Notice the touch of the breath below the nose.",
        "Is this breath long or short? Just notice.",
        "Come back to the breath. Every return makes your focus stronger.",
    ),
    anapanaClose = "Well done. Slowly open your eyes.",
    bodyIntro = listOf(
        "Sit comfortably and close your eyes.",
        "We will move attention slowly through the body, from head to feet.",
        "Whatever you feel, warm, cool, tingling, or nothing, just notice it. No need to fix anything.",
    ),
    bodyParts = listOf(
        "the top of your head", "your face", "your neck", "your shoulders",
        "your arms and hands", "your chest and back", "your belly",
        "your legs", "your feet",
    ),
    bodyGo = { "Now bring your attention to $it." },
    bodyMid1 = "Pleasant or unpleasant, it is all changing. Just notice.",
    bodyClose = "The scan is complete. Feel the whole body at once, then slowly open your eyes.",
    bhramariIntro = listOf(
        "Sit tall and close your eyes.",
        "Rest your thumbs gently on your ear flaps.",
    ),
    bhramariInhale = "Breathe in.",
    bhramariHum = "Hum.",
    bhramariClose = "Lower your hands. Sit quietly and feel the buzz settle.",
    trataIntro = listOf(
        "Sit about an arm's length from the screen.",
        "Rest your eyes on the brightest part of the flame. Blink whenever you need to.",
    ),
    trataWandered = "If your eyes wandered, bring them back to the flame.",
    trataClose = "Now close your eyes and watch the glow fade.",
    trataReturn = "Open your eyes and look at the flame again.",
    trataRub = "Rub your palms together and rest them over your eyes. Well done.",
    nadiIntro = listOf(
        "Sit tall. Rest your left hand on your knee.",
        "Use your right thumb to close the right nostril, and your ring finger to close the left.",
        "Follow the screen: breathe in on one side, out on the other.",
    ),
    nadiSteps = listOf("In left.", "Out right.", "In right.", "Out left."),
    nadiWandered = "Keep the breath slow and smooth. If you lose your place, start again with the left.",
    nadiClose = "Lower your hand and breathe normally. Notice how you feel.",
    nidraIntro = listOf(
        "Lie down on your back and let your arms rest by your sides.",
        "Let the body become heavy and still. You do not need to do anything.",
        "Make a small wish for yourself, like: I am calm. Say it silently three times.",
    ),
    nidraWish = { "Let $it relax." },
    nidraBreathe = "Now just feel the breath, the belly rising and falling.",
    nidraAwake = "Repeat your wish once more. You can drift into sleep, or slowly open your eyes.",
)

/**
 * Hindi follows the English field order and list sizes. Its bodyGo and nidraWish put the phrase
 * first and add the postposition after it. Each bodyParts entry is therefore written to be
 * followed by पर or को. For example, bodyGo("चेहरे") yields "अब ध्यान चेहरे पर ले जाइए।"
 */
private val Hindi = Script(
    anapanaIntro = listOf(
        "आराम से बैठिए और आँखें बंद कर लीजिए, या धीरे से नीचे देखिए।",
        "नाक के नीचे उस छोटी सी जगह पर साँस का स्पर्श महसूस कीजिए।",
        "साँस को बदलिए मत। बस देखिए, अंदर जाती ठंडी, बाहर आती गर्म।",
    ),
    anapanaGuides = listOf(
        "अगर मन भटक गया, तो कोई बात नहीं। धीरे से साँस पर लौट आइए।",
        "नाक के नीचे साँस के स्पर्श को महसूस कीजिए।",
        "यह साँस लंबी है या छोटी? बस देखिए।",
        "साँस पर लौट आइए। हर बार लौटने से ध्यान मज़बूत होता है।",
    ),
    anapanaClose = "बहुत अच्छा। धीरे से आँखें खोलिए।",
    bodyIntro = listOf(
        "आराम से बैठिए और आँखें बंद कर लीजिए।",
        "हम ध्यान को धीरे धीरे सिर से पैरों तक ले जाएँगे।",
        "जो भी महसूस हो, गर्म, ठंडा, झनझनाहट, या कुछ भी नहीं, बस देखिए। कुछ बदलने की ज़रूरत नहीं।",
    ),
    bodyParts = listOf(
        "सिर के ऊपरी हिस्से", "चेहरे", "गर्दन", "कंधों",
        "बाँहों और हाथों", "छाती और पीठ", "पेट",
        "टाँगों", "पैरों",
    ),
    bodyGo = { "अब ध्यान $it पर ले जाइए।" },
    bodyMid1 = "सुखद हो या दुखद, सब बदल रहा है। बस देखिए।",
    bodyClose = "स्कैन पूरा हुआ। पूरे शरीर को एक साथ महसूस कीजिए, फिर धीरे से आँखें खोलिए।",
    bhramariIntro = listOf(
        "सीधे बैठिए और आँखें बंद कर लीजिए।",
        "अंगूठों को हल्के से कानों के ढक्कन पर रखिए।",
    ),
    bhramariInhale = "साँस लीजिए।",
    bhramariHum = "गुनगुनाइए।",
    bhramariClose = "हाथ नीचे कर लीजिए। शांति से बैठिए और गूँज को शांत होते महसूस कीजिए।",
    trataIntro = listOf(
        "स्क्रीन से लगभग एक हाथ की दूरी पर बैठिए।",
        "लौ के सबसे चमकीले हिस्से पर नज़र टिकाइए। जब ज़रूरत हो, पलक झपकाइए।",
    ),
    trataWandered = "अगर नज़र भटक गई, तो उसे फिर लौ पर ले आइए।",
    trataClose = "अब आँखें बंद कीजिए और चमक को धीरे धीरे मिटते देखिए।",
    trataReturn = "आँखें खोलिए और फिर से लौ को देखिए।",
    trataRub = "हथेलियाँ रगड़िए और आँखों पर रखिए। बहुत अच्छा।",
    nadiIntro = listOf(
        "सीधे बैठिए। बायाँ हाथ घुटने पर रखिए।",
        "दाएँ अंगूठे से दायाँ नथुना और अनामिका से बायाँ नथुना बंद कीजिए।",
        "स्क्रीन देखते रहिए: एक तरफ़ से साँस लीजिए, दूसरी तरफ़ से छोड़िए।",
    ),
    nadiSteps = listOf("बाएँ से लीजिए।", "दाएँ से छोड़िए।", "दाएँ से लीजिए।", "बाएँ से छोड़िए।"),
    nadiWandered = "साँस धीमी और सहज रखिए। अगर भूल जाएँ, तो फिर बाएँ से शुरू कीजिए।",
    nadiClose = "हाथ नीचे कीजिए और सामान्य साँस लीजिए। देखिए कैसा लग रहा है।",
    nidraIntro = listOf(
        "पीठ के बल लेट जाइए और बाँहों को बगल में आराम से रखिए।",
        "शरीर को भारी और स्थिर होने दीजिए। आपको कुछ करने की ज़रूरत नहीं।",
        "अपने लिए एक छोटी सी इच्छा बनाइए, जैसे: मैं शांत हूँ। इसे मन में तीन बार कहिए।",
    ),
    nidraWish = { "$it को ढीला छोड़िए।" },
    nidraBreathe = "अब बस साँस को महसूस कीजिए, पेट का उठना और गिरना।",
    nidraAwake = "अपनी इच्छा एक बार फिर दोहराइए। आप सो सकते हैं, या धीरे से आँखें खोल सकते हैं।",
)

/**
 * In nidraWish the template is written as ${it} with braces because the suffix ને is joined
 * straight onto the phrase with no space. A bare $it would run the Gujarati letters into the
 * template name, so it would no longer refer to the lambda parameter. For example,
 * nidraWish("ચહેરા") yields "ચહેરાને ઢીલું છોડો." bodyGo puts a space before પર, so it needs no
 * braces.
 */
private val Gujarati = Script(
    anapanaIntro = listOf(
        "આરામથી બેસો અને આંખો બંધ કરો, અથવા હળવેથી નીચે જુઓ.",
        "નાકની નીચે નાની જગ્યા પર શ્વાસનો સ્પર્શ અનુભવો.",
        "શ્વાસને બદલશો નહીં. બસ જુઓ, અંદર જતો ઠંડો, બહાર આવતો ગરમ.",
    ),
    anapanaGuides = listOf(
        "જો મન ભટકી ગયું હોય, તો વાંધો નહીં. હળવેથી શ્વાસ પર પાછા આવો.",
        "નાકની નીચે શ્વાસનો સ્પર્શ અનુભવો.",
        "આ શ્વાસ લાંબો છે કે ટૂંકો? બસ જુઓ.",
        "શ્વાસ પર પાછા આવો. દરેક વખતે પાછા આવવાથી ધ્યાન મજબૂત બને છે.",
    ),
    anapanaClose = "ખૂબ સરસ. ધીમેથી આંખો ખોલો.",
    bodyIntro = listOf(
        "આરામથી બેસો અને આંખો બંધ કરો.",
        "આપણે ધ્યાનને ધીમે ધીમે માથાથી પગ સુધી લઈ જઈશું.",
        "જે પણ અનુભવાય, ગરમ, ઠંડું, ઝણઝણાટી, કે કશું જ નહીં, બસ જુઓ. કંઈ બદલવાની જરૂર નથી.",
    ),
    bodyParts = listOf(
        "માથાના ઉપરના ભાગ", "ચહેરા", "ગરદન", "ખભા",
        "હાથ અને હથેળી", "છાતી અને પીઠ", "પેટ",
        "પગ", "પગના તળિયાં",
    ),
    bodyGo = { "હવે ધ્યાન $it પર લઈ જાઓ." },
    bodyMid1 = "સુખદ હોય કે દુઃખદ, બધું બદલાઈ રહ્યું છે. બસ જુઓ.",
    bodyClose = "સ્કેન પૂરું થયું. આખા શરીરને એક સાથે અનુભવો, પછી ધીમેથી આંખો ખોલો.",
    bhramariIntro = listOf(
        "ટટ્ટાર બેસો અને આંખો બંધ કરો.",
        "અંગૂઠા હળવેથી કાનની પાળી પર મૂકો.",
    ),
    bhramariInhale = "શ્વાસ લો.",
    bhramariHum = "ગુંજારવ કરો.",
    bhramariClose = "હાથ નીચે કરો. શાંતિથી બેસો અને ગુંજારવને શાંત થતો અનુભવો.",
    trataIntro = listOf(
        "સ્ક્રીનથી લગભગ એક હાથ જેટલા અંતરે બેસો.",
        "જ્યોતના સૌથી તેજસ્વી ભાગ પર નજર સ્થિર કરો. જરૂર પડે ત્યારે પલક ઝપકાવો.",
    ),
    trataWandered = "જો નજર ભટકી ગઈ હોય, તો તેને ફરી જ્યોત પર લાવો.",
    trataClose = "હવે આંખો બંધ કરો અને પ્રકાશને ધીમે ધીમે ઓગળતો જુઓ.",
    trataReturn = "આંખો ખોલો અને ફરી જ્યોતને જુઓ.",
    trataRub = "હથેળીઓ ઘસો અને આંખો પર મૂકો. ખૂબ સરસ.",
    nadiIntro = listOf(
        "ટટ્ટાર બેસો. ડાબો હાથ ઘૂંટણ પર મૂકો.",
        "જમણા અંગૂઠાથી જમણું નસકોરું અને અનામિકાથી ડાબું નસકોરું બંધ કરો.",
        "સ્ક્રીન જોતા રહો: એક બાજુથી શ્વાસ લો, બીજી બાજુથી છોડો.",
    ),
    nadiSteps = listOf("ડાબેથી લો.", "જમણેથી છોડો.", "જમણેથી લો.", "ડાબેથી છોડો."),
    nadiWandered = "શ્વાસ ધીમો અને સરળ રાખો. જો ભૂલી જાઓ, તો ફરી ડાબેથી શરૂ કરો.",
    nadiClose = "હાથ નીચે કરો અને સામાન્ય શ્વાસ લો. જુઓ કેવું લાગે છે.",
    nidraIntro = listOf(
        "પીઠ પર સૂઈ જાઓ અને હાથને બાજુમાં આરામથી રાખો.",
        "શરીરને ભારે અને સ્થિર થવા દો. તમારે કશું કરવાનું નથી.",
        "તમારા માટે એક નાની ઇચ્છા બનાવો, જેમ કે: હું શાંત છું. તેને મનમાં ત્રણ વખત કહો.",
    ),
    nidraWish = { "${it}ને ઢીલું છોડો." },
    nidraBreathe = "હવે બસ શ્વાસને અનુભવો, પેટનું ઊંચું થવું અને નીચું થવું.",
    nidraAwake = "તમારી ઇચ્છા ફરી એક વાર બોલો. તમે ઊંઘી શકો છો, અથવા ધીમેથી આંખો ખોલી શકો છો.",
)

/**
 * Each Spanish bodyParts entry carries its own article (la, el, los, las) because bodyGo and
 * nidraWish insert the phrase bare. For example, nidraWish("el cuello") yields "Relaja el
 * cuello.", and bodyGo("el cuello") yields "Ahora, la atención en el cuello." An entry without its
 * article would read wrongly in both sentences.
 */
private val Spanish = Script(
    anapanaIntro = listOf(
        "Siéntate cómodo y cierra los ojos, o mira suavemente hacia abajo.",
        "Siente el aire tocar el pequeño punto debajo de la nariz.",
        "No cambies la respiración. Solo obsérvala, fresca al entrar, tibia al salir.",
    ),
    anapanaGuides = listOf(
        "Si tu mente se fue, está bien. Vuelve suavemente a la respiración.",
        "Nota el toque de la respiración debajo de la nariz.",
        "¿Esta respiración es larga o corta? Solo obsérvala.",
        "Vuelve a la respiración. Cada regreso fortalece tu atención.",
    ),
    anapanaClose = "Muy bien. Abre los ojos despacio.",
    bodyIntro = listOf(
        "Siéntate cómodo y cierra los ojos.",
        "Vamos a llevar la atención despacio por el cuerpo, de la cabeza a los pies.",
        "Sientas lo que sientas, calor, frío, cosquilleo o nada, solo obsérvalo. No hace falta arreglar nada.",
    ),
    bodyParts = listOf(
        "la parte de arriba de la cabeza", "la cara", "el cuello", "los hombros",
        "los brazos y las manos", "el pecho y la espalda", "el vientre",
        "las piernas", "los pies",
    ),
    bodyGo = { "Ahora, la atención en $it." },
    bodyMid1 = "Agradable o desagradable, todo está cambiando. Solo observa.",
    bodyClose = "El recorrido terminó. Siente todo el cuerpo a la vez y luego abre los ojos despacio.",
    bhramariIntro = listOf(
        "Siéntate derecho y cierra los ojos.",
        "Apoya suavemente los pulgares sobre las orejas.",
    ),
    bhramariInhale = "Inhala.",
    bhramariHum = "Zumba.",
    bhramariClose = "Baja las manos. Quédate quieto y siente cómo se calma la vibración.",
    trataIntro = listOf(
        "Siéntate a un brazo de distancia de la pantalla.",
        "Descansa la mirada en la parte más brillante de la llama. Parpadea cuando lo necesites.",
    ),
    trataWandered = "Si tu mirada se fue, tráela de vuelta a la llama.",
    trataClose = "Ahora cierra los ojos y mira cómo se desvanece el brillo.",
    trataReturn = "Abre los ojos y mira la llama otra vez.",
    trataRub = "Frota las palmas y colócalas sobre los ojos. Muy bien.",
    nadiIntro = listOf(
        "Siéntate derecho. Apoya la mano izquierda en la rodilla.",
        "Usa el pulgar derecho para cerrar la fosa nasal derecha y el dedo anular para cerrar la izquierda.",
        "Sigue la pantalla: inhala por un lado y exhala por el otro.",
    ),
    nadiSteps = listOf("Inhala por la izquierda.", "Exhala por la derecha.", "Inhala por la derecha.", "Exhala por la izquierda."),
    nadiWandered = "Mantén la respiración lenta y suave. Si te pierdes, empieza otra vez por la izquierda.",
    nadiClose = "Baja la mano y respira normal. Nota cómo te sientes.",
    nidraIntro = listOf(
        "Acuéstate boca arriba y deja los brazos a los lados.",
        "Deja que el cuerpo se vuelva pesado y quieto. No necesitas hacer nada.",
        "Piensa un pequeño deseo para ti, como: estoy en calma. Dilo en silencio tres veces.",
    ),
    nidraWish = { "Relaja $it." },
    nidraBreathe = "Ahora solo siente la respiración, el vientre que sube y baja.",
    nidraAwake = "Repite tu deseo una vez más. Puedes quedarte dormido o abrir los ojos despacio.",
)

/**
 * Balloon wording for the anapana intro. It is English only and held in no Script, so scriptFor
 * never returns it. It has three lines, matching the size of every anapanaIntro.
 */
val KidAnapanaIntro: List<String> = listOf(
    "Pretend your belly is a balloon.",
    "Breathe in and the balloon gets big. Breathe out and it gets small.",
    "Just watch the balloon. If you think of something else, that is okay. Come back to the balloon.",
)

/**
 * Two lines, matching the size of every bhramariIntro. Like KidAnapanaIntro, it stays English
 * whatever Lang is chosen, since no Script holds it.
 */
val KidBhramariIntro: List<String> = listOf(
    "Let's be a buzzing bee!",
    "Close your eyes and cover your ears gently with your thumbs.",
)

/**
 * Maps a Lang to its Script. The when is used as an expression and has no else branch, so the
 * compiler requires a branch for every Lang value. Adding a language to Lang without mapping it
 * here therefore fails to compile rather than falling back to some default script.
 */
fun scriptFor(lang: Lang): Script = when (lang) {
    // English bodyParts include "your" so that both lambdas read naturally. For example,
    // bodyGo("your neck") gives "Now bring your attention to your neck.", and nidraWish("your
    // neck") gives "Let your neck relax."
    Lang.EN -> English
    Lang.HI -> Hindi
    Lang.GU -> Gujarati
    Lang.ES -> Spanish
}
