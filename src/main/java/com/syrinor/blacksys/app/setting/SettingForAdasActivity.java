/*
 * Lets the user edit the ADAS settings held in the app-wide ConfigEntity and write them to the
 * connected device. onCreate builds six sections, each with one cell. A tap on a cell opens a
 * single-choice popup; the chosen position is written into the shared config, and _refreshUI then
 * redraws every cell from it. Saving runs in this order: a confirm dialog, then an XML POST of the
 * current config, then a 50 ms delay, then a GET of the device config that ends the flow with a
 * toast and closes the progress dialog. App.instance() holds both the live config and an "old"
 * snapshot. Comparing the two decides whether pressing back asks to save, and a successful save
 * copies the live config into the snapshot.
 */
package com.syrinor.blacksys.app.setting;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
import com.syrinor.blacksys.lib.event.ConfigEvent;
import com.syrinor.blacksys.lib.setting.LabelValueCell;
import com.syrinor.blacksys.lib.setting.Section;
import com.syrinor.blacksys.lib.setting.Sections;
import com.syrinor.blacksys.lib.setting.SwitchCell;
import com.syrinor.blacksys.lib.setting.TRSettingCell;
import com.syrinor.blacksys.lib.util.AppPopupUtils;

import de.greenrobot.event.EventBus;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.TRHttpCommandUtils;
import framework.network.base.ITTURLResponse;
import framework.network.model.TRListActionHandler;
import framework.ui.dialog.TRDialogHelper;
import framework.ui.dialog.TRSingleChoiceListDialogFragment;
import framework.ui.dialog.TRToast;

import java.util.Map;

public class SettingForAdasActivity extends AppActivity {
	
	private static final String LOG_TAG = SettingForAdasActivity.class.getSimpleName();
	
	// command
	private static final int ACTION_ID_SAVE = 1;


	// section
	private static String _SECTION_ADAS = "adas";
	/**
	 * Keys given to the Section constructors. Each builder method uses one of them.
	 */
	private static String _SECTION_ADAS_CAR_TYPE = "carType";
	private static String _SECTION_ADAS_LDWS_SENSITVITY = "ldwsSensitivity";
	private static String _SECTION_ADAS_LDWS_SPEED = "ldwsSpeed";  
	private static String _SECTION_ADAS_FCAS_SENSITVITY = "fcasSensitivity";
	private static String _SECTION_ADAS_FCAS_SPEED = "fcasSpeed";
	private static String _SECTION_ADAS_FVSA_USE = "fvsaUse";
	private static String _SECTION_ADAS_FCMD_SENSITVITY = "fcmdSensitivity"; 

	/**
	 * Created on the main thread in onCreate. It delays the read-back steps by 50 ms, marshals
	 * EventBus refreshes onto the UI thread, and is passed to every popup.
	 */
	private Handler mHandler;
  
	/**
	 * These references are kept for two reasons. The listeners identify the tapped cell by
	 * comparing the view's tag against them with ==, and _refreshUI writes each cell's displayed
	 * value through them.
	 */
	private LabelValueCell mCellLdwsSensitivity;
	private LabelValueCell mCellLdwsSpeed;
	private LabelValueCell mCellFcasSensitivity;
	private LabelValueCell mCellFcasSpeed;
	private SwitchCell mCellFvsaUse;
	private LabelValueCell mCellFcmdSensitivity;
	
	private Section mSectionForLdwsSensitivity;
	private Section mSectionForLdwsSpeed;
	private Section mSectionForFcasSensitivity;
	private Section mSectionForFcasSpeed;
	private Section mSectionForFvsaUse;
	private Section mSectionForFcmdSensitivity;
	
	private Sections mSections;

	@InjectView(R.id.layout_scrollContent) ViewGroup mLayoutBoxContainer;

	private int system_model_id = 0;

	/**
	 * Incremented at the start of every _getConfigBlackBox call and reset to 0 just before the
	 * first read-back after a save. The retry branch compares it with LimitCountNumber. For
	 * example, the first read-back makes it 1, and 1 < 2 permits one resend; the resend's
	 * read-back makes it 2, which ends the flow with the Wi-Fi toast.
	 */
	private int checkConfigCount = 0;		// config check count
	private int LimitCountNumber = 2;
	
	/**
	 * These fields cache references that are reloaded from App.instance() whenever they are
	 * needed. App's copies decide the outcome, not these fields.
	 */
	public ConfigEntity mNewSettingConfigEntity;
	private ConfigEntity mConfigEntity;
	public ConfigEntity mOrginalConfigEntity;


		//////////////////////////////////////////////////////////////////
		// activity
		//////////////////////////////////////////////////////////////////

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			Log.e(LOG_TAG,"onCreate");
			super.onCreate(savedInstanceState);
	
			// setContentView must run before ButterKnife.inject so that layout_scrollContent
			// exists when the injector looks it up. _inflateViews needs the injected container.
			setContentView(R.layout.activity_app_setting);
	        ButterKnife.inject(this);
	        mHandler = new Handler();

	        // blackbox system model info
	  		system_model_id = App.instance().getBlackBoxSystemId();

	  		
			// create view instance
			ActionBar actionBar = getActionBar();
			getActionBar().setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(R.string.label_settings_adas);
			LayoutInflater inflater = getLayoutInflater();
			// The listeners handed to the cells are field initializers, so they already exist when
			// this runs. The cells show only labels until onResume calls _refreshUI.
			_inflateViews(inflater);

			// initialize 
			_mapping();
			// Replaces the two cached entities with empty objects. Both are overwritten from App
			// before any comparison or save reads them.
			_init();	
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			Log.e(LOG_TAG,"onCreateOptionsMenu");
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.save, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			Log.e(LOG_TAG,"onOptionsItemSelected");
			switch ( item.getItemId() ) {
				case android.R.id.home:
					onBackPressed();
					break;
				// Both save menu ids lead to the same confirmation flow.
				case R.id.ACTION_ID_SAVE:
				case R.id.ACTION_ID_SAVE2:
	            	_confirmSaveConfig();
					break;
				default:
					result = super.onOptionsItemSelected(item);
					break;
			}	
			return result;
		}
		
		@Override
		public void onBackPressed() {
			// If nothing was edited since the last snapshot, back behaves normally. Otherwise the
			// user must choose to save or revert before the screen closes.
			if ( _hasAnyuChangedSetting() ) {
				_confirmSaveAndFinish();	
			} else {
				super.onBackPressed();	
			}
		}
		
		
		
		/**
		 * Returns true only when both App configs are non-null and isSame reports a difference. A
		 * missing snapshot or a missing live config counts as "no change", so back exits without
		 * asking. As a side effect, both cached fields are refreshed from App.
		 */
		private boolean _hasAnyuChangedSetting() {
			boolean result = false;
			Log.e(LOG_TAG,"_hasAnyuChangedSetting");
			mNewSettingConfigEntity = App.instance().getConfigEntity();
			mOrginalConfigEntity = App.instance().getOldConfigEntity();

			if(mOrginalConfigEntity != null && mNewSettingConfigEntity != null) {
				boolean mCheckSame = mOrginalConfigEntity.isSame(mNewSettingConfigEntity);
				if (mCheckSame == false) {
					result = true;
				}
	
			} else {
				result = false;
			}
			return result;
		}
		
		private void _confirmSaveAndFinish() {
			Log.e(LOG_TAG,"_confirmSaveAndFinish");
			
			DialogInterface.OnClickListener yesNoListener;

            // Yes saves and No reverts the live config to the snapshot.
            yesNoListener = new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialogInterface, int which) {
    				if ( which == DialogInterface.BUTTON_POSITIVE ) {
    	            	Log.e(LOG_TAG,"BUTTON_POSITIVE"); 
    					_doSaveConfig();
    				}
    				
    				if ( which == DialogInterface.BUTTON_NEGATIVE ) {
    	            	Log.e(LOG_TAG,"BUTTON_NEGATIVE"); 
    	            	_doSaveCancel();
    				}

        			// Reached for every button, so the activity finishes right after the save
        			// request is started or the edits are reverted.
        			finish();
    			}
    		};

            TRDialogHelper.newYesNoDialog(self(),getString(R.string.msg_do_you_want_setting_save),
    						null, yesNoListener);     
		}
		
		private void _confirmSaveConfig() {
			Log.e(LOG_TAG,"_confirmSaveConfig");
			// The connection is checked before the dialog is shown. _doSaveConfig checks it again,
			// because the device can disconnect while the dialog is open.
			if (App.instance().getDeviceContext().isConnected() == false) {
				TRDialogHelper.newMessageDialog(this,R.string.msg_not_connected_blackbox);
			} else {
				TRDialogHelper.newYesNoDialog(this,R.string.label_save,R.string.msg_do_you_want_setting_save,new DialogInterface.OnClickListener() {
					@Override
	                public void onClick(DialogInterface dialogInterface, int which) {
if ( which == DialogInterface.BUTTON_POSITIVE ) {				
						_doSaveConfig();
}					
	                }
	            });
			}
		}
		
		/**
		 * Restores the live config from the snapshot. It copies into a fresh ConfigEntity rather
		 * than reusing the snapshot reference, so App does not end up holding one object as both
		 * the current and the old config, and later edits do not alter the snapshot.
		 */
		private void _doSaveCancel() {
			Log.e(LOG_TAG,"_doSaveCancel"); 
			ConfigEntity config = new ConfigEntity();
			mOrginalConfigEntity = App.instance().getOldConfigEntity();
			config.copyFrom(mOrginalConfigEntity);
			App.instance().setConfigEntity(config);
		}

		
		/**
		 * Starts the save flow. The progress dialog opened here stays up until a later callback
		 * (the POST error, or the end of the read-back) closes it.
		 */
		private void _doSaveConfig() {
			Log.e(LOG_TAG,"_doSaveConfig");
			
			DeviceContext devctx = App.instance().getDeviceContext();
			if (devctx.isConnected() == false) {
				TRDialogHelper.newMessageDialog(this,R.string.msg_not_connected_blackbox);

			} else {
				TRDialogHelper.newProgressDialog(self(),R.string.msg_processing);
				
				// The snapshot is taken before the request is sent. A failed post puts the
				// previous snapshot back.
				mNewSettingConfigEntity = App.instance().getConfigEntity();
				// save old settting config
				ConfigEntity config = new ConfigEntity();
				// A fresh copy becomes the new snapshot. After a successful save,
				// _hasAnyuChangedSetting therefore sees no difference, and back no longer prompts.
				config.copyFrom(mNewSettingConfigEntity);
				// Captured as final so that the POST error callback can restore the snapshot that
				// was in place before this save.
				final ConfigEntity previousConfig = App.instance().getOldConfigEntity();
				App.instance().setOldConfigEntity(config);
				
				// get url parameter
				Map<String,Object> params = mNewSettingConfigEntity.createHttpParameter();
				Log.e(LOG_TAG,"params = " + params.toString());
				
				// create http command
				String url = devctx.getConfigSaveUrl();	
				// The body comes from the live config, not from the snapshot copy. Both hold the
				// same values at this point.
				TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
				
				cmd.start(new TRHttpCommandCallback(self(), true) {
					@Override
					public void commandWillStart(TRHttpCommand command) {
						Log.e(LOG_TAG,"commandWillStart");
					}
										
					@Override
					public void commandDidFinishLoadXml(TRHttpCommand command, Map<String,Object> resultData, TRError error) {
						Log.e(LOG_TAG,"commandDidFinishLoadXml");
						// On error the progress dialog is closed and the previous snapshot is
						// put back.
						if (error != null) {
							App.instance().setOldConfigEntity(previousConfig);
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG,"error = " + error.getErrorCode());
						
						} else {
							// On success the device is read back after 50 ms. checkConfigCount is
							// reset inside the Runnable, so the first read-back counts as 1.
							mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										checkConfigCount = 0;
										_getConfigBlackBox();
									}
								}, 50);
						}
					}
				});
				
			}
		}
		

		/**
		 * Reads the device's config and ends the save flow. It runs after a successful POST and
		 * again after each resend, increasing checkConfigCount each time.
		 */
		private void _getConfigBlackBox() {
			checkConfigCount++;
			Log.e(LOG_TAG,"_getConfigBlackBox = " + checkConfigCount);
			DeviceContext context = App.instance().getDeviceContext();
			if (context.isConnected() == false) {
				// When the device is disconnected, the progress dialog is closed before the
				// message is shown, so it does not stay on screen.
				TRDialogHelper.closeLastProgressDialog();
				TRDialogHelper.newMessageDialog(this,R.string.msg_not_connected_blackbox);
			} else {
			
				// get url parameter
				Map<String,Object> params2 = null;
				
				String url = context.getConfigUrl();
				
				// The response object is handed to the command and comes back in
				// commandDidFinishLoadData. The cast there depends on the command returning this
				// same ConfigResponse type.
				ConfigResponse configResponse = new ConfigResponse();
				TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(url, params2,configResponse);
									
				cmd.start(new TRHttpCommandCallback(self(), true) {
	
					@Override
					public void commandWillStart(TRHttpCommand command) {
						Log.e(LOG_TAG,"commandWillStart");
						
					}
					
					// returned response
					@Override
					public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
						Log.e(LOG_TAG,"commandDidFinishLoadData");
						// Every branch below closes the progress dialog: error, null entity,
						// exception, both toasts, and giving up after retries.
						ConfigResponse configResponse = (ConfigResponse) response;

						if (error != null) {
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG,"error = " + error.getErrorCode());
						} else {
							try { 
								if( configResponse.configEntity != null ) {
									ConfigEntity nowConfig = App.instance().getConfigEntity();
									// Compares the config the device reports with App's live
									// config, which is the one that was just posted.
									if (nowConfig.isSame(configResponse.configEntity) == false ) {
										
										boolean display_pop_up = true; 
										
										// With display_pop_up set to true, a mismatch is handled
										// like a match: the dialog closes and the saved toast is
										// shown.
										if (display_pop_up) {
											TRDialogHelper.closeLastProgressDialog();
											TRToast.showShort(self(),R.string.msg_setting_saved);		
										} else {
											Log.e(LOG_TAG,"##########  try sending again  #########");
											
											// Retries are bounded by LimitCountNumber (2). Each
											// resend goes through _sendConfigAgain, which
											// schedules another _getConfigBlackBox and so raises
											// the count.
											if(checkConfigCount < LimitCountNumber) {
												mHandler.postDelayed(new Runnable() {
													@Override
													public void run() {
														_sendConfigAgain();
													}
												}, 50);	
											} else {	// 보내지지 않았다면 ...				
												Log.e(LOG_TAG,"Fail : Count Over ");
												TRToast.showShort(self(),R.string.msg_wifi_signal_msg2);
												TRDialogHelper.closeLastProgressDialog();
											}
										}
									} else {
										
										Log.e(LOG_TAG,"Success !! ");
										TRToast.showShort(self(),R.string.msg_setting_saved);
										TRDialogHelper.closeLastProgressDialog();
									}
								} else {
									TRDialogHelper.closeLastProgressDialog();
									Log.e(LOG_TAG,"error :  configEntity == null ");
								}
							} catch(Exception e) {
								Log.e(LOG_TAG,"Exception !! ");
								TRDialogHelper.closeLastProgressDialog();
							}
						}
					}
				});
			}
		}		
	
		
		/**
		 * Posts App's live config again without touching the old snapshot. If the POST succeeds,
		 * it schedules another read-back 50 ms later, which increments checkConfigCount.
		 */
		private void _sendConfigAgain() {
			Log.e(LOG_TAG,"_sendConfigAgain");

			DeviceContext devctx = App.instance().getDeviceContext();
			if (devctx.isConnected() == false) {
				TRDialogHelper.newMessageDialog(this,R.string.msg_not_connected_blackbox);
			} else {

				ConfigEntity config = App.instance().getConfigEntity();

				// get url parameter
				Map<String,Object> params = config.createHttpParameter();
				Log.e(LOG_TAG,"params = " + params.toString());
				
				// create http command
				String url = devctx.getConfigSaveUrl();	
				TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
				
				cmd.start(new TRHttpCommandCallback(self(), true) {
					@Override
					public void commandWillStart(TRHttpCommand command) {
						Log.e(LOG_TAG,"commandWillStart");
					}
										
					@Override
					public void commandDidFinishLoadXml(TRHttpCommand command, Map<String,Object> resultData, TRError error) {
						Log.e(LOG_TAG,"commandDidFinishLoadXml");
						if (error != null) {
							Log.e(LOG_TAG,"error = " + error.getErrorCode());
							TRDialogHelper.closeLastProgressDialog();
						} else {
							try {
								
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										_getConfigBlackBox();
									}
								}, 50);			

							} catch(Exception e) {
								TRDialogHelper.closeLastProgressDialog();
								Log.e(LOG_TAG,"Exception !!! ");
							}							
						}
					}
				});
			}
		}

		
		
		//////////////////////////////////////////////////////////////////
		// initialize
		//////////////////////////////////////////////////////////////////
		
		private void _mapping() {
			mOrginalConfigEntity = new ConfigEntity();  	
			mNewSettingConfigEntity = new ConfigEntity();  	
		}
		
	    private void _init() {
			Log.e(LOG_TAG,"_init");
	    }

		/**
		 * The order of the addSection calls sets the display order. Each builder assigns its cell
		 * field as a side effect, so all six cells are non-null once this returns; _refreshUI
		 * relies on that.
		 */
		private void _inflateViews(LayoutInflater inflater) {
			mSections = new Sections();
			
			mSections.addSection(SectionForLdwsSensitivity());
	        mSections.addSection(SectionForLdwsSpeed());
	        mSections.addSection(SectionForFcasSensitivity());
	        mSections.addSection(SectionForFcasSpeed());
	        mSections.addSection(SectionForFvsaUse());
	        mSections.addSection(SectionForFvsaSensitivity());	        
			
			mSections.inflate(inflater,mLayoutBoxContainer);
	        mSections.updateAllView();        
	    }
	      

		  
	    private Section SectionForLdwsSensitivity() {
			Log.e(LOG_TAG,"SectionForLdwsSensitivity");
			
	    	 Section section = new Section(_SECTION_ADAS_LDWS_SENSITVITY);
	    	 section.setListActionHandler(mListActionHandler);
	         section.setHeaderText(getString(R.string.label_settings_adas_ldws_sensitivity_setting).toUpperCase());
	         section.setFooterText("");
	         // The cell is stored in the field within the same expression that adds it. onClick
	         // matches taps against that exact reference.
	         section.addCell(mCellLdwsSensitivity = LabelValueCell.create(getString(R.string.label_settings_adas_ldws_sensitivity_setting)));
	         mSectionForLdwsSensitivity = section;
	         return section;
		}
	    
	    private Section SectionForLdwsSpeed() {
			Log.e(LOG_TAG,"SectionForLdwsSpeed");
			
	    	 Section section = new Section(_SECTION_ADAS_LDWS_SPEED);
	    	 section.setListActionHandler(mListActionHandler);
	         section.setHeaderText(getString(R.string.label_settings_adas_ldws_speed_setting).toUpperCase());
	         section.setFooterText("");
	         section.addCell(mCellLdwsSpeed = LabelValueCell.create(getString(R.string.label_settings_adas_ldws_speed_setting)));
	         mSectionForLdwsSpeed = section;
	         return section;
		}
	    
	    
	    
	    private Section SectionForFcasSensitivity() {
			Log.e(LOG_TAG,"SectionForFcasSensitivity");
			
	    	 Section section = new Section(_SECTION_ADAS_FCAS_SENSITVITY);
	    	 section.setListActionHandler(mListActionHandler);
	         section.setHeaderText(getString(R.string.label_settings_adas_fcas_sensitivity_setting).toUpperCase());
	         section.setFooterText("");
	         section.addCell(mCellFcasSensitivity = LabelValueCell.create(getString(R.string.label_settings_adas_fcas_sensitivity_setting)));
	         mSectionForFcasSensitivity = section;
	         return section;
		}
	    
	    private Section SectionForFcasSpeed() {
			Log.e(LOG_TAG,"SectionForFcasSpeed");
			
	    	 Section section = new Section(_SECTION_ADAS_FCAS_SPEED);
	    	 section.setListActionHandler(mListActionHandler);
	         section.setHeaderText(getString(R.string.label_settings_adas_fcas_speed_setting).toUpperCase());
	         section.setFooterText("");
	         section.addCell(mCellFcasSpeed = LabelValueCell.create(getString(R.string.label_settings_adas_fcas_speed_setting)));
	         mSectionForFcasSpeed = section;
	         return section;
		}
	    
	    

		private Section SectionForFvsaUse() {
			Log.e(LOG_TAG,"SectionForFvsaUse");
			
	    	 Section section = new Section(_SECTION_ADAS_FVSA_USE);
	    	 section.setListActionHandler(mListActionHandler);
	         section.setHeaderText(getString(R.string.label_settings_adas_fcmd_setting).toUpperCase());
	         section.setFooterText("");
	         // String labelText, boolean checked, OnCheckedChangeListener listener
	         section.addCell(mCellFvsaUse = SwitchCell.create(getString(R.string.label_settings_adas_fcmd_setting), false, mCheckedChangeListener));
	         mSectionForFvsaUse = section;
	         return section;
		}
		
	    /**
	     * Builds the section keyed _SECTION_ADAS_FCMD_SENSITVITY and fills mCellFcmdSensitivity,
	     * which the popup and refresh code use.
	     */
	    private Section SectionForFvsaSensitivity() {
			Log.e(LOG_TAG,"SectionForFvsaSensitivity");
			
	    	 Section section = new Section(_SECTION_ADAS_FCMD_SENSITVITY);
	    	 section.setListActionHandler(mListActionHandler);
	         section.setHeaderText(getString(R.string.label_settings_adas_fcmd_sensitivity_setting).toUpperCase());
	         section.setFooterText("");
	         section.addCell(mCellFcmdSensitivity = LabelValueCell.create(getString(R.string.label_settings_adas_fcmd_sensitivity_setting)));
	         mSectionForFcmdSensitivity = section;
	         return section;
		}
	    
	
		
		

		
		
		//////////////////////////////////////////////////////////////////
		// action handler
		//////////////////////////////////////////////////////////////////
		
		private TRListActionHandler mListActionHandler = new TRListActionHandler() {
	        
			// Item clicks do nothing here; cell selection is handled only in onClick.
			@Override
	        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	        }

			@Override
			public void onClick(View v) {

				Log.e(LOG_TAG,"onClick : @@@@@@@@@@@@@@@@@@@@@ ");
				// The live config is read once per tap. The popup callbacks write into this same
				// object, so edits change App's config directly, and nothing reaches the device
				// until a save.
				final ConfigEntity cfg = _cfg();
				
				if (cfg != null) {
					// The tapped cell is recovered from the view's tag and identified by
					// reference, not by key.
					TRSettingCell cell = (TRSettingCell) v.getTag();
					
					Log.e(LOG_TAG,"cell=" + cell);
					
					if ( cell == mCellLdwsSensitivity ) {
						
						Log.e(LOG_TAG,"mCellLdwsSensitivity");
						
						AppPopupUtils.openCellLdwsSensitivitySetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								ValueEntity code = (ValueEntity) selectedEntity;
								// The list position is stored directly as the setting's index.
								// _refreshUI later turns it back into text through the matching
								// SettingInfo table.
								cfg.setLdwsSensitivity(position);
								_refreshUI(true);
							}
						}, true);
						
					} else if ( cell == mCellLdwsSpeed ) {

						Log.e(LOG_TAG,"mCellLdwsSpeed");	
						// A display unit of 1 selects the mph list and the mph field; any other
						// value uses the other list and field. _refreshUI applies the same test,
						// so the cell always shows the field this popup writes.
						if (cfg.getGpsSpeedDisplayUnit() == 1) {
							AppPopupUtils.openCellLdwsSpeedMphSetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
								@Override
								public void onSelected(int position, TREntity selectedEntity) {
									cfg.setLdwsSpeedMph(position);
									_refreshUI(true);
								}
							}, true);	
						} else {
							AppPopupUtils.openCellLdwsSpeedSetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
								@Override
								public void onSelected(int position, TREntity selectedEntity) {
									cfg.setLdwsSpeed(position);
									_refreshUI(true);
								}
							}, true);							
						}

					} else if ( cell == mCellFcasSensitivity ) {

						Log.e(LOG_TAG,"mCellFcasSensitivity");	
						AppPopupUtils.openCellFcasSensitivitySetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setFcasSensitivity(position);
								_refreshUI(true);
							}
						}, true);						
					
					} else if ( cell == mCellFcasSpeed ) {

						Log.e(LOG_TAG,"mCellFcasSpeed");	
						// The same unit rule as for the LDWS speed applies. Each unit keeps its
						// own stored value, so changing the unit shows the value last chosen for
						// that unit.
						if (cfg.getGpsSpeedDisplayUnit() == 1) {
							AppPopupUtils.openCellFcasSpeedMphSetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
								@Override
								public void onSelected(int position, TREntity selectedEntity) {
									cfg.setFcasSpeedMph(position);
									_refreshUI(true);
								}
							}, true);
						} else {
							AppPopupUtils.openCellFcasSpeedSetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
								@Override
								public void onSelected(int position, TREntity selectedEntity) {
									cfg.setFcasSpeed(position);
									_refreshUI(true);
								}
							}, true);							
						}

						
					} else if ( cell == mCellFcmdSensitivity ) {

						Log.e(LOG_TAG,"mCellFcmdSensitivity");	
						// The mCellFcmdSensitivity cell opens the FVSA sensitivity popup, and the
						// chosen position is stored with setFcmdSensitivity.
						AppPopupUtils.openCellFvsaSensitivitySetting(SettingForAdasActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setFcmdSensitivity(position);
								_refreshUI(true);
							}
						}, true);					
					}
				}
			}
		};
		
		
	    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				Log.e(LOG_TAG,"onCheckedChanged");

				final ConfigEntity cfg = _cfg();

				if (cfg != null) {
					// The switch's tag identifies its cell, as in onClick. Only mCellFvsaUse is
					// handled here, and its checked state is written to the fcmd enable flag.
					TRSettingCell cell = (TRSettingCell) compoundButton.getTag();

					if ( cell == mCellFvsaUse ) {	
						Log.e(LOG_TAG,"OnClick mCellfvsaUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
						cfg.setFcmdEnable(isChecked);
						_refreshUI(true);
					}
				}
            }
	    };
	    

		
		//////////////////////////////////////////////////////////////////
		// view operation
		//////////////////////////////////////////////////////////////////

		private void _refreshUI(boolean fromUser) {
			Log.e(LOG_TAG,"_refreshUI");

			// Redraws every cell from App's live config. It returns early when no config is
			// loaded, so the lookups after the else block always have a non-null cfg.
			final ConfigEntity cfg = _cfg();
			TRCodeEntity code = null;
			if (cfg == null) {
				Log.e(LOG_TAG,"cfg == null");
				return;
			} else {
				// ldws sensitivity
				code = SettingInfo.ldwsSensitivityCode.findByIndex(cfg.getLdwsSensitivity());
				mCellLdwsSensitivity.updateValue(code.getText());
				// ldws speed
				if(cfg.getGpsSpeedDisplayUnit() == 1) {
					code = SettingInfo.ldwsSpeedCodeMph.findByIndex(cfg.getLdwsSpeedMph());
				} else {
					code = SettingInfo.ldwsSpeedCode.findByIndex(cfg.getLdwsSpeed());
				}
				mCellLdwsSpeed.updateValue(code.getText());
				// fcas sensitivity
				code = SettingInfo.fcasSensitivityCode.findByIndex(cfg.getFcasSensitivity());
				mCellFcasSensitivity.updateValue(code.getText()); 
				// fcas speed
				if(cfg.getGpsSpeedDisplayUnit() == 1) {
					code = SettingInfo.fcasSpeedCodeMph.findByIndex(cfg.getFcasSpeedMph());
				} else {
					code = SettingInfo.fcasSpeedCode.findByIndex(cfg.getFcasSpeed());
				}
				mCellFcasSpeed.updateValue(code.getText());	

			}
			// fvsa use
			mCellFvsaUse.updateChecked(cfg.getFcmdEnable()); 
			// fvsa sensitivity
			code = SettingInfo.fcmdSensitivityCode.findByIndex(cfg.getFcmdSensitivity());
			mCellFcmdSensitivity.updateValue(code.getText());
		}

		@Override
		public void onResume() {
			Log.e(LOG_TAG, "onResume");
			super.onResume();
			// EventBus is registered only while the activity is resumed and unregistered in
			// onPause, so the two calls stay paired. The refresh also picks up config changes made
			// while the activity was paused.
			EventBus.getDefault().register(this);
			_refreshUI(false);
		}

		@Override
		public void onPause() {
			Log.e(LOG_TAG, "onPause");
			super.onPause();
			EventBus.getDefault().unregister(this);
		}
		
		public ConfigEntity getConfigEntity() {
			Log.e(LOG_TAG,"ConfigEntity");
			return mConfigEntity;
		}

		/**
		 * Returns App's current config on every call, not a cached copy. Every edit therefore
		 * lands in the object that is compared and posted during a save.
		 */
		private ConfigEntity _cfg() {
			Log.e(LOG_TAG,"_cfg");
			return App.instance().getConfigEntity();
		}
		
		//////////////////////////////////////////////////////////////////
		// event
		//////////////////////////////////////////////////////////////////
		
		public void onEvent(ConfigEvent.OnLoaded event) {
			Log.e(LOG_TAG,"onEvent");
			// EventBus delivers onEvent on the thread that posted the event, so the refresh is
			// posted to mHandler to update the views on the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					_refreshUI(false);
				}
			});    
		}
	
}
