package ca.teldemex.teldemex.presenter

/** ExploreListOnStart's name for the live-query callback of the lists (classId 1 explore list). */
typealias SubscriptionEventCallback = CustomerRequestListPresenterLambda1
