package ca.teldemex.teldemex.composable.components

import androidx.compose.runtime.Composable

// Composable slot for the navigation bar that renders nothing.
val NavigationBarEmptySlot: @Composable () -> Unit = {}
