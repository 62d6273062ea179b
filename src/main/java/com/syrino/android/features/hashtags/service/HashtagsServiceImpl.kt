package com.syrino.android.features.hashtags.service

/** Service for the network's hashtags. */
class HashtagsServiceImpl
