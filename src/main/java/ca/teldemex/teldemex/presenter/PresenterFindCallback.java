/*
 * Routes the result of a Parse object query to one of several presenters and updates that
 * presenter's fields and its view. classId picks the branch: 0 to 10 each name one presenter type,
 * and any other value falls to the worker request list branch. On failure a branch hands the
 * ParseException to the view's handleError. On success it filters or groups the rows, stores them
 * on the presenter, then redraws the adapter, flips an empty-or-content ViewSwitcher, loads an
 * image or saves the current user. Every branch but the skills one null-checks the presenter's
 * view before each use, so a result that arrives with no view still updates presenter state.
 */
package ca.teldemex.teldemex.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.teldemex.teldemex.R;
import ca.teldemex.teldemex.activity.BaseActivity;
import ca.teldemex.teldemex.activity.PastRequestListActivity;
import ca.teldemex.teldemex.activity.ReviewActivity;
import ca.teldemex.teldemex.activity.SelectFacadeActivity;
import ca.teldemex.teldemex.activity.SelectSubServiceActivity;
import ca.teldemex.teldemex.activity.SelectWindowActivity;
import ca.teldemex.teldemex.activity.SignUpWorkerActivity;
import ca.teldemex.teldemex.fragment.CustomerRequestListFragment;
import ca.teldemex.teldemex.fragment.ExploreListFragment;
import ca.teldemex.teldemex.fragment.ExploreMapFragment;
import ca.teldemex.teldemex.fragment.SelectServiceFragment;
import ca.teldemex.teldemex.fragment.SkillsFragment;
import ca.teldemex.teldemex.fragment.WorkerRequestListFragment;
import ca.teldemex.teldemex.util.ExtensionsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One FindCallback that serves several presenters. classId picks the branch, and presenter must be
 * the presenter type that branch casts to, or done() throws ClassCastException.
 */
public final class PresenterFindCallback implements FindCallback<ParseObject> {
    // Selects which presenter's query callback this instance runs
    public final int classId;
    /**
     * Cast by done() to the type chosen by classId; done() writes results into its public fields
     * and reads its view, which may be null.
     */
    public final Object presenter;

    /**
     * Stores the pair without checking it, so a presenter that does not match classId is found
     * only when done() casts it.
     */
    public PresenterFindCallback(Object presenter, int classId) {
        this.classId = classId;
        this.presenter = presenter;
    }

    /**
     * Each branch tests parseException and reads list only when the exception is null.
     */
    @Override // com.parse.FindCallback
    public final void done(List<ParseObject> list, ParseException parseException) {
        // Any classId outside 0 to 10 reaches the default branch, which casts presenter to
        // WorkerRequestListPresenter.
        switch (this.classId) {
            case 0:
                ReviewPresenter reviewPresenter = (ReviewPresenter) this.presenter;
                // On error reviewList keeps its previous value and the adapter is not told to
                // redraw.
                if (parseException != null) {
                    ReviewActivity reviewActivity = reviewPresenter.view;
                    if (reviewActivity != null) {
                        reviewActivity.handleError(parseException);
                        return;
                    }
                    return;
                }
                // Stores the list object Parse returned as it is, then tells the adapter that the
                // whole data set changed.
                reviewPresenter.reviewList = list;
                ReviewActivity reviewActivity2 = reviewPresenter.view;
                if (reviewActivity2 != null) {
                    reviewActivity2.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                CustomerRequestListPresenter customerRequestListPresenter = (CustomerRequestListPresenter) this.presenter;
                CustomerRequestListFragment customerRequestListFragment = customerRequestListPresenter.view;
                if (customerRequestListFragment != null) {
                    // The pull-to-refresh spinner stops before the error check, so it stops on
                    // success and on failure alike.
                    customerRequestListFragment._binding.swipeContainer.setRefreshing(false);
                }
                if (parseException == null) {
                    // Throws if Parse gives a null list with no exception, before listItem is
                    // touched.
                    Intrinsics.checkNotNullExpressionValue(list, "requestList");
                    ArrayList listItem = customerRequestListPresenter.listItem;
                    // Cleared first so each refresh rebuilds the groups instead of appending to
                    // the ones from the previous result.
                    listItem.clear();
                    CustomerRequestListFragment customerRequestListFragment2 = customerRequestListPresenter.view;
                    // A header string can be read only through the view; with no view the header
                    // passed on is null.
                    String endedHeader = customerRequestListFragment2 != null ? customerRequestListFragment2.getString(R.string.request_item_ended_header) : null;
                    // Groups are appended in a fixed order: ended, started, accepted, pending,
                    // booked. listItem holds them in that order, and only the ended call passes
                    // true as the last argument.
                    listItem.addAll(CustomerRequestListPresenter.getRequestItemList(list, "ended", endedHeader, R.drawable.ic_emoji_party, true));
                    CustomerRequestListFragment customerRequestListFragment3 = customerRequestListPresenter.view;
                    listItem.addAll(CustomerRequestListPresenter.getRequestItemList(list, "started", customerRequestListFragment3 != null ? customerRequestListFragment3.getString(R.string.request_item_started_header) : null, R.drawable.ic_emoji_strong, false));
                    CustomerRequestListFragment customerRequestListFragment4 = customerRequestListPresenter.view;
                    listItem.addAll(CustomerRequestListPresenter.getRequestItemList(list, "accepted", customerRequestListFragment4 != null ? customerRequestListFragment4.getString(R.string.request_item_accepted_header) : null, R.drawable.ic_emoji_sunglasses, false));
                    CustomerRequestListFragment customerRequestListFragment5 = customerRequestListPresenter.view;
                    listItem.addAll(CustomerRequestListPresenter.getRequestItemList(list, "pending", customerRequestListFragment5 != null ? customerRequestListFragment5.getString(R.string.request_item_pending_header) : null, R.drawable.ic_emoji_hour_glass, false));
                    CustomerRequestListFragment customerRequestListFragment6 = customerRequestListPresenter.view;
                    listItem.addAll(CustomerRequestListPresenter.getRequestItemList(list, "booked", customerRequestListFragment6 != null ? customerRequestListFragment6.getString(R.string.request_item_booked_header) : null, R.drawable.ic_emoji_rocket, false));
                    // Child 0 is shown when the five groups together added nothing, child 1 when
                    // at least one item was added.
                    if (listItem.isEmpty()) {
                        CustomerRequestListFragment customerRequestListFragment7 = customerRequestListPresenter.view;
                        if (customerRequestListFragment7 != null) {
                            customerRequestListFragment7._binding.viewSwitcher.setDisplayedChild(0);
                        }
                    } else {
                        CustomerRequestListFragment customerRequestListFragment8 = customerRequestListPresenter.view;
                        if (customerRequestListFragment8 != null) {
                            customerRequestListFragment8._binding.viewSwitcher.setDisplayedChild(1);
                        }
                    }
                    // The adapter is refreshed after the switcher choice, and only when a view
                    // exists.
                    CustomerRequestListFragment customerRequestListFragment9 = customerRequestListPresenter.view;
                    if (customerRequestListFragment9 != null) {
                        customerRequestListFragment9.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                CustomerRequestListFragment customerRequestListFragment10 = customerRequestListPresenter.view;
                if (customerRequestListFragment10 != null) {
                    customerRequestListFragment10.handleError(parseException);
                    return;
                }
                return;
            case 2:
                ExploreListPresenter exploreListPresenter = (ExploreListPresenter) this.presenter;
                ExploreListFragment exploreListFragment = exploreListPresenter.view;
                if (exploreListFragment != null) {
                    // As in the customer branch, the spinner stops whether or not the query
                    // failed.
                    exploreListFragment._binding.swipeContainer.setRefreshing(false);
                }
                if (parseException == null) {
                    // Throws on a null list before requestList is replaced.
                    Intrinsics.checkNotNullExpressionValue(list, "requestList");
                    Iterable<ParseObject> iterable = list;
                    Collection arrayList2 = new ArrayList();
                    // Keep only the requests the current user has not refused
                    for (ParseObject parseObject : iterable) {
                        // refuseWorker is used only when it is an ArrayList; a missing field or
                        // any other type counts as an empty list, so the request is kept.
                        Object obj = parseObject.get("refuseWorker");
                        Iterable iterable2 = obj instanceof ArrayList ? (ArrayList) obj : null;
                        if (iterable2 == null) {
                            iterable2 = new ArrayList();
                        }
                        Iterable<ParseUser> iterable3 = iterable2;
                        Collection arrayList3 = new ArrayList();
                        // Collects the entries whose objectId equals the current user's. For
                        // example, a refuseWorker list of two users, one of them the current user,
                        // gives one match, and the request is dropped.
                        for (ParseUser parseUser : iterable3) {
                            if (Intrinsics.areEqual(parseUser.getObjectId(), ParseUser.getCurrentUser().getObjectId())) {
                                arrayList3.add(parseUser);
                            }
                        }
                        if (arrayList3.isEmpty()) {
                            arrayList2.add(parseObject);
                        }
                    }
                    // requestList holds the filtered rows in query order at this point. The empty
                    // check below uses this filtered count, so a result whose rows were all
                    // refused by this user shows child 0.
                    exploreListPresenter.requestList = (List) arrayList2;
                    if (arrayList2.isEmpty()) {
                        ExploreListFragment exploreListFragment2 = exploreListPresenter.view;
                        if (exploreListFragment2 != null) {
                            exploreListFragment2._binding.viewSwitcher.setDisplayedChild(0);
                        }
                    } else {
                        ExploreListFragment exploreListFragment3 = exploreListPresenter.view;
                        if (exploreListFragment3 != null) {
                            exploreListFragment3._binding.viewSwitcher.setDisplayedChild(1);
                        }
                    }
                    // Rows are sorted with DistanceComparator around currentLocation only when a
                    // location is known; otherwise requestList keeps query order. The sorted list
                    // replaces requestList after the switcher choice, which depends only on the
                    // count.
                    ParseGeoPoint location = exploreListPresenter.currentLocation;
                    if (location != null) {
                        List requestList = exploreListPresenter.requestList;
                        List sortedList;
                        if (requestList == null) {
                            sortedList = null;
                        } else {
                            sortedList = CollectionsKt.sortedWith(requestList, new DistanceComparator(location));
                        }
                        exploreListPresenter.requestList = sortedList;
                    }
                    ExploreListFragment exploreListFragment4 = exploreListPresenter.view;
                    if (exploreListFragment4 != null) {
                        // The redraw comes last, so the adapter sees the sorted list when a
                        // location exists.
                        exploreListFragment4.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // On error requestList and the switcher are left as they were.
                ExploreListFragment exploreListFragment5 = exploreListPresenter.view;
                if (exploreListFragment5 != null) {
                    exploreListFragment5.handleError(parseException);
                    return;
                }
                return;
            case 3:
                ExploreMapPresenter exploreMapPresenter = (ExploreMapPresenter) this.presenter;
                // This branch has no refresh spinner; the progress keyed "loadList" is hidden only
                // on the success path.
                if (parseException == null) {
                    Log.d("ExploreMapPresenter", "count: " + list.size());
                    ExploreMapFragment exploreMapFragment = exploreMapPresenter.view;
                    BaseActivity baseActivity;
                    if (!(exploreMapFragment == null || (baseActivity = exploreMapFragment.getBaseActivity()) == null)) {
                        baseActivity.hideProgress("loadList");
                    }
                    Iterable<ParseObject> iterable4 = list;
                    Collection arrayList4 = new ArrayList();
                    // Keep only the requests the current user has not refused
                    for (ParseObject parseObject2 : iterable4) {
                        // Same refusal filter as the explore list branch: a refuseWorker that is
                        // not an ArrayList keeps the request, and an entry matching the current
                        // user's objectId drops it.
                        Object obj2 = parseObject2.get("refuseWorker");
                        Iterable iterable5 = obj2 instanceof ArrayList ? (ArrayList) obj2 : null;
                        if (iterable5 == null) {
                            iterable5 = new ArrayList();
                        }
                        Iterable<ParseUser> iterable6 = iterable5;
                        Collection arrayList5 = new ArrayList();
                        for (ParseUser parseUser2 : iterable6) {
                            if (Intrinsics.areEqual(parseUser2.getObjectId(), ParseUser.getCurrentUser().getObjectId())) {
                                arrayList5.add(parseUser2);
                            }
                        }
                        if (arrayList5.isEmpty()) {
                            arrayList4.add(parseObject2);
                        }
                    }
                    // requestList is replaced before generateMarker is called, so the call runs
                    // with the filtered rows already in place.
                    exploreMapPresenter.requestList = (List) arrayList4;
                    exploreMapPresenter.generateMarker();
                    ParseGeoPoint location2 = exploreMapPresenter.currentLocation;
                    ExploreMapFragment exploreMapFragment2;
                    // The camera moves only when both currentLocation and the view exist. Zoom
                    // level 13 goes to newLatLngZoom, and moveCamera jumps there without
                    // animation.
                    if (location2 != null && (exploreMapFragment2 = exploreMapPresenter.view) != null) {
                        LatLng latLng = new LatLng(location2.getLatitude(), location2.getLongitude());
                        exploreMapFragment2.getMMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
                        // The following map call runs when either the fine or the coarse permission
                        // is granted.
                        if (ContextCompat.checkSelfPermission(exploreMapFragment2.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(exploreMapFragment2.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // Google Maps throws a SecurityException when the my-location layer is
                            // enabled without a location permission, so the permission check above
                            // must pass first.
                            exploreMapFragment2.getMMap().setMyLocationEnabled(true);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    // On error requestList and the map are left unchanged.
                    ExploreMapFragment exploreMapFragment3 = exploreMapPresenter.view;
                    if (exploreMapFragment3 != null) {
                        exploreMapFragment3.handleError(parseException);
                        return;
                    }
                    return;
                }
            case 4:
                PastRequestListPresenter pastRequestListPresenter = (PastRequestListPresenter) this.presenter;
                PastRequestListActivity pastRequestListActivity = pastRequestListPresenter.view;
                // The binding's deleteButton is cast to SwipeRefreshLayout and stopped before the
                // error check, on both paths.
                if (pastRequestListActivity != null) {
                    ((SwipeRefreshLayout) pastRequestListActivity.getBinding().deleteButton).setRefreshing(false);
                }
                if (parseException == null) {
                    List<ParseObject> list4 = list;
                    // Stores the query list itself with no filter or sort, so rows keep the order
                    // the query returned.
                    pastRequestListPresenter.requestList = list4;
                    // An empty result shows child 0 of radioViewSwitcher, any other result child
                    // 1.
                    if (list4.isEmpty()) {
                        PastRequestListActivity pastRequestListActivity2 = pastRequestListPresenter.view;
                        if (pastRequestListActivity2 != null) {
                            ((ViewSwitcher) pastRequestListActivity2.getBinding().radioViewSwitcher).setDisplayedChild(0);
                        }
                    } else {
                        PastRequestListActivity pastRequestListActivity3 = pastRequestListPresenter.view;
                        if (pastRequestListActivity3 != null) {
                            ((ViewSwitcher) pastRequestListActivity3.getBinding().radioViewSwitcher).setDisplayedChild(1);
                        }
                    }
                    PastRequestListActivity pastRequestListActivity4 = pastRequestListPresenter.view;
                    if (pastRequestListActivity4 != null) {
                        pastRequestListActivity4.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // On error requestList keeps its previous value.
                PastRequestListActivity pastRequestListActivity5 = pastRequestListPresenter.view;
                if (pastRequestListActivity5 != null) {
                    pastRequestListActivity5.handleError(parseException);
                    return;
                }
                return;
            case 5:
                SelectFacadePresenter selectFacadePresenter = (SelectFacadePresenter) this.presenter;
                if (parseException == null) {
                    List<ParseObject> list5 = list;
                    // Copies the rows into a new ArrayList, so later changes to photoList do not
                    // touch the list Parse returned.
                    selectFacadePresenter.photoList = new ArrayList(list5);
                    SelectFacadeActivity selectFacadeActivity = selectFacadePresenter.view;
                    if (selectFacadeActivity != null) {
                        selectFacadeActivity.getFacadePhotoAdapter().notifyDataSetChanged();
                    }
                    // Order here is adapter refresh, hide the continue progress, then
                    // refreshContinueButton. refreshContinueButton runs even with no view, after
                    // photoList is set.
                    SelectFacadeActivity selectFacadeActivity2 = selectFacadePresenter.view;
                    if (selectFacadeActivity2 != null) {
                        selectFacadeActivity2.hideContinueProgress();
                    }
                    selectFacadePresenter.refreshContinueButton();
                    return;
                }
                // On error photoList stays as it was, and this branch does not hide the continue
                // progress.
                SelectFacadeActivity selectFacadeActivity3 = selectFacadePresenter.view;
                if (selectFacadeActivity3 != null) {
                    selectFacadeActivity3.handleError(parseException);
                    return;
                }
                return;
            case 6:
                SelectServicePresenter selectServicePresenter = (SelectServicePresenter) this.presenter;
                SelectServiceFragment selectServiceFragment = selectServicePresenter.view;
                // The binding's roomName is cast to SwipeRefreshLayout and stopped on both paths.
                if (selectServiceFragment != null) {
                    ((SwipeRefreshLayout) selectServiceFragment._binding.roomName).setRefreshing(false);
                }
                if (parseException == null) {
                    Intrinsics.checkNotNullExpressionValue(list, "serviceList");
                    Iterable<ParseObject> iterable7 = list;
                    Collection serviceList = new ArrayList();
                    // A service is dropped only when the view, its versionName and the row's
                    // minVersionAndroid2 are all present and isSuperiorOrEqualTo(versionName,
                    // minVersion) returns false. For example, a row with no minVersionAndroid2 is
                    // always kept.
                    for (ParseObject parseObject3 : iterable7) {
                        SelectServiceFragment selectServiceFragment2 = selectServicePresenter.view;
                        String versionName;
                        String minVersion;
                        boolean compatible;
                        if (selectServiceFragment2 != null && (versionName = selectServiceFragment2.getVersionName()) != null && (minVersion = parseObject3.getString("minVersionAndroid2")) != null) {
                            compatible = ExtensionsKt.isSuperiorOrEqualTo(versionName, minVersion);
                        } else {
                            compatible = true;
                        }
                        if (compatible) {
                            serviceList.add(parseObject3);
                        }
                    }
                    // The filtered rows replace serviceList before the adapter redraws.
                    selectServicePresenter.serviceList = (ArrayList) serviceList;
                    SelectServiceFragment selectServiceFragment3 = selectServicePresenter.view;
                    if (selectServiceFragment3 != null) {
                        selectServiceFragment3.getAdapter().notifyDataSetChanged();
                    }
                    // A pending selectedServiceId is matched against the full query result, not
                    // the filtered serviceList, taking the first row with an equal objectId.
                    String str3 = selectServicePresenter.selectedServiceId;
                    if (str3 != null) {
                        Object obj3 = null;
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            if (Intrinsics.areEqual(((ParseObject) next2).getObjectId(), str3)) {
                                obj3 = next2;
                                break;
                            }
                        }
                        ParseObject parseObject4 = (ParseObject) obj3;
                        if (parseObject4 != null) {
                            // Selecting with true and then clearing the id makes a pending
                            // selection apply once. If no row matches, the id stays set for a
                            // later result.
                            selectServicePresenter.handleServiceClicked(parseObject4, true);
                            selectServicePresenter.selectedServiceId = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                SelectServiceFragment selectServiceFragment4 = selectServicePresenter.view;
                if (selectServiceFragment4 != null) {
                    selectServiceFragment4.handleError(parseException);
                    return;
                }
                return;
            case 7:
                SelectSubServicePresenter selectSubServicePresenter = (SelectSubServicePresenter) this.presenter;
                SelectSubServiceActivity selectSubServiceActivity = selectSubServicePresenter.view;
                // The binding's viewPager is cast to SwipeRefreshLayout and stopped on both paths.
                if (selectSubServiceActivity != null) {
                    ((SwipeRefreshLayout) selectSubServiceActivity.getBinding().viewPager).setRefreshing(false);
                }
                if (parseException == null) {
                    Intrinsics.checkNotNullExpressionValue(list, "serviceList");
                    Iterable<ParseObject> iterable8 = list;
                    Collection serviceList = new ArrayList();
                    // Same version filter as the select service branch: a missing view,
                    // versionName or minVersionAndroid2 keeps the row.
                    for (ParseObject parseObject5 : iterable8) {
                        SelectSubServiceActivity selectSubServiceActivity2 = selectSubServicePresenter.view;
                        String versionName;
                        String minVersion;
                        boolean compatible;
                        if (selectSubServiceActivity2 != null && (versionName = selectSubServiceActivity2.getVersionName()) != null && (minVersion = parseObject5.getString("minVersionAndroid2")) != null) {
                            compatible = ExtensionsKt.isSuperiorOrEqualTo(versionName, minVersion);
                        } else {
                            compatible = true;
                        }
                        if (compatible) {
                            serviceList.add(parseObject5);
                        }
                    }
                    // Only the filtered list is stored; unlike the select service branch, there is
                    // no pending-selection step.
                    selectSubServicePresenter.serviceList = (ArrayList) serviceList;
                    SelectSubServiceActivity selectSubServiceActivity3 = selectSubServicePresenter.view;
                    if (selectSubServiceActivity3 != null) {
                        selectSubServiceActivity3.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                SelectSubServiceActivity selectSubServiceActivity4 = selectSubServicePresenter.view;
                if (selectSubServiceActivity4 != null) {
                    selectSubServiceActivity4.handleError(parseException);
                    return;
                }
                return;
            case 8:
                SelectWindowPresenter selectWindowPresenter = (SelectWindowPresenter) this.presenter;
                if (parseException == null) {
                    // Only the first row is used. An empty result leaves currentImage as it was
                    // and loads nothing.
                    if (list.size() >= 1) {
                        ParseObject parseObject6 = (ParseObject) list.get(0);
                        if (parseObject6 != null) {
                            selectWindowPresenter.currentImage = parseObject6;
                            // currentImage is set even with no view. The image is loaded only when
                            // the originalPhoto file and the view both exist, using Glide with the
                            // file's URL and roomImage as the target.
                            ParseFile parseFile = parseObject6.getParseFile("originalPhoto");
                            SelectWindowActivity selectWindowActivity;
                            if (!(parseFile == null || (selectWindowActivity = selectWindowPresenter.view) == null)) {
                                String url = parseFile.getUrl();
                                RequestBuilder builder = Glide.with(selectWindowActivity).load(url);
                                builder.into((ImageView) selectWindowActivity.getBinding().roomImage);
                            }
                        }
                    }
                } else {
                    // On error currentImage is not changed.
                    SelectWindowActivity selectWindowActivity3 = selectWindowPresenter.view;
                    if (selectWindowActivity3 != null) {
                        selectWindowActivity3.handleError(parseException);
                    }
                }
                // hideContinueProgress runs after both the success and the error path, since
                // neither returns early.
                SelectWindowActivity selectWindowActivity4 = selectWindowPresenter.view;
                if (selectWindowActivity4 != null) {
                    selectWindowActivity4.hideContinueProgress();
                    return;
                }
                return;
            case 9:
                SignUpWorkerPresenter signUpWorkerPresenter = (SignUpWorkerPresenter) this.presenter;
                // On error the current user is not changed, and the continue progress is hidden
                // after the error is shown.
                if (parseException != null) {
                    SignUpWorkerActivity signUpWorkerActivity = signUpWorkerPresenter.view;
                    if (signUpWorkerActivity != null) {
                        signUpWorkerActivity.handleError(parseException);
                    }
                    SignUpWorkerActivity signUpWorkerActivity2 = signUpWorkerPresenter.view;
                    if (signUpWorkerActivity2 != null) {
                        signUpWorkerActivity2.hideContinueProgress();
                        return;
                    }
                    return;
                } else {
                    Intrinsics.checkNotNullExpressionValue(list, "list");
                    Iterable<ParseObject> iterable9 = list;
                    Collection serviceList = new ArrayList();
                    // Same version filter as the other service branches: a row is dropped only
                    // when isSuperiorOrEqualTo returns false with all three values present.
                    for (ParseObject parseObject7 : iterable9) {
                        SignUpWorkerActivity signUpWorkerActivity3 = signUpWorkerPresenter.view;
                        String versionName;
                        String minVersion;
                        boolean compatible;
                        if (signUpWorkerActivity3 != null && (versionName = signUpWorkerActivity3.getVersionName()) != null && (minVersion = parseObject7.getString("minVersionAndroid2")) != null) {
                            compatible = ExtensionsKt.isSuperiorOrEqualTo(versionName, minVersion);
                        } else {
                            compatible = true;
                        }
                        if (compatible) {
                            serviceList.add(parseObject7);
                        }
                    }
                    // Skills are the version-compatible services whose initSelected is true. For
                    // example, three compatible rows with initSelected true, false, true give two
                    // skills.
                    Collection skills = new ArrayList();
                    for (Object service : (List) serviceList) {
                        if (((ParseObject) service).getBoolean("initSelected")) {
                            skills.add(service);
                        }
                    }
                    // With no current user nothing is written or saved, and the branch returns.
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        // All four fields are set locally first and then sent in one
                        // saveInBackground call. exploreDistance starts at 0, and simultaneousJobs
                        // comes from the current ParseConfig.
                        currentUser.put("skills", skills);
                        currentUser.put("exploreDistance", 0);
                        currentUser.put("simultaneousJobs", ParseConfig.getCurrentConfig().getNumber("simultaneousJobs"));
                        currentUser.put("type", "worker");
                        // The save outcome goes to a SignUpWorkerSaveCallback built with this
                        // presenter and id 1.
                        currentUser.saveInBackground(new SignUpWorkerSaveCallback(signUpWorkerPresenter, 1));
                        return;
                    }
                    return;
                }
            case 10:
                SkillsPresenter skillsPresenter = (SkillsPresenter) this.presenter;
                // The view is read once here and reused for each row's versionName, for the
                // refresh and for the error path.
                SkillsFragment skillsFragment = skillsPresenter.view;
                if (parseException == null) {
                    Intrinsics.checkNotNullExpressionValue(list, "serviceList");
                    Iterable<ParseObject> iterable10 = list;
                    Collection serviceList = new ArrayList();
                    // A row is kept when the view's versionName or the row's minVersionAndroid2 is
                    // missing, or when isSuperiorOrEqualTo returns true.
                    for (ParseObject parseObject8 : iterable10) {
                        String versionName = skillsFragment.getVersionName();
                        String minVersion;
                        boolean compatible;
                        if (versionName != null && (minVersion = parseObject8.getString("minVersionAndroid2")) != null) {
                            compatible = ExtensionsKt.isSuperiorOrEqualTo(versionName, minVersion);
                        } else {
                            compatible = true;
                        }
                        if (compatible) {
                            serviceList.add(parseObject8);
                        }
                    }
                    // No spinner is stopped in this branch; the filtered list is stored and then
                    // the adapter redraws.
                    skillsPresenter.serviceList = (List) serviceList;
                    skillsFragment.getAdapter().notifyDataSetChanged();
                    return;
                }
                skillsFragment.handleError(parseException);
                return;
            default:
                // Reached for classId 11 and for any other value outside 0 to 10.
                WorkerRequestListPresenter workerRequestListPresenter = (WorkerRequestListPresenter) this.presenter;
                WorkerRequestListFragment workerRequestListFragment = workerRequestListPresenter.view;
                if (workerRequestListFragment != null) {
                    // The spinner stops before the error check, on both paths.
                    workerRequestListFragment._binding.swipeContainer.setRefreshing(false);
                }
                if (parseException == null) {
                    Intrinsics.checkNotNullExpressionValue(list, "requestList");
                    ArrayList listItem = workerRequestListPresenter.listItem;
                    // Cleared so the groups from the previous result are not kept.
                    listItem.clear();
                    WorkerRequestListFragment workerRequestListFragment2 = workerRequestListPresenter.view;
                    String endedHeader = workerRequestListFragment2 != null ? workerRequestListFragment2.getString(R.string.request_item_ended_header) : null;
                    // Only three groups are built, in the order ended, started, accepted. Unlike
                    // the customer list there are no pending or booked groups, and only the ended
                    // call passes true.
                    listItem.addAll(WorkerRequestListPresenter.getRequestItemList(list, "ended", endedHeader, R.drawable.ic_emoji_party, true));
                    WorkerRequestListFragment workerRequestListFragment3 = workerRequestListPresenter.view;
                    listItem.addAll(WorkerRequestListPresenter.getRequestItemList(list, "started", workerRequestListFragment3 == null ? null : workerRequestListFragment3.getString(R.string.request_item_started_header), R.drawable.ic_emoji_strong, false));
                    WorkerRequestListFragment workerRequestListFragment4 = workerRequestListPresenter.view;
                    listItem.addAll(WorkerRequestListPresenter.getRequestItemList(list, "accepted", workerRequestListFragment4 == null ? null : workerRequestListFragment4.getString(R.string.request_item_accepted_header), R.drawable.ic_emoji_sunglasses, false));
                    // Child 0 is shown when the three groups added nothing, child 1 otherwise.
                    if (listItem.isEmpty()) {
                        WorkerRequestListFragment workerRequestListFragment5 = workerRequestListPresenter.view;
                        if (workerRequestListFragment5 != null) {
                            workerRequestListFragment5._binding.viewSwitcher.setDisplayedChild(0);
                        }
                    } else {
                        WorkerRequestListFragment workerRequestListFragment6 = workerRequestListPresenter.view;
                        if (workerRequestListFragment6 != null) {
                            workerRequestListFragment6._binding.viewSwitcher.setDisplayedChild(1);
                        }
                    }
                    WorkerRequestListFragment workerRequestListFragment7 = workerRequestListPresenter.view;
                    if (workerRequestListFragment7 != null) {
                        workerRequestListFragment7.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // On error listItem keeps the groups from the previous result.
                WorkerRequestListFragment workerRequestListFragment8 = workerRequestListPresenter.view;
                if (workerRequestListFragment8 != null) {
                    workerRequestListFragment8.handleError(parseException);
                    return;
                }
                return;
        }
    }
}
