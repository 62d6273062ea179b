package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person

/** The game center's sections by name, as the previews fill them. */
@JvmField
val itemMap: Map<String, Any> = emptyMap()

/** The game center's values by name, as the previews fill them. */
@JvmField
val valueMap: Map<String, Any> = emptyMap()

/** The leader board: the leader, then the other members. */
@Composable
fun LeaderSection(leader: Person, members: List<Person>) {
    Column {
        BasicText(leader.fullName)
        members.forEach { BasicText(it.fullName) }
    }
}

/** One figure of the game center: its title, subtitle and [value]; [rank] is its place in the row. */
@Composable
fun RowScope.RowItem(title: MNString, subtitle: MNString, rank: Int, value: Long) {
    val context = LocalContext.current
    Column(Modifier.weight(1f)) {
        BasicText(value.toString())
        BasicText(title.get(context))
        BasicText(subtitle.get(context))
    }
}

/** Design-time preview of the game center. */
@Composable
fun GameCenterScreenPreview() {
    Row { RowItem(MNString.fromString("Points"), MNString.fromString("Total"), 0, 0L) }
}
