package org.welvoria.school.v2.di

/**
 * Marks a fragment that takes its members from the Dagger graph when it is created.
 */
interface Injectable
