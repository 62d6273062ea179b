package animation

/** Where an animated picker stands; Chooser: its choices are showing. */
enum class AnimationState { Chooser }
