/*
 * Wraps the support-library Fragment so that most lifecycle callbacks, menu callbacks and setters
 * write one line to the Android log before or after delegating to the base class. Behaviour is
 * left unchanged because every override calls super and returns its result. Every message is sent
 * with Log.e under the runtime class's simple name, so tracing shows even when the log is filtered
 * to errors. Most lines take the form "<name># <event>", sometimes followed by "=" and the
 * argument. A screen gets this tracing by extending the class; the class keeps no state beyond the
 * tag.
 */
package framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Fragment를 상속받아 log를 이용해서 test를 수행하는 서브 클래스.
 */
public class TRFragment extends Fragment {
    /**
     * The tag comes from getClass() at run time, so a subclass logs under its own name; it has to
     * be an instance field because getClass() needs an object.
     */
    private final String LOG_TAG = getClass().getSimpleName();

    /**
     * Logs only the prefix, then lets the base class write its state to the given writer.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
           String[] args) {
    	Log.e(LOG_TAG, LOG_TAG + "# dump=" + prefix);
        super.dump(prefix, fd, writer, args);
    }

    /**
     * The lint suppression silences the API-level check on this override; the value logged is
     * exactly the one returned.
     */
    @Override
	@SuppressLint("NewApi")
	public boolean getUserVisibleHint() {
    	boolean value = super.getUserVisibleHint();
    	Log.e(LOG_TAG, LOG_TAG + "# getUserVisibleHint=" + value);
    	return value;
    }

    /**
     * Pure pass-through with no logging, as are toString, getLayoutInflater, getLoaderManager,
     * onCreateAnimation, onViewStateRestored and setUserVisibleHint further down.
     */
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e(LOG_TAG, LOG_TAG + "# onActivityCreated");
    	super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the event name is logged; the request code, result code and data are passed on
     * unlogged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(LOG_TAG, LOG_TAG + "# onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
		Log.e(LOG_TAG, LOG_TAG + "# onAttach=" + activity);
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(LOG_TAG, LOG_TAG + "# onConfigurationChanged=" + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.e(LOG_TAG, LOG_TAG + "# onContextItemSelected=" + item);
        return super.onContextItemSelected(item);
    }

    /**
     * A non-null Bundle in this line shows the fragment is being recreated from saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(LOG_TAG, LOG_TAG + "# onCreate=" + savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unlike most overrides here, this one logs after the base call, as onStart and onViewCreated
     * also do, so its line appears once the base work has returned.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Log.e(LOG_TAG, LOG_TAG + "# onCreateContextMenu");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.e(LOG_TAG, LOG_TAG + "# onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The base implementation returns null, so a subclass must override this to supply a layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.e(LOG_TAG, LOG_TAG + "# onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.e(LOG_TAG, LOG_TAG + "# onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        Log.e(LOG_TAG, LOG_TAG + "# onDestroyOptionsMenu");
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        Log.e(LOG_TAG, LOG_TAG + "# onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.e(LOG_TAG, LOG_TAG + "# onDetach");
        super.onDetach();
    }

    /**
     * Logs the event but not the new hidden value.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(LOG_TAG, LOG_TAG + "# onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs,
            Bundle savedInstanceState) {
        Log.e(LOG_TAG, LOG_TAG + "# onInflate");
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        Log.e(LOG_TAG, LOG_TAG + "# onLowMemory");
        super.onLowMemory();
    }

    /**
     * Returns the base result, which is false for an item the base class does not handle, so other
     * handlers still get a chance at it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(LOG_TAG, LOG_TAG + "# onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        Log.e(LOG_TAG, LOG_TAG + "# onOptionsMenuClosed");
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        Log.e(LOG_TAG, LOG_TAG + "# onPause");
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.e(LOG_TAG, LOG_TAG + "# onPrepareOptionsMenu");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        Log.e(LOG_TAG, LOG_TAG + "# onResume");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.e(LOG_TAG, LOG_TAG + "# onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(LOG_TAG, LOG_TAG + "# onStart");
    }

    @Override
    public void onStop() {
        Log.e(LOG_TAG, LOG_TAG + "# onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(LOG_TAG, LOG_TAG + "# onViewCreated");
    }

    @Override
    public void registerForContextMenu(View view) {
        Log.e(LOG_TAG, LOG_TAG + "# registerForContextMenu=" + view);
        super.registerForContextMenu(view);
    }

    @Override
    public void setArguments(Bundle args) {
        Log.e(LOG_TAG, LOG_TAG + "# setArguments=" + args);
        super.setArguments(args);
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        Log.e(LOG_TAG, LOG_TAG + "# setHasOptionsMenu=" + hasMenu);
        super.setHasOptionsMenu(hasMenu);
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        Log.e(LOG_TAG, LOG_TAG + "# setInitialSavedState=" + state);
        super.setInitialSavedState(state);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        Log.e(LOG_TAG, LOG_TAG + "# setMenuVisibility=" + menuVisible);
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void setRetainInstance(boolean retain) {
        Log.e(LOG_TAG, LOG_TAG + "# setRetainInstance=" + retain);
        super.setRetainInstance(retain);
    }

    /**
     * This message uses a single space instead of "# " and leaves out the target fragment itself;
     * unregisterForContextMenu's message also uses the space. A log filter on "# " will miss both.
     */
    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
		Log.e(LOG_TAG, LOG_TAG + " setTargetFragment requestCode=" + requestCode);
        super.setTargetFragment(fragment, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        Log.e(LOG_TAG, LOG_TAG + "# startActivity=" + intent);
        super.startActivity(intent);
    }

    /**
     * Logs the intent but not the request code.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Log.e(LOG_TAG, LOG_TAG + "# startActivityForResult=" + intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void unregisterForContextMenu(View view) {
        Log.e(LOG_TAG, LOG_TAG + " unregisterForContextMenu=" + view);
        super.unregisterForContextMenu(view);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    @Override
    public LoaderManager getLoaderManager() {
        return super.getLoaderManager();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
