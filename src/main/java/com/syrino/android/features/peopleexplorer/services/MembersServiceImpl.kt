package com.syrino.android.features.peopleexplorer.services

/** Service for the members of a network. */
class MembersServiceImpl
