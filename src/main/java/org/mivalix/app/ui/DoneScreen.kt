package org.mivalix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.mivalix.app.data.Practice

@Composable
fun DoneScreen(practice: Practice, elapsedMs: Long, returns: Int, onAgain: (Practice) -> Unit, onHome: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        T("Well done", 26, FontWeight.Bold, C.Maroon)
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.weight(1f)) {
                T(practice.title, 18, FontWeight.Bold)
                T("Time practised", 13, color = C.Soft)
                // Only practices with a return button count the returns.
                if (practice.hasReturnButton) T("Came back: $returns", 13, color = C.Soft)
            }
            T(mmss(elapsedMs), 28, FontWeight.Bold, C.Maroon)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Choice("Again", true, { onAgain(practice) }, Modifier.weight(1f))
            Choice("Home", false, onHome, Modifier.weight(1f))
        }
    }
}
