/*
 * Subclass of Glide's AppGlideModule that overrides nothing, so Glide's default options apply.
 */
package ca.teldemex.teldemex.util

import com.bumptech.glide.module.AppGlideModule

class GlideAppModule : AppGlideModule()
