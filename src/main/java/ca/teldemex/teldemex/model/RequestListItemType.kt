/*
 * Row kinds of a request list: header or request.
 */
package ca.teldemex.teldemex.model

enum class RequestListItemType { HEADER, REQUEST }
