// Stand-in for Places (com.google.android.libraries.places): how the autocomplete screen opens (the stand-in screen looks the same in both).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
