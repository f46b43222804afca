/*
 * Lists the files directly under the device storage root as entities, keeps a subset chosen by the
 * current filtering options, orders that subset by each entity's string date key, and gives only
 * the subset to the list framework. load clears both lists and the more-data flag on the calling
 * thread, then runs _loadInternal on a daemon thread, which calls loadFiles, then doFilter, then
 * doSort. doFilter and doSort each report a finished load, so a successful load notifies twice. An
 * empty root path or any exception instead clears the loading flag and reports an AppError. A
 * system_model_id of 13 selects the CCTV name filter; any other value selects the default one.
 */
package com.syrinor.blacksys.app.sdcard;

import android.util.Log;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppError;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.FileFilteringOptionsEntity;
import com.syrinor.blacksys.lib.domain.entity.StorageFileEntity;

import framework.entity.TREntity;
import framework.network.model.TRListModel;
import framework.utils.TRStringUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StorageFileListModel extends TRListModel {

    private static final String LOG_TAG = StorageFileListModel.class.getSimpleName();
    private static final boolean VERBOSE = false;

    /**
     * Replaced by doFilter and setFilteringOptions. doSort reads it for the direction, and load's
     * worker passes it to the next filter pass.
     */
    private FileFilteringOptionsEntity mFileFilteringOptions;

    /**
     * Holds every entity found by the last load, in listing order. doFilter rebuilds the filtered
     * list from it, so re-filtering needs no reload.
     */
    private List<StorageFileEntity> mEntityList;
    private List<StorageFileEntity> mFilteredEntityList;

    /**
     * Stays 0 unless the second constructor sets it. Only the value 13 changes behaviour, in
     * doFilter.
     */
    private int system_model_id = 0;

    public StorageFileListModel() {
        mEntityList = new ArrayList<StorageFileEntity>();
        mFilteredEntityList = new ArrayList<StorageFileEntity>();
        mFileFilteringOptions = new FileFilteringOptionsEntity();
    }

    public StorageFileListModel(int model_id) {

        Log.e(LOG_TAG, "StorageFileListModel : model_id = " + model_id);
        mEntityList = new ArrayList<StorageFileEntity>();
        mFilteredEntityList = new ArrayList<StorageFileEntity>();
        mFileFilteringOptions = new FileFilteringOptionsEntity();

        system_model_id = model_id;
    }

    @Override
    public List<? extends TREntity> getEntityList() {
        return this.mFilteredEntityList;
    }

    @Override
    public synchronized void load(boolean more) {
        Log.e(LOG_TAG, "load");
        // A cancelled model, or one already loading, returns without any notification.
        if (this.cancel) return;
        if (this.isLoading()) return;

        this.setLoading(true);
        // The whole directory is read in one pass, so there is never a further page.
        this.setHasMoreData(false);

        mEntityList.clear();
        mFilteredEntityList.clear();

        this.notifyWillStartLoad();

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                Log.e(LOG_TAG, "Runnable -> run");
                _loadInternal();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    void _loadInternal() {
        Log.e(LOG_TAG, "_loadInternal");
        try {
            String storageRootPath = App.instance()
                    .getDeviceContext()
                    .getAbsoluteStorageRootPath();

            Log.e(LOG_TAG, "storageRootPath = " + storageRootPath);

            // An empty root ends the load with the no-external-storage error instead of listing
            // files.
            if (TRStringUtils.isEmpty(storageRootPath)) {

                this.setLoading(false);
                AppError error = new AppError("E1_NO_EXTERNAL_STORAGE",
                        R.string.E1_NO_EXTERNAL_STORAGE);
                this.notifyModelDidFinishLoad(error);
                return;
            }

            File storagePath = new File(storageRootPath);
            // If the root is not a readable directory, listFiles yields null and the loop throws;
            // the catch below then reports that as an AppError.
            loadFiles(storagePath);

            doFilter(mFileFilteringOptions);

            // Sorting runs after filtering because only the filtered list is sorted.
            doSort();

        } catch (Exception e) {
            e.printStackTrace();
            this.setLoading(false);
            AppError error = new AppError(e);
            this.notifyModelDidFinishLoad(error);
        }
    }


    /**
     * 파일명에서 정렬 비교용 값 세팅
     */
    public void toCompareWithEasy(StorageFileEntity e) {
        // Builds the key from the underscore-separated parts: part 1 plus part 2. For names
        // starting with event, alwa or motion, it adds a trailing 2 if part 3 starts with F and a
        // 1 otherwise. For example, event_A_B_F gives AB2, motion_A_B_R gives AB1 and other_A_B
        // gives AB.
        String name = e.getFileName();

        Log.e(LOG_TAG, "toCompareWithEasy = " + name);

        String[] arr = name.split("_");

        // A name with too few parts throws an index exception that is only logged, so the entity's
        // key stays as it was. For example, a three-part event name fails when reading part 3.
        try {
            if (arr[0] != null && arr[0].startsWith("event")) {

                if ((arr[3] != null) && (arr[3].startsWith("F"))) {
                    e.setStringDate(arr[1] + arr[2] + "2");

                } else {
                    e.setStringDate(arr[1] + arr[2] + "1");
                }

            } else if ((arr[0] != null) && (arr[0].startsWith("alwa"))) {

                if ((arr[3] != null) && (arr[3].startsWith("F"))) {
                    e.setStringDate(arr[1] + arr[2] + "2");

                } else {
                    e.setStringDate(arr[1] + arr[2] + "1");
                }

            } else if ((arr[0] != null) && (arr[0].startsWith("motion"))) {

                if ((arr[3] != null) && (arr[3].startsWith("F"))) {
                    e.setStringDate(arr[1] + arr[2] + "2");

                } else {
                    e.setStringDate(arr[1] + arr[2] + "1");
                }

            } else {

                e.setStringDate(arr[1] + arr[2]);
            }

        } catch (Exception ex) {
            Log.e(LOG_TAG, "Filter Exception !! ");
        }


    }

    /**
     * CCTV 파일명에서 정렬 비교용 값 세팅
     */
    public void toCompareWithEasy_CCTV(StorageFileEntity e) {
        String name = e.getFileName();

        Log.e(LOG_TAG, "toCompareWithEasy790 = " + name);

        // The key is part 1 plus part 2, so A_B_C_D gives BC. With fewer than three parts, the
        // index exception is caught and the key is left unchanged.
        String[] arr = name.split("_");

        try {
            if (arr[0] != null && arr[1] != null && arr[2] != null) {

                e.setStringDate(arr[1] + arr[2]);

            } else {

                Log.e(LOG_TAG, "");
            }

        } catch (Exception ex) {
            Log.e(LOG_TAG, "Exception !! ");
        }

        Log.e(LOG_TAG, "StringDate = " + e.getStringDate());
    }


    private void loadFiles(File path) {
        Log.e(LOG_TAG, "loadFiles");
        // Only direct children are listed, with no descent into folders, in whatever order
        // listFiles returns.
        File[] fileArray = path.listFiles();
        File fileItem;
        for (int i = 0; i < fileArray.length; i++) {
            fileItem = fileArray[i];

            StorageFileEntity entity = null;

            // Both branches build the entity with the same factory, and a null result skips the
            // file.
            switch (system_model_id) {

                case 13:
                    Log.e(LOG_TAG, "case 13:");
                    entity = StorageFileEntity.createFromFileName_default(fileItem);
                    break;

                default:
                    Log.e(LOG_TAG, "switch default");
                    entity = StorageFileEntity.createFromFileName_default(fileItem);
                    break;
            }

            if (entity != null) {
                Log.e(LOG_TAG, "add = " + entity.getFileName());
                mEntityList.add(entity);
            }
        }
    }

    @Override
    public synchronized boolean isRefreshLoading() {
        // Always true, matching load, which ignores its more argument and always reloads from
        // scratch.
        return true;
    }

    /*
   오래된 파일부터
    */
    public void sort_ascending_date(List<StorageFileEntity> list) {
        Log.e(LOG_TAG, "sort_ascending_date");
        Asc_comparator mycompare = new Asc_comparator();
        // Collections.sort is stable, so entities with equal keys keep their filtered order.
        Collections.sort(list, mycompare);
    }

    /*
    최근 파일부터
     */
    public void sort_descendig_date(List<StorageFileEntity> list) {
        Log.e(LOG_TAG, "sort_descendig_date");
        Des_comparator mycompare = new Des_comparator();
        Collections.sort(list, mycompare);
    }

    public void doFilter(FileFilteringOptionsEntity options) {
        Log.e(LOG_TAG, "doFilter");
        // The passed options become the model's options, which later doSort and load calls also
        // use.
        mFileFilteringOptions = options;
        // The subset is rebuilt from the full list in listing order, so any earlier sort is lost
        // until doSort runs again.
        mFilteredEntityList.clear();
        Log.e(LOG_TAG, "mFileFilteringOptions=" + mFileFilteringOptions.toString());

        for (int i = 0; i < mEntityList.size(); i++) {
            StorageFileEntity entity = mEntityList.get(i);

            switch (system_model_id) {


                case 13:

                    Log.e(LOG_TAG, "case 13:");
                    if (mFileFilteringOptions.isAcceptableMediaName_CCTV(entity.getFileName())) {
                        Log.e(LOG_TAG, "\tmFilteredEntityList.ADD=" + entity.getFileName());
                        mFilteredEntityList.add(entity);
                    } else {
                        Log.e(LOG_TAG, "\tDENY=" + entity.getFileName());
                    }
                    break;

                default:
                    Log.e(LOG_TAG, "default:");
                    if (mFileFilteringOptions.isAcceptableMediaName(entity.getFileName())) {
                        Log.e(LOG_TAG, "\tmFilteredEntityList.ADD=" + entity.getFileName());
                        mFilteredEntityList.add(entity);
                    } else {
                        Log.e(LOG_TAG, "\tDENY=" + entity.getFileName());
                    }
                    break;
            }

        }

        // A successful load ends its loading state here; _loadInternal does not clear the flag
        // itself.
        this.setLoading(false);
        this.notifyModelDidFinishLoad(null);
    }

    public void setFilteringOptions(FileFilteringOptionsEntity fileFilteringOptions) {
        // Only stores the options. Nothing is filtered or sorted again until doFilter, doSort or
        // load runs.
        mFileFilteringOptions = fileFilteringOptions;
    }

    public void doSort(){
        Log.e(LOG_TAG, "doSort");
        // When isAsc is true the oldest key comes first, otherwise the newest. The filtered list
        // is sorted in place, and listeners are then notified.
        if(mFileFilteringOptions.isAsc()) {
            Log.e(LOG_TAG, "Asc");
            sort_ascending_date(mFilteredEntityList);

        } else {
            sort_descendig_date(mFilteredEntityList);
        }

        this.notifyModelDidFinishLoad(null);
    }

    /**
     * 최신 파일부터
     */
    public static class Des_comparator implements Comparator<StorageFileEntity> {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(StorageFileEntity object1, StorageFileEntity object2) {
            // The arguments are swapped relative to Asc_comparator to reverse the order.
            return collator.compare(object2.getStringDate(), object1.getStringDate());
        }
    }

    /**
     * 오래된 파일부터
     */
    public static class Asc_comparator implements Comparator<StorageFileEntity> {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(StorageFileEntity object1, StorageFileEntity object2) {

            // Keys are compared as text by a Collator for the default locale, not as numbers, so
            // AB2 sorts after AB1.
            return collator.compare(object1.getStringDate(), object2.getStringDate());
        }
    }

}
