package ca.teldemex.teldemex.model

import com.parse.ParseFile

/** A photo of a request (RequestPhoto row). */
data class RequestPhoto(val id: String, val state: String, val photo: ParseFile)
