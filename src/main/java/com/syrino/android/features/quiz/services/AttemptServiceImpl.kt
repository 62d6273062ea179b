package com.syrino.android.features.quiz.services

/** Service for the attempts made at a quiz. */
class AttemptServiceImpl
