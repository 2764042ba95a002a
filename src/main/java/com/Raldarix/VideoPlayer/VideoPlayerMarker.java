/*
 * Declares an empty package-private interface with no methods or constants.
 */
package com.Raldarix.VideoPlayer;

interface VideoPlayerMarker {}
