package com.syrino.android.features.quiz.services

/** Service for the answers given to quiz questions. */
class AnswerServiceImpl
