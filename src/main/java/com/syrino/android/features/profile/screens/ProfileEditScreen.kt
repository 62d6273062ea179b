package com.syrino.android.features.profile.screens

import androidx.compose.runtime.key
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.ScrollTargetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import app.actions2.SwitchActionFunction
import com.syrino.android.features.customfields.models.CustomField

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/**
 * The profile editor's content: the user's name, mini bio and introduction as text fields, each
 * edit written to the user at once (ProfileFieldSetter); a loading line before the user is there.
 */
@Composable
fun ProfileEditScreen(userState: UserState, scrollState: androidx.compose.foundation.ScrollState, modifier: Modifier = Modifier)
{
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp)
            .then(Modifier.semantics { ProfileCallbackLambda(userState, 3)(this) })
    ) {
        when (val state = userState)
        {
            is UserState.Loading -> BasicText(stringResource(R.string.profile_edit_loading))
            is UserState.Success ->
            {
                val user = state.user
                ProfileTextField(R.string.profile_first_name, user.firstName, ProfileFieldSetter(user, 1))
                ProfileTextField(R.string.profile_last_name, user.lastName, ProfileFieldSetter(user, 2))
                ProfileTextField(R.string.profile_mini_bio, user.miniBio, ProfileFieldSetter(user, 0))
                // A picked about-me suggestion replaces the introduction shown.
                key(state.pickedAboutMeQuestionId.value) {
                    ProfileTextField(R.string.profile_introduction, user.introductionText, ProfileFieldSetter(user, 3))
                }
                val scope = rememberCoroutineScope()
                BasicText(stringResource(R.string.profile_generate_about_me), Modifier.padding(top = 4.dp).clickable { SwitchActionFunction(state.aboutMeState, scope, 10)() })
                BasicText(user.email, modifier = Modifier.padding(top = 8.dp))
                ScrollToTarget(scrollState, ProfileEditScrollTarget.LocationPicker, state.scrollTarget, scope)
                key(state.results.intValue) { ProfileEditExtras(user, state.onLocationClick) }
                key(state.results.intValue) { user.customFields.forEach {
                    ScrollToTarget(scrollState, ProfileEditScrollTarget.CustomField(it.id), state.scrollTarget, scope)
                    when {
                        it.isShortText -> ShortTextFieldComposable(it)
                        it.isLongText -> (rememberComposableLambda(1001077458, true, LongTextCustomFieldContent(it, state)) as @Composable () -> Unit)()
                        else -> (rememberComposableLambda(579808394, true, CustomFieldDropdownContent(it, state)) as @Composable () -> Unit)()
                    }
                } }
            }
        }
    }
}

/** A labelled text field (tagged with its label) starting at [initial]; each change goes to [onChange]. */
@Composable
private fun ProfileTextField(@StringRes label: Int, initial: String, onChange: (String) -> Unit) = TextField(stringResource(label), initial, onChange)

@Composable
private fun TextField(title: String, initial: String, onChange: (String) -> Unit)
{
    var text by remember { mutableStateOf(initial) }
    BasicText(title, Modifier.padding(top = 12.dp))
    BasicTextField(
        value = text,
        onValueChange = { text = it; onChange(it) },
        modifier = Modifier.fillMaxWidth().testTag(title).border(1.dp, Color.Gray).padding(8.dp)
    )
}

/** A long-text custom field's answer; a tap opens its own editor (LongTextCustomFieldFragment). */
@Composable
fun LongTextCustomFieldValueContent(field: CustomField, state: UserState.Success)
{
    val answer = state.user.textAnswer(field)
    BasicText(answer.ifBlank { field.placeholder }, Modifier.padding(top = 4.dp).testTag(field.title)
        .clickable { state.onLongTextFieldEditClick(field) })
}

/** Size of the avatar at the editor's top. */
@JvmField
val avatarSize = SingleAvatarSize.XLarge

/** The location and personal links, each with its Clear action, and the cover photo's. */
@Composable
private fun ProfileEditExtras(user: User, onSetLocation: () -> Unit = {})
{
    val hasLocation = remember { mutableStateOf(user.data.location != null) }
    val linksCleared = remember { mutableStateOf(false) }
    val backgroundPicked = remember { mutableStateOf(user.newBackgroundUrl != null) }
    val location = user.data.location
    if (location != null && hasLocation.value)
    {
        BasicText(location.location, Modifier.padding(top = 12.dp))
        BasicText(stringResource(R.string.profile_location_clear), Modifier.clickable { ProfileEditActions(user, hasLocation, 0).invoke() })
    }
    else BasicText(stringResource(R.string.profile_location_set), Modifier.padding(top = 12.dp).clickable { onSetLocation() })
    BasicText(stringResource(R.string.profile_links_edit), Modifier.padding(top = 12.dp).clickable { PersonalLinksEditFragment().show() })
    val links = user.personalLinks.orEmpty()
    if (links.isNotEmpty() && !linksCleared.value)
    {
        links.forEach { BasicText(it.title ?: it.url, Modifier.padding(top = 12.dp)) }
        BasicText(stringResource(R.string.profile_links_clear), Modifier.clickable { ProfileEditActions(user, linksCleared, 2).invoke() })
    }
    BasicText(stringResource(R.string.profile_photo), Modifier.padding(top = 12.dp).clickable { CoverPhotoPicker.create { it?.let(user::setNewAvatar) }.show() })
    BasicText(stringResource(R.string.profile_cover_photo), Modifier.padding(top = 12.dp).clickable { ProfileEditActions(user, backgroundPicked, 1).invoke() })
}

/** The editor's body for a loaded user, scrolled by [scrollState]. */
@Composable
fun ProfileEditContent(data: UserState.Success, scrollState: androidx.compose.foundation.ScrollState) =
    Column(Modifier.verticalScroll(scrollState)) { ProfileEditUserContent(data.user) }

/** What the editor shows of [user] beside its text fields. */
@Composable
fun ProfileEditUserContent(user: User) = ProfileEditExtras(user)

/** The sheet of editing choices; a tap closes it through [onDismissBottomSheet]. */
@Composable
fun EditBottomSheet(user: User, onDismissBottomSheet: () -> Unit) =
    BasicText(user.fullName, Modifier.clickable(onClick = onDismissBottomSheet))

/** The avatar being edited: the picked one, else [pendingExistingUserData]'s. */
@Composable
fun AvatarEditor(pendingExistingUserData: User, pendingAvatar: androidx.compose.runtime.MutableState<String?>) =
    BasicText(pendingAvatar.value ?: pendingExistingUserData.data.avatarUrl.orEmpty())

/** Design-time preview of the editor: its title. */
@Composable
fun ProfileEditScreenPreview() = BasicText(stringResource(R.string.profile_edit_title))

/** Design-time preview of the editor while the user loads. */
@Composable
fun ProfileEditScreenSecondPreview() = BasicText(stringResource(R.string.profile_edit_loading))

/**
 * Placed just above the part of the editor that [target] names: when the editor was opened to go
 * there ([targetState]), scrolls [scrollState] once, in [scope], so that this part is at the top.
 */
@Composable
fun ScrollToTarget(scrollState: androidx.compose.foundation.ScrollState, target: ProfileEditScrollTarget, targetState: ScrollTargetState, scope: CoroutineScope)
{
    if (targetState.target != target) return
    var scrolled by remember { mutableStateOf(targetState.hasScrolled) }
    Box(Modifier.onGloballyPositioned { placed ->
        if (scrolled) return@onGloballyPositioned
        scrolled = true
        targetState.hasScrolled = true
        val top = placed.positionInParent().y.toInt()
        scope.launch { scrollState.scrollTo(top) }
    })
}
