package ca.teldemex.teldemex.presenter

/** The explore presenters' name for the list FindCallback (classId 2 explore list, 3 explore map). */
typealias ListResultCallback = ReviewPresenterExternalSyntheticLambda0

/** ExploreListOnStart's name for the live-query callback of the lists (classId 1 explore list). */
typealias SubscriptionEventCallback = CustomerRequestListPresenterLambda1
