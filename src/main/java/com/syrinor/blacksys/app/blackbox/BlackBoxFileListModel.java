/*
 * Loads the recorder's media file list on a background thread and keeps two lists: the full
 * deduplicated list, and a filtered, sorted copy that views read through getEntityList. load
 * clears both lists and starts _loadInternet. Its HTTP callback takes the entities parsed by
 * BlackBoxFileListResponse, drops duplicates, then runs doFilter followed by doSort. Both steps
 * read the shared mFileFilteringOptions, so setFilteringOptions or doFilter must supply options
 * before a load completes. System model id 13 switches filtering to the CCTV name rules.
 */
package com.syrinor.blacksys.app.blackbox;

import android.util.Log;

import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;
import com.syrinor.blacksys.lib.domain.entity.FileFilteringOptionsEntity;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.TRHttpCommandUtils;
import framework.network.base.ITTURLResponse;
import framework.network.model.TRListModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BlackBoxFileListModel extends TRListModel {

    private static final String LOG_TAG = BlackBoxFileListModel.class.getSimpleName();
    private static final boolean VERBOSE = false;

    /**
     * Full list from the last response after duplicate removal. doFilter rebuilds the filtered
     * list from it, so filters can change without reloading.
     */
    private List<BlackBoxFileEntity> mEntityList = new ArrayList<BlackBoxFileEntity>();  // 원본 리스트
    /**
     * List handed to views. load and doFilter clear and refill it in place, and doSort then
     * reorders it.
     */
    private List<BlackBoxFileEntity> mFilteredEntityList = new ArrayList<BlackBoxFileEntity>();  //소팅 리스트
    private FileFilteringOptionsEntity mFileFilteringOptions;
    private String mSysInit;

    /**
     * Id 13 selects the CCTV name check in doFilter; every other value uses the default check.
     */
    private int system_model_id = 0;

    public BlackBoxFileListModel(int system_mode_id) {
        this.system_model_id = system_mode_id;
        Log.e(LOG_TAG, "create BlackBoxFileListModel =" + system_mode_id);
    }

    @Override
    public List<? extends TREntity> getEntityList() {
        return mFilteredEntityList;
    }

    @Override
    public synchronized boolean isRefreshLoading() {
        return true;
    }

    @Override
    public synchronized void load(boolean more) {

        Log.e(LOG_TAG, "BlackBoxFileListModel -> load ");

        // Returns early when the inherited cancel flag is set or a load is already running, so
        // only one fetch runs at a time.
        if (cancel) {
            Log.e(LOG_TAG, "Canceled !!");
            return;
        }

        if (isLoading()) {
            Log.e(LOG_TAG, "isLoading !!");
            return;
        }

        setLoading(true);
        setHasMoreData(false);

        // Both lists are emptied before listeners hear notifyWillStartLoad, so views show an empty
        // list while the fetch runs.
        mEntityList.clear();
        mFilteredEntityList.clear();

        notifyWillStartLoad();

        Thread t = new Thread(new Runnable() {
            public void run() {
                Log.e(LOG_TAG, "Runnable -> run");

                _loadInternet();
            }
        });
        // As a daemon thread, a pending fetch does not keep the process alive. The result arrives
        // later through the callback in _loadInternet.
        t.setDaemon(true);
        t.start();
    }

    void _loadInternet() {
        Log.e(LOG_TAG, "_loadInternal");

        TRHttpCommand ett;
        BlackBoxFileListResponse response = new BlackBoxFileListResponse();
        HashMap<String, Object> params = new HashMap<String, Object>();

        DeviceContext devctx = App.instance().getDeviceContext();

        // Raw GET on the device context's media list URL with no query parameters; the response
        // object parses the body into entities.
        ett = TRHttpCommandUtils.createForRawGet(devctx.getMediaListUrl(), params, response);
        ett.start(new TRHttpCommandCallback() {
            @Override
            public void commandWillStart(TRHttpCommand ett) {
            }

            @Override
            public void commandDidFinishLoadData(TRHttpCommand ett, ITTURLResponse response, TRError error) {
                Log.e(LOG_TAG, "commandDidFinishLoadData");

                // On error, listeners get the error and both lists stay empty, as load left them.
                if (error != null) {
                    notifyModelDidFinishLoad(error);
                } else {
                    // The HashSet drops entries equal under BlackBoxFileEntity's equals and
                    // hashCode, but it loses the server order, which doSort restores. doFilter and
                    // doSort each call notifyModelDidFinishLoad(null), so listeners are notified
                    // twice on success.
                    BlackBoxFileListResponse resp = (BlackBoxFileListResponse) response;

                    // 백업용 리스트에 담고
                    mEntityList = resp.getBlackBoxFileList();

                    // 중복 제거
                    mEntityList = new ArrayList<BlackBoxFileEntity>(new HashSet<BlackBoxFileEntity>(mEntityList));

                    // 필터링
                    doFilter(mFileFilteringOptions);


                    // 소팅
                    doSort();
                }
            }
        });
    }

    /**
     * Orders the list in place by each entity's stringDate text, using the default-locale Collator
     * in Asc_comparator.
     */
    public void sort_ascending_date(List<BlackBoxFileEntity> list) {
        Log.e(LOG_TAG, "sort_ascending_date");

        Asc_comparator mycompare = new Asc_comparator();
        Collections.sort(list, mycompare);
    }

    /**
     * Same ordering reversed through Des_comparator, so the greatest stringDate comes first.
     */
    public void sort_descendig_date(List<BlackBoxFileEntity> list) {
        Log.e(LOG_TAG, "sort_descendig_date");

        Des_comparator mycompare = new Des_comparator();
        Collections.sort(list, mycompare);
    }

    public void sort_ascending(List<BlackBoxFileEntity> list) {
        Log.e(LOG_TAG, "sort_ascending");

        Collections.sort(list);
    }

    /**
     * Stores the given options for later doSort calls, rebuilds mFilteredEntityList from
     * mEntityList by file name, and notifies listeners. It does not sort, so callers needing order
     * must call doSort afterwards.
     */
    public void doFilter(FileFilteringOptionsEntity fileFilteringOptions) {

        Log.e(LOG_TAG, "doFilter");

        mFileFilteringOptions = fileFilteringOptions;
        mFilteredEntityList.clear();
        Log.e(LOG_TAG, "filteringOptions = " + mFileFilteringOptions.toString());

        // loop
        for (int i = 0; i < mEntityList.size(); i++) {

            BlackBoxFileEntity entity = mEntityList.get(i);

            // Id 13 tests names with isAcceptableMediaName_CCTV and all others use
            // isAcceptableMediaName. Rejected entities stay in mEntityList, so a later filter
            // change can bring them back.
            switch (system_model_id) {
                case 13:
                    Log.e(LOG_TAG, "case 13:");
                    if (mFileFilteringOptions.isAcceptableMediaName_CCTV(entity.getFileName())) {
                        Log.e(LOG_TAG, "\tADD=" + entity.getFileName());
                        mFilteredEntityList.add(entity);
                    } else {
                        Log.e(LOG_TAG, "\tDENY=" + entity.getFileName());
                    }
                    break;
                default:
                    if (mFileFilteringOptions.isAcceptableMediaName(entity.getFileName())) {
                        Log.e(LOG_TAG, "\tADD=" + entity.getFileName());
                        mFilteredEntityList.add(entity);
                    } else {
                        Log.e(LOG_TAG, "\tDENY=" + entity.getFileName());
                    }
                    break;
            }
        }
        notifyModelDidFinishLoad(null);
    }

    /**
     * Sets stringDate to the second and third underscore-separated parts joined, e.g. "x_P_Q_R"
     * gives "PQ". A name with fewer than three parts throws inside the try, is logged, and leaves
     * stringDate unchanged.
     */
    public void toCompareWithEasy790(BlackBoxFileEntity e) { // 제조사 이벤트 bbx 파일명 기준 split으로 자름
        String[] arr = e.getFileName().split("_");

        try {
            if (arr[0] != null && arr[1] != null && arr[2] != null)
                e.setStringDate(arr[1] + arr[2]);
            else
                Log.e(LOG_TAG, "");
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Exception !! ");
        }
    }

    public void toCompareWithEasy(BlackBoxFileEntity e) { // 제조사 이벤트 bbx 파일명 기준 split으로 자름
        String[] arr = e.getFileName().split("_");

        try {

            // Names starting with event, alwa or motion get a digit appended: "2" when the fourth
            // part starts with F, otherwise "1". So "event_P_Q_F" gives "PQ2" and sorts after
            // "event_P_Q_R" ("PQ1"). Other prefixes get only the second and third parts, and a
            // recognized prefix with fewer than four parts throws and leaves stringDate unchanged.
            if (arr[0] != null && arr[0].startsWith("event")) {
                if (arr[3] != null && arr[3].startsWith("F"))
                    e.setStringDate(arr[1] + arr[2] + "2");
                else
                    e.setStringDate(arr[1] + arr[2] + "1");
            } else if (arr[0] != null && arr[0].startsWith("alwa")) {
                if (arr[3] != null && arr[3].startsWith("F"))
                    e.setStringDate(arr[1] + arr[2] + "2");
                else
                    e.setStringDate(arr[1] + arr[2] + "1");
            } else if (arr[0] != null && arr[0].startsWith("motion")) {
                if (arr[3] != null && arr[3].startsWith("F"))
                    e.setStringDate(arr[1] + arr[2] + "2");
                else
                    e.setStringDate(arr[1] + arr[2] + "1");
            }else
                e.setStringDate(arr[1] + arr[2]);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Exception !! ");
        }
    }

    /**
     * Only stores the options; unlike doFilter it neither refilters nor notifies, so it takes
     * effect at the next load or doSort.
     */
    public void setFilteringOptions(FileFilteringOptionsEntity fileFilteringOptions) {
        Log.e(LOG_TAG, "setFilteringOptions");
        mFileFilteringOptions = fileFilteringOptions;
    }

    public void doSort() {
        // 소팅할때
        Log.e(LOG_TAG, "doSort");

        // The sort direction comes from the stored options, which must already be set.
        if (mFileFilteringOptions.isAsc()) {
            Log.e(LOG_TAG, "FilteringOptions = Ascending");
            sort_ascending_date(mFilteredEntityList);
        } else {
            Log.e(LOG_TAG, "FilteringOptions = Descending");
            sort_descendig_date(mFilteredEntityList);
        }
        notifyModelDidFinishLoad(null);
    }

    /**
     * Compares the text of getCreateDate() rather than stringDate and logs each compared pair.
     */
    public static class myComparator implements Comparator<BlackBoxFileEntity> {

        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(BlackBoxFileEntity object1, BlackBoxFileEntity object2) {
            String date1 = object1.getCreateDate().toString();
            String date2 = object2.getCreateDate().toString();
            Log.e(LOG_TAG, "object1 , object2 = " + date1 + " , " + date2);

            return collator.compare(object1.getCreateDate().toString(), object2.getCreateDate().toString());
        }
    }

    /**
     * Swapping the arguments makes Collections.sort produce descending stringDate order.
     */
    public static class Des_comparator implements Comparator<BlackBoxFileEntity> {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(BlackBoxFileEntity object1, BlackBoxFileEntity object2) {
            return collator.compare(object2.getStringDate(), object1.getStringDate());
        }
    }

    public static class Asc_comparator implements Comparator<BlackBoxFileEntity> {

        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(BlackBoxFileEntity object1, BlackBoxFileEntity object2) {
            return collator.compare(object1.getStringDate(), object2.getStringDate());
        }
    }
}
